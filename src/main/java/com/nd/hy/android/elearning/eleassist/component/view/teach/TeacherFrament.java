/*
 * Builds a role-dependent home screen with a header and a list below it. The header holds a
 * banner, panels for having or lacking classes, and a child fragment of app settings; the list
 * shows channel sections. On creation it subscribes to the stores' bind streams in bindDefer and
 * fetches fresh data in remoteData. Each path zips classes, channel sections and app-index
 * settings, sending type 1 sections to the banner and types 2 and 3 to list rows. The shared
 * fields mClassNewVoList, mBannerDataLists, mAppIndexSettingListVo and mFragment carry results
 * into resetHeadView. Pull-to-refresh, the retry button and later resumes fetch again.
 */
package com.nd.hy.android.elearning.eleassist.component.view.teach;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.module.AppIndexSettingListVo;
import com.nd.hy.android.elearning.eleassist.component.module.AppSettingInfo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo;
import com.nd.hy.android.elearning.eleassist.component.module.DataSessionBase;
import com.nd.hy.android.elearning.eleassist.component.module.RoleRelationInfoVoV2;
import com.nd.hy.android.elearning.eleassist.component.module.SectionDataList;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.hy.android.elearning.eleassist.component.store.GetAppIndexSettingListStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetChannelSectionsStore;
import com.nd.hy.android.elearning.eleassist.component.store.GetStudentClassStore;
import com.nd.hy.android.elearning.eleassist.component.store.HaveNewClassesStore;
import com.nd.hy.android.elearning.eleassist.component.view.banner.Banner;
import com.nd.hy.android.elearning.eleassist.component.view.banner.ImageLoader;
import com.nd.hy.android.elearning.eleassist.component.view.banner.OnBannerListener;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.CommUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.DensityUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.GoPageUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func3;

/**
 * Acts as its own click listener for the retry and join/create buttons, and as the listener for
 * pull-to-refresh on the swipe layout.
 */
