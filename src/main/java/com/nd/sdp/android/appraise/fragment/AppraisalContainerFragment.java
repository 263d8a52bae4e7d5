/*
 * Shows a screen of appraisals for one object: up to three star-rating summaries above a tab
 * strip, where each tab page is an AppraisalListFragment. The Config is read in onCreate from
 * saved state, the fragment arguments or the activity intent. onCreateView picks a layout from the
 * nested flag, and onActivityCreated binds the views before asking the presenter to load. The
 * presenter answers through the view callbacks, and showTabLayout builds the pager adapter on the
 * first load. While started, the fragment listens on EventBus for four event names; each one
 * triggers a delayed reload plus a refresh of the list pages already attached.
 */
package com.nd.sdp.android.appraise.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiFragment;
import com.nd.sdp.android.appraise.constract.AppraisalContainerView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.LabelInfo;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.model.appraisal.TabConfig;
import com.nd.sdp.android.appraise.model.appraisal.TabInfo;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.wrapper.TabWrapper;
import com.nd.sdp.android.appraise.presenter.AppraisalContainerPresenter;
import com.nd.sdp.android.appraise.utils.AppraisalDataUtils;
import com.nd.sdp.android.appraise.utils.IsWjtUtil;
import com.nd.sdp.android.appraise.utils.MediaPlayerHelper;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as both the MVP view for AppraisalContainerPresenter and the click listener for the comment
 * button.
 */
public class AppraisalContainerFragment extends CustomLemonMvpDiFragment<AppraisalContainerView, AppraisalContainerPresenter> implements AppraisalContainerView, View.OnClickListener {
    /**
     * Bundle key shared by newInstance arguments, activity intent extras and onSaveInstanceState,
     * so all three sources are read the same way.
     */
    private static final String CONFIG = "config";
    /**
     * The three placeholders are filled in onClick with biz id, object id and object name, in that
     * order.
     */
    private static final String APPRAISE_ENTRANCE_URL = "cmp://com.nd.sdp.component.elearning-appraise-pro/comment?biz_id=%s&object_id=%s&object_name=%s";

    /**
     * Both fields are set only in showTabLayout, and the adapter is created there after them, so
     * getItem can read the templates.
     */
    private TabWrapper mTabWrapper;
    private AppraiseTemplates mAppraiseTemplates;

    /**
     * Can be replaced in showTabLayout with a copy whose container type is 0; later pages, reloads
     * and saved state then use the replaced value.
     */
    private Config mConfig;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mLlScore;
    private LinearLayout mLlFirst;
    private LinearLayout mLlSecond;
    private LinearLayout mLlThird;
    private TextView mTvFirstTitle;
    private TextView mTvSecondTitle;
    private TextView mTvThirdTitle;
    private TextView mTvFirstScore;
    private TextView mTvSecondScore;
    private TextView mTvThirdScore;
    private RatingBar mRbFirstRating;
    private RatingBar mRbSecondRating;
    private RatingBar mRbThirdRating;
    private View mViewStartDivider;
    private View mViewDivider;
    private TabLayout mTableLayout;
    private ViewPager mViewPager;
    private Button mBtnToComment;

    private StateViewManager mStateViewManager;
    private View viewTitle;
    /**
     * Stays null until the first showTabLayout call; refreshFragment uses that null to tell that
     * tabs are not set up yet.
     */
    private ContainerPagerAdapter mPagerAdapter;
    private static final String TAG = "AppraisalContainerFrg";

    private boolean    mHaveBeenCommented;
    /**
     * Holds the delayed reload subscriptions so onDestroy can cancel a timer that has not fired
     * yet.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Builds one list page per TabInfo, passing the tab's type and the current container settings.
     */
    private class ContainerPagerAdapter extends FragmentPagerAdapter {
        List<TabInfo>                        mTabInfos;

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabInfos.get(position).getName();
        }

        public void setmTabInfos(List<TabInfo> tabInfos) {
            // Copies the list, so later changes to the caller's list do not alter the pages.
            this.mTabInfos = new ArrayList<>(tabInfos);
        }

        public ContainerPagerAdapter(FragmentManager fm, List<TabInfo> tabInfos) {
            super(fm);
            this.mTabInfos = new ArrayList<>(tabInfos);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page captures mConfig and the template id at the moment it is created; pages
            // built before a config change keep the old values.
            return AppraisalListFragment.newInstance(new AppraisalListFragment.Config.Builder()
                    .setBizId(mConfig.getBizId())
                    .setObjectId(mConfig.getObjectId())
                    .setContainerType(mConfig.getContainerType())
                    .setListType(mTabInfos.get(position).getType())
                    .setOperation(mAppraiseTemplates.getOperation())
                    .setNested(mConfig.mIsNested)
                    .setTemplateId(mAppraiseTemplates.id)
                    .build());
        }

