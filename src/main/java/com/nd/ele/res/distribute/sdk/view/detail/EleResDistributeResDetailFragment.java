/*
 * Shows one commodity's detail screen. It loads the commodity and the current user's praise,
 * favorite and comment state, then picks a preview for the resource type: an in-place video
 * player, an image reader, an H5 question page, or a not-supported panel. It also keeps a per-user
 * download task in step with a two-state download button. Commodity results pass through
 * disposeContent and loadDownData, which fill fields shared with the click handlers (mResType,
 * mVideoUrl, mImageUrlList, baseQuestionH5PlayerUrl, mDownloadTask). Download and network
 * receivers live between onReadyResume and onPause. Back navigation leaves full screen first, then
 * closes the player, and only then lets the host go back.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.constant.UserSessionProvider;
import com.nd.ele.res.distribute.sdk.module.Commodity;
import com.nd.ele.res.distribute.sdk.module.EBookItem;
import com.nd.ele.res.distribute.sdk.module.Info;
import com.nd.ele.res.distribute.sdk.module.Info.Type;
import com.nd.ele.res.distribute.sdk.module.RewardListVo;
import com.nd.ele.res.distribute.sdk.module.Source;
import com.nd.ele.res.distribute.sdk.module.UserDownSource;
import com.nd.ele.res.distribute.sdk.module.UserSessionBackVo;
import com.nd.ele.res.distribute.sdk.module.UserdataVo;
import com.nd.ele.res.distribute.sdk.request.common.SchedulerFactory;
import com.nd.ele.res.distribute.sdk.store.CommodityStore;
import com.nd.ele.res.distribute.sdk.store.DelPraise;
import com.nd.ele.res.distribute.sdk.store.DoCollection;
import com.nd.ele.res.distribute.sdk.store.DoPraise;
import com.nd.ele.res.distribute.sdk.store.DoUserDownSource;
import com.nd.ele.res.distribute.sdk.store.GetUserSessionsInfo;
import com.nd.ele.res.distribute.sdk.store.GetUserdataStore;
import com.nd.ele.res.distribute.sdk.store.converter.ConvertUtils;
import com.nd.ele.res.distribute.sdk.utils.AppFactoryConfWrapper;
import com.nd.ele.res.distribute.sdk.utils.CommonUtils;
import com.nd.ele.res.distribute.sdk.utils.DownUtils;
import com.nd.ele.res.distribute.sdk.utils.DownloadTaskDao;
import com.nd.ele.res.distribute.sdk.utils.OpenFileIntent;
import com.nd.ele.res.distribute.sdk.utils.StringUtil;
import com.nd.ele.res.distribute.sdk.utils.ViewUtil;
import com.nd.ele.res.distribute.sdk.view.adapter.EleResDistributeResDetailFragmentAdapter;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.detail.comment.EleResDistributePublishActivity;
import com.nd.ele.res.distribute.sdk.view.widget.CustomToast;
import com.nd.ele.res.distribute.sdk.view.widget.FastClickUtils;
import com.nd.ele.res.distribute.sdk.view.widget.ImageAndTextAlignCenterTextView;
import com.nd.ele.res.distribute.sdk.view.widget.SimpleHeader;
import com.nd.ele.res.distribute.sdk.view.widget.TaskTabItem;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.reader.ReaderConfiguration;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;
import com.nd.sdp.ele.android.video.ContentProvider;
import com.nd.sdp.ele.android.video.VideoConfiguration;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.listener.OnVideoPlayerReleaseListener;
import com.nd.sdp.ele.android.video.core.model.HwAcceleration;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 资源详情
 */
public class EleResDistributeResDetailFragment extends BaseFragment implements OnVideoPlayerReleaseListener, View.OnClickListener,FragmentBackHandler,OnDownloadEventCallback {

    private static final String TAG = "EleResDistributeResDetailFragment";
    /**
     * Keys handed to loadUserdata and forwarded to showToast once the reload finishes, so the
     * toast matches the action just performed. COMMENTTYPE has no case in showToast's switch, so a
     * comment-triggered reload shows nothing.
     */
    private static final String PRAISETYPE = "praisetype";
    private static final String PRAISECANNELTYPE = "praisecanneltype";
    private static final String FAVORITETYPE = "favoritetype";
    private static final String FAVORITECANNELTYPE = "favoritecanneltype";
    private static final String COMMENTTYPE = "commenttype";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private EleResDistributeResDetailFragmentAdapter mDetailFragmentAdapter;

    /**
     * Uses the same "commodity_id" key that newInstance writes into the arguments bundle. The
     * detail store, the user data store, the tab adapter and the download task keys all use this
     * id.
     */
    @Restore("commodity_id")
    private String commodityId;

    /**
     * One custom view per tab, in the same order as tbs: index 0 is the comment tab and index 1
     * the praise tab. refreshView writes counts into both, so initTabView must create them before
     * any user data arrives, and afterCreate's order ensures that.
     */
    TaskTabItem[] mTabItems;
    private SimpleHeader mHeader;
    private VideoPlayer mVideoPlayer;
    private ReaderPlayer mReaderPlayer;
    private FrameLayout mFlPlayerContainer;
    /**
     * The video player (mIsFullScreen) and the reader (mIsReaderFullScreen) each keep their own
     * full-screen flag. The header button, handBackEvent and the delegates' isFullScreen read
     * these flags.
     */
    private boolean mIsFullScreen;
    private boolean mIsReaderFullScreen;
    private ImageView mIvPlayerStart;
    private ImageView mIvPlayerCover;
    /**
     * These strings start empty rather than null. Before disposeContent runs, mResType matches no
     * branch in onClick, so a tap on the start button does nothing. An empty
     * baseQuestionH5PlayerUrl is skipped by its TextUtils.isEmpty check.
     */
    private String mCoverUrl = "";
    private String mVideoUrl = "";
    private String mResName = "";
    private String mResType = "";
    private String baseQuestionH5PlayerUrl = "";
    private LinearLayout mLlBottom;
    private FragmentActivity mFragmentActivity;
    private ImageAndTextAlignCenterTextView mTvPraise;
    private ImageAndTextAlignCenterTextView mTvComment;
    private ImageAndTextAlignCenterTextView mTvCollection;
    private LinearLayout mLlDownload;
    private LinearLayout mLlDownloadStart;
    private TextView mTvCollectionNum;
    private ImageView mIvOperation;
    private ImageView mIvOperationStart;
    private ProgressBar mProgressBar;
    private TextView mTvDown;
    private TextView mTvDownStart;
    private RelativeLayout mRlContainer;
    private LinearLayout mLlNotSupport;
    private ImageView ivReward;
    private LinearLayout llReward;
    private TextView tvShowReward;
    private View vTop;

    /**
     * Page URLs for the image reader. The list stays null until disposeContent handles an image,
     * document or ebook type. openReader gives the reader no document when the list is null or
     * empty.
     */
    private List<String> mImageUrlList;

    String[] tbs;
    /**
     * Latest commodity from loadData or the store's bind stream. Download, reward and task-key
     * code all read it and check for null first.
     */
    Commodity mCommodity;
    /**
     * Cached session. While it is null, loadUserdata fetches a session before the user data; once
     * set, later reloads skip that step.
     */
    UserSessionBackVo mUserSessionBackVo;
    /**
     * Latest user data. While it is null, praise and collection clicks do nothing, and a comment
     * click falls to the already-commented toast.
     */
    UserdataVo mUserdataVo;
    LoadingFrament mLoadingFrament;


