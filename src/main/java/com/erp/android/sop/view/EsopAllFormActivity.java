/*
 * Shows every form instance in one screen, with a form-type list, a letter index that jumps the
 * list by first letter, and a keyword search panel that replaces the main content while it is
 * open. Loading starts once a user id exists, either straight from initComponent or when the
 * user-info broadcast arrives, and isDataRequest lets that first load run once per instance. Each
 * fetch runs on an RxJava io thread, delivers on the main thread and is added to
 * mCompositeSubscription, which onDestroy clears. The callbacks check mSelType and mCurSearchWord
 * so that only results matching the current type or keyword reach the lists. Favourite changes
 * reported by the adapter are sent on as a broadcast when the user leaves.
 */
package com.erp.android.sop.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.adapter.AllFormAdapter;
import com.erp.android.sop.adapter.AlphasAdapter;
import com.erp.android.sop.adapter.FormTypesAdapter;
import com.erp.android.sop.adapter.KeyWordFormAdapter;
import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.common.FormInstanceFilterUtil;
import com.erp.android.sop.common.KeyWordManager;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.entity.FormType;
import com.erp.android.sop.widget.KeyboardListenLinearLayout;
import com.erp.android.sop.widget.PushLeftListView;
import com.erp.android.sop.widget.SearchLinearLayout;
import com.erp.common.util.SoftInputUtil;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.skin.activity.ErpSkinActivity;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 所有单据
 */
public class EsopAllFormActivity extends ErpSkinActivity implements View.OnClickListener {

    /**
     * Root layout that reports soft-keyboard changes; its listener opens the search panel when the
     * keyboard appears.
     */
    private KeyboardListenLinearLayout keyboardListenLinearLayout;
    private ImageView mIvBack;
    private EditText mEtSearch;
    private ImageView mIvSearch;
    private ListView mLvFormTypes;
    private ListView mLvAlphas;
    private PushLeftListView mLvAllOrders;
    private TextView mTvAlpha;
    private RelativeLayout mRlytGeneralContent;
    private SearchLinearLayout searchLay;
    /**
     * searchOrder's callback compares against this, so a reply for an older keyword is dropped.
     */
    private String mCurSearchWord = "";//当前搜索关键词
    private AlphasAdapter mAlphasAdapter;
    private AllFormAdapter mAllFormAdapter;
    private String noSearchForms;
    /**
     * Set only by the adapter's collect callback and read on exit to decide whether to send the
     * change broadcast.
     */
    private boolean isCollectChange = false;//是否有收藏单据上的改变
    /**
     * Null until a type is picked and null again when the all-documents entry is chosen;
     * getAllForm only applies its result while this is null.
     */
    private String mSelType = null;//当前选中的单据类型，用于在全单据下判断正在获取所有单据还是某个具体类型的单据
    private String allForms;
    /**
     * One fade-out animation built in initComponent and reused for every letter shown in mTvAlpha.
     */
    private AlphaAnimation alphaAnimation;
    /**
     * Guards the two places that start the first load, initComponent and the user-info receiver;
     * reset in onDestroy.
     */
    private boolean isDataRequest = false;//标记是否进行数据获取