        @Override
        public int getCount() {
            // Reports zero pages while the list is null.
            return null == mTabInfos ? 0 : mTabInfos.size();
        }

        @Override
        public long getItemId(int position) {
            // Ties page identity to the tab type rather than its position: a tab of type "2" keeps
            // the same id wherever it sits. This lets the pager find that page's existing fragment
            // again.
            return String.valueOf(mTabInfos.get(position).getType()).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as changed makes the pager drop and re-query all pages after
            // notifyDataSetChanged, so new tab lists and titles appear.
            return POSITION_NONE;
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * comes only from the arguments bundle.
     */
    public AppraisalContainerFragment() {
    }

    /**
     * Places the Config under CONFIG in the arguments, where initData looks for it when there is
     * no saved state.
     */
    public static AppraisalContainerFragment newInstance(Config config) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIG, config);

        AppraisalContainerFragment fragment = new AppraisalContainerFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads mConfig before any view is created; every later lifecycle step depends on it being
        // present.
        initData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the nested layout variant when mIsNested is set; this needs mConfig to have been
        // found by initData.
        return inflater.inflate(mConfig.mIsNested ? R.layout.apc_activity_appraisal_container_nested : R.layout.apc_activity_appraisal_container, container, false);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound first, then listeners and title, and only then is the load started,
        // because presenter callbacks write into the bound views.
        initView();
        initEvent();
        mPresenter.start(mConfig.getBizId(), mConfig.getObjectId(), mConfig.getContainerType(), mConfig.getShowAppraiseEntrance());
    }

    @Override
    public void onDestroy() {
        // Releases the shared media player and cancels pending reload timers before the fragment
        // goes away.
        MediaPlayerHelper.getInstance().destroy();
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void inject(AppComponent component) {
        // Gets the component from the activity through AppComponentFactory instead of using the
        // argument passed in.
        AppComponentFactory.getAppComponent(getActivity()).inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current config, including a container type rewritten in showTabLayout, so a
        // recreated fragment starts from it.
        outState.putSerializable(CONFIG, mConfig);
    }

    /**
     * Looks for the config first in saved state, then in the arguments, then in the activity
     * intent extras. If none is found, mConfig stays null.
     */
    private void initData(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (null == bundle) {
            bundle = getArguments() != null ? getArguments() : getActivity().getIntent().getExtras();
        }

        if (null != bundle) {
            mConfig = (Config) bundle.getSerializable(CONFIG);
        }
    }

    /**
     * All view lookups run only when the fragment's view exists.
     */
    private void initView() {
        if (getView() != null) {
            mIvBack = (ImageView) getView().findViewById(R.id.iv_back);
            mTvTitle = (TextView) getView().findViewById(R.id.tv_title);
            mLlScore = (LinearLayout) getView().findViewById(R.id.ll_score);
            mLlFirst = (LinearLayout) getView().findViewById(R.id.ll_first);
            mLlSecond = (LinearLayout) getView().findViewById(R.id.ll_second);
            mLlThird = (LinearLayout) getView().findViewById(R.id.ll_third);
            mTvFirstTitle = (TextView) getView().findViewById(R.id.tv_first_title);
            mTvSecondTitle = (TextView) getView().findViewById(R.id.tv_second_title);
            mTvThirdTitle = (TextView) getView().findViewById(R.id.tv_third_title);
            mTvFirstScore = (TextView) getView().findViewById(R.id.tv_first_value);
            mTvSecondScore = (TextView) getView().findViewById(R.id.tv_second_value);
            mTvThirdScore = (TextView) getView().findViewById(R.id.tv_third_value);
            mRbFirstRating = (RatingBar) getView().findViewById(R.id.rb_first_star);
            mRbSecondRating = (RatingBar) getView().findViewById(R.id.rb_second_star);
            mRbThirdRating = (RatingBar) getView().findViewById(R.id.rb_third_star);
            mViewStartDivider = getView().findViewById(R.id.view_start_divider);
            mViewDivider = getView().findViewById(R.id.view_divider);
            mTableLayout = (TabLayout) getView().findViewById(R.id.tl_tab);
            mViewPager = (ViewPager) getView().findViewById(R.id.vp_list);
            mBtnToComment = (Button) getView().findViewById(R.id.btn_to_comment);
            mBtnToComment.setOnClickListener(this);
            // The submit action in the shared title layout is never used on this screen, so it is
            // always hidden.
            TextView   tvSubmit =  (TextView)getView().findViewById(R.id.tv_submit);
            tvSubmit.setVisibility(View.GONE);

            // Retry repeats the same start call as onActivityCreated, with the current config
            // values.
            mStateViewManager = StateViewManager.in((FrameLayout) getView().findViewById(R.id.fl_container_state)).retry(new RetryListener() {
                @Override
                public void onRetry() {
                    mPresenter.start(mConfig.getBizId(), mConfig.getObjectId(), mConfig.getContainerType(),mConfig.getShowAppraiseEntrance());
                }
            }).build();
            viewTitle = getView().findViewById(R.id.layout_title_bar);
            // The star summary rows start hidden and appear only when the presenter delivers
            // statistics.
            hindStarStatistics();
        }
    }

    /**
     * Needs initView to have bound mIvBack, viewTitle and mTvTitle.
     */
    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppraisalContainerFragment.this.getActivity() != null) {
                    AppraisalContainerFragment.this.getActivity().finish();
                }
            }
        });

        // A nested container has no title bar of its own; otherwise the title text depends on the
        // container type.
        if (mConfig.mIsNested) {
            viewTitle.setVisibility(View.GONE);
        } else {
            viewTitle.setVisibility(View.VISIBLE);
            int titleResId = 0;
            // Type 1 shows the "mine" title, type 2 the "other me" title, and type 0 or any other
            // value the "other" title; for example type 5 falls to default.
            switch (mConfig.getContainerType()) {
                case 1:
                    titleResId = R.string.apc_appraisal_mine;
                    break;
                case 0:
                    titleResId = R.string.apc_appraisal_other;
                    break;
                case 2:
                    titleResId = R.string.apc_appraisal_other_me;
                    break;
                default:
                    titleResId = R.string.apc_appraisal_other;
                    break;
            }

            mTvTitle.setText(titleResId);
        }
    }


    /**
     * Hides the score row, all three star blocks and both dividers.
     */
    private void hindStarStatistics() {
        mLlScore.setVisibility(View.GONE);
        mLlFirst.setVisibility(View.GONE);
        mLlSecond.setVisibility(View.GONE);
        mLlThird.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);
        mViewStartDivider.setVisibility(View.GONE);
    }

    @Override
    public void showFirstStarStatistics(StartAppraisalStatistics statistics) {
        mLlScore.setVisibility(View.VISIBLE);
        mViewDivider.setVisibility(View.VISIBLE);
        mLlFirst.setVisibility(View.VISIBLE);
        mTvFirstTitle.setText(statistics.getTitle());
        mTvFirstScore.setText(statistics.getMeanValue());

        // The mean value is shown as text and also parsed to a float for the bar. For example,
        // "4.5" shows four and a half stars.
        final float value = AppraisalDataUtils.transformString2Float(statistics.getMeanValue());
        mRbFirstRating.setRating(value);
        mRbFirstRating.setIsIndicator(true);
    }

    @Override
    public void showSecondStarStatistics(StartAppraisalStatistics statistics) {
        // Also reveals the divider between star blocks, which the first and third methods never
        // show.
        mLlSecond.setVisibility(View.VISIBLE);
        mViewStartDivider.setVisibility(View.VISIBLE);
        mTvSecondTitle.setText(statistics.getTitle());
        mTvSecondScore.setText(statistics.getMeanValue());

        final float value = AppraisalDataUtils.transformString2Float(statistics.getMeanValue());
        mRbSecondRating.setRating(value);
    }

    @Override
    public void showThirdStarStatistics(StartAppraisalStatistics statistics) {
        // Reveals only its own block; the score row and dividers come from the other two methods.
        mLlThird.setVisibility(View.VISIBLE);
        mTvThirdTitle.setText(statistics.getTitle());
        mTvThirdScore.setText(statistics.getMeanValue());

        final float value = AppraisalDataUtils.transformString2Float(statistics.getMeanValue());
        mRbThirdRating.setRating(value);
    }

    @Override
    public void showTabLayout(TabWrapper tabWrapper, AppraiseTemplates appraiseTemplates) {
        mTabWrapper = tabWrapper;
        mAppraiseTemplates = appraiseTemplates;
        // The tab list is built from the container type as it was before the rewrite below.
        final List<TabInfo> tabInfos = getTabInfos(mConfig.getContainerType(), tabWrapper);
        // When the data is not in the wjt form but the container type counts as wjt, the config is
        // rebuilt with type 0. Pages, reloads and saved state made after this see type 0.
        if (!mTabWrapper.isWjt()) {
            if (IsWjtUtil.isWjt(mConfig.getContainerType())) {
                mConfig = new Config.Builder(mConfig).setContainerType(0).build();
            }
        }
        // The adapter is created only once. Later loads swap its tab list and notify it.
        // FragmentPagerAdapter keeps already-created page fragments by item id (the tab type), so those pages
        // keep the config they were built with.
        if (mPagerAdapter == null) {
            mPagerAdapter = new ContainerPagerAdapter(getChildFragmentManager(), tabInfos);
            mViewPager.setAdapter(mPagerAdapter);
            // Keeps two pages on each side of the current one alive, so switching between nearby
            // tabs does not rebuild them.
            mViewPager.setOffscreenPageLimit(2);
            // The strip takes its tabs and titles from the pager's getPageTitle.
            mTableLayout.setupWithViewPager(mViewPager);
        } else {
            mPagerAdapter.setmTabInfos(tabInfos);
            mPagerAdapter.notifyDataSetChanged();
        }

        // With zero or one tab the strip is hidden. With more tabs it is shown.
        if (tabInfos.size() <= 1) {
            mTableLayout.setVisibility(View.GONE);
        } else {
            mTableLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAppraiseEntrance() {
        mBtnToComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAppraiseEntrance() {
        mBtnToComment.setVisibility(View.GONE);
    }

    /**
     * Builds the tab titles as a name and a count on two lines, each paired with a list type
     * string.
     */
    private List<TabInfo> getTabInfos(int containerType, TabWrapper tabWrapper) {
        List<TabInfo> tabInfos = new ArrayList<>();
        // The wjt form gives one tab per LabelInfo, using the label's code as its type.
        if (tabWrapper.isWjt()) {
            // Unchecked cast: when isWjt is true the wrapper's data must be a List of LabelInfo,
            // or iterating fails.
            final List<LabelInfo> labelInfos = (List<LabelInfo>) tabWrapper.getData();
            for (LabelInfo item : labelInfos) {
                tabInfos.add(new TabInfo(item.getName() + "\n" + item.getCount(), item.getCode()));
            }
        } else {
            // The non-wjt form must carry a TabConfig as its data.
            final TabConfig tabConfig = (TabConfig) tabWrapper.getData();
            // The "all" tab, type "0", is always present, so this branch gives at least one tab.
            tabInfos.add(new TabInfo(getString(R.string.apc_appraisal_all) + "\n" + tabConfig.getTotal(), String.valueOf(0)));

            if (tabConfig.isShowPic()) {
                tabInfos.add(new TabInfo(getString(R.string.apc_appraisal_picture) + "\n" + tabConfig.getPicTotal(), String.valueOf(1)));
            }
            // Type 1 never gets the three star tabs. For example, type 1 with pictures shown gives
            // two tabs, and type 0 with pictures and stars gives five.
            if (containerType != 1) {
                if (tabConfig.isShowStar()) {
                    tabInfos.add(new TabInfo(getString(R.string.apc_appraisal_favourable) + "\n" + tabConfig.getTtlFine(), String.valueOf(2)));
                    tabInfos.add(new TabInfo(getString(R.string.apc_appraisal_common) + "\n" + tabConfig.getTtlNormal(), String.valueOf(3)));
                    tabInfos.add(new TabInfo(getString(R.string.apc_appraisal_negative) + "\n" + tabConfig.getTtlPoor(), String.valueOf(4)));
                }
            }
        }

        return tabInfos;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mStateViewManager.showLoading();
        } else {
            mStateViewManager.showContent();
        }
    }

    @Override
    public void showErrorIndicator(String msg) {
        // Shows the message and switches to the fail view, whose retry reruns the load.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        mStateViewManager.showLoadFail();
    }

    @Override
    public void onStart() {
        // Events are received only between onStart and onStop; the refresh handler clears the
        // sticky copies of the events it handles.
        EventBus.registerAnnotatedReceiver(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onStop();
    }


    /**
     * Any of the four event names triggers the same reload; the name only decides the entrance
     * flag passed to the presenter.
     */
    @ReceiveEvents(name = {"appraise_success", "update_appraisal_container", "appraise_refresh_all", "edit_appraise_success"})
    private void refresh(final String eventName) {
        // A second-page instance leaves the update and edit sticky events in place and clears only
        // the success and refresh-all ones.
        if(!mConfig.mIsSecondPage){
            EventBus.clearStickyEvents("update_appraisal_container");
            EventBus.clearStickyEvents("edit_appraise_success");
        }

        EventBus.clearStickyEvents("appraise_success");
        EventBus.clearStickyEvents("appraise_refresh_all");
        // Loading is shown at once, even though the reload itself starts after the timer.
        mStateViewManager.showLoading();
        // The reload waits 1.5 s and then runs on the main thread. Errors are logged and show
        // the load-fail state.
        mDisposables.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // After "appraise_success" the entrance flag is forced to false, whatever
                        // the config holds; other events pass the config's value.
                        mPresenter.start(mConfig.getBizId(),
                                mConfig.getObjectId(),
                                mConfig.getContainerType(),
                                eventName.equalsIgnoreCase("appraise_success")?false:mConfig.getShowAppraiseEntrance());
                        // Runs straight after start is called, so attached pages reload alongside
                        // the container.
                        refreshFragment();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "reload failed", throwable);
                        mStateViewManager.showLoadFail();
                    }
                }));
    }

    /**
     * Asks every list page that is currently attached to reload its own data.
     */
    private void refreshFragment() {
        // tabs are not set up until the first data load has finished
        if (mPagerAdapter == null) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // Only pages that are already attached are refreshed; others load fresh when created.
            if (child instanceof AppraisalListFragment && child.isAdded()) {
                ((AppraisalListFragment) child).refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the comment page for this biz id and object; a null object id or name becomes an
        // empty string in the URL.
        if (v.getId() == R.id.btn_to_comment) {
            AppFactory.instance().getIApfPage().goPage(getContext(), String.format(APPRAISE_ENTRANCE_URL, mConfig.getBizId(),
                    null == mConfig.getObjectId() ? "" : mConfig.getObjectId(), null == mConfig.getObjectName() ? "" : mConfig.getObjectName()));
        }
    }

    /**
     * Serializable so it can travel in bundles. The fragment reads mIsNested and mIsSecondPage
     * directly because they have no getters. New instances are made only by the Builder.
     */
    public static class Config implements Serializable {
        private String mBizId;
        private int mContainerType;
        private String mObjectId;
        private boolean mIsNested;
        private boolean mShowAppraiseEntrance;
        private String mObjectName;
        /**
         * Defaults to false, so only callers that set it get the second-page event handling.
         */
        private boolean mIsSecondPage = false;

        public String getBizId() {
            return mBizId;
        }

        public String getObjectId() {
            return mObjectId;
        }

        public String getObjectName() {
            return mObjectName;
        }

        public int getContainerType() {
            return mContainerType;
        }

        public boolean getShowAppraiseEntrance() {
            return mShowAppraiseEntrance;
        }

        public static class Builder {
            private boolean mIsNested;
            private String mBizId;
            private int mContainerType;
            private String mObjectId;
            private boolean mShowAppraiseEntrance;
            private String mObjectName;
            private boolean mIsSecondPage = false;

            public Builder setBizId(String bizId) {
                mBizId = bizId;
                return this;
            }

            public Builder setObjectId(String objectId) {
                mObjectId = objectId;
                return this;
            }

            public Builder setObjectName(String objectName) {
                mObjectName = objectName;
                return this;
            }

            public Builder setShowAppraiseEntrance(boolean showAppraiseEntrance) {
                mShowAppraiseEntrance = showAppraiseEntrance;
                return this;
            }

            public Builder setContainerType(int containerType) {
                mContainerType = containerType;
                return this;
            }

            public Builder setNested(boolean isNested) {
                mIsNested = isNested;
                return this;
            }

            public Builder setIsSecondPage(boolean isSecondPage) {
                mIsSecondPage = isSecondPage;
                return this;
            }

            /**
             * Copies all seven fields, so the fragment can change one value, such as the container
             * type, and keep the rest.
             */
            public Builder(Config config) {
                mBizId = config.mBizId;
                mContainerType = config.mContainerType;
                mObjectId = config.mObjectId;
                mIsNested = config.mIsNested;
                mShowAppraiseEntrance = config.mShowAppraiseEntrance;
                mObjectName = config.mObjectName;
                mIsSecondPage = config.mIsSecondPage;
            }

            public Builder() {
            }

            /**
             * Each call returns a new Config, so one builder can produce several separate
             * instances.
             */
            public Config build() {
                Config config = new Config();
                config.mBizId = mBizId;
                config.mContainerType = mContainerType;
                config.mObjectId = mObjectId;
                config.mIsNested = mIsNested;
                config.mShowAppraiseEntrance = mShowAppraiseEntrance;
                config.mObjectName = mObjectName;
                config.mIsSecondPage = mIsSecondPage;
                return config;
            }
        }
    }


}
