// Stand-in for the maker's common-library holder of the signed-in person (com.erp.service.common.CloudPersonInfoBz):
// reads the person from the sign-in stand-in (UCManager) and the stand-in settings.
package com.erp.service.common;

import android.content.Context;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import standin.Settings;

public class CloudPersonInfoBz {

    public interface OnUserExternalInfoGetListener {
        void onUserExternalInfoGetted(boolean isSuccess);

        /** The UC uid and org id are known (told before the external info). */
        default void onUidAndOidGetted(boolean isSuccess) {
        }
    }

    private static boolean loaded;
    private static String personId, personName, deptId, deptName;

    private static User user() {
        try {
            return UCManager.getInstance().getCurrentUser() == null ? null : UCManager.getInstance().getCurrentUser().getUser();
        } catch (Throwable e) {
            return null;
        }
    }

    private static synchronized void load() {
        if (loaded) return;
        User u = user();
        String code = Settings.get("user.personCode", "");
        String name = Settings.get("user.name", "");
        if (u != null) {
            Map<String, Object> ex = u.getOrgExInfo();
            if (ex.get("org_user_code") != null) code = String.valueOf(ex.get("org_user_code"));
            if (ex.get("real_name") != null) name = String.valueOf(ex.get("real_name"));
            if (u.getOrgNode() != null) {
                deptId = String.valueOf(u.getOrgNode().getNodeId());
                deptName = u.getOrgNode().getNodeName();
            }
        }
        personId = digits(code);
        personName = name;
        if (deptId == null) deptId = Settings.get("user.deptId", "");
        if (deptName == null) deptName = Settings.get("user.deptName", "");
        loaded = true;
    }

    private static String digits(String code) {
        String d = code == null ? "" : code.replaceAll("\\D", "");
        return d.isEmpty() ? "" : String.valueOf(Long.parseLong(d));
    }

    /** Loads the person on a worker thread and tells the listener on the main thread, as a request would. */
    public static Subscription initUserInfo(Context context, final OnUserExternalInfoGetListener listener) {
        return Observable.fromCallable(() -> {
            clearPersonInfo();
            load();
            return user() != null;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ok -> {
            if (listener != null) {
                listener.onUidAndOidGetted(ok);
                listener.onUserExternalInfoGetted(ok);
            }
        });
    }

    public static synchronized void clearPersonInfo() {
        loaded = false;
        personId = personName = deptId = deptName = null;
    }

    public static String getUcUid() {
        User u = user();
        return u != null ? String.valueOf(u.getUid()) : Settings.get("user.uid", "");
    }

    public static String getNdUid() {
        return getUcUid();
    }

    public static String getUcOid() {
        User u = user();
        return u != null && u.getOrgId() != 0 ? String.valueOf(u.getOrgId()) : Settings.get("user.org", "");
    }

    public static String getNdOid() {
        return getUcOid();
    }

    public static String getComId() {
        return Settings.get("user.comId", "1001");
    }

    public static String getPersonId() {
        load();
        return personId;
    }

    public static String getUserId() {
        User u = user();
        if (u != null && u.getOrgExInfo().get("org_user_code") != null) return String.valueOf(u.getOrgExInfo().get("org_user_code"));
        return Settings.get("user.personCode", "");
    }

    public static String getPersonName() {
        load();
        return personName;
    }

    public static String getOrgUserName() {
        return getPersonName();
    }

    public static String getDeptId() {
        load();
        return deptId;
    }

    public static String getDeptName() {
        load();
        return deptName;
    }

    public static String getOrgDepName() {
        return getDeptName();
    }

    public static String getDeptRules() {
        return Settings.get("user.deptRules", "");
    }

    public static boolean isIsAdmin() {
        return Boolean.parseBoolean(Settings.get("user.isAdmin", "false"));
    }

    public static String getHeadUrlByPersonId(String personId) {
        return Settings.get("host.ioa", Settings.server() + "/") + "headimage/" + personId;
    }

    public static Map<String, String> getCloudOfficeHeader() {
        Map<String, String> h = new HashMap<>();
        h.put("uid", getUcUid());
        h.put("oid", getUcOid());
        h.put("comId", getComId());
        h.put("personId", getPersonId());
        return h;
    }

    /** The person's headers plus the sign-in's Authorization for a request of method to url. */
    public static Map<String, String> getCloudOfficeHeader(String method, String url) {
        Map<String, String> h = getCloudOfficeHeader();
        String auth = nd.erp.android.app.NDApp.getAuthHeader(method, url);
        if (auth != null && !auth.isEmpty()) h.put("Authorization", auth.replace("\n", ""));
        return h;
    }

    public static Map<String, String> getNdOfficeHeader() {
        return getCloudOfficeHeader();
    }
}
