/*
 * Shows a channel's sections in a pull-to-refresh list, turning each section from
 * GetChannelSectionsStore into a typed DataSessionBase item that ChannelListInterMediary renders.
 * afterCreate sets the loading text, binds views and the adapter, and then starts two streams for
 * the same mobile channel id. bindDefer listens to the store's bound section list, and remoteData
 * fetches the sections. Both convert sections with the same type switch and pass the result to
 * resetData. A failed fetch replaces the loading panel with a network or generic error and a retry
 * button, and retry and pull-to-refresh both rerun remoteData.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.module.DataSessionBase;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.hy.android.elearning.eleassist.component.store.GetChannelSectionsStore;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 频道管理
 */

public class ManageFrament extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the current list items; the adapter built over it in initView reads from it, and
     * resetData replaces its contents.
     */
    ChannelListInterMediary mInterMediary;

    RecyclerViewHeaderFooterAdapter mChannelListAdapter;

    RecyclerView mRvList;
    LinearLayoutManager mLayoutManager;

    EuiSwipeRefreshLayout mSwipeRefresh;

    CircularProgressBar mProgressBar;
    ImageView mIvStatus;
    TextView mTvEmpty;
    TextView mTvRetry;
    RelativeLayout mVgEmptyContainer;

    View mVieweHead;

    /**
     * Read back from the argument that newInstance stores under this same key. Its mobile channel
     * id drives both requests, so it must be non-null by afterCreate.
     */
    @Restore("key_rolerelation_info_v2")
    private RoleRelationInfoVoV2 mRoleRelationInfoVoV2;

    /**
     * Set only by remoteData's error handler; true picks the network message and icon in showErr,
     * false picks the generic load-failure one.
     */
    boolean isNetWoriErr;

    @Restore("key_role")
    String mRole = "";

    int positionSelected = 0;
    int fss = 0;
    boolean isNeadRefresh = false;

    public static ManageFrament newInstance(RoleRelationInfoVoV2 roleRelationInfoVo, String role) {

        Bundle args = new Bundle();
        ManageFrament fragment = new ManageFrament();
        args.putSerializable("key_rolerelation_info_v2", roleRelationInfoVo);
        args.putSerializable("key_role", role);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_guardian_frament;
    }

    /**
     * initView must run before the two subscriptions, because their callbacks reach mInterMediary
     * and the adapter through resetData without a null check.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showLoading();

        initView();

        bindDefer();

        remoteData();
    }

    /**
     * Converts each emission of the store's bound list the same way remoteData does. Null or empty
     * results are dropped without touching the screen, so they neither clear the list nor hide the
     * loading panel, and errors are only logged.
     */
    private void bindDefer() {
        GetChannelSectionsStore.get().bindChannelSectionsListVo(mRoleRelationInfoVoV2.getMobileChannelId())
                .compose(this.<ChannelSectionsListVo>applyIoSchedulers())
                .flatMap(new Func1<ChannelSectionsListVo, Observable<List<DataSessionBase>>>() {
                    @Override
                    public Observable<List<DataSessionBase>> call(ChannelSectionsListVo channelSectionsListVo) {
                        List<ChannelSectionVo> channelSectionVoList = null;
                        // A null emission leaves the section list null, which yields an empty
                        // result below.
                        if (channelSectionsListVo != null) {
                            channelSectionVoList = channelSectionsListVo.getItems();
                        }
                        List<DataSessionBase> dataSessionBaseList = new ArrayList<>();
                        if (channelSectionVoList != null && channelSectionVoList.size() > 0) {
                            for (ChannelSectionVo channelSectionVo : channelSectionVoList) {
                                // The type is cast to int before matching: 1 becomes a banner, 2 a
                                // window and 3 an icon item, and any other type is dropped. For
                                // example, sections of type 1 with three entries, type 2 with no
                                // windows, and type 5 yield a single banner item.
                                switch ((int) channelSectionVo.getType()) {

                                    case 1: {
                                        if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0 ) {
                                            DataSessionBase<ChannelSectionVo> dataSessionBase = new DataSessionBase<>(DataSessionBase.CHANNEL_BANNER_TYPE, channelSectionVo);
                                            dataSessionBaseList.add(dataSessionBase);
                                        }
                                    }
                                    break;

                                    case 2: {
                                        // Window sections are checked on their window data list,
                                        // not the section data list used by types 1 and 3.
                                        if (channelSectionVo.getWindowDataList() != null && channelSectionVo.getWindowDataList().size() > 0) {
                                            DataSessionBase<ChannelSectionVo> dataSessionBase = new DataSessionBase<>(DataSessionBase.CHANNEL_WINDOW_TYPE, channelSectionVo);
                                            dataSessionBaseList.add(dataSessionBase);
                                        }
                                    }
                                    break;

                                    case 3: {
                                        if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0 ) {
                                            DataSessionBase<ChannelSectionVo> dataSessionBase = new DataSessionBase<>(DataSessionBase.CHANNEL_ICON_TYPE, channelSectionVo);
                                            dataSessionBaseList.add(dataSessionBase);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // The whole list goes downstream as one value, which can be empty.
                        return Observable.just(dataSessionBaseList);
                    }
                })
                .subscribe(new Action1<List<DataSessionBase>>() {
                    @Override
                    public void call(List<DataSessionBase> dataSessionBases) {

                        if (dataSessionBases == null || dataSessionBases.size() == 0)
                        {
                            return;
                        }
                        completeRefresh();

                        resetData(dataSessionBases);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });
    }

    /**
     * Wires the retry click and the swipe refresh to this fragment, then attaches the adapter to
     * the list.
     */
    private void initView() {

        mRvList = findViewCall(R.id.rv_channel_list);
        mSwipeRefresh = findViewCall(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mProgressBar = findViewCall(R.id.pb_empty_loader);
        mIvStatus = findViewCall(R.id.iv_status);
        mTvEmpty = findViewCall(R.id.tv_empty);
        mTvRetry = findViewCall(R.id.tv_retry);
        mVgEmptyContainer = findViewCall(R.id.vg_empty_container);
        mTvRetry.setOnClickListener(this);
        mInterMediary = new ChannelListInterMediary(this,this);
        mLayoutManager = new LinearLayoutManager(getContext());
        mChannelListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mRvList.setAdapter(mChannelListAdapter);
        mRvList.setLayoutManager(mLayoutManager);
    }


    /**
     * Fetches the sections through the store and converts them like bindDefer. Here an empty
     * result is still passed to resetData, so a successful fetch with no usable sections clears
     * the list.
     */
    private void remoteData() {

        GetChannelSectionsStore.get().getChannelSections(mRoleRelationInfoVoV2.getMobileChannelId())
                .compose(this.<List<ChannelSectionVo>>applyIoSchedulers())
                .flatMap(new Func1<List<ChannelSectionVo>, Observable<List<DataSessionBase>>>() {
                    @Override
                    public Observable<List<DataSessionBase>> call(List<ChannelSectionVo> channelSectionVoList) {
                        List<DataSessionBase> dataSessionBaseList = new ArrayList<>();
                        if (channelSectionVoList != null && channelSectionVoList.size() > 0) {

                            for (ChannelSectionVo channelSectionVo : channelSectionVoList) {

                                switch ((int) channelSectionVo.getType()) {

                                    case 1: {
                                        if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0 ) {
                                            DataSessionBase<ChannelSectionVo> dataSessionBase = new DataSessionBase<>(DataSessionBase.CHANNEL_BANNER_TYPE, channelSectionVo);
                                            dataSessionBaseList.add(dataSessionBase);
                                        }
                                    }
                                    break;

                                    case 2: {
                                        if (channelSectionVo.getWindowDataList() != null && channelSectionVo.getWindowDataList().size() > 0) {
                                            DataSessionBase<ChannelSectionVo> dataSessionBase = new DataSessionBase<>(DataSessionBase.CHANNEL_WINDOW_TYPE, channelSectionVo);
                                            dataSessionBaseList.add(dataSessionBase);
                                        }
                                    }
                                    break;

                                    case 3: {
                                        if (channelSectionVo.getSectionDataList() != null && channelSectionVo.getSectionDataList().size() > 0 ) {
                                            DataSessionBase<ChannelSectionVo> dataSessionBase = new DataSessionBase<>(DataSessionBase.CHANNEL_ICON_TYPE, channelSectionVo);
                                            dataSessionBaseList.add(dataSessionBase);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        return Observable.just(dataSessionBaseList);
                    }
                })
                .subscribe(new Action1<List<DataSessionBase>>() {
                    @Override
                    public void call(List<DataSessionBase> dataSessionBases) {

                        // Stops the spinner and hides the loading or error panel whatever the list
                        // size.
                        completeRefresh();

                        resetData(dataSessionBases);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only stops the pull spinner; the panel stays visible so that showErr can
                        // fill it.
                        hideSwipeRefresh();
                        Ln.d(throwable.getMessage());

                        // Only a BizException of the NETWORK kind counts as a network failure;
                        // every other throwable gets the generic message.
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {//网络异常
                                isNetWoriErr = true;

                            } else {
                                isNetWoriErr = false;
                            }

                        } else {
                            isNetWoriErr = false;
                        }

                        showErr(isNetWoriErr);
                    }
                });
    }


    /**
     * A pull reruns the fetch without showing the loading panel, since the swipe spinner already
     * shows progress.
     */
    @Override
    public void onRefresh() {
        remoteData();
    }

    /**
     * Replaces the data wholesale and redraws every row.
     */
    public void resetData(List<DataSessionBase> sectionVoList) {
        mInterMediary.setData(sectionVoList);
        mChannelListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Dropping rapid repeat taps keeps retry from starting overlapping fetches.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();

        if (R.id.tv_retry == id) {
            // Resets the panel to its loading look before fetching again.
            showLoading();
            remoteData();
        }
    }

    /**
     * Called on success. hideLoading runs only when the swipe layout exists, so with no swipe
     * layout the panel stays as it is.
     */
    protected void completeRefresh() {

        if (mSwipeRefresh!=null)
        {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }

    }

    protected void hideSwipeRefresh() {
        if (getActivity() == null || mSwipeRefresh == null) {
            return;
        }

        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Setting the container to GONE hides the progress bar, status icon, text and retry button
     * together.
     */
    private void hideLoading() {
        if (getActivity() == null || mVgEmptyContainer == null) {
            return;
        }
        mVgEmptyContainer.setVisibility(View.GONE);
    }

    /**
     * Switches the panel's children to the progress and waiting text and hides the error icon and
     * retry button. It leaves the container's own visibility as it was.
     */
    private void showLoading() {
        if (mVgEmptyContainer == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setText(R.string.el_assist_loading_wait);
        mIvStatus.setVisibility(View.GONE);
        mTvRetry.setVisibility(View.GONE);
    }

    /**
     * Builds a two-line message: a headline, a newline, then a subline shrunk to 0.86 of the text
     * size and tinted with color4. It sets the matching icon and then shows the icon, the retry
     * button and the container.
     */
    protected void showErr(boolean isNetWoriErr) {
        if (getActivity() == null || mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        SpannableStringBuilder builder;
        if (isNetWoriErr) {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_assist_net_work_err));
            builder.append("\n");
            SpannableString subText = new SpannableString(getActivity().getResources().getString(R.string.el_assist_seems_to_be_in_strange_place));
            // Both spans cover the subline from 0 to its length, so the headline keeps the default
            // size and color.
            subText.setSpan(new RelativeSizeSpan(0.86f), 0, subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, subText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(subText);
            mIvStatus.setImageResource(R.drawable.general_not_icon_network);
        } else {
            builder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_assist_load_fail));
            builder.append("\n");
            SpannableString subText = new SpannableString(getActivity().getResources().getString(R.string.el_assist_network_error_2));
            subText.setSpan(new RelativeSizeSpan(0.86f), 0, subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, subText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(subText);
            mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
        }
        mTvEmpty.setText(builder);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.VISIBLE);
        mVgEmptyContainer.setVisibility(View.VISIBLE);
    }
}
