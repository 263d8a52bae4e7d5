/*
 * Two-way sync of schedule data with the ERP server. SyncToServer uploads pending client changes,
 * guarded by the in-memory flag sync and by a per-user stored lock that expires after one minute.
 * It then applies the server's replies through SyncFromServer with hastask=true before marking the
 * records that succeeded. A pull through SyncFromServer(ctx) runs only when sync was false; it
 * fetches changes since the last pull time and applies each one with SyncToClient. Each path
 * stores the newest dAddTime it saw, sends the local TM_UPDATE broadcast, and records the pull
 * timestamp that syncIfNeed checks against a 24-hour window.
 */
package com.nd.erp.schedule.bz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.nd.cloud.base.util.JsonUtil;
import com.nd.cloud.base.util.PDescHelper;
import com.nd.erp.schedule.ErpUserConfig;
import com.nd.erp.schedule.common.BizJSONRequest;
import com.nd.erp.schedule.common.HttpParams;
import com.nd.erp.schedule.common.SysContext;
import com.nd.erp.schedule.da.DaDbGuid;
import com.nd.erp.schedule.da.DaMobileSync;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.erp.android.app.NDApp;
import nd.erp.android.bz.BzLoginUser;
import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.entity.EnMobileSyncClient;
import nd.erp.android.entity.EnMobileSyncServer;
import nd.erp.android.entity.EnPostSyncBackInfo;
import nd.erp.sdk.data.SharedPreferencesHelper;
import nd.erp.sdk.util.DateHelper;

/**
 * 同步
 * 
 */
public class SyncBiz {
    private static final String TAG = "SyncBiz";
    /**
     * Action of the local broadcast that notifyUpdate sends after data changes.
     */
    public static final String TM_UPDATE = ("com.nd.erp.tm.UPDATE");
    /**
     * Per-user config keys for the stored upload lock and the time it was taken.
     */
    private static final String IS_SYNCHRONIZING = "IS_SYNCHRONIZING";
    private static final String SYNCHRONIZING_TIME = "SYNCHRONIZING_TIME";

    /**
     * 同步状态
     */
    public static AtomicBoolean sync = new AtomicBoolean(false);
    private static BzLoginUser bzLoginUser = new BzLoginUser();

