/*
 * Keeps per-user sync timestamps and a begin/end date range as string key-value entries in
 * BzUserKeyPairConfig. Each getter looks up its key and parses the stored text with
 * DateHelper.buildDate. Each setter formats a Date and writes it back under the same key. The key
 * names are the only link between a getter and its setter, so they must match exactly.
 */
package nd.erp.android.da;

import android.text.TextUtils;

import java.util.Date;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.util.DateHelper;

/**
 * 操作登陆用户信息类
 */
public class DaLoginUser {
    public DaLoginUser() {
    }

    /**
     * 上次数据同步到服务器时间
     */
    public Date getLastSyncToServerDataTime(String userID) {
        // This reads the key "dLastSyncToServerDataTime".
        EnUserKeyPairConfig userKeyPair = BzUserKeyPairConfig.
                getUserKeyPairConfig(userID, "dLastSyncToServerDataTime");
        Date dLastSyncToServerDataTime = null;
        // A missing entry and an empty value both give null, which callers treat as never synced.
        if (userKeyPair != null) {
            String value = userKeyPair.getValue();
            if (TextUtils.isEmpty(value)) {
                dLastSyncToServerDataTime = null;
            } else {
                dLastSyncToServerDataTime = DateHelper.buildDate(value);
            }
        }

        return dLastSyncToServerDataTime;
    }

    /**
     * The value is stored as date-time text. The method returns false only if formatting or
     * storing throws.
     */
    public boolean setLastSyncToServerDataTime(String userID, Date date) {
        boolean success = false;
        try {
            BzUserKeyPairConfig.setUserKeyPairConfig(userID, "dLastSyncToServerDataTime",
                    DateHelper.DateTimeFormat(date));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }


    /**
     * 上次同步到数据库的时间
     */
    public Date getLastSyncTime(String userID) {
        EnUserKeyPairConfig userKeyPair = BzUserKeyPairConfig.
                getUserKeyPairConfig(userID, "dLastSyncTime");
        Date dLastSynctime = null;
        if (userKeyPair != null) {
            String value = userKeyPair.getValue();
            if (TextUtils.isEmpty(value)) {
                dLastSynctime = null;
            } else {
                dLastSynctime = DateHelper.buildDate(value);
            }
        }
        return dLastSynctime;
    }

    public boolean setLastSyncTime(String userID){
        boolean success = false;
        try {
            BzUserKeyPairConfig.setUserKeyPairConfig(userID, "dLastSyncTime",
                    DateHelper.DateTimeFormat(new Date()));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }


    /**
     * LastSyncDataTime
     * 上次同步到服务器的时间
     */
    public Date getLastSyncDataTime(String userID) {
        EnUserKeyPairConfig userKeyPair = BzUserKeyPairConfig.
                getUserKeyPairConfig(userID, "dLastSyncDataTime");
        Date dLastSyncDataTime = null;
        if (userKeyPair != null) {
            String value = userKeyPair.getValue();
            if (TextUtils.isEmpty(value)) {
                dLastSyncDataTime = null;
            } else {
                dLastSyncDataTime = DateHelper.buildDate(value);
            }
        }
        return dLastSyncDataTime;
    }

    public boolean setLastSyncDataTime(String userID, Date date) {
        boolean success = false;
        try {
            // The key "dLastSyncDataTime" is distinct from "dLastSyncToServerDataTime" above, so
            // the two are tracked separately.
            BzUserKeyPairConfig.setUserKeyPairConfig(userID, "dLastSyncDataTime",
                    DateHelper.DateTimeFormat(date));
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }


    /**
     * beginEndTime must have at least two elements: index 0 is the begin date and index 1 the end
     * date. Both are written with DateFormat rather than DateTimeFormat. There is no catch here,
     * so failures propagate, and every normal return is true.
     */
    public boolean updateTimes(String userID, Date[] beginEndTime){
        BzUserKeyPairConfig.setUserKeyPairConfig(userID, "dBeginTime",
                DateHelper.DateFormat(beginEndTime[0]));
        BzUserKeyPairConfig.setUserKeyPairConfig(userID, "dEndTime",
                DateHelper.DateFormat(beginEndTime[1]));
        return true;
    }

    public String[] getTimes(String userID){
        // The array always has length 2, so callers can index it without a size check.
        String[] dateStr = new String[2];
        EnUserKeyPairConfig beginTime = BzUserKeyPairConfig.
                getUserKeyPairConfig(userID, "dBeginTime");
        EnUserKeyPairConfig endTime = BzUserKeyPairConfig.
                getUserKeyPairConfig(userID, "dEndTime");
        // If either key is missing, both slots stay null.
        if(beginTime == null || endTime == null){
            return dateStr;
        }
        String dBegin = beginTime.getValue();
        String dEnd = endTime.getValue();
        // An empty begin value leaves both slots null even when an end value exists. Otherwise,
        // the end value is copied as stored, even if it is empty.
        if(!TextUtils.isEmpty(dBegin)){
            dateStr[0] = dBegin;
            dateStr[1] = dEnd;
        }
        return dateStr;
    }
}