    /**
     * Holds every fetch started here and is also handed to AllFormAdapter, so clearing it in
     * onDestroy unsubscribes all pending callbacks together.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Time", "所有单据--loadStart:" + System.currentTimeMillis());
        // The strings are read before initComponent because initFormTypes and getFormTypeList use
        // allForms as the label of the first entry.
        setContentView(R.layout.activity_esop_all_form);
        noSearchForms = getResources().getString(R.string.ERP_ESOP_NoSearch_Forms);
        allForms = getResources().getString(R.string.ERP_ESOP_All_Documents);
        findViews();
        initComponent();
        // Registered after initComponent, so if the user id was already present the flag is set
        // and a later broadcast does not load a second time.
        registerReceiver(OnUserInfoGetReceiver, new IntentFilter("com.nd.erp.UserInfoGetAction"));
    }

    private void initComponent() {
        mLvAllOrders.requestFocus();
        // Alpha goes from 1 to 0 over 1500 ms, and fillAfter keeps the letter invisible afterwards
        // although its visibility stays VISIBLE.
        alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setFillAfter(true);
        mIvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);

        mAlphasAdapter = new AlphasAdapter(this, new AlphasAdapter.OnAlphaSelectedListener() {
            @Override
            public void onAlphaSelected(char alpha) {
                //按所选首字母定位单据
                if (mAllFormAdapter != null) {
                    // The adapter gets the chosen letter and the list then returns to its first
                    // row.
                    mAllFormAdapter.setFirstPY(alpha);
                    mLvAllOrders.setSelection(0);
                }
                // The char is turned into a String first; passing the char alone would widen to
                // int and call the setText overload that takes a resource id.
                mTvAlpha.setText("" + alpha);
                mTvAlpha.setVisibility(View.VISIBLE);
                mTvAlpha.startAnimation(alphaAnimation);//淡出效果
            }
        });
        mLvAlphas.setAdapter(mAlphasAdapter);

        keyboardListenLinearLayout.setOnKeyboardStateChangedListener(new KeyboardListenLinearLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                // The panel is only opened while it is hidden, so repeated keyboard events do not
                // reload the keyword list.
                if (state == -3 && searchLay.getVisibility() == View.GONE) {
                    //键盘弹出
                    searchLay.setVisibility(View.VISIBLE);
                    mRlytGeneralContent.setVisibility(View.GONE);
                    searchLay.showAndInitSearchWords();//展示所有搜索关键词
                }
            }
        });

        //关键词结果选中
        searchLay.setmOnKeyWordsListener(new KeyWordFormAdapter.OnKeyWordsListener() {
            @Override
            public void onKeyWordsEmpty() {
            }

            @Override
            public void onKeyWordSelected(String keyWord) {
                // Only fills the box and puts the cursor at its end; the search itself runs when
                // the search icon is clicked.
                mEtSearch.setText(keyWord);
                mEtSearch.setSelection(mEtSearch.getEditableText().length());
            }
        });

        // The type list starts with just the all-documents entry and no listener; getFormTypeList
        // swaps in the full list once it arrives.
        initFormTypes();
        initAllFormLv();

        // Without a user id nothing is fetched here and OnUserInfoGetReceiver starts the load
        // instead.
        if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId()) && !isDataRequest) {
            isDataRequest = true;
            getAllForm();
            getFormTypeList();
        }
    }

    private void initFormTypes() {
        FormType allType = new FormType();
        allType.setSVoucherTypeName(allForms);
        ArrayList<FormType> formTypes = new ArrayList<>();
        formTypes.add(allType);
        mLvFormTypes.setAdapter(new FormTypesAdapter(this, formTypes, null));
    }

    private void initAllFormLv() {
        // Starts empty and is filled by resetForms from the fetch callbacks.
        mAllFormAdapter = new AllFormAdapter(this, new ArrayList<FormInstance>(), mCompositeSubscription);
        mAllFormAdapter.setmOnCollectSucfulListener(new AllFormAdapter.OnCollectSuccessfulListener() {
            @Override
            public void onCollectSuccess() {
                isCollectChange = true;
            }
        });
        mLvAllOrders.setAdapter(mAllFormAdapter);
        // The same adapter also handles the list's push-left gestures.
        mLvAllOrders.setmOnPushListener(mAllFormAdapter);
    }

    private void findViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtSearch = (EditText) findViewById(R.id.et_searchContent);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mLvFormTypes = (ListView) findViewById(R.id.lv_formTypes);
        mLvAlphas = (ListView) findViewById(R.id.lv_Alphas);
        mLvAllOrders = (PushLeftListView) findViewById(R.id.lv_orders);
        mTvAlpha = (TextView) findViewById(R.id.tv_alpha);
        mRlytGeneralContent = (RelativeLayout) findViewById(R.id.rlyt_generalOrder);
        searchLay = (SearchLinearLayout) findViewById(R.id.searchLay);
        keyboardListenLinearLayout = (KeyboardListenLinearLayout) findViewById(R.id.keyboardListenerLayout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back sends the change broadcast first so that listeners can refresh before this screen
        // finishes.
        if (id == R.id.iv_back) {
            if (isCollectChange) {
                sendBroadcast(new Intent("com.android.esop.collectformChangeAction"));
            }
            finish();
        } else if (id == R.id.iv_search) {
            String keyWord = mEtSearch.getText().toString();
            // Only a non-empty keyword is saved, but the search below still runs when the box is
            // empty.
            if (!TextUtils.isEmpty(keyWord)) {
                KeyWordManager.insertKeyWord(keyWord, this);//将搜索关键词插入数据库
            }
            if (searchLay.getVisibility() == View.GONE) {
                searchLay.setVisibility(View.VISIBLE);
                mRlytGeneralContent.setVisibility(View.GONE);
                searchLay.showAndInitSearchWords();//展示所有搜索关键词
            }
            searchOrder(keyWord);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events are ignored. While the search panel is open, back only closes it and
        // consumes the key. Otherwise the broadcast is sent and the default handling finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (searchLay.getVisibility() == View.VISIBLE) {
                searchLay.hideLoadDialog();
                searchLay.setVisibility(View.GONE);
                mRlytGeneralContent.setVisibility(View.VISIBLE);
                return true;
            } else {
                if (isCollectChange) {
                    sendBroadcast(new Intent("com.android.esop.collectformChangeAction"));
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //搜索相关单据
    private void searchOrder(final String keyWord) {
        // Stored before the request starts, so if the user searches "a" and then "ab", the reply
        // for "a" fails the check in onNext and is ignored.
        mCurSearchWord = keyWord;
        hideInputMethodWindow();
        searchLay.showLoadDialog();
        Observable<ArrayList<FormInstance>> observable = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                ArrayList<FormInstance> formList = null;
                try {
                    // Runs on the io thread. An HTTPException leaves the list null, and the
                    // finally block still emits and completes so the main thread gets a reply.
                    formList = FormInstanceFilterUtil.getFilterFormList(EsopGetBz.GetSearchFormList(keyWord));
                } catch (HTTPException e) {
                    formList = null;
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(formList);
                    subscriber.onCompleted();
                }

            }
        });

        Subscription subscriptions = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormInstance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<FormInstance> finalFormList) {
                        // Results apply only while the panel is still open and the keyword is
                        // unchanged; closing the panel with back has already hidden the loading
                        // dialog.
                        if (searchLay.getVisibility() == View.VISIBLE && mCurSearchWord.equals(keyWord)) {
                            searchLay.hideLoadDialog();
                            searchLay.setSearchResult(finalFormList);
                            // A failed request (null) and an empty result both show the same
                            // no-results toast.
                            if (null == finalFormList || finalFormList.size() == 0) {
                                ToastHelper.displayToastShort(EsopAllFormActivity.this, noSearchForms);
                            }
                        }
                    }
                });
        mCompositeSubscription.add(subscriptions);
    }

    //根据单据类型标记获取单据
    private void getFormListByType(final String sVoucherType) {
        Observable<ArrayList<FormInstance>> observable = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                ArrayList<FormInstance> forms = null;
                try {
                    // Same pattern as searchOrder: null on HTTPException, and the finally block
                    // always emits.
                    forms = FormInstanceFilterUtil.getFilterFormList(EsopGetBz.GetFormListByType(sVoucherType));
                } catch (HTTPException e) {
                    forms = null;
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(forms);
                    subscriber.onCompleted();
                }
            }
        });

        Subscription subscriptions = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormInstance>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<FormInstance> finalForms) {
                        // A reply for a type the user has since left is discarded. A null result
                        // leaves the list empty, because OnTypeSelect cleared it before fetching.
                        if (finalForms != null && sVoucherType.equals(mSelType)) {
                            mAllFormAdapter.resetForms(finalForms);
                        }
                    }
                });

        mCompositeSubscription.add(subscriptions);
    }

    //获取所有单据
    private void getAllForm() {
        Observable<ArrayList<FormInstance>> observable = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                ArrayList<FormInstance> forms = null;
                try {
                    forms = FormInstanceFilterUtil.getFilterFormList(EsopGetBz.GetAllForm());
                } catch (HTTPException e) {
                    forms = null;
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(forms);
                    subscriber.onCompleted();
                }
            }
        });

        Subscription subscriptions = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormInstance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ArrayList<FormInstance> finalForms) {
                        // Applied only while the all-documents entry is selected, so a late reply
                        // cannot overwrite a specific type's list.
                        if (finalForms != null && mSelType == null) {
                            mAllFormAdapter.resetForms(finalForms);
                            Log.d("Time", "所有单据--loadFinish:" + System.currentTimeMillis());
                        }
                    }
                });

        mCompositeSubscription.add(subscriptions);
    }

    //获取单据类型列表
    private void getFormTypeList() {
        Observable<ArrayList<FormType>> observable = Observable.create(new Observable.OnSubscribe<ArrayList<FormType>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormType>> subscriber) {
                ArrayList<FormType> otherformTypes = null;
                // No HTTPException handler here, unlike the form fetches; a null list is still
                // handled in onNext.
                otherformTypes = EsopGetBz.GetFormTypeList();
                subscriber.onNext(otherformTypes);
                subscriber.onCompleted();
            }
        });

        Subscription subscriptions = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormType>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<FormType> otherformTypes) {
                        // Rebuilt so the all-documents entry always comes first, followed by any
                        // server types, and this adapter replaces the listener-less placeholder
                        // from initFormTypes.
                        FormType allType = new FormType();
                        allType.setSVoucherTypeName(allForms);
                        ArrayList<FormType> formTypes = new ArrayList<>();
                        formTypes.add(allType);
                        if (otherformTypes != null) {
                            formTypes.addAll(otherformTypes);
                        }
                        mLvFormTypes.setAdapter(new FormTypesAdapter(EsopAllFormActivity.this, formTypes, new FormTypesAdapter.OnTypeChangeListener() {
                            @Override
                            public void OnTypeSelect(String selType, boolean isChange) {
                                // The selection is stored before fetching, so the mSelType checks
                                // in getAllForm and getFormListByType see the current choice. A
                                // null selType means the "all documents" entry.
                                mSelType = selType;//更新选中的单据类型
                                //选中有变化才重新获取数据，防止重复点击
                                if (isChange) {
                                    //重置适配器
                                    mAllFormAdapter.resetForms(new ArrayList<FormInstance>());
                                    if (selType == null) {
                                        getAllForm();//选中'所有单据'，获取所有单据
                                    } else {
                                        getFormListByType(selType);
                                    }
                                } else {
                                    if (mAllFormAdapter != null) {
                                        // Selecting the same type again calls reset on the adapter
                                        // instead of fetching again.
                                        mAllFormAdapter.reset();
                                    }
                                }

                                if (mAlphasAdapter != null) {
                                    // The highlighted letter is cleared on every type selection,
                                    // changed or not.
                                    mAlphasAdapter.resetSelAlpha();//重置选中的字母背景
                                }
                            }
                        }));
                    }
                });
        mCompositeSubscription.add(subscriptions);
    }

    //隐藏键盘
    private void hideInputMethodWindow() {
        // Called before the search loading dialog is shown, so the keyboard is closed during the
        // request.
        SoftInputUtil.hideSoftInput(this, mEtSearch);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes pending fetches so their main-thread callbacks no longer run once the
        // activity is gone.
        mCompositeSubscription.clear();
        unregisterReceiver(OnUserInfoGetReceiver);
        // Reset on destroy, so a new instance of the screen loads again.
        isDataRequest = false;
        super.onDestroy();
    }

    private BroadcastReceiver OnUserInfoGetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts the first load only if initComponent did not already start it because no user
            // id was present then.
            if (intent.getAction().equals("com.nd.erp.UserInfoGetAction")) {
                if (!isDataRequest) {
                    isDataRequest = true;
                    getAllForm();
                    getFormTypeList();
                }
            }
        }
    };

}
