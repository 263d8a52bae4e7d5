/*
 * Keeps the local form cache in step with the server in two background jobs. synFormHtmls runs on
 * the shared thread pool: it snapshots the cached template versions, stores the server's version
 * list, downloads HTML only for pages with no matching cached version, and broadcasts
 * EsopConfig.JsDataGetAction when it asked for any. synUpdateForms runs an incremental sync on the
 * RxJava io scheduler: it sends the stored per-list timestamps and local form ids, applies the
 * deletions, inserts and counts that come back, saves new timestamps and signals
 * FormDataGetListener on the main thread. Both print and swallow HTTPException.
 */
package com.nd.erp.esop.common;

import android.content.Context;
import android.content.Intent;

import com.erp.common.util.BaseHelper;
import com.erp.service.app.NDApp;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.esop.bz.EsopBz;
import com.nd.erp.esop.da.CloudFormDBHelp;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.entity.FormDateData;
import com.nd.erp.esop.entity.FormHtml;
import com.nd.erp.esop.entity.FormInstance;
import com.nd.erp.esop.entity.FormUpdateResponse;
import com.nd.erp.esop.entity.FormVertion;

import http.HTTPException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DBSynDataUtil {
    public DBSynDataUtil(){

    }

    /**
     * Callback for synUpdateForms. It fires once per call: on the main thread after a sync
     * attempt, or directly on the calling thread when there is no network connection.
     */
    public interface FormDataGetListener {
        public void onDataGetted();
    }
    /**
     * 检测本地缓存中是否有该象版本的HTML模版
     * @param oldContext
     * @param ucOid
     * @param version
     */
    public static void synFormHtmls(Context oldContext, final String ucOid, final String version) {
        // The application context is used so the queued task keeps no reference to the caller's
        // Activity or other short-lived context.
        final Context context = oldContext.getApplicationContext();
        NDApp.threadPool.submit(new Runnable() {


            @Override
            public void run() {
                try {
                    // The local snapshot is taken before the server list is stored two steps
                    // below, so the comparison is against what was cached before this run.
                    ArrayList<FormVertion> locTempFormVertions = CloudFormDBManager.getFormVersions(context, ucOid, version);
                    List<FormVertion> serverFormVertions = EsopBz.GetFormHtmlVersionList(version);

                    // A null server list skips everything: nothing is stored, fetched or
                    // broadcast.
                    if (serverFormVertions != null) {
                        CloudFormDBManager.insertFormVersions(context, ucOid, version, serverFormVertions);
                        ArrayList<Long> pageCodes = new ArrayList<Long>();
                        // A server entry counts as cached only when some local entry has the same
                        // page code, form template id and index number; otherwise its page code is
                        // queued. For example, three server entries of which two match locally
                        // give one page code to fetch. One page code can be queued more than once
                        // if several unmatched entries share it.
                        for (int i = 0; i < serverFormVertions.size(); i++) {
                            boolean needGetFormHtml = true;
                            FormVertion tempFormVertion = serverFormVertions.get(i);
                            for (int j = 0; j < locTempFormVertions.size(); j++) {
                                FormVertion lTempFormVertion = locTempFormVertions.get(j);
                                if (tempFormVertion.getPageCode() == lTempFormVertion.getPageCode() && tempFormVertion.getFormTempId() == lTempFormVertion.getFormTempId() && tempFormVertion.getIndexno() == lTempFormVertion.getIndexno()) {
                                    needGetFormHtml = false;
                                    break;
                                }

                            }

                            if (needGetFormHtml) {
                                pageCodes.add(tempFormVertion.getPageCode());
                            }
                        }

                        // The HTML request and the broadcast happen only when at least one page
                        // code was queued, and the broadcast is sent even when the server returns
                        // null or an empty list.
                        if (pageCodes.size() > 0) {
                            List<FormHtml> formHtmls = EsopBz.GetFormHtmlByMobileList(pageCodes, version);
                            if (formHtmls != null && formHtmls.size() > 0) {
                                CloudFormDBManager.insertFormHtmls(context, ucOid, version, formHtmls);
                            }

                            Intent intent = new Intent(EsopConfig.JsDataGetAction);
                            context.sendBroadcast(intent);
                        }


                    }
                } catch (HTTPException e) {
                    // Nothing else happens on failure: no retry and no broadcast, and versions
                    // already stored above stay stored.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 同步表单列表，获得增量数据
     *
     * @param oldContext
     * @param ucOid
     * @param ucUid
     */
    public static Subscription synUpdateForms(Context oldContext, final String ucOid, final String ucUid, final FormDataGetListener formDataGetListener) {
        // Stays null when offline, so callers must accept a null Subscription.
        Subscription subscription = null;
        final Context context = oldContext.getApplicationContext();
        // Without a network connection no request is made and the listener is told at once, so
        // callers get the same completion signal either way.
        if (BaseHelper.hasInternet(context)) {
            subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // One sync at a time: two at once (each list of MyApprovalActivity starts one) replace the
                    // same forms row by row, delete then insert, and interleaved they leave a form stored twice.
                    synchronized (DBSynDataUtil.class) {
                    FormDateData formDateData = CloudFormDBManager.getFormDateData(context, ucOid, ucUid);
                    String DApplyTime = "";
                    String DUnapprovedTime = "";
                    String DApprovalTime = "";
                    String DSendTime = "";
					/* 如果为空不能带入请求 请带""*/
                    if (formDateData != null) {
                        if (formDateData.ApplyDate != null) {
                            DApplyTime = formDateData.ApplyDate;
                        }
                        if (formDateData.ApprovalNoDate != null) {
                            DUnapprovedTime = formDateData.ApprovalNoDate;
                        }
                        if (formDateData.ApprovalYesDate != null) {
                            DApprovalTime = formDateData.ApprovalYesDate;
                        }
                        if (formDateData.SendDate != null) {
                            DSendTime = formDateData.SendDate;
                        }
                    } else {
                        formDateData = new FormDateData();
                    }

                    ArrayList<FormInstance> myApprovalDoneForms = CloudFormDBManager.getFormInstances(context, ucOid, ucUid, EsopConfig.MyApproval, 0, true);
                    ArrayList<FormInstance> myApprovalUnDoneForms = CloudFormDBManager.getFormInstances(context, ucOid, ucUid, EsopConfig.MyApproval, 0, false);
                    ArrayList<FormInstance> mySendForms = CloudFormDBManager.getFormInstances(context, ucOid, ucUid, EsopConfig.MySend, 0, false);
                    // FormIds gathers every locally stored form code from the three lists. For
                    // example, 2 done and 1 undone approval forms plus 3 sent forms, one with read
                    // state 0, give 6 ids here, 1 in unApprovalFormIds and 1 in
                    // unReadMySendFormIds.
                    ArrayList<String> FormIds = new ArrayList<String>();
                    //待审批
                    ArrayList<String> unApprovalFormIds = new ArrayList<String>();
                    //报告人未读
                    ArrayList<String> unReadMySendFormIds = new ArrayList<String>();
                    for (int i = 0; i < myApprovalDoneForms.size(); i++) {
                        FormIds.add(myApprovalDoneForms.get(i).getLFormInstanceCode());
                    }
                    for (int i = 0; i < myApprovalUnDoneForms.size(); i++) {
                        unApprovalFormIds.add(myApprovalUnDoneForms.get(i).getLFormInstanceCode());
                        FormIds.add(myApprovalUnDoneForms.get(i).getLFormInstanceCode());
                    }

                    for (int i = 0; i < mySendForms.size(); i++) {
                        if (mySendForms.get(i).getLReadState() == 0) {
                            unReadMySendFormIds.add(mySendForms.get(i).getLFormInstanceCode());
                        }
                        FormIds.add(mySendForms.get(i).getLFormInstanceCode());
                    }

                    try {
                        // If the server answers null, the database and timestamps are left
                        // untouched, and the finally block still signals the listener.
                        FormUpdateResponse formUpdateResponse = EsopBz.GetIncrementalList(DApplyTime, DUnapprovedTime, DApprovalTime, DSendTime, FormIds, unApprovalFormIds, unReadMySendFormIds);
                        if (formUpdateResponse != null) {
                            // Revoked ids are deleted from three places: both approval lists and
                            // the sent list.
                            if (formUpdateResponse.getFormRemoveRevockList() != null && formUpdateResponse.getFormRemoveRevockList().size() > 0) {
                                //撤销的请假单，表单id集合。这里会涉及到已通过和已提交待审批真中的可能数据
                                CloudFormDBManager.delFormItems(context, ucOid, ucUid, formUpdateResponse.getFormRemoveRevockList(), EsopConfig.MyApproval, true);
                                CloudFormDBManager.delFormItems(context, ucOid, ucUid, formUpdateResponse.getFormRemoveRevockList(), EsopConfig.MyApproval, false);
                                CloudFormDBManager.delFormItems(context, ucOid, ucUid, formUpdateResponse.getFormRemoveRevockList(), EsopConfig.MySend, true);
                            }
                            if (formUpdateResponse.getFormRemoveUnApprovedList() != null && formUpdateResponse.getFormRemoveUnApprovedList().size() > 0) {
                                //已审批不同意表单id集合。
                                CloudFormDBManager.delFormItems(context, ucOid, ucUid, formUpdateResponse.getFormRemoveUnApprovedList(), EsopConfig.MyApproval, false);
                            }
                            if (formUpdateResponse.getFormRemoveReadList() != null && formUpdateResponse.getFormRemoveReadList().size() > 0) {
                                //FormIDAry报告人已阅读ID集合 改变读取状态
                                CloudFormDBManager.MarkSendFormsReaded(context, ucOid, ucUid, formUpdateResponse.getFormRemoveReadList());
                            }

                            //插入数据库
                            CloudFormDBManager.insertMyApplyForms(context, ucOid, ucUid, formUpdateResponse.getFormApply());
                            // These inserts run after every deletion, so an id that appears in
                            // both a removal list and an insert list of one response ends up
                            // stored.
                            CloudFormDBManager.insertMyApprovaledForms(context, ucOid, ucUid, formUpdateResponse.getFormUnApproved(), false);
                            CloudFormDBManager.insertMyApprovaledForms(context, ucOid, ucUid, formUpdateResponse.getFormApproval(), true);
                            CloudFormDBManager.insertMySendForms(context, ucOid, ucUid, formUpdateResponse.getFormSend());
                            FormCount formCount = formUpdateResponse.getFormCount();
                            CloudFormDBManager.insertFormCount(context, ucOid, ucUid, formCount);
                            // Each list's new timestamp comes from the first element of that
                            // list's response. An empty list or a null date keeps the previous
                            // value.
                            if (formUpdateResponse.getFormApply() != null && formUpdateResponse.getFormApply().size() > 0 && formUpdateResponse.getFormApply().get(0).getDUpdateDate() != null) {
                                String date = CloudFormDBHelp.simpleDateFormat.format(formUpdateResponse.getFormApply().get(0).getDUpdateDate());
                                formDateData.ApplyDate = date;
                            }

                            if (formUpdateResponse.getFormApproval() != null && formUpdateResponse.getFormApproval().size() > 0 && formUpdateResponse.getFormApproval().get(0).getDUpdateDate() != null) {
                                String date = CloudFormDBHelp.simpleDateFormat.format(formUpdateResponse.getFormApproval().get(0).getDUpdateDate());
                                formDateData.ApprovalYesDate = date;
                            }
                            if (formUpdateResponse.getFormUnApproved() != null && formUpdateResponse.getFormUnApproved().size() > 0 && formUpdateResponse.getFormUnApproved().get(0).getDUpdateDate() != null) {
                                String date = CloudFormDBHelp.simpleDateFormat.format(formUpdateResponse.getFormUnApproved().get(0).getDUpdateDate());
                                formDateData.ApprovalNoDate = date;
                            }
                            // Sent forms use DSendTime rather than DUpdateDate.
                            if (formUpdateResponse.getFormSend() != null && formUpdateResponse.getFormSend().size() > 0 && formUpdateResponse.getFormSend().get(0).getDSendTime() != null) {
                                String date = CloudFormDBHelp.simpleDateFormat.format(formUpdateResponse.getFormSend().get(0).getDSendTime());
                                formDateData.SendDate = date;
                            }
                            // After inserting, each local list count is compared with the server's
                            // total. On a mismatch that list's timestamp becomes an empty string,
                            // so the next sync sends "" for it instead of a time. For example, if
                            // the server reports 12 sent forms but 11 are stored, SendDate becomes
                            // "".
                            if (formCount != null) {
                                if (CloudFormDBManager.getFormCount(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), EsopConfig.MyApply, 0, false) != formCount.getFormApplyAllCount()) {
                                    formDateData.ApplyDate = "";
                                }
                                if (CloudFormDBManager.getFormCount(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), EsopConfig.MyApproval, 0, true) != formCount.getFormApprovalDoneCount()) {
                                    formDateData.ApprovalYesDate = "";
                                }
                                if (CloudFormDBManager.getFormCount(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), EsopConfig.MyApproval, 0, false) != formCount.getFormApprovalUnDoneCount()) {
                                    formDateData.ApprovalNoDate = "";
                                }

                                if (CloudFormDBManager.getFormCount(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), EsopConfig.MySend, 0, false) != formCount.getFormSendAllCount()) {
                                    formDateData.SendDate = "";
                                }
                            }

                            //更新更新日期
                            CloudFormDBManager.delFormUpdateData(context, ucOid, ucUid);
                            CloudFormDBManager.insertFormUpdateData(context, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), formDateData);

                        }
                    } catch (HTTPException e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block makes sure onNext(true) and onCompleted fire after an
                        // HTTPException or a null response too, so the listener is called however
                        // the sync ended.
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (formDataGetListener != null) {
                        formDataGetListener.onDataGetted();
                    }
                }
            });
        } else {
            if (formDataGetListener != null) {
                formDataGetListener.onDataGetted();
            }
        }
        return subscription;

    }
}
