/*
 * Keeps a lazily filled cache of the current user's UC id, organization id and name, and
 * department id, read from UCManager's current user. The cached getters call checkUserConfig
 * first, which reloads everything while the UC id or the organization id is still 0. getUserCode
 * and getUserName bypass the cache and choose values from CloudPersonInfoBz depending on
 * SysContext. clear zeroes the ids so the next cached getter reloads.
 */
package com.nd.erp.schedule;

import android.support.annotation.WorkerThread;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.schedule.common.SysContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 对SystemConfig及其它用户信息的封装。用户相关信息操作，都应该通过此类。
 */
public class ErpUserConfig {

    private long mUcId;
    private long mUcOrganizationId;
    private String mUcOrganizationName = "";
    private long mUcDepartmentId;

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final ErpUserConfig sInstance = new ErpUserConfig();//提前初始化。

    /**
     * 外部请通过此方法获得单例对象。
     */
    public static ErpUserConfig getInstance() {
        return sInstance;
    }

    private ErpUserConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void checkUserConfig() {
        // Zero means not loaded. Load failures are printed and swallowed, so callers then see 0 or
        // the empty name; because the check repeats, a later call tries again.
        if (mUcId == 0 || mUcOrganizationId == 0) {
            try {
                updateUserConfig();
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        }
    }

    private void updateUserConfig() throws DaoException {

        User user = UCManager.getInstance().getCurrentUser().getUser();

        mUcId = user.getUid();

        Organization organization = user.getOrganization();
        // Organization and org node may be null. The matching fields then keep their previous
        // values, and a still-zero organization id makes every cached getter reload again.
        if (organization != null) {
            mUcOrganizationId = organization.getOrgId();
            mUcOrganizationName = organization.getOrgName();
        }

        OrgNode orgNode = user.getOrgNode();
        if (orgNode != null) {
            mUcDepartmentId = orgNode.getNodeId();
        }
    }

    private boolean isCloudEnv() {
        return SysContext.isCloudServerUrl();
    }

    /**
     * 取得当前用户的编码：云环境下为人员ID，否则为用户ID。
     */

    public String getUserCode() {
        return isCloudEnv() ? CloudPersonInfoBz.getPersonId() : CloudPersonInfoBz.getUserId();
    }

    public String getUserName() {
        // Same environment split as getUserCode, choosing between the person name and the org user
        // name.
        return isCloudEnv() ? CloudPersonInfoBz.getPersonName() : CloudPersonInfoBz.getOrgUserName();
    }

    /**
     * 取得当前用户的组织ID。
     */

    @WorkerThread
    public long getUcOrganizationId() {
        // May trigger a reload through UCManager, which is why these getters are marked
        // @WorkerThread.
        checkUserConfig();

        return mUcOrganizationId;
    }

    /**
     * 取得当前用户所属的组织名称。
     */

    @WorkerThread
    public String getUcOrganizationName() {
        checkUserConfig();

        return mUcOrganizationName;
    }

    /**
     * 取得部门ID。非对外接口，外部需要使用ID时，请使用CloudPersonInfoBz类。
     */

    @WorkerThread
    long getUcDepartmentId() {
        checkUserConfig();

        return mUcDepartmentId;
    }

    /**
     * 重置用户，退出或切换用户时调用。
     */
    void clear() {
        // Zeroing mUcId alone forces a full reload on the next cached getter call, because
        // checkUserConfig tests the UC id or the organization id.
        mUcId = 0;
        mUcDepartmentId = 0;
    }
}
