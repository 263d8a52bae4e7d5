/*
 * Represents a selectable person as a Serializable id, code, name and same-department flag, built
 * from raw strings, a UC User or a cloud OrgPeople. The static helpers form a round trip.
 * startActivityForUser and startActivityForUsers open a picker: the cloud organization picker when
 * SysContext.isCloud, otherwise the IM contact chooser page. onUserChoice and onUsersChoice then
 * turn the returned Intent back into wrappers, looking up UC users by id where needed. The
 * getReceiver helpers flatten a list into the id string, or the name and code lists, that pickers
 * and callers use.
 */
package com.nd.erp.schedule;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.org.OrgTempCache;
import com.nd.cloud.org.activity.CoOrgPeopleChoiceActivity;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.erp.schedule.common.SysContext;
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
     * In the UC path, id is the UC user id and code comes from org extra info. In the cloud path,
     * id is the UC people code and code is the person id.
     */
    public final String id;
    public final String code;
    public final String name;
    /**
     * Not final, because it stays false whenever the department comparison cannot be made.
     */
    public boolean sameDept;

    public UserWrapper(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public UserWrapper(User user) {
        id = String.valueOf(user.getUid());
        // code and name are read from the org extra info map under org_user_code and real_name; a
        // missing key gives null.
        code = (String) user.getOrgExInfo().get("org_user_code");
        name = (String) user.getOrgExInfo().get("real_name");
        try {
            // getUcDepartmentId may reload ErpUserConfig. A null org node or any other failure is
            // caught and leaves sameDept false.
            sameDept = user.getOrgNode().getNodeId() == ErpUserConfig.getInstance().getUcDepartmentId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserWrapper(OrgPeople user) {
        id = String.valueOf(user.getLUcPeocode());
        code = String.valueOf(user.getPersonId());
        name = user.getSPersonName();
        // Compares department codes as strings, so 1024 and "1024" match; a null dept id gives
        // false.
        sameDept = String.valueOf(user.getLDepCode()).equals(CloudPersonInfoBz.getDeptId());
    }

    public static UserWrapper id2User(long userId) {
        UserWrapper wrapper = null;
        // Returns null when the lookup or the construction throws.
        try {
            User user = UCDaoFactory.getInstance().newUserDao().get(userId, null);
            wrapper = new UserWrapper(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapper;
    }

    public static ArrayList<UserWrapper> id2Users(List<String> userIds) {
        // Each id must be a decimal long. Long.parseLong throws an uncaught NumberFormatException
        // for anything else, and a null list also throws here.
        long[] ucIds = new long[userIds.size()];
        for (int i = 0; i < userIds.size(); i++) {
            ucIds[i] = Long.parseLong(userIds.get(i));
        }
        return id2Users(ucIds);
    }

    public static ArrayList<UserWrapper> id2Users(long[] ucIds) {
        ArrayList<UserWrapper> ret = new ArrayList<>();
        // If the lookup throws, the returned list is empty. If building a wrapper fails partway
        // through the loop, the list holds the wrappers built so far.
        try {
            List<User> users = UCDaoFactory.getInstance().newUserDao().getUserInfo(ucIds, null);
            for (User user : users) {
                ret.add(new UserWrapper(user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getReceiverId(List<UserWrapper> users) {
        String ret;

        // A null or empty list gives an empty string. Otherwise ids are comma-joined in list
        // order; for example, ids 12 and 34 give "12,34".
        if (users == null || users.size() == 0) {
            ret = "";
        } else {
            ArrayList<String> ids = new ArrayList<>();
            for (UserWrapper r : users) {
                ids.add(r.id);
            }

            ret = TextUtils.join(",", ids);
        }
        return ret;
    }

    public static List<String> getReceiverName(List<UserWrapper> users) {
        // Never returns null; the order follows the input and null names are kept.
        ArrayList<String> liNames = new ArrayList<>();

        if (users == null || users.size() == 0) {
            liNames = new ArrayList<>();
        } else {

            for (UserWrapper r : users) {
                liNames.add(r.name);
            }

        }
        return liNames;
    }

    public static List<String> getReceiverCode(List<UserWrapper> users) {
        // Never returns null; the order follows the input. These codes are the pre-selection
        // values for the cloud picker.
        ArrayList<String> liIds = new ArrayList<>();

        if (users == null || users.size() == 0) {
            liIds = new ArrayList<>();
        } else {

            for (UserWrapper r : users) {
                liIds.add(r.code);
            }

        }
        return liIds;
    }

    //多人选择
    public static void startActivityForUsers(final Activity activity, final List<UserWrapper> users, final String title, final int requestCode) {
        if (SysContext.isCloud) {
            Intent intent = new Intent(activity.getApplication(), CoOrgPeopleChoiceActivity.class);
            intent.putExtra("multiple_choice", true);
            // Pre-selection uses person codes, which match the cloud constructor where code is the
            // person id. The current person is excluded from the choices.
            intent.putExtra("include_org_people_id", TextUtils.join(",", getReceiverCode(users)));
            intent.putExtra("exclude_org_people_id", CloudPersonInfoBz.getPersonId());
            intent.putExtra("state", "1");
            intent.putExtra("org_people_columns", new String[]{"SPersonName", "LUcPeocode", "PersonId", "SFirstSpell", "LState"});
            // The picker's Intent comes back in the activity's onActivityResult with requestCode,
            // ready for onUsersChoice.
            activity.startActivityForResult(intent, requestCode);
        } else {
            PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
            Map<String, String> param = new HashMap<>();
            param.put("title", title);
            param.put("contactSelectProvider", "com.nd.erp.groupselect");
            // The IM chooser is pre-checked with UC ids instead, and the parameter is left out
            // when nothing is selected.
            String checkUids = getReceiverId(users);
            if (!TextUtils.isEmpty(checkUids)) {
                param.put("checkUids", getReceiverId(users));
            }

            pageUri.setParam(param);
            // The anonymous listener only supplies the calling activity and request code that the
            // app factory launches against.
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
    }

    //单人选择
    public static void startActivityForUser(final Activity activity, String title, final int requestCode) {
        // Same two branches as startActivityForUsers, but for a single choice: there is no
        // pre-selection and, outside the cloud, no provider parameter.
        if (SysContext.isCloud) {
            Intent intent = new Intent(activity, CoOrgPeopleChoiceActivity.class);
            intent.putExtra("exclude_org_people_id", CloudPersonInfoBz.getPersonId());
            intent.putExtra("state", "1");
            intent.putExtra("org_people_columns", new String[]{"SPersonName", "LUcPeocode", "PersonId", "SFirstSpell", "LState"});
            activity.startActivityForResult(intent, requestCode);
        } else {
            PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose");
            Map<String, String> param = new HashMap<>();
            param.put("title", title);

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
    }

    @WorkerThread
    public static UserWrapper onUserChoice(Intent data) {
        UserWrapper wrapper;

        if (SysContext.isCloud) {
            List<OrgPeople> peoples;
            // Uses the serialized result list when present and falls back to OrgTempCache
            // otherwise. Only the first person is used, and null is returned when none was chosen.
            if (data.hasExtra("result")) {
                peoples = (ArrayList<OrgPeople>) data.getSerializableExtra("result");
            } else {
                peoples = OrgTempCache.getInstance().getPeoplesAndSet(null);
            }
            wrapper = (peoples != null && peoples.size() > 0) ? new UserWrapper(peoples.get(0)) : null;
        } else {
            // Outside the cloud the chooser returns a uid string. A missing uid makes
            // Long.parseLong throw, and a failed lookup gives null.
            String uid = data.getStringExtra("uid");
            wrapper = id2User(Long.parseLong(uid));
        }

        return wrapper;
    }

    @WorkerThread
    public static List<UserWrapper> onUsersChoice(Intent data) {
        List<UserWrapper> list;

        if (SysContext.isCloud) {
            List<OrgPeople> peoples;
            if (data.hasExtra("result")) {
                peoples = (ArrayList<OrgPeople>) data.getSerializableExtra("result");
            } else {
                peoples = OrgTempCache.getInstance().getPeoplesAndSet(null);
            }
            // The cloud branch never returns null: a missing or empty result gives an empty list.
            list = new ArrayList<>();
            if (peoples != null && peoples.size() > 0) {
                for (OrgPeople user : peoples) {
                    list.add(new UserWrapper(user));
                }
            }
        } else {
            // A missing uids extra makes id2Users throw on the null list.
            ArrayList<String> uids = data.getStringArrayListExtra("uids");
            list = UserWrapper.id2Users(uids);
        }
        return list;
    }
}
