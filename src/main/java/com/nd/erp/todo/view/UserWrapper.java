package com.nd.erp.todo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.WorkerThread;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.org.OrgTempCache;
import com.nd.cloud.org.activity.CoOrgPeopleChoiceActivity;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.view.activity.ShadowActivity;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.sdk.ErpUserConfig;

/**
 * Serializable with final fields, so a wrapper cannot change after construction. What id and code
 * hold depends on which constructor built it.
 */
public class UserWrapper implements Serializable{
    public final String id;
    public final String code;
    public final String name;

    public UserWrapper(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    /**
     * From a UC User: id is the uid as a string, and code and name are read from the org
     * extra-info map keys "org_user_code" and "real_name".
     */
    public UserWrapper(User user) {
        this.id = String.valueOf(user.getUid());
        this.code = (String) user.getOrgExInfo().get("org_user_code");
        this.name = (String) user.getOrgExInfo().get("real_name");
    }

    /**
     * From OrgPeople: id is the UC people code and code is the person id, both as strings.
     */
    public UserWrapper(OrgPeople user) {
        this.id = String.valueOf(user.getLUcPeocode());
        this.code = String.valueOf(user.getPersonId());
        this.name = user.getSPersonName();
    }

    public UserWrapper(OftenPerson user) {
        this.id = user.getUcUid();
        this.code = user.getsPersonCode();
        this.name = user.getsPersonName();
    }

    /**
     * Builds a wrapper from a code and name only. Its id is null.
     */
    public static UserWrapper wrap(String code, String name) {
        return new UserWrapper(null, code, name);
    }

    /**
     * Looks up one UC user by numeric id. Any exception, including a NumberFormatException from
     * Long.valueOf on an id such as "abc", is logged and yields null.
     */
    public static UserWrapper id2User(String userId) {
        UserWrapper wrapper ;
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
     * All ids are parsed before the lookup, outside the try, so a non-numeric id throws from
     * parseLong to the caller. A failing lookup is logged and returns the wrappers built before
     * the failure, possibly none.
     */
    public static ArrayList<UserWrapper> id2Users(List<String> userIds) {
        ArrayList<UserWrapper> ret = new ArrayList<>();
        long[] ucIds = new long[userIds.size()];
        for (int i = 0; i < userIds.size(); i++) {
            ucIds[i] = Long.parseLong(userIds.get(i));
        }

        try {
            List<User> users =  UCDaoFactory.getInstance().newUserDao().getUserInfo(ucIds, null);
            for (User user : users) {
                ret.add(new UserWrapper(user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Joins at most three names with commas. Example: five users give "A,B,C" formatted with the
     * erp_todo_addtodo_more string and the count 5. Three users give just "A,B,C".
     */
    public static String getDisplayUserName(List<UserWrapper> users, Context ctx) {
        List<String> receiverNames = new ArrayList<>();
        for (UserWrapper user : users) {
            String name = user.name;
            receiverNames.add(name);
        }
        boolean tooLarge = receiverNames.size() > 3;
        String display = TextUtils.join(",", tooLarge ? receiverNames.subList(0, 3) : receiverNames);
        if (tooLarge) {
            display = String.format(Locale.getDefault(),
                    ctx.getResources().getString(R.string.erp_todo_addtodo_more), display, receiverNames.size());
        }
        return display;
    }

    /**
     * Returns "" for a null or empty list; otherwise the ids joined with commas, for example
     * "12,34".
     */
    public static String getReceiverId(List<UserWrapper> users) {

        String s;
        if(users == null || users.size() == 0) {
            s = "";
        } else {
            ArrayList<String> strings = new ArrayList<>();
            for (UserWrapper r : users) {
                strings.add(r.id);
            }
            s = TextUtils.join(",", strings);
        }

        return s;
    }

    /**
     * Same rule as getReceiverId, applied to names.
     */
    public static String getReceiverName(List<UserWrapper> users) {

        String s;
        if(users == null || users.size() == 0) {
            s = "";
        } else {
            ArrayList<String> strings = new ArrayList<>();
            for (UserWrapper r : users) {
                strings.add(r.name);
            }
            s = TextUtils.join(",", strings);
        }

        return s;
    }

    /**
     * Always returns a new list, empty for null or empty input, holding each user's code in order.
     */
    public static List<String> getReceiverCode(List<UserWrapper> users) {

        List<String> strings;
        if(users == null || users.size() == 0) {
            strings = new ArrayList<>();
        } else {
            strings = new ArrayList<>();
            for (UserWrapper r : users) {
                strings.add(r.code);
            }
        }

        return strings;
    }

    /**
     * In cloud mode it starts CoOrgPeopleChoiceActivity with multiple choice and passes no
     * preselection. Otherwise it opens the IM multi-contact page with the title, the group select
     * provider and the current ids as checkUids, and the result returns to the activity under
     * requestCode.
     */
    public static void startActivityForUsers(Activity activity, List<UserWrapper> users, String title, int requestCode) {
        if(TodoContext.isCloudServerUrl()) {

            Intent intent = new Intent(activity.getApplication(), CoOrgPeopleChoiceActivity.class);
            intent.putExtra("state", "1");
            intent.putExtra("multiple_choice", true);
            activity.startActivityForResult(intent, requestCode);
        } else {

            PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
            Map<String, String> param = new HashMap<>();
            param.put("title", title);
            param.put("contactSelectProvider", "com.nd.erp.groupselect");
            String checkUids = getReceiverId(users);
            // checkUids is added only when at least one user is given.
            if(!TextUtils.isEmpty(checkUids)) {
                param.put("checkUids", getReceiverId(users));
            }
            pageUri.setParam(param);
            AppFactory.instance().goPageForResult(
                    pageUri,
                    new ICallBackListener() {
                        @Override
                        public int getRequestCode() {
                            return requestCode;
                        }

                        @Override
                        public Activity getActivityContext() {
                            return activity;
                        }
                    }
            );
        }
    }

    /**
     * Single-choice form: there is no multiple_choice extra and no preselected users in either
     * mode.
     */
    public static void startActivityForUser(Activity activity, String title, int requestCode) {
        if(TodoContext.isCloudServerUrl()) {
            Intent intent = new Intent(activity.getApplication(), CoOrgPeopleChoiceActivity.class);
            intent.putExtra("state", "1");
            activity.startActivityForResult(intent, requestCode);
        } else {

            PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose");
            Map<String, String> param = new HashMap<>();
            param.put("title", title);
            pageUri.setParam(param);

            AppFactory.instance().goPageForResult(
                    pageUri,
                    new ICallBackListener() {
                        @Override
                        public int getRequestCode() {
                            return requestCode;
                        }

                        @Override
                        public Activity getActivityContext() {
                            return activity;
                        }
                    }
            );
        }
    }


    /**
     * Defaults to multiple choice.
     */
    public static void startActivityForUsers(Fragment fragment, List<UserWrapper> users, int requestCode, int title) {
        startActivityForUsers(fragment, users, requestCode, title, true);
    }

    public static void startActivityForUsers(Fragment fragment, List<UserWrapper> users, int requestCode, int title, boolean multiReceiver) {
        if(TodoContext.isCloudServerUrl()) {
            Intent intent = new Intent(fragment.getActivity(), CoOrgPeopleChoiceActivity.class);
            intent.putExtra("state", "1");
            intent.putExtra("multiple_choice", multiReceiver);
            fragment.startActivityForResult(intent, requestCode);
        } else {
            StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose_multi");
            if(title != 0) {
                builder.append("?title=").append(fragment.getContext().getResources().getString(title));
            }
            // the query string starts here when no title was appended
            builder.append(title != 0 ? "&contactSelectProvider=" : "?contactSelectProvider=").append("com.nd.erp.groupselect");
            String checkUids = getReceiverId(users);
            if(!TextUtils.isEmpty(checkUids)) {
                builder.append("&checkUids=").append(checkUids);
            }
            Intent intent = new Intent(fragment.getActivity(), ShadowActivity.class);
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("goPageUri", builder.toString());
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Single-choice fragment form. Outside cloud mode the URI carries at most the title parameter.
     */
    public static void startActivityForUser(Fragment fragment, int title, int requestCode) {
        if(TodoContext.isCloudServerUrl()) {
            Intent intent = new Intent(fragment.getActivity(), CoOrgPeopleChoiceActivity.class);
            intent.putExtra("state", "1");
            fragment.startActivityForResult(intent, requestCode);
        } else {
            StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose");
            if(title != 0) {
                builder.append("?title=").append(fragment.getContext().getResources().getString(title));
            }

            Intent intent = new Intent(fragment.getActivity(), ShadowActivity.class);
            intent.putExtra("requestCode", requestCode);
            intent.putExtra("goPageUri", builder.toString());
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * In cloud mode it uses only the first selected OrgPeople, so the selection must hold at least
     * one person. Otherwise it reads the "uid" extra and resolves it through id2User, which may
     * return null.
     */
    @WorkerThread
    public static UserWrapper onUserChoice(Intent data) {
        UserWrapper wrapper;
        if(TodoContext.isCloudServerUrl()) {
            @SuppressWarnings("unchecked")
            List<OrgPeople> peoples;
            // When no "result" extra is present, the selection is read from OrgTempCache instead.
            if(data.hasExtra("result")) {
                peoples = (ArrayList<OrgPeople>) data.getSerializableExtra("result");
            } else {
                peoples = OrgTempCache.getInstance().getPeoplesAndSet(null);
            }
            wrapper = new UserWrapper(peoples.get(0));
        } else {
            String uid = data.getStringExtra("uid");
            wrapper = id2User(uid);
        }

        return wrapper;
    }

    /**
     * In cloud mode a null or empty selection gives an empty list. Otherwise it resolves the
     * "uids" string list extra through id2Users.
     */
    @WorkerThread
    public static List<UserWrapper> onUsersChoice(Intent data) {
        List<UserWrapper> list;
        if(TodoContext.isCloudServerUrl()) {
            @SuppressWarnings("unchecked")
            List<OrgPeople> peoples;
            if(data.hasExtra("result")) {
                peoples = (ArrayList<OrgPeople>)data.getSerializableExtra("result");
            } else {
                peoples = OrgTempCache.getInstance().getPeoplesAndSet(null);
            }

            list = new ArrayList<>();
            if (peoples != null && peoples.size() > 0) {
                for (OrgPeople people : peoples) {
                    list.add(new UserWrapper(people));
                }
            }

        } else {
            ArrayList<String> uids = data.getStringArrayListExtra("uids");
            list = id2Users(uids);
        }

        return list;
    }

	/**
	 * Cloud mode returns the person id and the other mode returns the user id. This is the value
	 * the sign-out list request and tap handler use.
	 */
	public static String getCurrentUserId() {

		String s;
		if(TodoContext.isCloudServerUrl()) {
			s = CloudPersonInfoBz.getPersonId();
		} else {
			s = CloudPersonInfoBz.getUserId();
		}
		return s;
	}

    public static String getCurrentUserName() {

        String s;
        if(TodoContext.isCloudServerUrl()) {
            s = CloudPersonInfoBz.getPersonName();
        } else {
            s = CloudPersonInfoBz.getOrgUserName();
        }
        return s;
    }

    /**
     * Cloud mode reads the department from CloudPersonInfoBz, and the other mode reads it from
     * ErpUserConfig. getCurrentUserDepartmentName below follows the same split.
     */
    public static String getCurrentUserDepartmentCode() {

        String s;
        if(TodoContext.isCloudServerUrl()) {
            s = CloudPersonInfoBz.getDeptId();
        } else {
            s = ErpUserConfig.getInstance().getErpDepartmentCode();
        }
        return s;
    }

    public static String getCurrentUserDepartmentName() {

        String s;
        if(TodoContext.isCloudServerUrl()) {
            s = CloudPersonInfoBz.getDeptName();
        } else {
            s = ErpUserConfig.getInstance().getErpDepartmentName();
        }
        return s;
    }
}
