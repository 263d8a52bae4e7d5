/*
 * Searches forms of one kind as the user types and shows the matches in a list along with the
 * keyword. The kind is given by the formType extra: applied, to approve or sent. onCreate binds
 * the views first and then wires adapters and listeners, because initComponent uses the fields
 * that findViews sets. Each non-empty edit calls getFormList, which runs the query on an IO thread
 * and applies the result on the main thread. The shared CompositeSubscription holds the live query
 * and is cleared on a new search, on empty text and in onDestroy. Two keyword grids sit above the
 * results: saved words read from the local keyword store for the current user, and two fixed words
 * from string resources.
 */
package com.nd.erp.esop.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.view.UmengBaseActivity;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.adapter.EsopSearchListAdapter;
import com.nd.erp.esop.adapter.EsopSearchWordAdapter;
import com.nd.erp.esop.bz.EsopBz;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.da.CloudKeyWordDBManager;
import com.nd.erp.esop.entity.FormList;
import com.nd.erp.esop.widget.LoadingFormDialog;
import com.nd.sdp.imapp.fix.Hack;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchActivity extends UmengBaseActivity implements View.OnClickListener, EsopSearchWordAdapter.OnWordClickListener {
    /**
     * Holds the subscription of the query in flight. clear() unsubscribes it but, unlike
     * unsubscribe(), leaves the composite usable for the next search.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private GridView mGvHis;
    private GridView mGvHot;
    private EditText mEtContent;
    private EsopSearchWordAdapter hisWordAdapter;
    private EsopSearchWordAdapter hotWordAdapter;
    private LinearLayout mLlytHisWords;
    private LoadingFormDialog mLoadingFormDialog;
    private ListView mLvForms;//加载数据控件

    private EsopSearchListAdapter mEsopFormListAdapter;
    /**
     * Form type from the launching intent. It picks which query getFormList runs and is also
     * passed to the list adapter.
     */
    private int mCurFormType;
    /**
     * Network hint text, read once in initComponent and shown as a toast when a query throws
     * HTTPException.
     */
    private String checkNetWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esop_form_search);
        findViews();
        initComponent();
    }


    private void initComponent() {
        checkNetWork = getResources().getString(R.string.CloudEsop_CheckNetTip);

        // Falls back to MyApproval when the intent carries no formType extra.
        mCurFormType = getIntent().getIntExtra("formType", EsopConfig.MyApproval);
        mEsopFormListAdapter = new EsopSearchListAdapter(this, mCurFormType);
        mLvForms.setAdapter(mEsopFormListAdapter);

        findViewById(R.id.llyt_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);

        // Both word grids share this activity as their click listener, so onWordClicked receives
        // taps from saved and fixed words alike.
        hisWordAdapter = new EsopSearchWordAdapter(this, this);
        hotWordAdapter = new EsopSearchWordAdapter(this, this);

        mGvHis.setAdapter(hisWordAdapter);
        mGvHot.setAdapter(hotWordAdapter);
        // The fixed words are read from string resources, not from the keyword store that fills
        // the history grid.
        ArrayList<String> hotWordList = new ArrayList<>();
        hotWordList.add(this.getResources().getString(R.string.CloudEsop_ApprovalForm));
        hotWordList.add(this.getResources().getString(R.string.CloudEsop_LeaveAlone));
        hotWordAdapter.setKeyWords(hotWordList);

        initHisAdapter();//历史关键字查询

        mEtContent.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtContent.setSelection(s.toString().length());//控制光标的位置
                // Empty text drops earlier requests and clears the list without a request. Every
                // non-empty change starts its own request and drops earlier ones, so only the
                // latest keyword's result is applied.
                if (TextUtils.isEmpty(s.toString())) {
                    mCompositeSubscription.clear();
                    mLoadingFormDialog.setVisibility(View.GONE);
                    mEsopFormListAdapter.setmFormList(null, "");
                } else {
                    getFormList(s.toString());
                }
            }
        });
    }

    private void findViews() {
        mGvHis = (GridView) findViewById(R.id.gv_his);
        mGvHot = (GridView) findViewById(R.id.gv_hot);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mLlytHisWords = (LinearLayout) findViewById(R.id.llyt_hisWords);
        mLoadingFormDialog = (LoadingFormDialog) findViewById(R.id.loading_form_data);
        mLvForms = (ListView) findViewById(R.id.lv_forms);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.llyt_back:
                finish();
                break;
        }

    }

    /**
     * Reads the saved keywords for the ids returned by getUcOid and getUcUid. An empty result
     * hides the whole history block so no empty grid is shown; otherwise the grid is filled and
     * the block is made visible.
     */
    private void initHisAdapter() {
        String uc_oid = CloudPersonInfoBz.getUcOid();
        String personId = CloudPersonInfoBz.getUcUid();
        ArrayList<String> keyWordList = CloudKeyWordDBManager.GetOftenKeyWords(this, uc_oid, personId);
        if (keyWordList.size() == 0) {
            mLlytHisWords.setVisibility(View.GONE);
        } else {
            hisWordAdapter.setKeyWords(keyWordList);
            mLlytHisWords.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy means a query that is still running cannot deliver
        // into the list or loading view of a destroyed screen.
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    //点击关键字
    @Override
    public void onWordClicked(String keyWord) {

    }

    private void getFormList(final String keyWord) {
        // Earlier searches are unsubscribed, old results are cleared and the loading view is
        // shown before the background query starts.
        mCompositeSubscription.clear();
        mEsopFormListAdapter.clear();
        mLoadingFormDialog.setVisibility(View.VISIBLE);
        // The query body runs in call. subscribeOn puts it on an IO thread and observeOn returns
        // the result to the main thread, where the adapter and views may be touched. keyWord is
        // final so the anonymous classes can capture it and later hand it to the adapter with the
        // data.
        Subscription mSubscription = Observable.create(new Observable.OnSubscribe<FormList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void call(Subscriber<? super FormList> subscriber) {
                FormList formList = null;
                try {
                    // Only the three known form types run a query. Any other value leaves formList
                    // null, so onNext receives null, the list stays as cleared and the loading
                    // view is hidden.
                    switch (mCurFormType) {
                        case EsopConfig.MyApply:
                            formList = EsopBz.GetFormApplyList(0, 0, 0, "", "", keyWord, "");
                            break;
                        case EsopConfig.MyApproval:
                            formList = EsopBz.GetFormApprovalList(0, 0, 0, "", "", keyWord, "", false);
                            break;
                        case EsopConfig.MySend:
                            formList = EsopBz.GetFormSendList(0, 0, 0, "", "", keyWord, "", "");
                            break;
                    }
                } catch (HTTPException e) {
                    formList = null;
                    ToastHelper.displayToastShort(SearchActivity.this, checkNetWork);
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(formList);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FormList>() {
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
                    public void onNext(FormList formList) {
                        // A null result (HTTP failure or unknown form type) leaves the list as
                        // getFormList cleared it, but the loading view is still hidden and the
                        // list shown.
                        if (formList != null) {
                            mEsopFormListAdapter.setmFormList(formList.getData(), keyWord);
                        }
                        mLoadingFormDialog.setVisibility(View.GONE);
                        mLvForms.setVisibility(View.VISIBLE);
                    }
                });
        // Registering the subscription lets the next getFormList, an emptied field or onDestroy
        // unsubscribe it through clear().
        mCompositeSubscription.add(mSubscription);
    }
}
