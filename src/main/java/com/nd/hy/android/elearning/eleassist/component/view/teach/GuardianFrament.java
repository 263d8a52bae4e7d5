/*
 * Builds the guardian home screen: a header with the guardian's name, a circular avatar menu of
 * linked children and a pager with one page per child, above a list of channel sections shown as
 * banner, icon and window rows. Two zipped reactive pipelines feed it. bindDefer subscribes to the
 * stores' bound streams of guardians, channel sections and index settings, while remoteData
 * fetches the same three sources. Both map sections into typed rows and then call completeRefresh,
 * resetHeadView and resetData. The zip combiners store the guardian list and settings in fields
 * that resetHeadView and the pager adapter read later; retry clicks, pull-to-refresh and the
 * relation_child_change event all rerun remoteData.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.module.DataSessionBase;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailVo;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.hy.android.elearning.eleassist.component.store.GetAppIndexSettingListStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetChannelSectionsStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetNewGuardiansInfoStore;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.banner.BannerViewPager;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CircleImageView;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.GoPageUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.UpCircleMenuLayout;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func3;

/**
 * Acts as its own click and refresh listener, so the retry button and the swipe layout both lead
 * back to remoteData.
 */
public class GuardianFrament extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void onClick(View v) {
        // FastClickUtils drops rapid repeat taps; only the retry view is handled here, because the
        // header buttons get their own listeners in initHeaderView.
        if (!FastClickUtils.isFastDoubleClick()) {
            int i = v.getId();
            if (i == R.id.tv_retry) {
                // Puts the empty container back into its spinner state before refetching; the
                // fetch result then either hides it through completeRefresh or replaces it with
                // error text through showErr.
                showLoading();
                remoteData();
            }
        }
    }

    BannerViewPager mBannerViewPager;
    /**
     * Restored from the argument key written in newInstance; its mobile channel id feeds the
     * section request in both pipelines, so afterCreate needs it to be present.
     */
    @Restore("key_rolerelation_info_v2")
    private RoleRelationInfoVoV2 mRoleRelationInfoVoV2;
    RecyclerViewHeaderFooterAdapter mChannelListAdapter;
    ChannelListInterMediary mInterMediary;
    RecyclerView mRvList;
    LinearLayoutManager mLayoutManager;
    EuiSwipeRefreshLayout mSwipeRefresh;

    ChildPagerAdapter mChildPagerAdapter;

    UpCircleMenuLayout mUpCircleMenuLayout;
    /**
     * Selects the index settings in both pipelines and is handed to every child page; stays empty
     * when nothing is restored.
     */
    @Restore("key_role_g")
    String mRole = "";
    /**
     * Shown in both header variants, but only when it is not blank.
     */
    @Restore("key_name_g")
    String mName = "";
    /**
     * Set by the remoteData error handler from the exception kind and passed to showErr to choose
     * network or generic failure text.
     */
    boolean isNetWoriErr;

    TextView mTvEmpty;
    ImageView mIvStatus;
    TextView mTvRetry;
    CircularProgressBar mProgressBar;
    RelativeLayout mVgEmptyContainer;

    View mVieweHead;
    ImageView mIvHeadBg;
    /**
     * Written by a zip combiner just before the subscriber calls resetHeadView, which reads it
     * without a null check.
     */
    GuardianDetailList mGuardianDetailList;
    /**
     * Read by resetHeadView to choose the pager height and by ChildPagerAdapter whenever it
     * creates or refreshes child pages.
     */
    AppIndexSettingListVo mAppIndexSettingListVo;

    UpCircleMenuLayout mIdMenu;
    ImageView mIvMenu;
    ImageView mIvMenuNo;
    RelativeLayout mTlHeadHasChild;
    RelativeLayout mRlNoChildView;
    TextView mTvJoinRightNow;
    TextView mTvNum;
    TextView mTvHeadGuardian;
    TextView mTxNoChildHeadGuardian;
    /**
     * Last page selected in the child pager; kept across header rebuilds so the circle menu can be
     * turned back to it while it is still a valid index above zero.
     */
    int positionSelected = 0;
    /**
     * Kept so each resetHeadView can remove the previous listener before adding a new one;
     * otherwise every refresh would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public GuardianFrament() {
    }

    /**
     * Role and name are put into the same Bundle after setArguments; they still reach the fragment
     * because the stored bundle is that same object.
     */
    public static GuardianFrament newInstance(RoleRelationInfoVoV2 roleRelationInfoVoV2, String role, String name) {

        Bundle args = new Bundle();

        GuardianFrament fragment = new GuardianFrament();
        args.putSerializable("key_rolerelation_info_v2", roleRelationInfoVoV2);
        fragment.setArguments(args);

        args.putSerializable("key_role_g", role);
        args.putSerializable("key_name_g", name);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_guardian_frament;
    }

    int fss = 0;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showLoading();
        // Views, adapter and header must exist before either pipeline can deliver results into
        // them.
        initView();
        // bindDefer attaches to the stores' bound streams first; remoteData then starts the fetch.
        bindDefer();
        remoteData();
    }

    /**
     * Zips the three bound streams, so a combined result appears only once each stream has
     * supplied its next item. Unlike remoteData, the sections arrive wrapped in a
     * ChannelSectionsListVo, and both the wrapper and its items may be null.
     */
    private void bindDefer() {
        Observable.zip(GetNewGuardiansInfoStore.get().bindGuardianDetailListVo(),
                GetChannelSectionsStore.get().bindChannelSectionsListVo(mRoleRelationInfoVoV2.getMobileChannelId()),
                GetAppIndexSettingListStore.get().bindAppIndexSettingListVo(mRole),
                new Func3<GuardianDetailList, ChannelSectionsListVo, AppIndexSettingListVo,
                        List<DataSessionBase>>() {
                    @Override
                    public List<DataSessionBase> call(GuardianDetailList guardianDetailList, ChannelSectionsListVo sectionsListVo, AppIndexSettingListVo appIndexSettingListVo) {
                        mGuardianDetailList = guardianDetailList;
                        mAppIndexSettingListVo = appIndexSettingListVo;
                        List<DataSessionBase> dataSessionBases = new ArrayList<>();
                        List<ChannelSectionVo> channelSectionVos = null;
                        if (sectionsListVo != null) {
                            channelSectionVos = sectionsListVo.getItems();
                        }
                        // No sections yields an empty list, which the subscriber below ignores.
                        if (channelSectionVos == null || channelSectionVos.size() <= 0) {
                            return dataSessionBases;
                        }

                        for (ChannelSectionVo channelSectionVo : channelSectionVos) {

                            // Type codes map to row kinds: 1 to banner and 3 to icon rows, both
                            // needing non-empty section data, and 2 to window rows, needing
                            // non-empty window data; other codes and empty sections are dropped.
                            // For example, types 1, 2 and 5 with data present give a banner row,
                            // then a window row, in input order.
                            int curSection = (int) channelSectionVo.getType();
                            switch (curSection) {
                                case 1:
                                    if (channelSectionVo.getSectionDataList() != null
                                            && channelSectionVo.getSectionDataList().size() > 0) {
                                        dataSessionBases.add(new DataSessionBase(
                                                DataSessionBase.CHANNEL_BANNER_TYPE,
                                                channelSectionVo));
                                    }
                                    break;
                                case 3:
                                    if (channelSectionVo.getSectionDataList() != null
                                            && channelSectionVo.getSectionDataList().size() > 0) {
                                        dataSessionBases.add(new DataSessionBase(
                                                DataSessionBase.CHANNEL_ICON_TYPE,
                                                channelSectionVo));
                                    }
                                    break;
                                case 2:
                                    if (channelSectionVo.getWindowDataList() != null
                                            && channelSectionVo.getWindowDataList().size() > 0) {
                                        dataSessionBases.add(new DataSessionBase(
                                                DataSessionBase.CHANNEL_WINDOW_TYPE,
                                                channelSectionVo));
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                        return dataSessionBases;
                    }
                })
                .compose(this.<List<DataSessionBase>>applyIoSchedulers())
                .subscribe(new Action1<List<DataSessionBase>>() {
                               @Override
                               public void call(List<DataSessionBase> dataSessionBases) {
                                   // An empty result returns before stopping the spinner or
                                   // rebuilding the header, so the no-content case is handled only
                                   // on the remoteData path.
                                   if (dataSessionBases == null || dataSessionBases.size() == 0) {
                                       return;
                                   }
                                   completeRefresh();
                                   resetHeadView();
                                   resetData(dataSessionBases);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Failures here are only logged; the error view is driven by
                                   // remoteData alone.
                                   Ln.d(throwable.getMessage());
                               }
                           }

                );
    }

    /**
     * Looks up the list, swipe and empty-state views, then registers the inflated header with the
     * adapter before the adapter is attached to the list.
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

        // The intermediary holds the rows that resetData sets; the header-footer adapter wraps it
        // so the header view sits above the channel rows.
        mInterMediary = new ChannelListInterMediary(this, this);
        mLayoutManager = new LinearLayoutManager(getContext());
        mChannelListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        mVieweHead = LayoutInflater.from(getActivity()).inflate(R.layout.el_assist_guardian_head_view, null);
        initHeaderView(mVieweHead);
        mChannelListAdapter.addHeader(mVieweHead);
        mRvList.setAdapter(mChannelListAdapter);
        mRvList.setLayoutManager(mLayoutManager);
    }

    /**
     * Finds both header variants (with children and without), the circle menu and the child pager,
     * fills in the name and wires the navigation buttons.
     */
    private void initHeaderView(View v) {
        mIvHeadBg = (ImageView) v.findViewById(R.id.iv_head_bg);
        mTvHeadGuardian = (TextView) v.findViewById(R.id.tv_head_guardian);

        mIdMenu = (UpCircleMenuLayout) v.findViewById(R.id.id_menu);
        mBannerViewPager = (BannerViewPager) v.findViewById(R.id.head_viewpager);

        mTvNum = (TextView) v.findViewById(R.id.tv_num);
        mIvMenu = (ImageView) v.findViewById(R.id.tv_menu);
        mIvMenuNo = (ImageView) v.findViewById(R.id.tv_menu_no);
        mTvJoinRightNow = (TextView) v.findViewById(R.id.tv_join_right_now);
        mRlNoChildView = (RelativeLayout) v.findViewById(R.id.rl_no_child_view);
        mTlHeadHasChild = (RelativeLayout) v.findViewById(R.id.tl_head_has_child);
        mTxNoChildHeadGuardian = (TextView) v.findViewById(R.id.tx_no_child_head_guardian);

        if (StringUtil.isNotBlank(mName)) {
            mTvHeadGuardian.setText(mName);
            mTxNoChildHeadGuardian.setText(mName);
        }

        // The background height is two fifths of what DensityUtil.getWith returns; for 1080 pixels
        // that is 1080 * 2 / 5 = 432.
        ViewGroup.LayoutParams params = mIvHeadBg.getLayoutParams();
        params.height = DensityUtil.getWith(getContext()) * 2 / 5;
        mIvHeadBg.setLayoutParams(params);

        // Starts with no list, so getCount is 0 until resetHeadView supplies the children.
        mChildPagerAdapter = new ChildPagerAdapter(getChildFragmentManager(), null);
        mBannerViewPager.setAdapter(mChildPagerAdapter);

        // Both menu icons open the same children page through GoPageUtils, while the join button
        // opens the add-child page.
        mIvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    GoPageUtils.INSTANCE.goPage(getContext(), "cmp://com.nd.sdp.component.e101-relationship/children");
                }
            }
        });
        mIvMenuNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    GoPageUtils.INSTANCE.goPage(getContext(), "cmp://com.nd.sdp.component.e101-relationship/children");
                }
            }
        });
        mTvJoinRightNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    Ln.d("cmp:cmp://com.nd.sdp.component.e101-relationship/addchild");
                    GoPageUtils.INSTANCE.goPage(getActivity(), "cmp://com.nd.sdp.component.e101-relationship/addchild");

                }
            }
        });
    }

    /**
     * Fetches guardians, channel sections and index settings and zips them, so success needs all
     * three and any single failure goes to the error handler. The combiner maps sections exactly
     * as in bindDefer but receives the section list directly.
     */
    private void remoteData() {
        Observable.zip(GetNewGuardiansInfoStore.get().getGuardiansInfo(),
                GetChannelSectionsStore.get().getChannelSections(mRoleRelationInfoVoV2.getMobileChannelId()),
                GetAppIndexSettingListStore.get().getAppIndexSettingList(mRole),
                new Func3<GuardianDetailList, List<ChannelSectionVo>, AppIndexSettingListVo,
                        List<DataSessionBase>>() {
                    @Override
                    public List<DataSessionBase> call(GuardianDetailList guardianDetailList, List<ChannelSectionVo> channelSectionVos, AppIndexSettingListVo appIndexSettingListVo) {
                        mGuardianDetailList = guardianDetailList;
                        mAppIndexSettingListVo = appIndexSettingListVo;
                        List<DataSessionBase> dataSessionBases = new ArrayList<>();
                        // With no sections the row list is empty, but the subscriber below still
                        // rebuilds the header.
                        if (channelSectionVos == null || channelSectionVos.size() <= 0) {
                            return dataSessionBases;
                        }

                        for (ChannelSectionVo channelSectionVo : channelSectionVos) {

                            int curSection = (int) channelSectionVo.getType();
                            switch (curSection) {
                                case 1:
                                    if (channelSectionVo.getSectionDataList() != null
                                            && channelSectionVo.getSectionDataList().size() > 0) {
                                        dataSessionBases.add(new DataSessionBase(
                                                DataSessionBase.CHANNEL_BANNER_TYPE,
                                                channelSectionVo));
                                    }
                                    break;
                                case 3:
                                    if (channelSectionVo.getSectionDataList() != null
                                            && channelSectionVo.getSectionDataList().size() > 0) {
                                        dataSessionBases.add(new DataSessionBase(
                                                DataSessionBase.CHANNEL_ICON_TYPE,
                                                channelSectionVo));
                                    }
                                    break;
                                case 2:
                                    if (channelSectionVo.getWindowDataList() != null
                                            && channelSectionVo.getWindowDataList().size() > 0) {
                                        dataSessionBases.add(new DataSessionBase(
                                                DataSessionBase.CHANNEL_WINDOW_TYPE,
                                                channelSectionVo));
                                    }
                                    break;
                                default:
                                    break;
                            }

                        }
                        return dataSessionBases;
                    }
                })
                .compose(this.<List<DataSessionBase>>applyIoSchedulers())
                .subscribe(new Action1<List<DataSessionBase>>() {
                               @Override
                               public void call(List<DataSessionBase> dataSessionBases) {
                                   // Unlike bindDefer, an empty row list still stops the spinner,
                                   // rebuilds the header and clears the list.
                                   completeRefresh();
                                   resetHeadView();
                                   resetData(dataSessionBases);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // Stops the pull-to-refresh spinner and leaves the current list
                                   // content in place before showing the error container.
                                   hideSwipeRefresh();
                                   Ln.d(throwable.getMessage());
                                   // Only a BizException whose kind is NETWORK counts as a network
                                   // error; every other throwable gets the generic load-failure
                                   // text.
                                   if (throwable instanceof BizException) {
                                       BizException bizException = (BizException) throwable;
                                       if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {//networkErr
                                           isNetWoriErr = true;
                                       } else {   //other err
                                           isNetWoriErr = false;
                                       }
                                   } else {
                                       isNetWoriErr = false;//other err
                                   }
                                   showErr(isNetWoriErr);
                               }
                           }

                );
    }

    /**
     * Rebuilds the header from mGuardianDetailList and mAppIndexSettingListVo. With no children it
     * shows only the no-child layout and returns. Otherwise it sizes the pager, fills the count
     * and the avatar menu, binds the pager adapter and links pager and menu in both directions.
     */
    public void resetHeadView() {
        if (mGuardianDetailList.getItems() == null || mGuardianDetailList.getItems().size() == 0) {
            mRlNoChildView.setVisibility(View.VISIBLE);
            mTlHeadHasChild.setVisibility(View.GONE);
            mBannerViewPager.setVisibility(View.GONE);
            mIdMenu.setVisibility(View.GONE);
            return;
        } else {
            mRlNoChildView.setVisibility(View.GONE);
            mTlHeadHasChild.setVisibility(View.VISIBLE);
            mBannerViewPager.setVisibility(View.VISIBLE);
            mIdMenu.setVisibility(View.VISIBLE);
        }

        // The pager is 162 dp high when the index settings have items and 50 dp otherwise,
        // converted to pixels by DensityUtil.dip2px.
        ViewGroup.LayoutParams mViewPagerParams = mBannerViewPager.getLayoutParams();
        if (mAppIndexSettingListVo != null
                && mAppIndexSettingListVo.getItems() != null
                && mAppIndexSettingListVo.getItems().size() != 0) {
            mViewPagerParams.height = DensityUtil.dip2px(getContext(), 162);
        } else {
            mViewPagerParams.height = DensityUtil.dip2px(getContext(), 50);
        }
        mBannerViewPager.setLayoutParams(mViewPagerParams);

        // The child count is formatted into the string resource as text, so three children pass
        // "3".
        mTvNum.setText(String.format(getString(R.string.el_assist_relation_children), "" + mGuardianDetailList.getItems().size()));

        List<View> views = new ArrayList<>();

        // avatars are added to the circle menu in reverse order
        for (int i = 0; i < mGuardianDetailList.getItems().size(); i++) {
            // Counting down from size - i - 1: with three children, i = 0, 1, 2 picks items 2, 1,
            // 0.
            GuardianDetailVo guardianDetailVo = mGuardianDetailList.getItems().get(mGuardianDetailList.getItems().size() - i - 1);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.el_assist_circle_item, null);
            CircleImageView iv = (CircleImageView) view.findViewById(R.id.id_circle_item_image);
            // Glide loads each avatar as a bitmap through FixedEbpUrl and shows the placeholder
            // until the image arrives.
            Glide.with(getContext()).load(FixedEbpUrl.from(guardianDetailVo.getAvatar())).asBitmap().placeholder(R.drawable.el_assist_icon_personal_placeholder).into(iv);
            views.add(view);
        }
        mIdMenu.setAngleInterval(48);
        // Old avatars are cleared only when new ones exist; this holds here because the empty case
        // returned earlier.
        if (views.size() > 0) {
            mIdMenu.removeAllViews();
            mIdMenu.removeAllViewsInLayout();
            mIdMenu.addByAllView(views);
        }
        // Turns the menu back to the previously selected page; position 0 is skipped as the
        // starting state, and an index no longer in range after children were removed is ignored.
        if (positionSelected > 0 && mGuardianDetailList.getItems().size() > positionSelected) {
            mIdMenu.setStartAngleByInt(positionSelected);
        }
        mIdMenu.setOnMenuItemClickListener(new UpCircleMenuLayout.OnMenuItemClickListener() {
            @Override
            public void itemClick(View view, int pos) {
            }

            @Override
            public void itemCenterClick(View view) {
            }

            // Tapping an avatar jumps the pager to that index without animation; the page listener
            // then turns the menu to match.
            @Override
            public void itemClick(int pos) {
                Ln.d("pos:" + pos);
                mBannerViewPager.setCurrentItem(pos, false);
            }
        });

        // Keeps up to three pages on each side of the current one alive.
        mBannerViewPager.setOffscreenPageLimit(3);
        // The adapter receives the same items list object, and its overridden notifyDataSetChanged
        // pushes the new data into pages that already exist.
        mChildPagerAdapter.setGuardianDetailVoList(mGuardianDetailList.getItems());
        mChildPagerAdapter.notifyDataSetChanged();
        if (mPageChangeListener != null) {
            mBannerViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("onPageSelected:" + position);
                // Records the page for later header rebuilds and turns the avatar menu to the same
                // index.
                positionSelected = position;
                mIdMenu.setStartAngleByInt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mBannerViewPager.addOnPageChangeListener(mPageChangeListener);
    }

    @Override
    public void onRefresh() {
        remoteData();
    }

    public void resetData(List<DataSessionBase> dataSessionBases) {
        // Replaces all rows at once, then redraws the whole list, header included.
        mInterMediary.setData(dataSessionBases);
        mChannelListAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the refresh spinner and hides the empty container; hideLoading returns without changes
     * once the fragment has no activity.
     */
    protected void completeRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    protected void hideSwipeRefresh() {
        // Checked because the error callback can arrive after the fragment has left its activity.
        if (getActivity() == null || mSwipeRefresh == null) {
            return;
        }
        mSwipeRefresh.setRefreshing(false);
    }

    private void hideLoading() {
        if (getActivity() == null || mVgEmptyContainer == null) {
            return;
        }
        mVgEmptyContainer.setVisibility(View.GONE);
    }

    /**
     * Switches the empty container to its loading look (spinner and waiting text on, status icon
     * and retry off) without changing the container's own visibility.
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
     * Builds a two-line message: a headline, a newline, then a detail line at 0.86 of the text
     * size in color4. Network errors use the network icon and texts, other errors the load-failure
     * ones. Retry is shown so onClick can restart the fetch.
     */
    protected void showErr(boolean isNetWorkErr) {
        if (getActivity() == null || mProgressBar == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        SpannableStringBuilder builder;
        if (isNetWorkErr) {
            builder = new SpannableStringBuilder(
                    getActivity().getResources().getString(R.string.el_assist_net_work_err));
            builder.append("\n");
            SpannableString acc = new SpannableString(
                    getActivity().getResources().getString(R.string.el_assist_seems_to_be_in_strange_place));
            // Both spans run from 0 to the detail string's length, so they style only the second
            // line and never the headline.
            acc.setSpan(new RelativeSizeSpan(0.86f), 0, acc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            acc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)),
                    0, acc.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(acc);
            mIvStatus.setImageResource(R.drawable.general_not_icon_network);
        } else {
            builder = new SpannableStringBuilder(
                    getActivity().getResources().getString(R.string.el_assist_load_fail));
            builder.append("\n");
            SpannableString acc = new SpannableString(
                    getActivity().getResources().getString(R.string.el_assist_network_error_2));
            acc.setSpan(new RelativeSizeSpan(0.86f), 0, acc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            acc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)),
                    0, acc.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(acc);
            mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
        }
        mTvEmpty.setText(builder);
        mIvStatus.setVisibility(View.VISIBLE);
        mTvRetry.setVisibility(View.VISIBLE);
        mVgEmptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * One page per child, each a fragment built from the shared child list plus the enclosing
     * fragment's current index settings and role.
     */
    class ChildPagerAdapter extends FragmentStatePagerAdapter {

        List<GuardianDetailVo> mGuardianDetailVoList;

        public void setGuardianDetailVoList(List<GuardianDetailVo> guardianDetailVoList) {
            mGuardianDetailVoList = guardianDetailVoList;
        }

        public ChildPagerAdapter(FragmentManager fm, List<GuardianDetailVo> guardianDetailVoList) {
            super(fm);
            mGuardianDetailVoList = guardianDetailVoList;
        }

        @Override
        public Fragment getItem(int position) {
            Ln.d("position11a:" + position);
            // Reads mAppIndexSettingListVo and mRole from the enclosing fragment at the moment the
            // page is created.
            return ChildItemPagerFragment.newInstance(mGuardianDetailVoList.get(position), mAppIndexSettingListVo, mRole);
        }

        @Override
        public int getCount() {
            // A null list before the first header rebuild counts as zero pages.
            return mGuardianDetailVoList == null ? 0 : mGuardianDetailVoList.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // After the base notification, each position is instantiated or looked up in the pager
            // and refreshed in place, so existing pages get the new child and settings instead of
            // keeping old data.
            super.notifyDataSetChanged();

            for (int i = 0; i < getCount(); i++) {

                ChildItemPagerFragment fragment = (ChildItemPagerFragment) instantiateItem(mBannerViewPager, i);
                GuardianDetailVo guardianDetailVo = mGuardianDetailVoList.get(i);
                fragment.reFreshData(guardianDetailVo, mAppIndexSettingListVo);

            }
        }
    }

    /**
     * Clears the sticky copy of this event, then refetches so the header and pages show the
     * changed children.
     */
    @ReceiveEvents(name = "relation_child_change")
    private void relationChildChange() {
        Ln.d("Events.RELATION_CHILD_CHANGE");
        EventBus.clearStickyEvents("relation_child_change");
        remoteData();
    }
}
