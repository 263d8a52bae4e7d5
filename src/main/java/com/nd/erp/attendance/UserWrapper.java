package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserWrapper implements Serializable {

    /**
     * id is null for holders made by wrap; code and name come from the user's org extra info
     * entries.
     */
    public final String id;
    public final String code;
    public final String name;

    public UserWrapper(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes org_user_code and real_name from the org extra info map; a null user or a null map
     * throws.
     */
    public UserWrapper(User user) {
        this.id =  String.valueOf(user.getUid());
        this.code = (String) user.getOrgExInfo().get("org_user_code");
        this.name = (String) user.getOrgExInfo().get("real_name");
    }

    public static UserWrapper wrap(String code, String name) {
        return new UserWrapper(null, code, name);
    }

    /**
     * Any failure is caught and yields null, including a null or non-numeric id and a DAO error,
     * so callers must null-check the result.
     */
    public static UserWrapper id2User(String userId) {
        UserWrapper wrapper;
        try {
            User user = UCDaoFactory.getInstance().newUserDao().get(Long.valueOf(userId), null);
            wrapper = new UserWrapper(user);
        } catch (Exception e) {
            e.printStackTrace();
            wrapper = null;
        }
        return wrapper;
    }

    /**
     * A null list gives an empty result. Ids are parsed outside the try, so a non-numeric id
     * throws NumberFormatException to the caller, while a DAO failure is logged and returns the
     * empty list. The order and count follow what getUserInfo returns.
     */
    public static ArrayList<UserWrapper> id2Users(List<String> userIds) {
        ArrayList<UserWrapper> ret = new ArrayList<>();
        if (userIds != null){
            long[] ucIds = new long[userIds.size()];
            for(int i = 0;i < userIds.size();i++) {
                ucIds[i]= Long.parseLong((userIds.get(i)));
            }
            try {
                List<User> users = UCDaoFactory.getInstance().newUserDao().getUserInfo(ucIds, null);
                for (User user : users) {
                    ret.add(new UserWrapper(user));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Joins the ids with commas, e.g. ids 101 and 202 give "101,202"; a null or empty list gives
     * "". It also supplies the picker's checkUids parameter.
     */
    public static String getReceiverId(List<UserWrapper> users) {
        String s;
        if (users == null || users.size() == 0) {
            s = "";
        } else {
            ArrayList<String> ids = new ArrayList<>();
            for (UserWrapper r : users) {
                ids.add(r.id);
            }
            s = TextUtils.join(",", ids);
        }
        return s;
    }

    /**
     * Same joining as getReceiverId, applied to the names.
     */
    public static String getReceiverName(List<UserWrapper> users) {
        String s;
        if (users == null || users.size() == 0) {
            s = "";
        } else {
            ArrayList<String> names = new ArrayList<>();
            for (UserWrapper r : users) {
                names.add(r.name);
            }
            s = TextUtils.join(",", names);
        }
        return s;
    }

    /**
     * Returns a new list in every case, empty for null or empty input, so the result is never
     * null.
     */
    public static List<String> getReceiverCode(List<UserWrapper> users) {
        ArrayList<String> codes;
        if (users == null || users.size() == 0) {
            codes = new ArrayList<>();
        } else {
            codes = new ArrayList<>();
            for (UserWrapper r : users) {
                codes.add(r.code);
            }
        }
        return codes;
    }

    public static void startActivityForUsers(Fragment fragment, List<UserWrapper> users, String title, final int requestCode) {
        // Query string is built in order: provider, then title if non-empty, then checkUids if
        // any. For example:
        // ...?contactSelectProvider=com.nd.erp.groupselect&title=Approver&checkUids=101,202.
        StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose_multi");
        builder.append("?contactSelectProvider=").append("com.nd.erp.groupselect");

        if (!TextUtils.isEmpty(title)) {
            builder.append("&title=").append(title);
        }
        String checkUids = getReceiverId(users);
        if (!TextUtils.isEmpty(checkUids)) {
            builder.append("&checkUids=").append(checkUids);
        }
        // Going through ShadowActivity makes the picker's result arrive at this fragment's
        // onActivityResult with the same requestCode.
        Intent intent = new Intent(fragment.getActivity(), ShadowActivity.class);
        intent.putExtra(ShadowActivity.KEY_GO_PAGE_REQUEST_CODE, requestCode);
        intent.putExtra(ShadowActivity.KEY_GO_PAGE_URI, builder.toString());
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForUsers(final Activity activity, List<UserWrapper> users, String title, final int requestCode) {
        // Same picker and parameters as the Fragment overload, passed to PageUri as a map instead
        // of a query string; the listener gives AppFactory this activity and requestCode.
        PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(title)) {
            param.put("title", title);
        }

        param.put("contactSelectProvider", "com.nd.erp.groupselect");

        String checkUids = getReceiverId(users);
        if (!TextUtils.isEmpty(checkUids)) {
            param.put("checkUids", getReceiverId(users));
        }

        pageUri.setParam(param);
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
    }

    public static void startActivityForUser(Fragment fragment, String title, final int requestCode) {
        // Single-choice picker: only a title is passed, with no provider and no checkUids.
        StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose");
        if (!TextUtils.isEmpty(title)) {
            builder.append("?title=").append(title);
        }

        Intent intent = new Intent(fragment.getActivity(), ShadowActivity.class);
        intent.putExtra(ShadowActivity.KEY_GO_PAGE_REQUEST_CODE, requestCode);
        intent.putExtra(ShadowActivity.KEY_GO_PAGE_URI, builder.toString());
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForUser(final Activity activity, String title, final int requestCode) {
        PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose");
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(title)) {
            param.put("title", title);
        }
        pageUri.setParam(param);
        AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                return activity;
            }
        });
    }

    @WorkerThread
    public static UserWrapper onUserChoice(Intent data) {
        // Reads the uid extra and resolves it through id2User, so a missing extra or a failed
        // lookup returns null.
        String uid = data.getStringExtra("uid");
        return id2User(uid);
    }

    @WorkerThread
    public static List<UserWrapper> onUsersChoice(Intent data) {
        // A missing uids extra gives an empty list through id2Users.
        ArrayList<String> uids = data.getStringArrayListExtra("uids");
        return id2Users(uids);
    }
}