    /**
     * 上传数据到服务器并立刻返回,不阻塞
     */
    public static void AsyncSyncToServer() {
        // Runs the upload on the shared pool; its outcome stays inside the task.
        NDApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                SyncToServer();
            }
        });
    }

    // 数据上传同步到服务器
    public static void SyncToServer() {
        // The flag keeps a pull from starting during the upload. Only the caller that flipped it
        // from false to true clears it in the finally block, so a running pull keeps its flag.
        final boolean owner = !sync.getAndSet(true);
        // Set only after this call writes the stored lock, so the finally block never clears a
        // lock that another call holds.
        boolean locked = false;
        try {
            boolean isSynchronizing = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(IS_SYNCHRONIZING, false);
            Date synchronizingTime = BzUserKeyPairConfig.getUserKeyPairConfigForCurrentUser(SYNCHRONIZING_TIME, new Date());
            // A stored lock is honored only within one minute of SYNCHRONIZING_TIME. Example: lock
            // set at 10:00:00 means a call at 10:00:30 returns, while one at 10:01:01 proceeds.
            // The early return leaves IS_SYNCHRONIZING to the call that set it.
            if (isSynchronizing && DateHelper.Add(synchronizingTime, Calendar.MINUTE, 1).after(new Date())) {
                return;
            }
            BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(IS_SYNCHRONIZING, true);
            locked = true;
            BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(SYNCHRONIZING_TIME, new Date());
            // Upload cutoff: the user's last successful upload time, or seven days before now when
            // none is stored; the formatted text is sent as dAddTime.
            Date lSyncTime = bzLoginUser.getLastSyncToServerDataTime( ErpUserConfig.getInstance().getUserCode());
            String strLSyncTime = lSyncTime == null ? null : DateHelper
                    .DateTimeFormat(lSyncTime);
            if (TextUtils.isEmpty(strLSyncTime)) {
                //如果没有取到同步成功的最大时间，可能是由于第一次同步
                Calendar calc = Calendar.getInstance();
                calc.setTime(new Date());
                calc.add(Calendar.DATE, -7);
                strLSyncTime = DateHelper.DateTimeFormat(calc.getTime());
            }
            Date d = DateHelper.buildDate(strLSyncTime);

            DaMobileSync daSync = new DaMobileSync();
            List<EnMobileSyncClient> list = daSync.getSyncClientList();
            // Nothing pending: returns here and finally releases the flags this call set.
            if (list == null || list.size() == 0)
                return;

            String url = SysContext.getServerURL("AsyncTask", "PostSyncInfo");
            // The token is computed from the list as serialized by JsonUtil.
            String jsonResult = JsonUtil.serialize(list);
            HttpParams params = new HttpParams()
                    .add("sPersonCode",
                            ErpUserConfig.getInstance().getUserCode())
                    .add("dbGuid",
                            DaDbGuid.getDbGuid())
                    .add("dAddTime", strLSyncTime)
                    .add("token", PDescHelper.ERP_MD5encrypt(jsonResult));
            try {
                EnPostSyncBackInfo result = BizJSONRequest.sendForEntity(url,
                        params, list, EnPostSyncBackInfo.class);
                List<Integer> lstCeilSucess = new ArrayList<Integer>();
                // Each uploaded record not in failList counts as a success; a null result or null
                // failList throws here and is caught below, so no record is marked.
                List<Integer> failList = result.getFailList();
                for (EnMobileSyncClient c : list) {
                    if (!failList.contains(c.getlSyncMainCode()))
                        lstCeilSucess.add(c.getlSyncMainCode());
                }
                // Server replies are applied before the success marks, through the synchronized
                // overload with hastask=true, which also moves the upload cutoff forward.
                SyncFromServer(true, result.getEnMobileSyncServerList());
                daSync.setSyncStatus(lstCeilSucess);

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            return;
        } finally {
            // Runs on every exit path, including the early returns and the outer catch.
            if (locked)
                BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser(IS_SYNCHRONIZING, false);
            if (owner)
                sync.set(false);
        }
    }

    /**
     * 对同步数据的本地执行
     * 
     * @param syncServer
     */
    private static void SyncToClient(EnMobileSyncServer syncServer) {
        try {
            DaMobileSync daSync = new DaMobileSync();
            // An error while applying one server item is logged and swallowed, so the caller's
            // loop goes on to the next item.
            daSync.ExcueteSyncSql(syncServer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步服务器数据到本地
     */
    public static void SyncFromServer() {
        SyncFromServer(NDApp.context);
    }

    public static void SyncFromServer(Context ctx) {

        // using {@code sync} as interlock, so we will wake the CPU
        // but when we have nothing to do we just back.
        try {
            // Only the caller that flips sync from false to true pulls; during an upload or
            // another pull this call does nothing.
            if (!sync.getAndSet(true)) {
                SyncFromServer(ctx,false, null);
                sync.set(false);
            }
        } catch (Exception e) {
            // Clears the flag if the pull throws, so later syncs are not blocked.
            sync.set(false);
        }
    }
    private static final String SP_FILE = "TM";
    private static final String KEY_SYNC_TIME = "Timestamp";

    /**
     * Pulls only when the last recorded pull is at least 24 h old (86,400,000 ms). A missing
     * timestamp reads as 0, so the delta is large and a pull runs.
     */
    public static void syncIfNeed(Context ctx)
    {
        SharedPreferences prefs = SharedPreferencesHelper.getSharedPreferences(ctx, SP_FILE, Context.MODE_PRIVATE);

        long last = prefs.getLong(KEY_SYNC_TIME, 0);
        long current =  System.currentTimeMillis();
        long delta = current - last;
        if (delta >= (1000 * 60 * 60 * 24) )
        {
            SyncFromServer(ctx);
        }
    }
    /**
     * 同步从服务器返回的数据
     * 
     * @param hastask
     *            = true 有回传任务 =false is pull refresh
     * @param list
     *            同步回传Bean
     */
    protected static void SyncFromServer(boolean hastask,
                                         List<EnMobileSyncServer> list) {
        // Uses the application context held by NDApp.
        SyncFromServer(NDApp.context, hastask, list);
    }

    /**
     * Synchronized on the class, so upload replies and a pull never apply server data at the same
     * time.
     */
    protected static synchronized void SyncFromServer(Context ctx,boolean hastask,
                                         List<EnMobileSyncServer> list) {
        // 记录本次同步的时间戳
        if (ctx != null) {
            // The timestamp is written before any work, so even a failed pull restarts the 24-hour
            // window that syncIfNeed checks.
            SharedPreferences.Editor prefs = SharedPreferencesHelper.getEditor(ctx, SP_FILE, Context.MODE_PRIVATE);
            prefs.putLong(KEY_SYNC_TIME, System.currentTimeMillis());
            prefs.apply();
        }

        if (BzLoginUser.getTimes(ErpUserConfig.getInstance().getUserCode())[0] == null) {// 是否第一次登陆,dLastSyncTime为null
            // true 第一次登陆，同步两周事务
            BzAffair.addERPTwoWeekAffairs(ErpUserConfig.getInstance()
                    .getUserCode(), new Date(), true);
        }

        Date d = null;
        String u_id = ErpUserConfig.getInstance().getUserCode();
        // hastask picks the cutoff: the last upload time for upload replies, the last pull time
        // for a plain pull.
        if (hastask) {
            d = (bzLoginUser
                    .getLastSyncToServerDataTime(u_id));
        } else {
            d = (bzLoginUser.getLastSyncDataTime(u_id));
        }
        String url = SysContext.getServerURL("AsyncTask",
                "GetSyncInfoByAddTime");
        HttpParams params = new HttpParams()
                .add("sPersonCode",
                        ErpUserConfig.getInstance().getUserCode())
                .add("dbGuid",
                        DaDbGuid.getDbGuid());
        String t = null;
        if (d != null) {
            t = DateHelper.DateTimeFormat(d);
        }
        if (TextUtils.isEmpty(t)) {
            // 如果没有取到同步成功的最大时间，可能是由于第一次同步
            Calendar calc = Calendar.getInstance();
            calc.setTime(new Date());
            calc.add(Calendar.DATE, -7);
            t = DateHelper.DateTimeFormat(calc.getTime());
        }
        // d now holds the cutoff and is raised below to the newest item's dAddTime.
        d = DateHelper.buildDate(t);
        params.add("dAddTime", t);
        try {
            List<EnMobileSyncServer> result = list;
            // Upload replies reuse the given list; only a plain pull sends the request.
            if (!hastask)
                result = BizJSONRequest.sendForEntityList(url, params,
                        EnMobileSyncServer.class);

            // A null list returns without updating the stored times; only upload replies still
            // broadcast.
            if (result == null) {
                if (hastask)
                    notifyUpdate(ctx);
                return;
            } else {
                boolean updated = false;
                for (EnMobileSyncServer syncServer : result) {
                    // Example: with a cutoff of 09:00 and items at 10:00 and 09:30, d ends at
                    // 10:00, which becomes the next cutoff.
                    if (d == null || d.before(syncServer.getdAddTime())) {
                        d = syncServer.getdAddTime();
                    }
                    SyncToClient(syncServer);
                    updated = true;
                }
                // A pull that gets an empty list sends no broadcast; upload replies always send
                // one.
                if (hastask || updated) {
                    notifyUpdate(ctx);
                }

            }
            // A pull stores both the last sync time and the newest data time; upload replies store
            // only the upload cutoff.
            if (!hastask) {
                bzLoginUser.setLastSyncTime(ErpUserConfig.getInstance().getUserCode());
                if (d != null)
                    bzLoginUser.setLastSyncDataTime(u_id, d); // 取最大的时间
            } else {
                bzLoginUser.setLastSyncToServerDataTime(u_id, d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void notifyUpdate(Context ctx) {
        // Falls back to the AppFactory application context when ctx is null.
        LocalBroadcastManager.getInstance(ctx != null ? ctx : AppFactory.instance().getApplicationContext()).sendBroadcast(new Intent(TM_UPDATE));
    }
}