    /**
     * Keeps addDownCount to one report per download. It is set before the request goes out, so
     * repeated DOWNLOADING events don't fire duplicate requests. It is cleared again on a
     * non-timeout failure or when the downloaded file is found missing.
     */
    boolean isDownCountOk = false;
    /**
     * Set while a praise or un-praise request is in flight, so doPraise ignores taps until that
     * request succeeds or fails.
     */
    boolean isDoing = false;
    /**
     * Task for this user and commodity, set by loadDownData from the task store or by addTask. A
     * null value makes the download button create a new task.
     */
    DownloadTask mDownloadTask = null;
    SelectDialog mSelectDialog;
    private DownloadEventReceiver mDownloadEventReceiver;
    NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Limits the file-error toast to one per start attempt. loadDownData clears it after showing
     * the toast, and every path that restarts the task sets it back to true.
     */
    boolean isShowErr = true;
    /**
     * Limits the completion toast to one. Only the missing-file path in loadDownData sets it back
     * to false.
     */
    boolean isShowScuess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_res_detail_fragment;
    }

    /**
     * The order matters. Views must be found before the header, tabs and listeners use them, and
     * initData must fill tbs before initTabView reads it. bindDefer subscribes to the stores'
     * streams before loadData requests fresh data, so emissions caused by that request are also
     * observed.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mFragmentActivity = getActivity();
        initView();
        initHeaderView();
        initData();
        initTabView();
        bindListener();
        initEvent();
        bindDefer();
        loadData();
    }

    private void initEvent() {
        mIvPlayerStart.setOnClickListener(this);
    }

    /**
     * Fetches the commodity detail. On success it stores the commodity, refreshes the download
     * state as a first load (so no toasts appear), then picks the preview. Reward info is
     * requested only when the commodity has a source. User data is loaded alongside this fetch
     * with no toast key. A failed fetch only shows the error message.
     */
    private void loadData() {
        bindLifecycle(CommodityStore.get()
                .getCommodityDetail(commodityId))
                .subscribe(new Action1<Commodity>() {
                    @Override
                    public void call(Commodity commodity) {
                        if (commodity != null){
                            mCommodity = commodity;
                            loadDownData(true);
                            disposeContent(commodity);
                            // At this point mCommodity is already the non-null commodity, so the
                            // source is the part of this check that decides.
                            if (mCommodity != null &&  mCommodity.getSource() != null) {
                                getRewardInfo(mCommodity.getId());
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
        // Passing null means the later showToast call returns without showing anything.
        loadUserdata(null);
    }


    /**
     * Maps the type constants to a success message for praise, un-praise, favorite or un-favorite.
     * COMMENTTYPE and any other string fall through the switch without a toast.
     */
    protected void showToast(String type) {
        // 无类型时不提示
        if (type == null) {
            return;
        }
        switch (type){
            case PRAISETYPE:
                showMessage(getString(R.string.ele_res_distribute_praise_sucess));
                break;
            case PRAISECANNELTYPE:
                showMessage(getString(R.string.ele_res_distribute_praise_cannel));
                break;
            case FAVORITETYPE:
                showMessage(getString(R.string.ele_res_distribute_favori_sucess));
                break;
            case FAVORITECANNELTYPE:
                showMessage(getString(R.string.ele_res_distribute_favori_cannel));
                break;

        }
    }

    /**
     * Handles the comment-refresh event after a comment is published. The sticky copy is cleared
     * first so the event is not handled again. The reload then updates the comment count and icon.
     */
    @ReceiveEvents(name = "ele_res_dis_refresh_user_comment")
    private void refreshData() {
        EventBus.clearStickyEvents("ele_res_dis_refresh_user_comment");
        loadUserdata(COMMENTTYPE);
    }

    /**
     * Reloads the user data, then calls refreshView and showToast(type) on success; failures are
     * only logged. With a cached session it goes straight to GetUserdataStore. Otherwise it chains
     * the session request into the user data request with flatMap, so both are fetched in one
     * subscription.
     */
    private void loadUserdata(final String type) {
        if (mUserSessionBackVo != null) {
             bindLifecycle(GetUserdataStore.get()
                     .getUserdata(mUserSessionBackVo, commodityId))
                     .subscribe(new Action1<UserdataVo>() {
                         @Override
                         public void call(UserdataVo userdataVo) {
                             mUserdataVo = userdataVo;
                             refreshView(userdataVo);
                             showToast(type);
                         }
                     }, new Action1<Throwable>() {
                         @Override
                         public void call(Throwable throwable) {
                             Ln.d(throwable.getMessage());
                         }
                     });
        }else{
            bindLifecycle(GetUserSessionsInfo.get().getUserSessionsInfo()
                    .flatMap(new Func1<UserSessionBackVo, Observable<UserdataVo>>() {
                        @Override
                        public Observable<UserdataVo> call(UserSessionBackVo userSessionBackVo) {
                            // Publishes the session through the shared provider for other code.
                            // The field copy makes the next loadUserdata call take the direct
                            // branch.
                            UserSessionProvider.INSTANCE.setUserSessionBackVo(userSessionBackVo);
                            mUserSessionBackVo = userSessionBackVo;
                            return GetUserdataStore.get()
                                    .getUserdata(userSessionBackVo, commodityId);
                        }
                    })).subscribe(new Action1<UserdataVo>() {
                @Override
                public void call(UserdataVo userdataVo) {
                    mUserdataVo = userdataVo;
                    refreshView(userdataVo);
                    showToast(type);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Ln.d(throwable.getMessage());
                }
            });
        }

    }

    /**
     * Fills tab 0 with the comment count and tab 1 with the like count. The favorite label gets a
     * formatted number only when the count is nonzero: a count of 0 shows the plain label, while
     * 12 shows the label followed by CommonUtils.getNum(12).
     */
    private void refreshView(UserdataVo userdataVo) {
        mTabItems[0].setTextNum(userdataVo.getCommentCount());
        mTabItems[1].setTextNum(userdataVo.getUserlikeCount());
        if (userdataVo.getFavoriteCount() == 0){
            mTvCollectionNum.setText(getString(R.string.ele_res_distribute_collection));
        }else{
            mTvCollectionNum.setText(getString(R.string.ele_res_distribute_collection) + CommonUtils.getNum(userdataVo.getFavoriteCount()));
        }


        Drawable drawable;
        // Each flag swaps between the chosen and normal icon. Praise and collection also change
        // their label; the comment button changes only its icon.
        if (userdataVo.getUserlike()){
            drawable = getContext().getResources().getDrawable(R.drawable.ele_res_distribute_praise_chose);
            mTvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTvPraise.setText(getString(R.string.ele_res_distribute_praiseed));
        }else{
            drawable = getContext().getResources().getDrawable(R.drawable.ele_res_distribute_praise);
            mTvPraise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTvPraise.setText(getString(R.string.ele_res_distribute_praise));
        }

        if (userdataVo.getFavorite()){
            drawable = getContext().getResources().getDrawable(R.drawable.ele_res_distribute_collect_chose);
            mTvCollection.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTvCollection.setText(getString(R.string.ele_res_distribute_collectioned));
        }else{
            drawable = getContext().getResources().getDrawable(R.drawable.ele_res_distirbute_collection);
            mTvCollection.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mTvCollection.setText(getString(R.string.ele_res_distribute_collection));
        }

        if (userdataVo.getComment()){
            drawable = getContext().getResources().getDrawable(R.drawable.ele_res_distribute_comments_chose);
            mTvComment.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }else{
            drawable = getContext().getResources().getDrawable(R.drawable.ele_res_distribute_comment);
            mTvComment.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }


    /**
     * Sets the header title and cover for any commodity with info, then chooses the preview by
     * type id. Audio and video use the player. Images, documents and ebooks use the reader with a
     * list of page URLs. A basic question uses an H5 page. Listed interactive types and any
     * unknown id show the not-supported panel. A null type leaves the start button and panel as
     * they were.
     */
    private void disposeContent(Commodity commodity){
        if(commodity != null && commodity.getInfo() != null) {
            Info info = commodity.getInfo();
            Type type = info.getType();
            Source source = commodity.getSource();
            mResName = info.getName();
            mHeader.setCenterText(mResName);
            mCoverUrl = CommonUtils.replaceRefPath(info.getCover());
            loadPlayerCover(mCoverUrl);
            if (type != null) {
                mResType = type.getId();

                // The stream URL comes from the source and passes through replaceRefPath. Without
                // a source, mVideoUrl keeps its previous value, which is empty on the first load.
                if("system_audio".equals(mResType) || "system_video".equals(mResType)){
                    if(source!=null){
                        mVideoUrl = CommonUtils.replaceRefPath(source.getSourceUrl());
                    }
                    mIvPlayerStart.setVisibility(View.VISIBLE);
                    mLlNotSupport.setVisibility(View.GONE);
                }else if("system_image".equals(mResType)){
                    mImageUrlList = new ArrayList<>();
                    // A single page from the raw cover URL. openReader applies replaceRefPath to
                    // each page later, so the cover is not rewritten here.
                    mImageUrlList.add(info.getCover());
                    mIvPlayerStart.setVisibility(View.VISIBLE);
                    mLlNotSupport.setVisibility(View.GONE);
                }else if("system_lesson_plan".equals(mResType)
                        || "system_courseware".equals(mResType)
                        || "system_learning_plan".equals(mResType)){
                    // The previews JSON is read as an array whose first element has a "groups"
                    // object holding an "images" array. For example,
                    // [{"groups":{"images":["p1.png","p2.png"]}}] yields the list p1.png, p2.png.
                    // If parsing fails, the list reset just above stays empty and the reader later
                    // gets no document.
                    mImageUrlList = new ArrayList<>();
                    mIvPlayerStart.setVisibility(View.VISIBLE);
                    mLlNotSupport.setVisibility(View.GONE);
                    try {
                        JSONArray json =  new JSONArray(info.getPreviews());
                        JSONObject objDetail = json.getJSONObject(0);
                        mImageUrlList = ConvertUtils.getModelListValue(new JSONObject(objDetail.get("groups").toString()).get("images").toString(),String.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if("system_flash".equals(mResType)
                        || "system_3d_animation".equals(mResType)
                        || "system_vr_panorama_image".equals(mResType)
                        || "system_charactercard".equals(mResType)
                        || "system_interact_question".equals(mResType)
                        || "system_objective".equals(mResType)
                        || "system_vr_resource".equals(mResType)
                        || "system_vr_courseware".equals(mResType)
                        || "system_vr_panorama_video".equals(mResType)
                        || "system_3d_interact_object".equals(mResType)){
                    // These types can't be previewed, so the start button is hidden and the
                    // not-supported panel shown. system_objective is in this list yet passes
                    // justTypeCanDown, so it can still be downloaded.
                    mIvPlayerStart.setVisibility(View.GONE);
                    mLlNotSupport.setVisibility(View.VISIBLE);
                }else if("system_basic_question".equals(mResType)){
                    // The first preview's "url" is turned into the player address by
                    // CommonUtils.getBaseQuestionH5Url. If parsing fails, the address is left
                    // unchanged, and onClick opens the page only when it is non-empty.
                    mIvPlayerStart.setVisibility(View.VISIBLE);
                    mLlNotSupport.setVisibility(View.GONE);
                    try {
                        JSONArray questionArray = new JSONArray(info.getPreviews());
                        JSONObject questionObject = questionArray.getJSONObject(0);
                        String questionMainH5Url = questionObject.get("url").toString();
                        baseQuestionH5PlayerUrl = CommonUtils.getBaseQuestionH5Url(questionMainH5Url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if("system_ebook".equals(mResType)){
                    // The first preview's "content" object holds an "items" array. Each item is
                    // converted to EBookItem, and its page source is appended in order, so page i
                    // of the reader is item i.
                    mImageUrlList = new ArrayList<>();
                    mIvPlayerStart.setVisibility(View.VISIBLE);
                    mLlNotSupport.setVisibility(View.GONE);
                    List<EBookItem> items = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(info.getPreviews());
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        items = ConvertUtils.getModelListValue(new JSONObject(jsonObject.get("content").toString()).get("items").toString(),EBookItem.class);
                        if (items != null && items.size() !=0){
                            for(EBookItem item :items){
                                mImageUrlList.add(item.getPageSrc());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Any type id not listed above is treated as unsupported.
                    mIvPlayerStart.setVisibility(View.GONE);
                    mLlNotSupport.setVisibility(View.VISIBLE);
                }
            }
        }
    }
      //处理获取数据
    private void bindDefer() {
        // Subscribes to the stores' streams for this commodity, so any later emission (for
        // example, one caused by loadData's fetch) redoes the preview and download state. Unlike
        // loadData, a null commodity is passed on, which loadDownData and disposeContent both
        // handle by doing nothing. Reward info is not requested from here. Errors on the user data
        // stream are ignored.
        bindLifecycle(CommodityStore.get()
                .bind(commodityId))
                .subscribe(new Action1<Commodity>() {
                    @Override
                    public void call(Commodity commodity) {
                        mCommodity = commodity;
                        loadDownData(true);
                        disposeContent(mCommodity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
        bindLifecycle(GetUserdataStore.get()
                .bind(commodityId))
                .subscribe(new Action1<UserdataVo>() {
                    @Override
                    public void call(UserdataVo userdataVo) {
                        mUserdataVo = userdataVo;
                        refreshView(userdataVo);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }


    /**
     * initTabView pairs tbs[i] with tab i, so this array needs an entry for each adapter page;
     * here there are two, comment then praise.
     */
    protected void initData() {
        tbs = new String[2];
        tbs[0] = getString(R.string.ele_res_distribute_comment);
        tbs[1] = getString(R.string.ele_res_distribute_praise);
    }

    /**
     * setupWithViewPager creates one tab per adapter page. Each tab then gets a TaskTabItem view
     * with the matching title, and the first tab starts highlighted. The page listener keeps the
     * highlight in step with swipes by clearing every other item and setting the selected one.
     */
    private void initTabView() {

        mDetailFragmentAdapter = new EleResDistributeResDetailFragmentAdapter(getActivity(), getChildFragmentManager(), commodityId);
        mViewPager.setAdapter(mDetailFragmentAdapter);

        // Give the TabLayout the ViewPager
        mTabLayout.setupWithViewPager(mViewPager);
        mTabItems = new TaskTabItem[mTabLayout.getTabCount()];

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            mTabItems[i] = new TaskTabItem(getContext());
            tab.setCustomView(mTabItems[i].getTabView());
            mTabItems[i].setTabTitle(tbs[i]);
        }
        mTabItems[0].setTextSelect(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(mTabLayout!=null){
                    for(int i=0;i<mTabLayout.getTabCount();i++){
                        if(i==position){
                            mTabItems[i].setTextSelect(true);
                        }else{
                            mTabItems[i].setTextSelect(false);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }




    /**
     * Finds all views, sets reward visibility and the initial download button, then sizes the
     * player area. The cover, the player container and the outer container all get a height of
     * 9/16 of the screen width, so they overlap exactly. For example, a 1080 px width gives
     * 1080*9/16 = 607 after integer division.
     */
    private void initView(){
        mHeader = (SimpleHeader) findViewCall(R.id.sh_res_detail);
        mFlPlayerContainer = (FrameLayout) findViewCall(R.id.fl_player_container);
        mTabLayout = (TabLayout) findViewCall(R.id.tl_res_detail);
        mViewPager = (ViewPager) findViewCall(R.id.vp_res_detail);
        mIvPlayerStart = (ImageView) findViewCall(R.id.iv_player_start);
        mIvPlayerCover = (ImageView) findViewCall(R.id.iv_player_cover);
        mLlBottom = (LinearLayout) findViewCall(R.id.ll_bottom);
        mTvPraise = (ImageAndTextAlignCenterTextView) findViewCall(R.id.tv_praise);
        mTvComment = (ImageAndTextAlignCenterTextView) findViewCall(R.id.tv_comment);
        mTvCollection = (ImageAndTextAlignCenterTextView) findViewCall(R.id.tv_collection);
        mLlDownload = (LinearLayout) findViewCall(R.id.ll_download);
        mLlDownloadStart = (LinearLayout) findViewCall(R.id.ll_download_start);
        mTvCollectionNum = (TextView) findViewCall(R.id.tv_collection_num);
        mIvOperation = (ImageView) findViewCall(R.id.iv_operation);
        mIvOperationStart = (ImageView) findViewCall(R.id.iv_operation_start);
        mProgressBar = (ProgressBar) findViewCall(R.id.progress);
        mTvDown = (TextView) findViewCall(R.id.tv_down);
        mTvDownStart = (TextView) findViewCall(R.id.tv_down_start);
        mRlContainer = (RelativeLayout) findViewCall(R.id.rl_player_container);
        mLlNotSupport = (LinearLayout) findViewCall(R.id.ll_not_support);


        ivReward = (ImageView) findViewCall(R.id.iv_reward);
        llReward = (LinearLayout) findViewCall(R.id.ll_reward);
        vTop  = (View) findViewCall(R.id.v_top);
        tvShowReward = (TextView) findViewCall(R.id.tv_show_reward);
        showReward();
        // Shows the neutral start state (level 0, color5) until loadDownData has checked the type
        // and any existing task.
        showDownStartInit();
        // 设置播放窗口高宽
        ViewGroup.LayoutParams params = mIvPlayerCover.getLayoutParams();
        params.height = CommonUtils.getScreenWidth(getContext()) * 9 / 16;
        mIvPlayerCover.setLayoutParams(params);
        params = mFlPlayerContainer.getLayoutParams();
        params.height = CommonUtils.getScreenWidth(getContext()) * 9 / 16;
        mFlPlayerContainer.setLayoutParams(params);
        params = mRlContainer.getLayoutParams();
        params.height = CommonUtils.getScreenWidth(getContext()) * 9 / 16;
        mRlContainer.setLayoutParams(params);
    }


    /**
     * Only the exact string "true" turns the reward row on. Null or any other value hides the row
     * together with the divider view above it.
     */
    private void showReward(){
        String isOpenReward = AppFactoryConfWrapper.get().getRewardConfigure();
        if ("true".equals(isOpenReward)){
            llReward.setVisibility(View.VISIBLE);
            vTop.setVisibility(View.VISIBLE);
        }else{
            llReward.setVisibility(View.GONE);
            vTop.setVisibility(View.GONE);
        }

    }
    /**
     * All these views share onClick, which dispatches on the view id. mIvPlayerStart is wired
     * separately in initEvent.
     */
    private void bindListener(){
        mTvPraise.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mLlDownloadStart.setOnClickListener(this);
        ivReward.setOnClickListener(this);
    }
    /**
     * 加载封面图
     */
    private void loadPlayerCover(String coverUrl) {
        // FixedEbpUrl wraps the address before Glide loads it, and the default image shows while
        // the cover loads.
        Glide.with(this)
                .load(FixedEbpUrl.from(coverUrl))
                .placeholder(R.drawable.ele_res_distribute_default_2)
                .into(mIvPlayerCover);
    }


    /**
     * 初始化Header
     */
    private void initHeaderView() {
        // Handles the header's back button. If the video is in full screen, it only leaves full
        // screen. Otherwise a running video is finished. A full-screen reader returns to portrait;
        // otherwise it is stopped and dropped. Unlike handBackEvent, the activity is finished in
        // every case that reaches the end.
        mHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayer != null) {
                    if (mIsFullScreen) {
                        mVideoPlayer.setFullScreen(false);
                        return;
                    } else if (!mVideoPlayer.isReleased()) {
                        mVideoPlayer.finish();
                    }
                }

                if (mReaderPlayer != null) {
                    if (mIsReaderFullScreen) {
                        mIsReaderFullScreen = false;
                        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        setSize(mIsReaderFullScreen);
                        return;
                    } else {
                        mReaderPlayer.stop();
                        mReaderPlayer = null;
                    }
                }

                getActivity().finish();
            }
        });
    }

    /**
     * 构建 {@link EleResDistributeResDetailFragment}对象
     */
    public static EleResDistributeResDetailFragment newInstance(String commodityId) {
        // Stores the id under "commodity_id", the key the commodityId field is restored from.
        EleResDistributeResDetailFragment fragment = new EleResDistributeResDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commodity_id", commodityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 开始播放Video
     */
    private void startPlayVideo(final String videoUrl) {
        // Builds a new video player in the player container. The delegate forwards full-screen
        // changes to this fragment's setFullScreen. Its finish pauses the player and stops it
        // asynchronously, with this fragment as the release listener, so released() is called when
        // that completes. Once the player application starts, it is given a one-item playlist
        // built from videoUrl.
        VideoConfiguration videoConfiguration =
                new VideoConfiguration.Builder().setPluginPath("ele_res_distribute_vd_doc_and_exercise.xml").build();

        mVideoPlayer = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityDelegate(mFragmentActivity) {
                    @Override
                    public void setFullScreen(boolean fullScreen) {
                        super.setFullScreen(fullScreen);
                        // The library's own full-screen handling runs first, then the fragment
                        // resizes its containers and records the flag that isFullScreen reports
                        // back.
                        EleResDistributeResDetailFragment.this.setFullScreen(fullScreen);
                    }

                    @Override
                    public boolean isFullScreen() {
                        return mIsFullScreen;
                    }

                    @Override
                    public void finish(VideoPlayer videoPlayer) {
                        if (videoPlayer != null) {
                            videoPlayer.pause();
                            videoPlayer.stopAsync(EleResDistributeResDetailFragment.this);
                        }
                    }
                })
                .setContainerId(R.id.fl_player_container) // 视频播放窗口容器
                .setConfiguration(videoConfiguration) // 视频播放器配置
                .build();
        mVideoPlayer.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer videoPlayer) {
                if (mVideoPlayer != null) {
                    mVideoPlayer.open(new ContentProvider() {
                        @Override
                        public void load(OnContentLoadingListener onContentLoadingListener) {
                            // The URL doubles as the video id. The title comes from the resource
                            // name, and the type is guessed from the URL's extension by
                            // getVideoType.
                            List<Video> videos = new ArrayList<>();
                            Video video = new Video();
                            video.setVideoUrl(videoUrl);
                            video.setType(getVideoType(videoUrl));
                            video.setVideoId(videoUrl);
                            video.setTitle(mResName);
                            video.setHwAcceleration(HwAcceleration.HW_ACCELERATION_AUTOMATIC);
                            videos.add(video);
                            onContentLoadingListener.onContentLoadingComplete(videos);
                        }
                    });
                }
            }

            @Override
            public void onApplicationStop(VideoPlayer videoPlayer) {
            }
        });
        // 设置封面图URL
        mVideoPlayer.setCoverUrl(mCoverUrl);
        mVideoPlayer.enableDebugLog(true);
        mVideoPlayer.start(EngineType.ORIGINAL);
        mVideoPlayer.setVideoCheckStrategyFlag(0);
    }

    /**
     * 开始播放Reader
     */
    private void startPlayReader() {
        // Builds the image reader in the same container the video player uses. Its delegate routes
        // full-screen changes to setSize and finish to closePlayer. The reader opens its document
        // in openReader once the application has started. Callers go through the Wi-Fi prompt
        // first when on a non-Wi-Fi connection.
        ReaderConfiguration configuration = new ReaderConfiguration.Builder().build();
        mReaderPlayer = new ReaderPlayer.Builder().
                setContainerId(R.id.fl_player_container)
                .setAppDelegate(new com.nd.sdp.ele.android.reader.app.ActivityDelegate(mFragmentActivity) {

                    @Override
                    public void setFullScreen(boolean fullScreen) {
                        setSize(fullScreen);
                    }

                    @Override
                    public boolean isFullScreen() {
                        return mIsReaderFullScreen;
                    }

                    @Override
                    public void finish(ReaderPlayer readerPlayer) {
                        closePlayer();
                    }

                }).setConfiguration(configuration)
                .enableBottomViewPlugin(true)
                .build();

        mReaderPlayer.setOnApplicationListener(new PluginApplication.OnApplicationListener<ReaderPlayer>() {
            @Override
            public void onApplicationStart(ReaderPlayer readerPlayer) {
                openReader();
            }

            @Override
            public void onApplicationStop(ReaderPlayer readerPlayer) {
            }
        });
        // 设置封面图URL
        mReaderPlayer.setCoverUrl(mCoverUrl);
        mReaderPlayer.start();
    }

    /**
     * 关闭播放器
     */
    private boolean closePlayer() {
        // Works in two steps. A call while the reader is in full screen only leaves full screen
        // and asks for portrait. The next call stops the reader and clears the field, so a new one
        // is built next time. It returns true whenever a reader existed and false when there was
        // none.
        boolean canHandleBack = false;
        if (mReaderPlayer != null) {
            if (mIsReaderFullScreen) {
                mIsReaderFullScreen = false;
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                setSize(mIsReaderFullScreen);
                canHandleBack = true;
            } else {
                mReaderPlayer.stop();
                mReaderPlayer = null;
                canHandleBack = true;
            }
        }
        return canHandleBack;
    }

    /**
     * 设置播放器大小
     */
    void setSize(boolean fullScreen) {
        // Records the reader's full-screen flag before resizing. In full screen, both containers
        // become MATCH_PARENT and landscape is requested. Otherwise the width comes from the
        // display metrics and the height is 9/16 of the screen width, and portrait is requested.
        // Callers that first ask for sensor portrait therefore end with
        // SCREEN_ORIENTATION_PORTRAIT as the last request.
        mIsReaderFullScreen = fullScreen;
        DisplayMetrics dm = new DisplayMetrics();
        mFragmentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams rlParams = mRlContainer.getLayoutParams();
        ViewGroup.LayoutParams flParams = mFlPlayerContainer.getLayoutParams();
        if (fullScreen) {
            flParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFlPlayerContainer.setLayoutParams(flParams);
            mRlContainer.setLayoutParams(rlParams);
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            flParams.width = screenWidth;
            flParams.height = CommonUtils.getScreenWidth(getContext()) * 9 / 16;
            rlParams.width = screenWidth;
            rlParams.height = CommonUtils.getScreenWidth(getContext()) * 9 / 16;
            mFlPlayerContainer.setLayoutParams(flParams);
            mRlContainer.setLayoutParams(rlParams);
            mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 打开文档播放器
     */
    private void openReader() {
        // Builds an IMAGE document with pages numbered from 0, each URL passed through
        // replaceRefPath. For example, two URLs give pages 0 and 1. With no URLs it returns before
        // onDocLoadingComplete, so the reader receives no document.
        if (mReaderPlayer != null) {
            mReaderPlayer.open(new com.nd.sdp.ele.android.reader.ContentProvider() {
                @Override
                public void load(OnDocLoadingListener onDocLoadingListener) {
                    Document document = new Document(mResName);
                    if(mImageUrlList==null||mImageUrlList.size()==0){
                        return;
                    }
                    document.setDocType(Document.Type.IMAGE);
                    for (int i = 0; i < mImageUrlList.size(); i++) {
                        Page page = new Page();
                        page.setNumber(i);
                        page.setPageUrl( CommonUtils.replaceRefPath(mImageUrlList.get(i)));
                        document.addPage(page);
                    }
                    onDocLoadingListener.onDocLoadingComplete(document);
                }
            });
        }
    }


    /**
     * Picks the type by the exact, case-sensitive suffix of the URL, which must not be null. For
     * example, "a.mp3" gives mp3 and "a.mp4" gives Mp4, but "a.MP4" or "a.mp4?x=1" fall through to
     * the f4v default.
     */
    public static Video.Type getVideoType(String url) {
        if (url.endsWith(".mp4")) {
            return Video.Type.Mp4;
        } else if (url.endsWith(".f4v")) {
            return Video.Type.f4v;
        } else if (url.endsWith(".mp3")) {
            return Video.Type.mp3;
        }
        return Video.Type.f4v;
    }


    /**
     * 设置全屏与非全屏属性
     */
    private void setFullScreen(boolean fullScreen) {
        // Resizes only the layout and records mIsFullScreen; no orientation is requested here.
        // Leaving full screen restores the window width and the 9/16 height.
        mIsFullScreen = fullScreen;
        ViewGroup.LayoutParams params = mFlPlayerContainer.getLayoutParams();
        ViewGroup.LayoutParams rlParams = mRlContainer.getLayoutParams();
        if (fullScreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = getWindowSize().x;
            params.height = CommonUtils.getScreenWidth(getContext()) * 9 / 16;
            rlParams.width = getWindowSize().x;
            rlParams.height = CommonUtils.getScreenWidth(getContext()) * 9 / 16;
        }
        mFlPlayerContainer.setLayoutParams(params);
        mRlContainer.setLayoutParams(rlParams);
    }

    /**
     * 获取屏幕宽高
     */
    protected Point getWindowSize() {
        // Returns the default display's size in pixels, read through the activity's window
        // manager.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) mFragmentActivity.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    // 以下为VideoPlayer事件监听
    @Override
    public void released() {
        // Called after stopAsync finishes. The field still holds the player, and preparePalyVideo
        // checks isReleased to decide whether to build a new one.
        Ln.d("播放器已关闭 --> ");
    }

    // 事件监听

    @Override
    public void onClick(View v) {

       // The fast-double-click check runs first, so a second tap in quick succession is dropped
       // for every button.
       if(FastClickUtils.isFastDoubleClick()){
           return;
       }
        int i = v.getId();
        if (i == R.id.iv_player_start) {//播放
            // justHasDown gives the local path of a completed download, or an empty string. A
            // finished download therefore plays offline without the Wi-Fi prompt.
            if ("system_audio".equals(mResType) || "system_video".equals(mResType)) {
                playVideo(justHasDown());
            } else if ("system_lesson_plan".equals(mResType)
                    || "system_courseware".equals(mResType)
                    || "system_learning_plan".equals(mResType)
                    || "system_ebook".equals(mResType)
                    || "system_image".equals(mResType)) {
                // The prompt appears only on a connected non-Wi-Fi network. With Wi-Fi or no
                // connection at all, the reader starts directly.
                if (!CommonUtils.isWifi(getContext()) && DownUtils.isNetworkConnected(getContext())) {//非wifi
                    showNonWifiNetWorkTipDialog("player_type_doc_reader", "");
                }else {
                    startPlayReader();
                }
            } else if ("system_basic_question".equals(mResType)) {
                if (!TextUtils.isEmpty(baseQuestionH5PlayerUrl)) {
                    BaseQuestionH5PlayerWebViewActivity.start(mFragmentActivity, baseQuestionH5PlayerUrl, mResName);
                }
            }

        } else if (i == R.id.tv_praise) {
            // Nothing happens until user data has loaded.
            if (mUserdataVo != null) {
                doPraise(mUserdataVo);
            }

        } else if (i == R.id.tv_comment) {
            // The publish screen opens only when user data is loaded and the user has not
            // commented yet. Otherwise, including before user data arrives, the already-commented
            // toast is shown.
            if (mUserdataVo != null && !mUserdataVo.getComment()) {
                EleResDistributePublishActivity.start(getContext(), commodityId);
            } else {
                CustomToast.showToastBottom(getContext(), getString(R.string.ele_res_distribute_have_comment));
            }
        } else if (i == R.id.tv_collection) {
            if (mUserdataVo != null) {
                doCollection(mUserdataVo);
            }
        } else if (i == R.id.ll_download) {
            // Both download buttons first request the storage permissions. The click action runs
            // only from the success callback.
            PermissionUtil.request(getActivity(),
                    new BasePermissionResultListener() {
                        @Override
                        public void onSuccess(Activity thisActivity) {
                           clickDownButton();
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else if (i == R.id.ll_download_start) {
            PermissionUtil.request(getActivity(),
                    new BasePermissionResultListener() {
                        @Override
                        public void onSuccess(Activity thisActivity) {
                            clickDownButtonStart();
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else if(i == R.id.iv_reward){
            // Builds the reward panel parameters: fixed texts from string resources, the commodity
            // owner's nickname, and the commodity id, each URL-encoded. The receiving user id is
            // left empty. It then triggers the app-level reward panel event.
            if (mCommodity == null){
                return;
            }
            MapScriptable<String, String> mapParam = new MapScriptable<>();
            mapParam.put("reward_biz_type", URLEncoder.encode(getActivity().getResources()
                    .getString(R.string.ele_res_distribute_value_reward_biz_type)));
            mapParam.put("reward_biz_type_desc",URLEncoder.encode(getActivity().getResources()
                    .getString(R.string.ele_res_distribute_value_reward_biz_type_desc)));
            mapParam.put("reward_recv_user_id", "");
            mapParam.put("reward_recv_user_name", URLEncoder.encode(mCommodity.getUser().getNickName()));
            mapParam.put("reward_type",URLEncoder.encode(getActivity().getResources()
                    .getString(R.string.ele_res_distribute_value_reward_type)));
            mapParam.put("reward_id",URLEncoder.encode(mCommodity.getId()));
            mapParam.put("reward_success_hint",URLEncoder.encode(getActivity().getResources()
                    .getString(R.string.ele_res_distribute_value_reward_success_hint)));
            mapParam.put("reward_summary",URLEncoder.encode(getActivity().getResources()
                    .getString(R.string.ele_res_distribute_value_reward_summary)));

            AppFactory.instance().triggerEvent(getActivity(),"ele_initiate_reward_panel", mapParam);

        }


    }

    /**
     * Reports one download of this commodity to the server. A record already saved by
     * DoUserDownSource means it was counted before. Otherwise the flag is set before the
     * asynchronous GET host + "/download?id=" + id, with a 10 s connect and 20 s read timeout. Any
     * response code saves the record. A failure clears the flag so a later DOWNLOADING event
     * retries, except a socket timeout, which is saved as counted.
     */
    private void addDownCount(){
        if(isDownCountOk){
            return;
        }
        if(mCommodity != null) {
             DoUserDownSource.get();
             UserDownSource userDownSource = DoUserDownSource.getUserDownSource(mCommodity.getId());
            if (userDownSource != null) {
                isDownCountOk = true;
            } else {
                Ln.d("isDownCountOk" + isDownCountOk);
                isDownCountOk = true;
                try {
                    String hostUrl =  AppFactoryConfWrapper.get().getHostByEframe();
                    String url = hostUrl + "/download?id=" + mCommodity.getId();
                    OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    Call call = mOkHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // These callbacks run on the HTTP client's background thread, not the
                            // main thread.
                            isDownCountOk = false;
                            Ln.d("e.getMessage():" + e.getMessage());
                            if (e instanceof SocketTimeoutException) {
                                isDownCountOk= true;
                                DoUserDownSource.get().save(mCommodity.getId());
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            int code = response.code();
                            Ln.d("Response:" + code);
                            isDownCountOk= true;
                            DoUserDownSource.get().save(mCommodity.getId());

                        }
                    });


                }catch (Exception e){
                    Ln.d(e.getMessage());
                }

            }
        }

    }

    /**
     * Toggles the favorite: it adds one when the user has none and removes it otherwise. Success
     * reloads user data with the matching toast key; errors are shown and logged. There is no
     * in-flight guard here, unlike doPraise.
     */
    private void doCollection(final UserdataVo userdataVo) {
               if(!userdataVo.getFavorite()){
                   bindLifecycle(DoCollection.get().doCollection(commodityId)).subscribe(new Action1<Void>() {
                       @Override
                       public void call(Void aVoid) {
                           loadUserdata(FAVORITETYPE);
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           showMessage(throwable.getMessage());
                           Ln.d(throwable.getMessage());
                       }
                   });
               }else{
                   bindLifecycle(DoCollection.get().delCollection(commodityId)).subscribe(new Action1<Void>() {
                       @Override
                       public void call(Void aVoid) {
                           loadUserdata(FAVORITECANNELTYPE);
                       }
                   }, new Action1<Throwable>() {
                       @Override
                       public void call(Throwable throwable) {
                           showMessage(throwable.getMessage());
                           Ln.d(throwable.getMessage());
                       }
                   });
               }


    }

    /**
     * Toggles the like, with isDoing blocking overlapping requests. The flag is cleared on both
     * success and failure, so a failed request does not lock the button. Success reloads user data
     * with the matching toast key and posts the like-refresh event for other listeners.
     */
    private void doPraise(UserdataVo userdataVo) {
        if(isDoing){
            return;
        }
        if(!userdataVo.getUserlike()){
            isDoing = true;
            bindLifecycle(DoPraise.get().doPraise(commodityId)).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    loadUserdata(PRAISETYPE);
                    isDoing = false;
                    EventBus.postEvent("ele_res_dis_refresh_user_like");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    isDoing = false;
                    Ln.d(throwable.getMessage());
                    showMessage(throwable.getMessage());
                }
            });
        }else{
            isDoing = true;
            bindLifecycle(DelPraise.get().delPraise(commodityId)).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    isDoing = false;
                    loadUserdata(PRAISECANNELTYPE);
                    EventBus.postEvent("ele_res_dis_refresh_user_like");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    isDoing = false;
                    Ln.d(throwable.getMessage());
                    showMessage(throwable.getMessage());
                }
            });
        }
    }

    /**
     * 音频、视频播放 wifi判断
     * @param localVideoPath 如果本地文件存在,不做wifi判断,直接播放
     */
    private void playVideo(String localVideoPath) {
        // A blank local path falls back to the streamed URL. The non-Wi-Fi prompt applies only
        // when streaming over a connected non-Wi-Fi network.
        String videoPath ;
        if (StringUtil.isNotBlank(localVideoPath)){
            videoPath = localVideoPath;
            preparePalyVideo(videoPath);
        }else{
            videoPath = mVideoUrl;
            if (!CommonUtils.isWifi(getContext()) && DownUtils.isNetworkConnected(getContext())){//非wifi
                showNonWifiNetWorkTipDialog("player_type_video", videoPath);
            }else {
                preparePalyVideo(videoPath);
            }
        }
    }

    /**
     * Shows nothing while a player is already in use: a reader that exists but isn't ready, or a
     * video that isn't released. Confirming runs preparePalyVideo for "player_type_video" and
     * startPlayReader for any other type string.
     */
    private void showNonWifiNetWorkTipDialog(final String playerType, final String videoPath) {
        if ((mReaderPlayer != null && !mReaderPlayer.isReady())
                || (mVideoPlayer != null && !mVideoPlayer.isReleased())) {
            return;
        }
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<SelectDialog>() {
            @Override
            public SelectDialog build() {
                SelectDialog selectDialog = SelectDialog.newInstance(getString(R.string.ele_res_distribute_non_wifi_network_tip_before_play));
                selectDialog.setOnConfirmListener(new SelectDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if ("player_type_video".equals(playerType)) {
                            preparePalyVideo(videoPath);
                        } else {
                            startPlayReader();
                        }
                    }
                });
                return selectDialog;
            }
        }, SelectDialog.TAG);
    }

    /**
     * Builds a player only when none exists or the last one has been released. This keeps a second
     * player from being started in the same container.
     */
    private void preparePalyVideo(String videoPath) {
        if (mVideoPlayer == null || mVideoPlayer.isReleased()) {
            startPlayVideo(videoPath);
        }
    }


    /**
     * Portrait shows the header and bottom bar and gives both containers the 9/16 size of the
     * screen width. Landscape, and an undefined orientation, hide the header and bottom bar so the
     * player area has the screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mHeader.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
            int screenWidth = CommonUtils.getScreenWidth(getContext()) ;
            ViewGroup.LayoutParams rlParams = mRlContainer.getLayoutParams();
            ViewGroup.LayoutParams flParams = mFlPlayerContainer.getLayoutParams();
            flParams.width = screenWidth ;
            flParams.height = screenWidth * 9 / 16;
            rlParams.width = screenWidth;
            rlParams.height = screenWidth * 9 / 16;
        } else if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED
                || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mHeader.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returning true tells the host that the fragment has consumed the back press.
     */
    @Override
    public boolean onBackPressed() {
        return handBackEvent();
    }


    /**
     * Checks run in order. A full-screen video leaves full screen and the back press is consumed.
     * A running video is finished and false is returned, so the host also goes back. A full-screen
     * reader returns to portrait and the back press is consumed. Any other reader is stopped and
     * not consumed. With no active player it returns false.
     */
    private boolean handBackEvent() {
        boolean handled = true;
        if (mVideoPlayer != null) {
            if (mIsFullScreen) {
                mVideoPlayer.setFullScreen(false);
                return handled;
            } else if (!mVideoPlayer.isReleased()) {
                mVideoPlayer.finish();
                return false;
            }
        }

        if (mReaderPlayer != null) {
            if (mIsReaderFullScreen) {
                mIsReaderFullScreen = false;
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                setSize(mIsReaderFullScreen);
            } else {
                mReaderPlayer.stop();
                mReaderPlayer = null;
                handled = false;
            }
        } else {
            handled = false;
        }
        return handled;
    }





    /**
     * Handles the start-state download button. Only downloadable types react. A connected
     * non-Wi-Fi network asks for confirmation before addTask; otherwise the task is added at once.
     */
    private void clickDownButtonStart() {
        if(justTypeDown()) {
            if (!DownUtils.isWifi(getContext()) && DownUtils.isNetworkConnected(getContext())) {
                ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<SelectDialog>() {
                    @Override
                    public SelectDialog build() {
                        SelectDialog selectDialog = SelectDialog.newInstance(getString(R.string.ele_res_distribute_wifi_cue));
                        selectDialog.setOnConfirmListener(new SelectDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                addTask();
                            }
                        });
                        return selectDialog;
                    }
                }, SelectDialog.TAG);
            } else {
                addTask();
            }
        }

    }

    /**
     * True only when the commodity, its info, its type and a non-blank type id are all present and
     * justTypeCanDown accepts the id.
     */
    private boolean justTypeDown(){
        boolean just = false;
        if (mCommodity != null){
            Info info = mCommodity.getInfo();
            if (info!=null){
                Type type = info.getType();
                if(type!=null && !StringUtil.isBlank(type.getId()) && justTypeCanDown(type.getId())){
                    just = true;
                }

            }
        }
        return just;
    }

    /**
     * Returns the first resource's local path when the task has completed, else an empty string.
     * It doesn't check that the file still exists; the first-load branch in loadDownData does
     * that.
     */
    private String justHasDown(){
        if (mDownloadTask != null){
            DownloadStatus downloadStatus = mDownloadTask.getStatus();
            if (downloadStatus != null && downloadStatus == DownloadStatus.STATUS_COMPLETED) {
                List<DownloadResource> downloadResourceList = mDownloadTask.getResources();
                if (downloadResourceList != null && downloadResourceList.size() > 0) {
                    DownloadResource downloadResource = downloadResourceList.get(0);
                    if (!StringUtil.isBlank(downloadResource.getLocalPath())){
                        return downloadResource.getLocalPath();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Handles the active download button. A "downloaded" label opens the file: audio and video
     * play in the app, other types go to OpenFileIntent, and a missing handler or other error
     * shows a toast. Otherwise the task status decides. Queued or downloading pauses. Blocked,
     * lost, paused or file-error resumes, asking first on non-Wi-Fi. Completed does nothing. With
     * no task, a new one is added.
     */
    private void clickDownButton() {
        if(justTypeDown()) {
            // The label is the only signal used here. Among the show* methods, only
            // showDownCompleted sets this text on mTvDown.
            if (mTvDown.getText().equals(getString(R.string.ele_res_distribute_downloaded))) {
                try {
                    DownloadStatus downloadStatus = mDownloadTask.getStatus();
                    if (downloadStatus != null && downloadStatus == DownloadStatus.STATUS_COMPLETED) {
                        List<DownloadResource> downloadResourceList = mDownloadTask.getResources();
                        if (downloadResourceList != null && downloadResourceList.size() > 0) {
                            DownloadResource downloadResource = downloadResourceList.get(0);
                            if (!StringUtil.isBlank(downloadResource.getLocalPath())) {
                                Info info = mCommodity.getInfo();
                                Type type = info.getType();
                                if ("system_audio".equals(type.getId()) || "system_video".equals(type.getId())) {
                                      playVideo(downloadResource.getLocalPath());
                                }else{
                                    OpenFileIntent.openFile(getContext(),downloadResource.getLocalPath());
                                }

                            }
                        } else {
                            CustomToast.showToastBottom(getContext(), getString(R.string.ele_res_distribute_open_err));
                        }
                    }

                } catch (ActivityNotFoundException e) {
                    Ln.e(e);
                    CustomToast.showToastBottom(getContext(), getString(R.string.ele_res_distribute_no_find_associated_program));
                } catch (Exception e) {
                    Ln.e(e);
                    CustomToast.showToastBottom(getContext(), getString(R.string.ele_res_distribute_open_err));
                }

            } else {
                if (mDownloadTask != null) {
                    DownloadStatus status = mDownloadTask.getStatus();
                    switch (status) {
                        case STATUS_QUEUED:
                        case STATUS_DOWNLOADING:
                            DownloadManager.getInstance().pause(mDownloadTask.getTaskId());
                            break;
                        case STATUS_BLOCK:
                        case STATUS_LOST:
                        case STATUS_PAUSED:
                        case STATUS_FILE_ERROR:
                            //非wifi
                            if (!DownUtils.isWifi(getContext()) && DownUtils.isNetworkConnected(getContext())) {
                                showWifiCue();

                            } else {
                                // Resetting the flag lets a failure after this restart show its
                                // one error toast.
                                isShowErr = true;
                                DownloadManager.getInstance().start(mDownloadTask.getTaskId());

                            }

                            break;
                        case STATUS_COMPLETED:
                            break;
                        default:
                            break;
                    }
                } else {
                    addTask();

                }
            }
        }

    }

    /**
     * Downloadable types: audio, video, image, courseware, lesson plan, learning plan and
     * objective. Ebooks and the other unsupported types return false, so their download state is
     * never loaded.
     */
    private boolean justTypeCanDown(String type){
        if(
            "system_audio".equals(type) ||                //音频
                    "system_video".equals(type) ||            //视频
                    "system_image".equals(type) ||           //图片
                    "system_courseware".equals(type) ||       //课件
                    "system_lesson_plan".equals(type) ||      //教案
                    "system_learning_plan".equals(type) ||    //学案
                            "system_objective".equals(type)          //习题
        ){
            return true;
        }

        return false;
    }


    /**
     * Builds and queues a download. The title is userId + commodityId + name, and the description
     * is userId + commodityId, the key loadTasks looks tasks up by. The default URL is the server
     * download endpoint. The local path is the root directory plus "/" and the trimmed title. A
     * non-blank source URL replaces the endpoint and may add an extension. A null mCommodity ends
     * in the catch block, so nothing is queued.
     */
    private void addTask() {
            try {
                TaskCreator creator = TaskCreator.creator();
                String title;
                Info info = mCommodity.getInfo();
                if (info != null) {
                    title = UCManagerUtil.getUserId() + mCommodity.getId() + info.getName();
                    info.getDescription();
                } else {
                    title = UCManagerUtil.getUserId() + mCommodity.getId();
                    mCommodity.getId();
                }
                if (StringUtil.isNotBlank(title)) {
                    creator.setTitle(title);
                }
                creator.setDescription(UCManagerUtil.getUserId() + mCommodity.getId());
                String hostUrl =  AppFactoryConfWrapper.get().getHostByEframe();
                String url = hostUrl + "/download?id=" + mCommodity.getId();
                String downName = DownloadManager.getInstance().getRootDownloadDirectory() +"/"+title.trim();
                //有source时以source地址为准
                if(mCommodity.getSource() != null){
                    String titleSuffix = "";
                    // The extension rule: take the text after the last "." in both the title and
                    // the raw source URL, and append the source part when it is at most 5
                    // characters and differs. For example, title "u7c9Notes" with source
                    // ".../clip.mp4" gives an empty title suffix, so ".mp4" is appended. Title
                    // "u7c9Notes.pdf" with ".../notes.pdf" adds nothing.
                    String[] titleSplit = title.split("\\.");
                    if (titleSplit.length > 1) {
                        titleSuffix = titleSplit[titleSplit.length - 1];
                    }
                    String sourceUrl = mCommodity.getSource().getSourceUrl();
                    if (StringUtil.isNotBlank(sourceUrl)){
                        url = CommonUtils.replaceRefPath(sourceUrl);
                        String[] sourceUrlSplit = sourceUrl.split("\\.");
                        if (sourceUrlSplit.length > 1) {
                            String downNameSuffix = sourceUrlSplit[sourceUrlSplit.length - 1];
                            if (downNameSuffix !=null  && downNameSuffix.length() <= 5 && !downNameSuffix.equals(titleSuffix)){
                                downName = downName + "."+ downNameSuffix;
                            }
                        }
                    }
                }
                Ln.d("downName:" + downName);
                creator.addResource(DownloadResource.Builder(url).localPath(downName));
                creator.setStartDirectly(true);
                creator.setExtraData(UCManagerUtil.getUserId() + "resdistribute");
                // The returned task becomes the fragment's current task. Download events then
                // refresh it through loadDownData.
                mDownloadTask = DownloadManager.getInstance().add(creator);
            } catch (Exception e) {
                Ln.e(e);
            }
    }

    private synchronized  void loadDownData(final boolean isFirst) {
        if(mCommodity != null){
            Info info = mCommodity.getInfo();
            Type type = info != null ? info.getType() : null;
            // A missing info or type, and types that fail justTypeCanDown, go to showDisableDown,
            // which changes nothing visible.
            if(type!=null && !StringUtil.isBlank(type.getId()) && justTypeCanDown(type.getId())) {
                // Reads the stored tasks on the IO scheduler and handles them on the main thread.
                // isFirst is true for the initial load and resume, and false for download events.
                // Only the event path shows error or completion toasts, so states reached while
                // the screen was away don't show toasts on return. With no stored task, the start
                // button is shown.
                Observable.defer(new Func0<Observable<List<DownloadTask>>>() {
                    @Override
                    public Observable<List<DownloadTask>> call() {
                        return Observable.just(loadTasks());
                    }
                }).subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<DownloadTask>>() {
                                       @Override
                                       public void call(List<DownloadTask> downloadTasks) {
                                           if (downloadTasks != null && downloadTasks.size() > 0) {
                                               mDownloadTask = downloadTasks.get(0);
                                               DownloadStatus downloadStatus = mDownloadTask.getStatus();
                                               // Updates the progress bar first. A DOWNLOADING
                                               // status here is also what triggers the one-time
                                               // download count.
                                               modifyDownSize(downloadStatus);
                                               System.out.println("mDownloadTask---" + downloadStatus);
                                               switch (downloadStatus) {
                                                   case STATUS_DELETE:
                                                       break;
                                                   case STATUS_QUEUED:
                                                       showDowning();
                                                       break;
                                                   case STATUS_FILE_ERROR:
                                                       // Shows the error toast only for event-driven
                                                       // updates and only once until a restart sets
                                                       // isShowErr again. The error button state is shown
                                                       // every time.
                                                       if (!isFirst && isShowErr) {
                                                           isShowErr = false;
                                                           showMessageDownErr();
                                                       }
                                                       showDownErr();
                                                       break;
                                                   case STATUS_DOWNLOADING:
                                                       showDowning();
                                                       break;
                                                   case STATUS_PAYMENT_REQUIRED:
                                                       break;
                                                   case STATUS_BLOCK:
                                                   case STATUS_LOST:
                                                   case STATUS_PAUSED:
                                                       showDownPause();
                                                       break;
                                                   case STATUS_COMPLETED:
                                                       // An event-driven completion gets the one-time
                                                       // success toast and the completed state without
                                                       // checking the file.
                                                       if (!isFirst) {
                                                           showMessageDownScuess();
                                                           showDownCompleted();
                                                       } else {
                                                           List<DownloadResource> downloadResourceList = mDownloadTask.getResources();
                                                           if (downloadResourceList != null && downloadResourceList.size() > 0) {
                                                               DownloadResource downloadResource = downloadResourceList.get(0);
                                                               if (!StringUtil.isBlank(downloadResource.getLocalPath())) {
                                                                   // On a first load, a completed task whose file is
                                                                   // gone is reset. The task and the download record
                                                                   // are deleted, and the count flag and success toast
                                                                   // are re-armed. The button returns to the start
                                                                   // state, so the next download is added and counted
                                                                   // as new.
                                                                   File tempFile = new File(downloadResource.getLocalPath());
                                                                   if (tempFile.exists()) {
                                                                       showDownCompleted();
                                                                   } else {
                                                                       isShowScuess = false;
                                                                       showDownStart();
                                                                       DownloadManager.getInstance().delete(mDownloadTask.getTaskId(), false);
                                                                       DoUserDownSource.get().del(mCommodity.getId());
                                                                       isDownCountOk = false;
                                                                       mDownloadTask = null;
                                                                   }
                                                               }
                                                           }
                                                       }

                                                       break;
                                               }
                                           } else {
                                               showDownStart();
                                           }
                                       }
                                   }
                                , new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        showMessage(throwable.getMessage());
                                    }
                                });
            }else {
                showDisableDown();

            }


        }
    }

    public void showDisableDown() {
        if(mIvOperation ==null){
            return;
        }
    }

    /**
     * The show* methods set the icon level by state: 0 initial, 1 start, 2 paused, 3 downloading,
     * 4 error, 5 completed. Each returns early if initView has not found mIvOperation yet. This
     * initial state differs from showDownStart only in level 0 and color5.
     */
    public void showDownStartInit(){
        if(mIvOperation ==null){
            return;
        }
        mLlDownload.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLlDownloadStart.setVisibility(View.VISIBLE);
        mIvOperationStart.setImageLevel(0);
        mTvDownStart.setText(getString(R.string.ele_res_distribute_download));
        mTvDownStart.setTextColor(getActivity().getResources().getColor(R.color.color5));
    }

    /**
     * Start state once the type is known to be downloadable, or after a missing file is cleared.
     * Taps go to clickDownButtonStart.
     */
    public void showDownStart(){
        if(mIvOperation ==null){
            return;
        }
        mLlDownload.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLlDownloadStart.setVisibility(View.VISIBLE);
        mIvOperationStart.setImageLevel(1);
        mTvDownStart.setText(getString(R.string.ele_res_distribute_download));
        mTvDownStart.setTextColor(getActivity().getResources().getColor(R.color.color4));
    }

    /**
     * Shown at most once, and also dropped while the third fast-click throttle is active.
     */
    public void showMessageDownScuess(){
        if(FastClickUtils.isFastDoubleClick3()||isShowScuess){
            return;
        }
        isShowScuess = true;
        CustomToast.showToastBottom(getContext(), getString(R.string.ele_res_distribute_down_sucess));
    }

    /**
     * Has no guard of its own; loadDownData's isShowErr check limits how often it is called.
     */
    public void showMessageDownErr(){
        CustomToast.showToastBottom(getContext(), getString(R.string.ele_res_distribute_down_err));
    }

    /**
     * The progress bar stays visible so the paused task still shows how far it got.
     */
    public void showDownPause(){
        if(mIvOperation ==null){
            return;
        }
        mLlDownload.setVisibility(View.VISIBLE);
        mLlDownloadStart.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mIvOperation.setImageLevel(2);
        mLlDownload.setBackgroundColor(getActivity().getResources().getColor(R.color.ele_res_distribute_transparent));
        mTvDown.setText(getString(R.string.ele_res_distribute_pause));
        mTvDown.setTextColor(getActivity().getResources().getColor(R.color.color7));
    }

    public void showDowning(){
        if(mIvOperation ==null){
            return;
        }
        mLlDownload.setVisibility(View.VISIBLE);
        mLlDownloadStart.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mIvOperation.setImageLevel(3);
        mLlDownload.setBackgroundColor(getActivity().getResources().getColor(R.color.ele_res_distribute_transparent));
        mTvDown.setText(getString(R.string.ele_res_distribute_downing));
        mTvDown.setTextColor(getActivity().getResources().getColor(R.color.color7));
    }

    /**
     * The label goes back to "download" with an error background. A tap therefore goes through
     * clickDownButton's file-error branch and restarts the task.
     */
    public void showDownErr(){
        if(mIvOperation ==null){
            return;
        }
        mLlDownload.setVisibility(View.VISIBLE);
        mLlDownloadStart.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mIvOperation.setImageLevel(4);
        mLlDownload.setBackgroundColor(getActivity().getResources().getColor(R.color.color16));
        mTvDown.setText(getString(R.string.ele_res_distribute_download));
        mTvDown.setTextColor(getActivity().getResources().getColor(R.color.color7));
    }

    /**
     * Sets the "downloaded" label that clickDownButton compares against to decide to open the
     * file.
     */
    public void showDownCompleted(){
        if(mIvOperation ==null){
            return;
        }
        mLlDownload.setVisibility(View.VISIBLE);
        mLlDownloadStart.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mIvOperation.setImageLevel(5);
        mLlDownload.setBackgroundColor(getActivity().getResources().getColor(R.color.color20));
        mTvDown.setText(getString(R.string.ele_res_distribute_downloaded));
        mTvDown.setTextColor(getActivity().getResources().getColor(R.color.color7));
    }

    /**
     * Copies the task's progress to the bar, and counts the download only while the task is
     * actively downloading.
     */
    public void modifyDownSize(DownloadStatus downloadStatus){
        if(mProgressBar != null && mDownloadTask != null){
             if(downloadStatus == DownloadStatus.STATUS_DOWNLOADING){
                 addDownCount();
             }
            mProgressBar.setProgress(mDownloadTask.getProgress());
        }

    }

    /**
     * Runs on the IO scheduler from loadDownData, which has already checked that mCommodity is
     * non-null. The key matches the description set in addTask.
     */
    private List<DownloadTask> loadTasks() {
        return DownloadTaskDao.getTasks(UCManagerUtil.getUserId() + mCommodity.getId());
    }


    /**
     * Creates at most one receiver, with this fragment as the callback, so a repeated resume
     * doesn't register twice.
     */
    private void registerDownloadEvent() {
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000);
            mDownloadEventReceiver.registerDownloadEvent(getContext());
        }
    }

    /**
     * Clearing the field lets the next resume register a fresh receiver.
     */
    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(getContext());
            mDownloadEventReceiver = null;
        }
    }

    /**
     * Both receivers are dropped while paused, so download and network events in that time are
     * missed. onReadyResume catches up by reloading the task state.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterNetworkChangedReceiver();
        unregisterDownloadEvent();
    }

    /**
     * Registers the receivers again and reloads the task state as a first load, so changes made
     * while paused show up without toasts.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        registerNetworkChangedReceiver();
        registerDownloadEvent();
        Ln.d("onReadyResume-----");
        loadDownData(true);

    }

    /**
     * Each download event re-reads the stored task and redraws the button, with toasts enabled.
     */
    @Override
    public void onDownloadEvent(Bundle bundle) {
           loadDownData(false);

    }

    /**
     * Skipped during the second fast-click throttle, or while the dialog from an earlier call is
     * still visible. Confirming sets isShowErr back and resumes whatever task mDownloadTask holds
     * at that moment.
     */
    private void showWifiCue() {
        if(FastClickUtils.isFastDoubleClick2() || (mSelectDialog !=null && mSelectDialog.isVisible())){
            return;
        }
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<SelectDialog>() {
            @Override
            public SelectDialog build() {
                mSelectDialog = SelectDialog.newInstance(getString(R.string.ele_res_distribute_wifi_cue));
                mSelectDialog.setOnConfirmListener(new SelectDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        isShowErr = true;
                        DownloadManager.getInstance().start(mDownloadTask.getTaskId());
                    }
                });

                return mSelectDialog;
            }
        }, SelectDialog.TAG);

    }



    /**
     * Unregisters first, so repeated resumes never leave two receivers. Both methods are
     * synchronized on the fragment.
     */
    private synchronized void registerNetworkChangedReceiver() {
        Ln.d("registerNetworkChangedReceiver");
        unregisterNetworkChangedReceiver();
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(mNetworkChangeReceiver, filter);
    }

    private synchronized void unregisterNetworkChangedReceiver() {
        if (mNetworkChangeReceiver != null) {
            Ln.d("unregisterNetworkChangedReceiver");
            getContext().unregisterReceiver(mNetworkChangeReceiver);
            mNetworkChangeReceiver = null;
        }

    }


    /**
     * When connectivity changes while the task is queued or downloading and the device is now on a
     * connected non-Wi-Fi network, the task is paused and the Wi-Fi prompt shown. Other statuses,
     * and a change back to Wi-Fi, leave the task alone.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Ln.d("network state changed---");
                if(mDownloadTask==null){
                    return;
                }
                DownloadStatus downloadStatus = mDownloadTask.getStatus();
                Ln.d("network state changed："+downloadStatus);
                switch (downloadStatus){
                    case STATUS_QUEUED:
                    case STATUS_DOWNLOADING:
                        //移动网络并可达
                        if (!DownUtils.isWifi(getContext()) && DownUtils.isNetworkConnected(getContext())){
                            DownloadManager.getInstance().pause(mDownloadTask.getTaskId());
                            showWifiCue();
                        }
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Re-runs the whole detail load: commodity, preview, download state, reward info and user
     * data, with no toast.
     */
    @ReceiveEvents(name = "ele_res_dis_refresh_detail")
    private void refreshDetailData() {
       loadData();
    }


    /**
     * Asks the named key-value provider for reward statistics. The key is JSON such as
     * {"statistic_items":["uids","sales_volume","sales_amount"],"goods_ids":["<id>"]}. The
     * observer is added before the current value is read, so a later change still arrives. A
     * cached value is emitted without completing, and the observer completes after its first
     * non-empty key. If the provider is missing, nothing is emitted.
     */
    protected void getRewardInfo(final String rewardId ){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                final IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.playingreward");
                if (provider != null) {
                    //添加observer 监听value的变化
                    JSONObject jsonObj = new JSONObject();
                    try {
                        JSONArray list = new JSONArray();
                        list.put("uids");
                        list.put("sales_volume");
                        list.put("sales_amount");
                        JSONArray rewardIdList = new JSONArray();
                        rewardIdList.put(rewardId);

                        jsonObj.put("statistic_items", list);
                        jsonObj.put("goods_ids",rewardIdList);

                    } catch (Exception e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }
                    IKvDataObserver observer = new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                            try {
                                if (key != null && !TextUtils.isEmpty(key)) {
                                    subscriber.onNext(value);
                                    subscriber.onCompleted();
                                    provider.removeObserver(this);
                                    return;
                                }
                            } catch (Exception e) {
                            }
                            subscriber.onError(new Exception("getInstalledEmotionCount error !!"));
                            subscriber.onCompleted();
                        }
                    };
                    // The same JSON string serves as the observed key and the lookup key, so both
                    // refer to one entry.
                    provider.addObserver(jsonObj.toString(), observer);
                    final String value = provider.getString(jsonObj.toString());
                    if (value != null) {
                        subscriber.onNext(value);
                    }
                }
            }
        }).compose(applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String value) {
                        // Every emitted value, whether cached or from the observer, is turned into
                        // reward text by updateUserById.
                        updateUserById(value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        System.out.println("value:111"+throwable.getMessage());
                    }
                });

    }

    /**
     * Builds the reward line on the IO scheduler. Without items or uids it uses the default text.
     * Otherwise it names up to two users, using the nickname or else the raw uid, joined by "、".
     * It adds "..." and the longer count text when there are more than two uids. For example, uids
     * 101, 202, 303 become "A、B..." plus the count, and a single uid uses the shorter variant.
     */
    private void updateUserById(String value ){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String defaultText = getActivity().getResources().getString(R.string.ele_res_distribute_reward_count_defaust);
                RewardListVo rewardListVo =  ConvertUtils.getModelValue(value,RewardListVo.class);
                if (rewardListVo == null){
                    subscriber.onNext(defaultText);
                }else if(rewardListVo.getItems() == null ||rewardListVo.getItems().size() <= 0 ||
                        rewardListVo.getItems().get(0).getUids()==null||rewardListVo.getItems().get(0).getUids().size() <= 0){
                    subscriber.onNext(defaultText);
                }else{
                    List<String> uidList = rewardListVo.getItems().get(0).getUids();
                    StringBuffer sb = new StringBuffer("");
                    for (int i = 0; i < uidList.size(); i++) {
                        if (i >= 2){
                            break;
                        }
                        if(i != 0) {
                            sb.append("、");
                        }
                        User user = null;
                        try {
                            // A DaoException skips that name, but the separator has already been
                            // added. A non-numeric uid throws from Long.valueOf and reaches the
                            // empty onError, so the text stays unchanged.
                            user = UCManager.getInstance().getUserById(Long.valueOf(uidList.get(i)),"realm",true);
                            if(user!=null){
                                if (!TextUtils.isEmpty(user.getNickName())) {
                                    sb.append(user.getNickName());
                                }else{
                                    sb.append(uidList.get(i));
                                }

                            }else{
                                sb.append(uidList.get(i));
                            }

                        } catch (DaoException e) {
                            e.printStackTrace();
                        }

                    }
                    String count;
                    if (uidList.size() > 2){
                        sb.append("...");
                        count = getActivity().getResources().getString(R.string.ele_res_distribute_reward_count, String.valueOf(rewardListVo.getItems().get(0).getSalesVolume()));
                    }else{
                        count = getActivity().getResources().getString(R.string.ele_res_distribute_reward_count_little, String.valueOf(rewardListVo.getItems().get(0).getSalesVolume()));
                    }
                    sb.append(count);
                    subscriber.onNext(sb.toString());

                }
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Empty results are ignored, so the layout's existing text stays in place.
                        if (!TextUtils.isEmpty(s)){
                            tvShowReward.setText(s);
                        }
                    }
        });

    }
}
