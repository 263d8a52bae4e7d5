/*
 * Central constants for the form module: broadcast action strings, list-type and form-state codes
 * and paging defaults. Its URL builders read the server addresses from CloudConfigManager on every
 * call. initPageCodes fetches the form-type list on an io thread and caches it in the local
 * database for the current user.
 */
package com.nd.erp.esop.common;

import android.content.Context;
import android.os.Environment;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;
import com.nd.erp.esop.bz.EsopBz;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.PageCode;

import http.HTTPException;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EsopConfig {
    public final static String CountChangeAction = "com.nd.erp.cloudesop.countChangeAction";
    public final static String FormNoPermissionAction = "com.nd.erp.cloudesop.formNoPermissionAction";
    public final static String JsDataGetAction = "com.nd.erp.cloudesop.JsDataGetAction";
    public final static String UploadRecordSuccessAction = "com.nd.erp.cloudesop.UpFileSuccessAction";
    public final static String JSVERSION = "2.0";
    //单据列表变化广播
    public final static String ApprovalFormListChangeAction = "com.nd.erp.cloudesop.ApprovalformChangeAction";
    /**
     * Built once when the class loads: the external storage root, then "CloudOffice", then a
     * trailing separator.
     */
    public final static String path=Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "CloudOffice" + File.separator;

    /**
     * List-type codes passed to CloudFormDBManager queries, inserts and deletions, as in
     * DBSynDataUtil.
     */
    public final static int MyApply = 1;//我的申请
    public final static int MyApproval = 2;//待我审批
    public final static int MySend = 3;//我的汇报

    public final static int FormStateAll = 0;
    public final static int FormStateApprovaling = 1;//待审批
    public final static int FormStatePassed = 2;//已审批
    public final static int FormStateUnPassed = 3;//未通过
    public final static int FormStateHasCanceled = 4;//已撤销

    public final static int Approved = 2;//已审批
    public final static int NoApproved = 1;

    public final static int LPageSize = 10;
    public final static int LPageIndex = 1;

    /**
     * Constant true, so checkAndCreateCloudOfficeFile always tries to create the directory.
     */
    public final static boolean isOffLineMode =true;//是否为离线模式

    /**
     * 单据类型
     */
    public static class FormType {
        /**
         * These are static but not final, so any code can reassign them.
         */
        public static int Leave = 1;
        public static int WorkOut = 2;
        public static int BusinessTrip = 3;
        public static int MoneyBack = 4;
        public static int ThingGet = 5;
        public static int WorkAsk = 6;
    }

    public static String getAPIUrl(String serverUrl, String apiType, String methodName) {
        // Example: getAPIUrl("srv", "form", "list") returns "srv/form/list.ashx". A trailing slash
        // on serverUrl gives a double slash.
        return serverUrl + "/" + apiType + "/" + methodName + ".ashx";
    }

    public static void checkAndCreateCloudOfficeFile(){
        if(EsopConfig.isOffLineMode) {
            File f = new File(EsopConfig.path);
            // mkdir creates only the last path level, so the parent directory must already exist.
            if (!f.exists())
                f.mkdir();
        }
    }

    public static String getESOPServerUrl(){
        // The configured work address is joined to "api/cloudoffice" with no separator added.
        return CloudConfigManager.getInstance().getwork()+"api/cloudoffice";
    }

    public static String getJSRemoteUrl(){
        String url = "";
            url = CloudConfigManager.getInstance().getRWork()+"mobileh5/esop/";
        return url;
    }

    public static String getCheckUrl(){
        String serverUrl = CloudConfigManager.getInstance().getwork();

        // Only one trailing slash is removed: "x/" becomes "x", and "x//" becomes "x/".
        if(serverUrl.endsWith("/")){
            serverUrl = serverUrl.substring(0, serverUrl.length()-1);
        }

        return serverUrl;
    }

    public static Subscription initPageCodes(final Context context) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<PageCode>>() {
            @Override
            public void call(Subscriber<? super ArrayList<PageCode>> subscriber) {
                try {
                    ArrayList<PageCode> pageCodes = EsopBz.GetFormTypeList();
                    if (pageCodes != null && pageCodes.size() > 0) {
                        CloudFormDBManager.insertFormTypes(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), pageCodes);
                    }
                    // onNext is sent even for a null or empty list, which is not stored; the
                    // subscriber below ignores the value.
                    subscriber.onNext(pageCodes);
                    subscriber.onCompleted();
                } catch (HTTPException e) {
                    // The HTTPException goes to onError, which only prints it. Nothing is retried.
                    subscriber.onError(e);
                    e.printStackTrace();
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ArrayList<PageCode>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ArrayList<PageCode> pageCodes) {

            }
        });
        return subscription;
    }
}
