/*
 * Shows the form center screen: a list of often-used forms, a collapsible favorites list with an
 * edit-and-delete mode, a link to all forms, and a search layer with keyword history. Each list is
 * fetched on an io thread through RxJava and delivered on the main thread, where its adapter is
 * built and its ListView is sized to the full content. Loading starts when the views are built if
 * a user id is already known, or when the user-info broadcast arrives while the fragment is
 * started. isDataRequest keeps the pair of list fetches from starting twice until onStop resets
 * it. Every request subscription goes into one CompositeSubscription, which is cleared in
 * onDestroy.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.adapter.CollectFormAdapter;
import com.erp.android.sop.adapter.KeyWordFormAdapter;
import com.erp.android.sop.adapter.OfenFormAdapter;
import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.common.FormInstanceFilterUtil;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.common.KeyWordManager;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.entity.Result;
import com.erp.android.sop.widget.SearchLinearLayout;
import com.erp.common.util.GxToastUtil;
import com.erp.common.util.SoftInputUtil;
import com.erp.common.util.ToastHelper;
import com.erp.common.util.ViewControlUtil;
import com.erp.service.common.CloudPersonInfoBz;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@SuppressLint("ValidFragment")
public class EsopFormCenterFragment extends EsopFragment implements View.OnClickListener {

    /**
     * Host activity saved in onAttach and used as the context for inflation, adapters, receiver
     * registration, preferences and toasts, so it is null before the fragment is attached.
     */
    private Activity mActivity;
    private LinearLayout mLlytOftenOrder, mLlytAllOrder; //常用单据
    private LinearLayout mLlytMyFav; //收藏夹
    private ListView mLvMyFav, mLvOftenOrder; //常用单据列表

    private RelativeLayout mRlytOperate; //收藏夹管理
    private TextView mTvEdit, mTvDelete, mTvCancel;

    private CollectFormAdapter mCollectOrderAdapter;
    private OfenFormAdapter mOfenOrderAdapter;
    private SearchLinearLayout searchLay;

    private EditText mEtSearch;
    private ImageView mIvSearch;
    private LinearLayout mLlytGeneral;
    private LinearLayout mLlytFav;
    private GxToastUtil toastUtil;
    /**
     * Keyword of the latest search; a searchOrder reply whose keyword differs from this is dropped
     * as stale.
     */
    private String mCurSearchWord = "";

    /**
     * Guards against starting the two list fetches twice, once from initComponent and once from
     * the broadcast receiver; onStop resets it so a broadcast after a restart fetches again.
     */
    private boolean isDataRequest = false;

    /**
     * Holds every request subscription so onDestroy can unsubscribe them all in one call.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        // With no container nothing is inflated and null is returned, so no views are looked up
        // and no data is requested.
        if (container != null) {
            Log.d("Time","单据中心--loadStart:" +System.currentTimeMillis());
            root = View.inflate(mActivity, R.layout.fragment_form_center, null);
            findViews(root);
            initComponent();
        }
        return root;
    }

    @Override
    public void onStart() {
        // Registered here and unregistered in onStop, so the receiver only hears the user-info
        // broadcast while the fragment is started.
        mActivity.registerReceiver(OnUserInfoGetReceiver, new IntentFilter("com.nd.erp.UserInfoGetAction"));
        super.onStart();
    }

    private void initComponent() {
        mLlytOftenOrder.setOnClickListener(this);
        // The often-used header starts selected, so the first click on it in onClick hides its
        // list.
        mLlytOftenOrder.setSelected(true);
        mLlytMyFav.setOnClickListener(this);
        mLlytAllOrder.setOnClickListener(this);


        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);

        toastUtil = new GxToastUtil(mActivity);

        // Picking a stored keyword fills the search box and moves the cursor to the end; it does
        // not start a search by itself.
        searchLay.setmOnKeyWordsListener(new KeyWordFormAdapter.OnKeyWordsListener() {
            @Override
            public void onKeyWordsEmpty() {

            }

            @Override
            public void onKeyWordSelected(String keyWord) {
                mEtSearch.setText(keyWord);
                mEtSearch.setSelection(mEtSearch.getEditableText().length());
            }
        });

        // Fetch now only if the user id is already known; otherwise OnUserInfoGetReceiver starts
        // the same two fetches when the broadcast arrives.
        if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
            if (!isDataRequest) {
                isDataRequest = true;
                getOfenUseFormList();
                getMyFavoriteFormList(false);
            }
        }
    }


    /**
     * The arguments bundle stays empty; the load listener is set on the instance through the
     * setter instead of being put into the arguments.
     */
    public static EsopFormCenterFragment newInstance(OnLoadListener onLoadListener) {

        EsopFormCenterFragment fragment = new EsopFormCenterFragment();
        Bundle args = new Bundle();
        fragment.setmOnLoadListener(onLoadListener);
        fragment.setArguments(args);
        return fragment;
    }

    private void findViews(View rootView) {
        mLlytOftenOrder = (LinearLayout) rootView.findViewById(R.id.llyt_ofenOrder);
        mLlytMyFav = (LinearLayout) rootView.findViewById(R.id.llyt_myCollect);
        mLlytAllOrder = (LinearLayout) rootView.findViewById(R.id.llyt_allOrder);
        mLvMyFav = (ListView) rootView.findViewById(R.id.lv_myCollect);
        mLvOftenOrder = (ListView) rootView.findViewById(R.id.lv_oftenOrder);
        mRlytOperate = (RelativeLayout) rootView.findViewById(R.id.rlyt_operate);
        mTvEdit = (TextView) rootView.findViewById(R.id.tv_edit);
        mTvDelete = (TextView) rootView.findViewById(R.id.tv_delete);
        mTvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        mEtSearch = (EditText) rootView.findViewById(R.id.et_searchContent);
        mIvSearch = (ImageView) rootView.findViewById(R.id.iv_search);
        searchLay = (SearchLinearLayout) rootView.findViewById(R.id.searchLay);
        mLlytGeneral = (LinearLayout) rootView.findViewById(R.id.llyt_general);
        mLlytFav = (LinearLayout) rootView.findViewById(R.id.llyt_fav);

    }

    @Override
    public void onDestroy() {
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    @Override
    public void setCount(String count) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llyt_myCollect) {
            // The header's selected state mirrors whether the favorites block is shown: a selected
            // header hides it, an unselected one shows it, and then the flag flips.
            if (mLlytMyFav.isSelected()) {
                mLlytFav.setVisibility(View.GONE);
            } else {
                mLlytFav.setVisibility(View.VISIBLE);
            }
            mLlytMyFav.setSelected(!mLlytMyFav.isSelected());

        } else if (id == R.id.llyt_ofenOrder) {
            if (mLlytOftenOrder.isSelected()) {
                mLvOftenOrder.setVisibility(View.GONE);
            } else {
                mLvOftenOrder.setVisibility(View.VISIBLE);
            }
            mLlytOftenOrder.setSelected(!mLlytOftenOrder.isSelected());

        } else if (id == R.id.tv_edit) {
            // A null adapter means the favorites list has not loaded yet, so edit mode cannot
            // start.
            if (null == mCollectOrderAdapter) {
                return;
            }
            mCollectOrderAdapter.setEditState(true);
            mTvEdit.setVisibility(View.GONE);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.VISIBLE);

        } else if (id == R.id.tv_delete) {
            if (null != mCollectOrderAdapter) {
                // Ids of the rows checked in edit mode; a null array means no delete request is
                // sent.
                int[] ids = mCollectOrderAdapter.getWillDeletedOrders();
                if (null != ids) {
                    //re-enabled when the delete result arrives
                    mTvDelete.setEnabled(false);
                    UnSetMyFavorite(ids);
                }
            }

        } else if (id == R.id.tv_cancel) {
            // Also run through performClick after a successful delete, so leaving edit mode
            // follows the same path as pressing cancel.
            mCollectOrderAdapter.setEditState(false);
            mTvEdit.setVisibility(View.VISIBLE);
            mTvDelete.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.GONE);

        } else if (id == R.id.llyt_allOrder) {
            ViewControlUtil.disableViewForSeconds(v);
            IntentHelp.toAllOrder(mActivity);

        } else if (id == R.id.iv_search) {
            // Only a non-empty keyword is saved to history, but the search below runs even when
            // the text is empty.
            String keyWord = mEtSearch.getText().toString();
            if (!TextUtils.isEmpty(keyWord)) {
                KeyWordManager.insertKeyWord(keyWord, mActivity);
            }
            // Same steps as showSearchlay: the search layer opens over the general content only if
            // it is hidden.
            if (searchLay.getVisibility() == View.GONE) {
                searchLay.setVisibility(View.VISIBLE);
                mLlytGeneral.setVisibility(View.INVISIBLE);
                searchLay.showAndInitSearchWords();
            }
            searchOrder(mEtSearch.getText().toString());
        }

    }

    private void searchOrder(final String keyWord) {
        // Recorded before the request so onNext can tell whether a newer search has replaced this
        // one.
        mCurSearchWord = keyWord;
        hideInputMethodWindow();
        searchLay.showLoadDialog();
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                ArrayList<FormInstance> mForms = null;

                try {
                    // An HTTPException leaves mForms null, and the finally block still emits it,
                    // so the subscriber hides the loading dialog and shows the no-results toast.
                    mForms = EsopGetBz.GetSearchFormList(keyWord);
                } catch (HTTPException e) {
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(mForms);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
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
                        // Results are dropped if the search layer was closed or a newer keyword
                        // was searched; searching "a" and then "ab" makes the late "a" reply fail
                        // the equals check, so only the "ab" reply is shown.
                        if (searchLay.getVisibility() == View.VISIBLE && mCurSearchWord.equals(keyWord)) {
                            searchLay.hideLoadDialog();
                            searchLay.setSearchResult(finalFormList);
                            // A null list from a failed request and an empty list both produce the
                            // same no-results toast.
                            if ((finalFormList == null || finalFormList.size() == 0)) {
                                ToastHelper.displayToastShort(mActivity, getResources().getString(R.string.ERP_ESOP_NoSearch_Forms));
                            }
                        }
                    }
                });

        mCompositeSubscription.add(subscription);


    }

    private void setCollectOrderLv(boolean isMaxHeight) {
        mLvMyFav.setAdapter(mCollectOrderAdapter);
        setListViewHeightBasedOnChildren(mLvMyFav);
    }

    /**
     * Fixes the ListView height to the sum of all row heights plus one divider between each pair
     * of rows, so every row shows at once. For example, three rows of 100 px with a 2 px divider
     * give 300 + 2 * 2 = 304; an empty adapter gives 0 because the divider count is clamped at
     * zero.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh with no convertView, and measure(0, 0) passes UNSPECIFIED
            // specs, so each row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Opens the search layer and hides the general content; it does nothing if the layer is
     * already visible.
     */
    public void showSearchlay() {
        if (searchLay.getVisibility() == View.GONE) {
            searchLay.setVisibility(View.VISIBLE);
            mLlytGeneral.setVisibility(View.INVISIBLE);
            searchLay.showAndInitSearchWords();
        }
    }

    /**
     * Closes the search layer if it is open; the return value tells the caller whether anything
     * was closed.
     */
    public boolean hideSearchLay() {
        if (searchLay.getVisibility() == View.VISIBLE) {
            searchLay.hideLoadDialog();
            searchLay.setVisibility(View.GONE);
            mLlytGeneral.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 获取用户的常用单据列表
     */
    private void getOfenUseFormList() {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                // A failed request emits no item, only onCompleted, so the previous adapter and
                // list are left as they were.
                ArrayList<FormInstance> mForms = null;
                try {
                    mForms = FormInstanceFilterUtil.getFilterFormList(EsopGetBz.GetOfenUseFormList());
                } catch (HTTPException e) {
                    e.printStackTrace();
                } finally {
                    if (null != mForms) {
                        subscriber.onNext(mForms);
                    }
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormInstance>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<FormInstance> finalMForms) {
                        // A new adapter replaces the old one on each delivery, and the list is
                        // re-measured to its new row count.
                        mOfenOrderAdapter = new OfenFormAdapter(finalMForms, mActivity);
                        mLvOftenOrder.setAdapter(mOfenOrderAdapter);
                        setOftenFormsLv();
                        // Load is reported only when both adapters exist, so on the first load the
                        // onLoadFinished call comes from whichever of the two requests finishes
                        // second.
                        if (mOfenOrderAdapter != null && mCollectOrderAdapter != null) {
                            if (mOnLoadListener != null) {
                                mOnLoadListener.onLoadFinished(0);
                                Log.d("Time", "单据中心--loadFinish:"
                                        +System.currentTimeMillis());
                            }
                        }
                    }
                });

        mCompositeSubscription.add(subscription);


    }

    private void setOftenFormsLv() {
        setListViewHeightBasedOnChildren(mLvOftenOrder);
    }

    private void getMyFavoriteFormList(final boolean isfold) {

        Subscription subscription = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                ArrayList<FormInstance> forms = null;
                try {
                    forms = FormInstanceFilterUtil.getFilterFormList(EsopGetBz.GetMyFavoriteFormList());
                } catch (HTTPException e) {
                    e.printStackTrace();
                } finally {
                    // As with the often-used list, a failed request emits nothing and leaves
                    // mCollectOrderAdapter unchanged.
                    if (null != forms) {
                        subscriber.onNext(forms);
                    }
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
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
                        mCollectOrderAdapter = new CollectFormAdapter(finalForms, mActivity);
                        // An empty favorites list hides the edit and delete bar.
                        if (mCollectOrderAdapter.getCount() == 0) {
                            mRlytOperate.setVisibility(View.GONE);
                        }
                        setCollectOrderLv(false);


                        if (mOfenOrderAdapter != null && mCollectOrderAdapter != null) {
                            if (mOnLoadListener != null) {
                                mOnLoadListener.onLoadFinished(0);
                                Log.d("Time", "单据中心--loadFinish:"
                                        +System.currentTimeMillis());
                                if (finalForms != null) {
                                    // After a completed load with a listener attached, stores
                                    // false under a key built from CloudPersonInfoBz.getNdOid()
                                    // and the user id.
                                    SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(mActivity);
                                    SharedPreferences.Editor edit = spf.edit();
                                    edit.putBoolean("Esop_" + CloudPersonInfoBz.getNdOid() + "_" + CloudPersonInfoBz.getUserId(), false);
                                    edit.commit();
                                }
                            }
                        }
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    /**
     * 取消收藏
     *
     * @param formIds 要取消收藏的单据ID
     */
    private void UnSetMyFavorite(final int[] formIds) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Result>() {
            @Override
            public void call(Subscriber<? super Result> subscriber) {
                // The result, which may be null, is emitted as is, and onNext treats null as a
                // failure.
                Result result = EsopPostBz.UnSetMyFavorite(formIds);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Re-enables delete so the user can try again after a failed request.
                        mTvDelete.setEnabled(true);
                    }

                    @Override
                    public void onNext(Result result) {
                        // A missing activity or result counts as a failure without a toast; the
                        // button is still re-enabled.
                        if (null == mActivity || null == result) {
                            mTvDelete.setEnabled(true);
                            return;
                        }

                        // Code 1 is the only success value checked here; any other code shows the
                        // failure toast and keeps edit mode.
                        if (result.getCode() == 1) {
                            toastUtil.show(getResources().getString(R.string.ERP_ESOP_Delete_Success));

                            //删除本地数据
                            mCollectOrderAdapter = new CollectFormAdapter(mCollectOrderAdapter.deleteSelOrders(), mActivity);
                            if (mCollectOrderAdapter.getCount() == 0) {
                                mRlytOperate.setVisibility(View.GONE);
                            }
                            // The adapter was rebuilt from the remaining rows, so the list is
                            // re-bound and resized, and the cancel click then leaves edit mode.
                            setCollectOrderLv(true);
                            mTvCancel.performClick();
                        } else {
                            toastUtil.show(getResources().getString(R.string.ERP_ESOP_Delete_Failure));
                        }

                        // Reached for success and failure codes alike, so once a reply arrives the
                        // button does not stay disabled.
                        mTvDelete.setEnabled(true);
                    }
                });

        mCompositeSubscription.add(subscription);
    }


    /**
     * Starts the two list fetches when the user-info broadcast arrives, unless they have already
     * started since the last onStop.
     */
    private BroadcastReceiver OnUserInfoGetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nd.erp.UserInfoGetAction")) {
                if (!isDataRequest) {
                    isDataRequest = true;
                    getOfenUseFormList();
                    getMyFavoriteFormList(false);
                }
            }
        }
    };

    @Override
    public void onStop() {
        hideInputMethodWindow();
        mActivity.unregisterReceiver(OnUserInfoGetReceiver);
        // Cleared so a later broadcast can fetch both lists again.
        isDataRequest = false;
        super.onStop();
    }

    /**
     * Called before each search and in onStop, so the keyboard opened for the search box is
     * closed.
     */
    private void hideInputMethodWindow() {
        SoftInputUtil.hideSoftInput(mActivity, mEtSearch);
    }


}