public class TeacherFrament extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    /**
     * Filled from the argument stored under the same key by newInstance. Its mobile channel id
     * picks the channel sections in both bindDefer and remoteData, which call it directly, so it
     * must not be null.
     */
    @Restore("key_rolerelation_info_v2")
    private RoleRelationInfoVoV2 mRoleRelationInfoVoV2;

    /**
     * Compared case-insensitively with "TEACHER" and "STUDENT". Any other value, the empty default
     * included, hides both no-class panels and always shows the class info area. It also keys the
     * class and settings store calls and forms part of the child fragment's tag.
     */
    @Restore("key_role")
    String mRole = "";

    RecyclerView mRvList;

    EuiSwipeRefreshLayout mSwipeRefresh;

    ImageView mIvStatus;

    TextView mTvEmpty;

    TextView mTvRetry;
    CircularProgressBar mProgressBar;
    RelativeLayout mVgEmptyContainer;
    RecyclerViewHeaderFooterAdapter mChannelListAdapter;
    ChannelListInterMediary mInterMediary;
    LinearLayoutManager mLayoutManager;
    /**
     * Set only in remoteData's error handler. It is true only for a BizException whose kind is
     * RetrofitError.Kind.NETWORK and false for every other error, and it picks the message shown
     * by showErr.
     */
    boolean isNetWoriErr;

    LinearLayout mLlTeacherInfo;
    FrameLayout mFContentInfo;
    TextView mTvJoinClassTeacher;
    TextView mTvCreateClassTeacher;
    LinearLayout mLlNoClassTeacher;

    LinearLayout mLlNoClassTeacherRoot;

    TextView mTvJoinStu;

    LinearLayout mLlNoClassStu;

    LinearLayout mLlNoClassStuRoot;

    LinearLayout mLlTeacherRootInfo;
    View mVDev;
    TextView mTvHomeworkTxt;

    //班级列表
    List<ClassNewVo> mClassNewVoList;
    int positionSelected = 0;

    public static TeacherFrament newInstance(RoleRelationInfoVoV2 roleRelationInfoVoV2,String role) {

        Bundle args = new Bundle();
        TeacherFrament fragment = new TeacherFrament();
        args.putSerializable("key_rolerelation_info_v2", roleRelationInfoVoV2);
        args.putSerializable("key_role", role);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that BaseFragment inflates; findViewCall in initView looks up views
        // from it.
        return R.layout.el_assist_guardian_frament;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The loading state is requested before anything else. initView must run before bindDefer
        // and remoteData, because their callbacks write to header views and to the adapter that
        // initView creates.
        showLoading();
        initView();
        bindDefer();
        //远程得数据
        remoteData();
        remoteRoleData(true);
    }
    /**
     * Fetches the class join/create settings, but only for teacher or student roles and only when
     * the flag is true; onRefresh passes false, so pull-to-refresh skips this fetch. A failure is
     * only logged, and the buttons keep their current visibility.
     */
    private void remoteRoleData(final boolean isNeadRefresh){
        if("TEACHER".equalsIgnoreCase(mRole)||"STUDENT".equalsIgnoreCase(mRole)) {
            if(isNeadRefresh) {
                GetStudentClassStore.get().getClassesProjectsSettings()
                        .compose(this.applyIoSchedulers())
                        .subscribe(new Action1<ClassProjectsSettingsVo>() {
                            @Override
                            public void call(ClassProjectsSettingsVo classProjectsSettingsVo) {
                                setClassSetting(classProjectsSettingsVo);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Ln.d(throwable.getMessage());
                            }
                        });
            }
        }
    }

    /**
     * A setting value of exactly 1 shows its button and any other value hides it. Students only
     * have the join button; teachers have join and create; other roles change nothing. Example: a
     * teacher with thirdClassJoin 1 and thirdClassCreate 0 sees join only.
     */
    private void setClassSetting(ClassProjectsSettingsVo classProjectsSettingsVo){
        if("STUDENT".equalsIgnoreCase(mRole)){
            if(classProjectsSettingsVo.getThirdClassJoin()==1){
                mTvJoinStu.setVisibility(View.VISIBLE);
            }else{
                mTvJoinStu.setVisibility(View.GONE);
            }
        }else if("TEACHER".equalsIgnoreCase(mRole)){
            if(classProjectsSettingsVo.getThirdClassJoin()==1){
                mTvJoinClassTeacher.setVisibility(View.VISIBLE);
            }else{
                mTvJoinClassTeacher.setVisibility(View.GONE);
            }
            if(classProjectsSettingsVo.getThirdClassCreate()==1){
                mTvCreateClassTeacher.setVisibility(View.VISIBLE);
            }else{
                mTvCreateClassTeacher.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subscribes to the stores' bind streams, while remoteData uses their get calls. The first
     * subscription updates the join/create buttons; the second rebuilds the header and list from
     * the zipped streams.
     */
    private void bindDefer() {
        GetStudentClassStore.get().bindProjectsSettingsVo()
                .compose(this.applyIoSchedulers())
                .subscribe(new Action1<ClassProjectsSettingsVo>() {
                    @Override
                    public void call(ClassProjectsSettingsVo classProjectsSettingsVo) {
                        // A null emission is skipped here, because setClassSetting reads the
                        // settings object without checking it.
                        if(classProjectsSettingsVo!=null){
                            setClassSetting(classProjectsSettingsVo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });
        // The zip waits for one value from each of the three streams and combines them in order.
        // Unlike remoteData, its inputs are wrapper objects, and each of them is null-checked
        // before its items are read.
        Observable.zip(
                HaveNewClassesStore.get().bindClassListNewVo(mRole),
                GetChannelSectionsStore.get().bindChannelSectionsListVo(mRoleRelationInfoVoV2.getMobileChannelId()),
                GetAppIndexSettingListStore.get().bindAppIndexSettingListVo(mRole),
                new Func3<ClassListNewVo, ChannelSectionsListVo, AppIndexSettingListVo, List<DataSessionBase>>() {
                    @Override
                    public List<DataSessionBase> call(ClassListNewVo classListNewVo, ChannelSectionsListVo channelSectionVos, AppIndexSettingListVo appIndexSettingListVo) {
                        // Stored even when null; resetHeadView then hides the settings section.
                        mAppIndexSettingListVo = appIndexSettingListVo;
                        // The class list is replaced only by a non-null result, so a null emission
                        // keeps the list from earlier.
                        if(classListNewVo!=null){
                            mClassNewVoList = classListNewVo.getItems();
                        }

                        List<DataSessionBase> dataSessionBases = new ArrayList<>();
                        List<ChannelSectionVo> channelSectionVoList = null;
                        if(channelSectionVos!=null) {
                           channelSectionVoList = channelSectionVos.getItems();
                        }
                        if(channelSectionVoList!=null&&channelSectionVoList.size()>0){
                            for(ChannelSectionVo channelSectionVo: channelSectionVoList){
                                // The type is cast to int and selects the handling. Type 1
                                // replaces the banner items, so the last type-1 section wins. Type
                                // 2 adds a window row only if it has window data, and type 3 adds
                                // an icon row only if it has section data. Other types are
                                // dropped. Unlike remoteData, the banner list is not cleared
                                // first.
                                switch ((int)channelSectionVo.getType()){
                                    case 1:
                                        mBannerDataLists = channelSectionVo.getSectionDataList();
                                        break;
                                    case 2:
                                        if(channelSectionVo.getWindowDataList()!=null&&channelSectionVo.getWindowDataList().size()>0) {
                                            dataSessionBases.add(new DataSessionBase(DataSessionBase.CHANNEL_WINDOW_TYPE, channelSectionVo));
                                        }
                                        break;
                                    case 3:
                                        if(channelSectionVo.getSectionDataList()!=null&&channelSectionVo.getSectionDataList().size()>0) {
                                            dataSessionBases.add(new DataSessionBase(DataSessionBase.CHANNEL_ICON_TYPE, channelSectionVo));
                                        }
                                        break;
                                }
                            }
                        }
                        return dataSessionBases;
                    }
                }
        ). compose(this.applyIoSchedulers())
                .subscribe(new Action1<List<DataSessionBase>>() {
                    @Override
                    public void call(List<DataSessionBase> dataSessionBases) {
                        // An empty result leaves the screen as it is. Only a non-empty list stops
                        // refreshing and redraws the header and list.
                        if(dataSessionBases==null||dataSessionBases.size()==0){

                        }else{
                            // The order matters: loading and refresh end first, then the header
                            // reads the fields set in the zip function, then the list gets its
                            // rows.
                            completeRefresh();
                            resetHeadView();
                            resetData(dataSessionBases);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });
    }
    int fss = 0;
    /**
     * Counts onResume calls. At 0 the resume follows afterCreate, which has already fetched
     * everything, so the reloads are skipped.
     */
    int first = 0;
    /**
     * Finds the fragment's own views and wires their listeners. It builds the adapter around the
     * intermediary and layout manager, then adds the inflated header as the adapter's first item.
     */
    private void initView() {
        mRvList = (RecyclerView) findViewCall(R.id.rv_channel_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mProgressBar = (CircularProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
        mVgEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mTvRetry.setOnClickListener(this);
        mInterMediary = new ChannelListInterMediary(this,this);
        mLayoutManager = new LinearLayoutManager(getContext());
        mChannelListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mInterMediary);
        // The header is inflated with no parent because the adapter attaches it. Its views are
        // therefore found through this view in initHeaderView, not through findViewCall.
        mVieweHead = LayoutInflater.from(getActivity()).inflate(R.layout.el_assist_teacher_head_view_new,null);
        initHeaderView(mVieweHead);
        mChannelListAdapter.addHeader(mVieweHead);
        mRvList.setLayoutManager(mLayoutManager);
        mRvList.setAdapter(mChannelListAdapter);
    }
    View mVieweHead;
    Banner mBanner;
    /**
     * Caches the header's views for resetHeadView and setClassSetting and routes the join/create
     * buttons to onClick.
     */
    private void initHeaderView(View v) {
        mBanner = (Banner) v.findViewById(R.id.banner);
        mLlTeacherInfo = (LinearLayout) v.findViewById(R.id.ll_teacher_info);
        mFContentInfo = (FrameLayout) v.findViewById(R.id.f_content_info);

        mLlNoClassTeacher = (LinearLayout)v.findViewById(R.id.ll_no_class_teacher);
        mLlNoClassTeacherRoot = (LinearLayout)v.findViewById(R.id.ll_no_class_teacher_root);
        mTvJoinClassTeacher = (TextView) v.findViewById(R.id.tv_join_class_teacher);
        mTvCreateClassTeacher = (TextView)v.findViewById(R.id.tv_create_class_teacher);

        mLlNoClassStu = (LinearLayout)v.findViewById(R.id.ll_no_class_stu);
        mLlNoClassStuRoot = (LinearLayout)v.findViewById(R.id.ll_no_class_stu_root);
        mTvJoinStu = (TextView)v.findViewById(R.id.tv_join_stu);
        mLlTeacherRootInfo = (LinearLayout)v.findViewById(R.id.ll_teacher_root_info);
        mVDev = v.findViewById(R.id.v_dev);
        // Teachers and students keep both no-class roots; resetHeadView later switches the panels
        // inside them. For any other role both roots are hidden here and nothing shows them again.
        if("TEACHER".equalsIgnoreCase(mRole)||"STUDENT".equalsIgnoreCase(mRole)){

        }else{
            mLlNoClassStuRoot.setVisibility(View.GONE);
            mLlNoClassTeacherRoot.setVisibility(View.GONE);
        }
        mTvJoinClassTeacher.setOnClickListener(this);
        mTvCreateClassTeacher.setOnClickListener(this);
        mTvJoinStu.setOnClickListener(this);
    }


    /**
     * Banner items, written by any type-1 section from either zip and read by resetHeadView to
     * build the banner.
     */
    List<SectionDataList> mBannerDataLists;
    //设置主界面App相关的数据
    AppIndexSettingListVo mAppIndexSettingListVo;
    /**
     * Created lazily by initAppSettingInfo and reused after that; it is passed to the child
     * settings fragment together with the settings copy.
     */
    AppSettingInfo mAppSettingInfo;
    /**
     * Set to true just before a join or create page opens, and cleared in onResume.
     */
    boolean isNeadRefresh = false;
    /**
     * Fetches classes, channel sections and app-index settings through the stores' get calls and
     * zips them into list rows. Classes and sections arrive here as plain lists.
     */
    private void remoteData() {

        Observable.zip(
                HaveNewClassesStore.get().getClasses(mRole),
                GetChannelSectionsStore.get().getChannelSections(mRoleRelationInfoVoV2.getMobileChannelId()),
                GetAppIndexSettingListStore.get().getAppIndexSettingList(mRole),
                new Func3<List<ClassNewVo>, List<ChannelSectionVo>, AppIndexSettingListVo, List<DataSessionBase>>() {
                    @Override
                    public List<DataSessionBase> call(List<ClassNewVo> classNewVos, List<ChannelSectionVo> channelSectionVos, AppIndexSettingListVo appIndexSettingListVo) {
                        mAppIndexSettingListVo = appIndexSettingListVo;
                        // Assigned even when null; resetHeadView treats null the same as an empty
                        // list, which means no classes.
                        mClassNewVoList = classNewVos;
                        List<DataSessionBase> dataSessionBases = new ArrayList<>();
                        // Cleared before the loop, so a response with no type-1 section hides the
                        // banner in resetHeadView.
                        mBannerDataLists = null;
                        if(channelSectionVos!=null&&channelSectionVos.size()>0){
                            for(ChannelSectionVo channelSectionVo: channelSectionVos){
                                switch ((int)channelSectionVo.getType()){
                                    case 1:
                                        mBannerDataLists = channelSectionVo.getSectionDataList();
                                        break;
                                    case 2:
                                        if(channelSectionVo.getWindowDataList()!=null&&channelSectionVo.getWindowDataList().size()>0) {
                                            dataSessionBases.add(new DataSessionBase(DataSessionBase.CHANNEL_WINDOW_TYPE, channelSectionVo));
                                        }
                                        break;
                                    case 3:
                                        if(channelSectionVo.getSectionDataList()!=null&&channelSectionVo.getSectionDataList().size()>0) {
                                            dataSessionBases.add(new DataSessionBase(DataSessionBase.CHANNEL_ICON_TYPE, channelSectionVo));
                                        }
                                        break;
                                }
                            }
                        }
                        return dataSessionBases;
                    }
                }).compose(this.applyIoSchedulers())
                .subscribe(new Action1<List<DataSessionBase>>() {
                    @Override
                    public void call(List<DataSessionBase> dataSessionBases) {
                        // A successful fetch always ends loading and redraws, even when the list
                        // is empty, unlike the bind path in bindDefer.
                        completeRefresh();
                        resetHeadView();
                        resetData(dataSessionBases);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The spinner stops first. The error is then sorted into network versus
                        // other, so the empty view can show the matching text and icon along with
                        // the retry button.
                        hideSwipeRefresh();
                        Ln.d(throwable.getMessage());
                        if (throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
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
     * Redraws the header in three steps: class panels by role, the settings section, and the
     * banner. Teachers with no classes see the teacher no-class panel, and students with no
     * classes see the student one. A role with classes, or any other role, sees the info root.
     */
    public void resetHeadView(){
        //班级展示
        if("TEACHER".equalsIgnoreCase(mRole)) {
            if(mClassNewVoList==null||mClassNewVoList.size()==0) {
                mLlTeacherRootInfo.setVisibility(View.GONE);
                mLlNoClassTeacher.setVisibility(View.VISIBLE);
                mLlNoClassStu.setVisibility(View.GONE);
            }else{
                mLlTeacherRootInfo.setVisibility(View.VISIBLE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.GONE);
            }
        }else if("STUDENT".equalsIgnoreCase(mRole)){
            if(mClassNewVoList==null||mClassNewVoList.size()==0) {
                mLlTeacherRootInfo.setVisibility(View.GONE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.VISIBLE);
            }else{
                mLlTeacherRootInfo.setVisibility(View.VISIBLE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.GONE);
            }
        }else{
            mLlTeacherRootInfo.setVisibility(View.VISIBLE);
            mLlNoClassTeacher.setVisibility(View.GONE);
            mLlNoClassStu.setVisibility(View.GONE);
        }
        //栏目展示
        if(mAppIndexSettingListVo==null||mAppIndexSettingListVo.getItems()==null||mAppIndexSettingListVo.getItems().size()==0){
            mLlTeacherInfo.setVisibility(View.GONE);
            mVDev.setVisibility(View.GONE);
        }else{
            mLlTeacherInfo.setVisibility(View.VISIBLE);
            mVDev.setVisibility(View.VISIBLE);
            if(mFragment!=null){
                // The child gets a clone whose item list has gone through CommUtils.depCopy2, not
                // the shared field itself. A child of any other type gets no update.
                if(mFragment!=null&&mFragment instanceof AppSettingFragment){
                    initAppSettingInfo();
                    AppIndexSettingListVo appIndexSettingListVoCopy = (AppIndexSettingListVo)mAppIndexSettingListVo.clone();
                    appIndexSettingListVoCopy.setItems(CommUtils.depCopy2(appIndexSettingListVoCopy.getItems()));
                    ((AppSettingFragment) mFragment).reFreshData(appIndexSettingListVoCopy, mAppSettingInfo);
                }
            }else{
                mLlTeacherInfo.setVisibility(View.VISIBLE);
                mVDev.setVisibility(View.VISIBLE);
                showFragment(mAppIndexSettingListVo);
            }
        }

        //轮播设置
        final List<SectionDataList> sectionDataListList = mBannerDataLists;
        // One URL per banner item, in the same order, so a banner position also indexes
        // sectionDataListList.
        List<String> imageUrls = new ArrayList<>();
        if (sectionDataListList != null&&sectionDataListList.size()>0) {
            for (SectionDataList sectionData : sectionDataListList) {
                imageUrls.add(sectionData.getMobilePictureUrl());
            }
        }
        if (imageUrls == null || imageUrls.size() == 0) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
            // Height is the value from DensityUtil.getWith times 2, divided by 5 as integers. For
            // example, 1080 gives 2160 / 5 = 432.
            layoutParams.height = (DensityUtil.getWith(getContext()) * 2) / 5;
            mBanner.setLayoutParams(layoutParams);
            // The loader and the click listener read the final local list, so they keep working
            // with the items that built this banner even after mBannerDataLists changes.
            mBanner.setImages(imageUrls).setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {

                }

                @Override
                public void displayImage(Context context, Object path, ImageView imageView, int position) {
                    SectionDataList data = sectionDataListList.get(position);
                    int defaultImage = R.drawable.el_assist_bg1;
                    // The null check is needed because a switch on a null String throws
                    // NullPointerException; a null type keeps the bg1 default.
                    if (data.getResourceType() != null) {
                        switch (data.getResourceType()) {
                            case "standard_exam":
                            case "custom_exam":
                            case "design_methodlogy_exam":
                            case "design_methodlogy_exercise":
                                defaultImage = R.drawable.el_assist_bg2;
                                break;
                            case "lecturer":
                                defaultImage = R.drawable.el_assist_bg3;
                                break;
                            default:
                                defaultImage = R.drawable.el_assist_bg1;
                                break;
                        }
                    }
                    Glide.with(context).load(path)
                            .dontAnimate().placeholder(defaultImage).into(imageView);
                }
            }).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position comes from the banner and indexes the captured list; a null
                    // item at that position is ignored.
                    if(sectionDataListList.get(position)!=null) {
                        CommUtils.onSectionDataClick(getContext(), sectionDataListList.get(position));
                    }
                }
            }).start();
        }
    }
    /**
     * Child settings fragment, tagged with the user id plus the role, so each user and role pair
     * gets its own tag.
     */
    Fragment mFragment;
    /**
     * Reuses a fragment already registered under the tag, for example after recreation, and
     * creates one only when none is found. commitAllowingStateLoss avoids the exception a normal
     * commit throws after state is saved. executePendingTransactions applies the change at once,
     * so mFragment is attached before later calls reach it.
     */
    private void showFragment(AppIndexSettingListVo appIndexSettingListVo) {
        FragmentManager fm = getChildFragmentManager();
        mFragment = fm.findFragmentByTag(UCManagerUtil.getUserId() + mRole);
        FragmentTransaction transaction = fm.beginTransaction();
        // if the fragment is null, create it and add it
        if (mFragment == null) {
            mFragment = createFragment(appIndexSettingListVo);

            // 将上面赋值的的fragment添加到f_content_info中
            if(mFragment==null){
                return;
            }
            transaction.add(R.id.f_content_info, mFragment, UCManagerUtil.getUserId() + mRole);
        }
        // if the Fragment is hidden, needs show it
        if (mFragment != null && mFragment.isHidden()) {
            transaction.show(mFragment);
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();

    }

    /**
     * Fills mAppSettingInfo first, then builds the child from a clone of the settings whose items
     * have gone through CommUtils.depCopy2, so the child never holds the shared field.
     */
    public Fragment createFragment(AppIndexSettingListVo appIndexSettingListVo) {
        initAppSettingInfo();
        AppIndexSettingListVo appIndexSettingListVoCopy = (AppIndexSettingListVo)appIndexSettingListVo.clone();
        appIndexSettingListVoCopy.setItems(CommUtils.depCopy2(appIndexSettingListVoCopy.getItems()));
        return AppSettingFragment.newInstance(appIndexSettingListVoCopy,mAppSettingInfo);
    }
    /**
     * 初始化应用展示界面信息
     */
    protected void initAppSettingInfo() {
        // The instance is reused, but its fields are rewritten on each call from UCManagerUtil.
        // The same user id and nick name fill both the user fields and the student fields.
        if(mAppSettingInfo==null){
            mAppSettingInfo = new AppSettingInfo();
        }
        mAppSettingInfo.setUserId(UCManagerUtil.getUserId());
        mAppSettingInfo.setUserName(UCManagerUtil.getNickName());
        mAppSettingInfo.setStudentId(UCManagerUtil.getUserId());
        mAppSettingInfo.setStudentName(UCManagerUtil.getNickName());
    }
    /**
     * Applies the same role and class-count rules as the first part of resetHeadView, without
     * touching the settings section or the banner; remoteClassData uses it after a resume.
     */
    public void resetClassHeadView(){
        if("TEACHER".equalsIgnoreCase(mRole)) {
            if(mClassNewVoList==null||mClassNewVoList.size()==0) {
                mLlTeacherRootInfo.setVisibility(View.GONE);
                mLlNoClassTeacher.setVisibility(View.VISIBLE);
                mLlNoClassStu.setVisibility(View.GONE);
            }else{
                mLlTeacherRootInfo.setVisibility(View.VISIBLE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.GONE);
            }
        }else if("STUDENT".equalsIgnoreCase(mRole)){
            if(mClassNewVoList==null||mClassNewVoList.size()==0) {
                mLlTeacherRootInfo.setVisibility(View.GONE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.VISIBLE);
            }else{
                mLlTeacherRootInfo.setVisibility(View.VISIBLE);
                mLlNoClassTeacher.setVisibility(View.GONE);
                mLlNoClassStu.setVisibility(View.GONE);
            }
        }else{
            mLlTeacherRootInfo.setVisibility(View.VISIBLE);
            mLlNoClassTeacher.setVisibility(View.GONE);
            mLlNoClassStu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        remoteData();
        remoteRoleData(false);
    }
    public void resetData(List<DataSessionBase> dataSessionBases){

        // Replaces the intermediary's rows and redraws the whole adapter; the header was added
        // separately and stays in place.
        mInterMediary.setData(dataSessionBases);
        mChannelListAdapter.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as too quick a repeat are dropped, so a double tap does
        // not fetch twice or open a page twice.
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            if (R.id.tv_retry == id) {
                // Retry repeats the fetch sequence from afterCreate without rebuilding views or
                // binding again.
                showLoading();
                remoteData();
                remoteRoleData(true);

            } else if (R.id.tv_join_class_teacher == id) {
                // Routed through GoPageUtils: joinclass with type=1 for teachers, joinclass with
                // type=0 for students, and creatclass for creating a class. Each route sets
                // isNeadRefresh first.
                String cmp = "cmp://com.nd.sdp.component.ele-classmember/joinclass?type=1";
                Ln.d("cmp:" + cmp);
                isNeadRefresh = true;
                GoPageUtils.INSTANCE.goPage(getContext(), cmp);
            } else if (R.id.tv_create_class_teacher == id) {
                Ln.d("cmp:" + "cmp://com.nd.sdp.component.ele-classmember/creatclass");
                isNeadRefresh = true;
                GoPageUtils.INSTANCE.goPage(getContext(), "cmp://com.nd.sdp.component.ele-classmember/creatclass");
            } else if (R.id.tv_join_stu == id) {
                String cmp = "cmp://com.nd.sdp.component.ele-classmember/joinclass?type=0";
                Ln.d("cmp:" + cmp);
                isNeadRefresh = true;
                GoPageUtils.INSTANCE.goPage(getContext(), cmp);
            }
        }
    }
    /**
     * 完成下拉
     */
    protected void completeRefresh() {
        // Stops the swipe spinner and hides the empty/loading container, but only once the swipe
        // layout has been found.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
            hideLoading();
        }
    }

    protected void hideSwipeRefresh() {
        // The activity check keeps callbacks that arrive after the fragment has left its activity
        // from changing views.
        if (getActivity() != null && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void hideLoading() {
        if (getActivity() != null && mVgEmptyContainer != null) {
            mVgEmptyContainer.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        // Only the container's contents change: progress visible, waiting text, icon and retry
        // hidden. The container's own visibility is not changed here.
        if (mVgEmptyContainer != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTvEmpty.setText(R.string.el_assist_loading_wait);
            mIvStatus.setVisibility(View.GONE);
            mTvRetry.setVisibility(View.GONE);
        }
    }

    protected void showErr(boolean isNetWorkErr) {
        // Builds two lines: a headline, then a second line at 0.86 of the text size in color4. A
        // network error uses the network icon and texts; any other error uses the loading-failed
        // ones. The icon, the retry button and the container are then shown.
        if (getActivity() != null && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            SpannableStringBuilder stringBuilder;
            if (isNetWorkErr) {
                stringBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_assist_net_work_err));
                stringBuilder.append("\n");
                SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.el_assist_seems_to_be_in_strange_place));
                spannableString.setSpan(new RelativeSizeSpan(0.86f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
                mIvStatus.setImageResource(R.drawable.general_not_icon_network);
            } else {
                stringBuilder = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_assist_load_fail));
                stringBuilder.append("\n");
                SpannableString spannableString = new SpannableString(getActivity().getResources().getString(R.string.el_assist_network_error_2));
                spannableString.setSpan(new RelativeSizeSpan(0.86f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
                mIvStatus.setImageResource(R.drawable.general_not_icon_loading);
            }
            mTvEmpty.setText(stringBuilder);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.VISIBLE);
            mVgEmptyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isNeadRefresh = false;

        if(first!=0){
            remoteDataAppIndexSettingList();
            remoteClassData();
        }
        first++;
        remoteRoleData(true);
    }
    /**
     * Reloads only the app-index settings and redraws only the settings section. A failure is
     * logged and the screen is left unchanged.
     */
    private void remoteDataAppIndexSettingList() {
        GetAppIndexSettingListStore.get().getAppIndexSettingList(mRole)
                .compose(this.applyIoSchedulers())
                .subscribe(new Action1<AppIndexSettingListVo>() {
                    @Override
                    public void call(AppIndexSettingListVo appIndexSettingListVo) {
                        mAppIndexSettingListVo = appIndexSettingListVo;
                        resetHeadSettingInfoView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });

    }
    /**
     * Settings-section part of resetHeadView: hidden when there are no items, otherwise the
     * existing child receives a CommUtils.depCopy2 copy, or showFragment adds a new one.
     */
    private void resetHeadSettingInfoView(){
        //栏目展示
        if(mAppIndexSettingListVo==null||mAppIndexSettingListVo.getItems()==null||mAppIndexSettingListVo.getItems().size()==0){
            mLlTeacherInfo.setVisibility(View.GONE);
            mVDev.setVisibility(View.GONE);
        }else{
            if(mFragment!=null){
                if(mFragment!=null&&mFragment instanceof AppSettingFragment){
                    initAppSettingInfo();
                    AppIndexSettingListVo appIndexSettingListVoCopy = (AppIndexSettingListVo)mAppIndexSettingListVo.clone();
                    appIndexSettingListVoCopy.setItems(CommUtils.depCopy2(appIndexSettingListVoCopy.getItems()));
                    ((AppSettingFragment) mFragment).reFreshData(appIndexSettingListVoCopy, mAppSettingInfo);
                }
            }else{
                mLlTeacherInfo.setVisibility(View.VISIBLE);
                mVDev.setVisibility(View.VISIBLE);
                showFragment(mAppIndexSettingListVo);
            }
        }
    }

    /**
     * Only for teacher or student roles: fetches classes again and updates only the class panels
     * through resetClassHeadView. Errors are logged.
     */
    private void remoteClassData() {
        if("TEACHER".equalsIgnoreCase(mRole)||"STUDENT".equalsIgnoreCase(mRole)) {
            HaveNewClassesStore.get().getClasses(mRole)
                    .compose(this.applyIoSchedulers())
                    .subscribe(new Action1<List<ClassNewVo>>() {
                        @Override
                        public void call(List<ClassNewVo> classNewVos) {
                            mClassNewVoList = classNewVos;
                            resetClassHeadView();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Ln.d(throwable.getMessage());
                        }
                    });

        }
    }
}
