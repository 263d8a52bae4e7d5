/*
 * Home screen of the form module: a grid of form types, tiles for my applications, pending
 * approvals and items to read, and counter badges on the last two. onCreate binds views, applies
 * CloudESOPConfig switches, loads form types and the cached FormCount, and starts a handler loop
 * that re-syncs form templates until they are stored. onStart requests a form-status sync, and
 * CountChangeReceiver redraws the badges when a local broadcast for the current user and org
 * arrives. onDestroy unregisters the receiver, stops the handler loop and cancels any pending
 * fetch.
 */
package com.nd.erp.esop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.view.UmengBaseSkinActivity;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.CloudESOPConfig;
import com.nd.erp.esop.adapter.FormTypesAdapter;
import com.nd.erp.esop.bz.EsopBz;
import com.nd.erp.esop.common.DBSynDataUtil;
import com.nd.erp.esop.common.IntentHelp;
import com.nd.erp.esop.da.CloudFormDBManager;
import com.nd.erp.esop.entity.FormCount;
import com.nd.erp.esop.entity.PageCode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EsopHomeActivity extends UmengBaseSkinActivity implements View.OnClickListener {

    private GridView mGvFormTypes;
    private FormTypesAdapter mFormTypesAdapter;
    private TextView mTvApproval;
    private TextView mTvApprovalText;//待审批文字标题
    private TextView mTvMyApplyText;//我申请的标题
    private TextView mTvSendText;//待阅标题
    private TextView mTvSend;
    private ImageView mIvDelete;
    private LinearLayout mLlytMyApply;
    private LinearLayout mLlytBack;
    private LinearLayout mLlytMyApproval;

    private TextView mTvTitle;
    /**
     * Latest counters, set from the database in initComponent or from CountChangeReceiver; may be
     * null, and both resetCount and onClick allow for that.
     */
    private FormCount formCount;
    private CountChangeReceiver countChangeReceiver;
    private LinearLayout mLlytMySend;

    /**
     * Holds the server fetch of form types so onDestroy can cancel it.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();


    /**
     * Message 1 drives a polling loop: each pass checks the stored templates for version "2.0" and
     * either requests another sync and re-posts itself, or stops.
     */
    private Handler formVersionsGetHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // If either form versions or form HTML rows for the org are empty, it calls
                // synFormHtmls and checks again 10 000 ms later; once both lists are non-empty,
                // pending 1 messages are removed and the loop ends.
                if (CloudFormDBManager.getFormVersions(EsopHomeActivity.this, CloudPersonInfoBz.getUcOid(), "2.0").size() == 0
                        || CloudFormDBManager.getFormHtmls(EsopHomeActivity.this, CloudPersonInfoBz.getUcOid(), "2.0").size() == 0) {
                    DBSynDataUtil.synFormHtmls(EsopHomeActivity.this, CloudPersonInfoBz.getUcOid(), "2.0");
                    sendEmptyMessageDelayed(1, 1000 * 10);
                } else
                    removeMessages(1);
            }
            super.handleMessage(msg);
        }
    };

    public EsopHomeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esop_home);
        // the layout holds the ERP form centre's home too: this home is its second child
        ((ViewAnimator) findViewById(R.id.va_home)).setDisplayedChild(1);
        findViews();
        initComponent();
        // First pass runs right away; every later pass is scheduled by the handler itself.
        formVersionsGetHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onStart() {
        // onStart runs on every return to this screen, for example back from a screen opened by
        // onClick, so the sync is requested each time, not just once.
        DBSynDataUtil.synUpdateForms(this, CloudPersonInfoBz.getUcOid(),
                CloudPersonInfoBz.getUcUid(), null);
        super.onStart();
    }

    /**
     * Stored form types for this org and user fill the grid at once; only when the result is null
     * or empty is the list fetched from the server.
     */
    private void initFormTypes() {
        ArrayList<PageCode> formTypes = CloudFormDBManager.selectFormTypes(this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid());

        if (formTypes == null || formTypes.size() == 0) {
            // subscribeOn puts the network call on Schedulers.io() and observeOn delivers the
            // result on the main thread, so onNext may touch the adapter.
            Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<PageCode>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super ArrayList<PageCode>> subscriber) {
                    ArrayList<PageCode> pageCodes = null;
                    try {
                        pageCodes = EsopBz.GetFormTypeList();
                    } catch (HTTPException e) {
                        e.printStackTrace();
                    } finally {
                        // When GetFormTypeList throws HTTPException, pageCodes stays null, and
                        // finally still emits it and completes, so the subscriber gets null
                        // instead of onError.
                        subscriber.onNext(pageCodes);
                        subscriber.onCompleted();
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<ArrayList<PageCode>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ArrayList<PageCode> pageCodes) {
                            // A null result stores nothing and leaves the grid empty; the next
                            // time the activity is created, the local lookup is empty again and
                            // the server is asked again.
                            if (pageCodes != null) {
                                // Stored before display, so later launches take the local branch
                                // above.
                                CloudFormDBManager.insertFormTypes(EsopHomeActivity.this, CloudPersonInfoBz.getUcOid(), CloudPersonInfoBz.getUcUid(), pageCodes);
                                mFormTypesAdapter.setmFormTypes(pageCodes);
                            }

                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            mFormTypesAdapter.setmFormTypes(formTypes);
        }
    }

    private void initComponent() {
        // Config switch defaults to true: the back icon is shown and its area is clickable unless
        // the config turns it off.
        if(CloudESOPConfig.getComPropertyBool("dis_homeBack_button",true)){
            mIvDelete.setVisibility(View.VISIBLE);
            mLlytBack.setEnabled(true);
        }else{
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the tiles
            // below.
            mIvDelete.setVisibility(View.INVISIBLE);
            mLlytBack.setEnabled(false);
        }

        // The sign entry appears only when disSign is set (default false) and AppFactory can find
        // the com.nd.cloudoffice.sign component.
        boolean hasSignShow = CloudESOPConfig.getComPropertyBool("disSign", false);

        if(AppFactory.instance().getComponent("com.nd.cloudoffice.sign")==null){
            hasSignShow = false;
        }

        // Each tile defaults to visible; a false config value hides it with GONE, so it takes no
        // space.
        if(!CloudESOPConfig.getComPropertyBool("disMyApply", true)){
            mLlytMyApply.setVisibility(View.GONE);
        }else{
            mLlytMyApply.setVisibility(View.VISIBLE);
        }
        if(!CloudESOPConfig.getComPropertyBool("disMyApproval", true)){
            mLlytMyApproval.setVisibility(View.GONE);
        }else{
            mLlytMyApproval.setVisibility(View.VISIBLE);
        }
        if(!CloudESOPConfig.getComPropertyBool("disMySend", true)){
            mLlytMySend.setVisibility(View.GONE);
        }else{
            mLlytMySend.setVisibility(View.VISIBLE);
        }
        // The adapter starts with no types; initFormTypes fills it either at once from the
        // database or later when the fetch returns.
        mFormTypesAdapter = new FormTypesAdapter(this, null, hasSignShow);
        mGvFormTypes.setAdapter(mFormTypesAdapter);

        //初始化时加载本地表单类型，本地没有时从服务端获取
        initFormTypes();
        // If nothing is cached, formCount stays null and the badges keep their layout state until
        // a broadcast arrives.
        formCount = CloudFormDBManager.getFormCount(this, CloudPersonInfoBz.getUcOid(),
                CloudPersonInfoBz.getUcUid());

        if (formCount != null) {
            resetCount();
        }

        mLlytBack.setOnClickListener(this);
        findViewById(R.id.llyt_MyApplyClick).setOnClickListener(this);
        findViewById(R.id.llyt_ApprovalClick).setOnClickListener(this);
        findViewById(R.id.llyt_SendClick).setOnClickListener(this);


        countChangeReceiver = new CountChangeReceiver();
        // With LocalBroadcastManager, only broadcasts sent within this app reach the receiver; the
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(countChangeReceiver, new IntentFilter("com.nd.erp.cloudesop.countChangeAction"));

    }

    //初始化组件
    private void findViews() {
        mTvApproval = (TextView) findViewById(R.id.tv_myApproval);
        //抄送-> 待阅
        mTvSend = (TextView) findViewById(R.id.tv_mySend);
        mGvFormTypes = (GridView) findViewById(R.id.gv_formTypes);
        //返回按钮
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mLlytBack = (LinearLayout) findViewById(R.id.llyt_delete);
        mTvTitle = (TextView) findViewById(R.id.tv_Title);
        //待办的抬头
        mTvApprovalText = (TextView) findViewById(R.id.tv_myApprovalTitle);
        //我发出的标题
        mTvMyApplyText = (TextView) findViewById(R.id.tv_myApplyTitle);
        //抄送－>待阅 抬头
        mTvSendText = (TextView) findViewById(R.id.tv_mySendTitle);
        //隐藏是否显示
        mLlytMyApply = (LinearLayout) findViewById(R.id.llyt_myApply);
        mLlytMyApproval = (LinearLayout) findViewById(R.id.llyt_myApproval);
        //抄送－>待阅
        mLlytMySend = (LinearLayout) findViewById(R.id.llyt_mySend);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countChangeReceiver);
        formVersionsGetHandler.removeMessages(1);
        // clear unsubscribes the pending fetch, so its onNext cannot reach the adapter after the
        // activity is gone.
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    private class CountChangeReceiver extends BroadcastReceiver {
        private CountChangeReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nd.erp.cloudesop.countChangeAction")) {
                // The field is assigned before the uid and oid check below, so onClick uses this
                // count even when the badges are not redrawn; a missing extra makes it null, which
                // resetCount allows for.
                formCount = (FormCount) intent.getSerializableExtra("formCount");
                String ucUid = intent.getStringExtra("ucUid");
                String ucOid = intent.getStringExtra("ucOid");

                // Badges are redrawn only when both ids are present and match the signed-in user
                // and org.
                if (ucUid != null && ucOid != null) {
                    if (ucUid.equals(CloudPersonInfoBz.getUcUid())
                            && ucOid.equals(CloudPersonInfoBz.getUcOid())) {
                        resetCount();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when formCount is null or isDisplaySmallRedDot is false. A count of 3 shows the
     * text "3"; a count of 0 sets "0" and hides the badge with INVISIBLE.
     */
    private void resetCount() {
        if (formCount != null) {
            int ApprovalUnDoneCount = formCount.getFormApprovalUnDoneCount();
            int SendUnReadCount = formCount.getFormSendUnReadCount();
            //TODO:频繁闪烁红点，需要优化
            if(CloudESOPConfig.getComPropertyBool("isDisplaySmallRedDot", true)) {
                if (ApprovalUnDoneCount != 0) {
                    mTvApproval.setVisibility(View.VISIBLE);
                    mTvApproval.setText("" + formCount.getFormApprovalUnDoneCount());
                } else {
                    mTvApproval.setText("0");
                    mTvApproval.setVisibility(View.INVISIBLE);
                }

                if (SendUnReadCount != 0) {
                    mTvSend.setVisibility(View.VISIBLE);
                    mTvSend.setText("" + formCount.getFormSendUnReadCount());
                } else {
                    mTvSend.setText("0");
                    mTvSend.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llyt_delete) {
            finish();
        } else if (id == R.id.llyt_MyApplyClick) {
            IntentHelp.toMyApply(this, formCount);
        } else if (id == R.id.llyt_ApprovalClick) {
            // The approval screen gets only the pending count, or 0 with no FormCount loaded; the
            // apply and send screens get the FormCount itself, which may be null.
            IntentHelp.toMyApproval(this, formCount == null ? 0 : formCount.getFormApprovalUnDoneCount());
        } else if (id == R.id.llyt_SendClick) {
            // 抄送
            IntentHelp.toMySend(this, formCount);
        }
    }


}
