/*
 * Shows an appraisal form built from a template and submits it. For a new appraisal the presenter
 * loads the template for a business id. In edit mode the template and the saved appraisal arrive
 * in the intent, and the widgets are prefilled from them. show turns each template mode into one
 * widget, keeps it in a per-kind list and appends an anonymity row last. Submitting disables the
 * button; once an upload session arrives, a listener chain uploads the chosen images one at a time
 * and then the recording, and only after that is the commit request built from every widget list.
 */
package com.nd.sdp.android.appraise.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiActivity;
import com.nd.sdp.android.appraise.constract.WriteAppraiseView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.ContentIconVo;
import com.nd.sdp.android.appraise.model.appraisal.ContentLabelVo;
import com.nd.sdp.android.appraise.model.appraisal.ContentStarVo;
import com.nd.sdp.android.appraise.model.appraisal.ContentTeletextVo;
import com.nd.sdp.android.appraise.model.dto.AppraiseMode;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.dto.IconAppraiseGroup;
import com.nd.sdp.android.appraise.model.dto.IconAppraiseIconModel;
import com.nd.sdp.android.appraise.model.dto.IconAppraiseModel;
import com.nd.sdp.android.appraise.model.dto.Label;
import com.nd.sdp.android.appraise.model.dto.StarPointAppraiseModel;
import com.nd.sdp.android.appraise.model.dto.TeleTextAppraiseModel;
import com.nd.sdp.android.appraise.model.dto.UploadSessionInfo;
import com.nd.sdp.android.appraise.model.dto.WordAppraiseModel;
import com.nd.sdp.android.appraise.model.remote.request.AppraiseCommitRequest;
import com.nd.sdp.android.appraise.model.remote.request.DentrySerializable;
import com.nd.sdp.android.appraise.model.remote.response.UploadResultInfo;
import com.nd.sdp.android.appraise.presenter.WriteAppraisePresenter;
import com.nd.sdp.android.appraise.utils.AppraisalDataUtils;
import com.nd.sdp.android.appraise.utils.FileUtils;
import com.nd.sdp.android.appraise.view.widget.CustomLabelAppraiseLayout;
import com.nd.sdp.android.appraise.view.widget.IconAppraiseLayout;
import com.nd.sdp.android.appraise.view.widget.LabelChooseAppraiseLayout;
import com.nd.sdp.android.appraise.view.widget.MyScrollView;
import com.nd.sdp.android.appraise.view.widget.PointsChooseAppraiseLayout;
import com.nd.sdp.android.appraise.view.widget.PointsCustomAppraiseLayout;
import com.nd.sdp.android.appraise.view.widget.StarAppraiseLayout;
import com.nd.sdp.android.appraise.view.widget.TeleTextAppraiseLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 写评价
 */
public class WriteAppraisalActivity extends CustomLemonMvpDiActivity<WriteAppraiseView, WriteAppraisePresenter> implements WriteAppraiseView {

    private final String TAG = "WriteAppraisalActivity";
    public static final String BIZ_ID_TAG = "biz_id";
    public static final String IS_EDIT_TAG = "is_edit";
    public static final String APPRAISE_ITEM_TAG = "appraise_item_tag";
    public static final String APPRAISE_TEMP_TAG = "appraise_temp_tag";
    public static final String OBJECT_ID_TAG = "object_id";
    public static final String OBJECT_NAME_TAG = "object_name";
    private static final int REQUESTCODE_TAKE_PHOTO = 9001;             // requestCode
    private static final int REQUESTCODE_SELECT_MEDIA = 9003;           // requestCode,选择媒体文件
    /**
     * Created on the main thread in onCreate. Each add method posts its data binding through it,
     * so the binding runs after the widget has been added to the container.
     */
    private Handler mHandler;
    private LayoutInflater mInflater;
    private LinearLayout mContentLl;
    private MyScrollView mContentSv;
    /**
     * One list per widget kind. commitAppraise walks them in a fixed order (stars, chosen scores,
     * custom scores, chosen labels, custom labels, icons), which need not match the order the
     * template shows them on screen.
     */
    private List<StarAppraiseLayout> mStarAppraiseLayoutList;
    private List<PointsChooseAppraiseLayout> mPointsChooseAppraiseLayoutList;
    private List<PointsCustomAppraiseLayout> mPointsCustomAppraiseLayoutList;
    private List<CustomLabelAppraiseLayout> mCustomLabelAppraiseLayoutList;
    private List<LabelChooseAppraiseLayout> mLabelChooseAppraiseLayoutList;
    private List<IconAppraiseLayout> mIconAppraiseLayoutList;
    /**
     * Only one text-and-media widget is tracked. If a template carries several kind 4 modes, this
     * field holds the last one, and only that one is uploaded and committed.
     */
    private TeleTextAppraiseLayout mTeleTextAppraiseLayout;
    private TextView mSubmitTv;
    private TextView mTitleTv;
    private ImageView mBackIv;
    private TextView mHideNameTipsTv;
    private CheckBox mHideNameCb;
    private View mHideNameView;
    /**
     * Set by show only when the template has at least one mode. The submit button refuses to start
     * an upload while it is null or has no modes, and commitAppraise reads its id and its write
     * operations.
     */
    private AppraiseTemplates mTemplate;
    private StateViewManager mStateViewManager;
    /**
     * Overwritten in onCreate from the intent extra before any request reads it.
     */
    private String mBizId = "692f4d49-9d67-49ef-ac38-4aa0a4eaab60";          // 业务ID
    private boolean isEdit = false;                                     // 是否是编辑模式
    private String mObjectId = "";
    private String mObjectName = "";
    private UploadSessionInfo mUploadSessionInfo;                       // 上传的session信息
    /**
     * Filled in upload order by the upload listener, one entry per image that uploaded and whose
     * result parsed. commitAppraise turns each entry into an image attachment.
     */
    private List<UploadResultInfo> mImageUploadResults = new ArrayList<>();                // 上传文件的结果
    /**
     * Stays null when no new recording was uploaded, in which case commitAppraise may fall back to
     * the recording attribute already stored on the server.
     */
    private UploadResultInfo mRecordUploadResultInfo;                   // 语音结果
    /**
     * Replaced on every uploadFileQueue pass by the widget's current list, so the index is always
     * compared with the latest list.
     */
    private List<String> mImagePathList = new ArrayList<>();             // 上传图片队列
    /**
     * Advanced only after an image upload succeeds and its result is stored; while it is below the
     * list size, images remain to upload.
     */
    private int mCurrentTaskIndex = 0;                                  // 当前在操作队列中的位置
    private String mCurrentTaskId = "";                                 // 当前任务文件的id,某张图片或者语音文件
    /**
     * Read only in edit mode. Its saved data prefills the widgets, its anonymity prefills the
     * checkbox, and its id addresses the edit request.
     */
    private AppraisalList.Item mAppraiseItem;                           // 我要评价的item

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apc_activity_write_appraisal);
        mHandler = new Handler();
        mInflater = LayoutInflater.from(WriteAppraisalActivity.this);
        mStarAppraiseLayoutList = new ArrayList<>();
        mPointsChooseAppraiseLayoutList = new ArrayList<>();
        mCustomLabelAppraiseLayoutList = new ArrayList<>();
        mPointsCustomAppraiseLayoutList = new ArrayList<>();
        mLabelChooseAppraiseLayoutList = new ArrayList<>();
        mIconAppraiseLayoutList = new ArrayList<>();
        // Appending an empty string makes mBizId a non-null String whatever the extra holds.
        mBizId = getIntent().getStringExtra(BIZ_ID_TAG) + "";
        isEdit = getIntent().getBooleanExtra(IS_EDIT_TAG, false);
        // Missing or empty extras become empty strings, so commitAppraise can test them with
        // TextUtils.isEmpty.
        mObjectId = TextUtils.isEmpty(getIntent().getStringExtra(OBJECT_ID_TAG)) ? "" : getIntent().getStringExtra(OBJECT_ID_TAG);
        mObjectName = TextUtils.isEmpty(getIntent().getStringExtra(OBJECT_NAME_TAG)) ? "" : getIntent().getStringExtra(OBJECT_NAME_TAG);
        // initView must run before show, because show adds widgets into mContentLl and appends the
        // anonymity row that is inflated there.
        initView();
        if (isEdit) {
            // 编辑模式
            mAppraiseItem = (AppraisalList.Item) getIntent().getSerializableExtra(APPRAISE_ITEM_TAG);
            AppraisalList.Tmp tmp = (AppraisalList.Tmp) getIntent().getSerializableExtra(APPRAISE_TEMP_TAG);
            Gson gson = new Gson();
            // The stored template travels as AppraisalList.Tmp. Serializing it with Gson and
            // parsing the JSON as AppraiseTemplates copies every field whose JSON name matches, so
            // edit mode needs no template request.
            mTemplate = gson.fromJson(gson.toJson(tmp), AppraiseTemplates.class);
            show(mTemplate);
        } else {
            // A new appraisal fetches the template for the business id; the retry action set up in
            // initView repeats this same call.
            mPresenter.getBizTemplates(mBizId);
        }
    }

    /**
     * Reads a text asset into one string. Lines are joined without their line breaks. On an
     * IOException the stack trace is printed and whatever was read so far is returned, possibly an
     * empty string. The try-with-resources block closes the reader even when readLine throws.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * The component passed in is not used. The activity is injected from the component that
     * AppComponentFactory returns for this context, which supplies mPresenter.
     */
    @Override
    public void inject(AppComponent component) {
        AppComponentFactory.getAppComponent(WriteAppraisalActivity.this).inject(WriteAppraisalActivity.this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mSubmitTv = (TextView) findViewById(R.id.tv_submit);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        // The same layout serves both modes; only the title text differs.
        if (isEdit) {
            mTitleTv.setText(R.string.apc_edit_appraise);
        } else {
            mTitleTv.setText(R.string.apc_write_appraise);
        }
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WriteAppraisalActivity.this.onBackPressed();
            }
        });
        mContentLl = (LinearLayout) findViewById(R.id.ll_content);
        // The anonymity row is inflated here without a parent and is not yet attached; show
        // appends it after the last appraisal widget.
        mHideNameView = mInflater.inflate(R.layout.apc_layout_hide_name_commit, null);
        mHideNameCb = (CheckBox) mHideNameView.findViewById(R.id.cb_hide_name);
        mHideNameTipsTv = (TextView) mHideNameView.findViewById(R.id.tv_hide_name_tips);
        mContentSv = (MyScrollView) findViewById(R.id.sv_content);
        // The tip text appears only while the checkbox is checked and is cleared to an empty
        // string otherwise.
        mHideNameCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mHideNameTipsTv.setText(R.string.apc_hide_name_tips);
                } else {
                    mHideNameTipsTv.setText("");
                }
            }
        });
        mSubmitTv.setVisibility(View.VISIBLE);
        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first so a second tap cannot start a parallel upload. The
                // early return here and the failure paths in the callbacks turn it back on.
                setSubmitButtonEnable(false);
                if (mTemplate != null && mTemplate.appraiseModeList != null && !mTemplate.appraiseModeList.isEmpty()) {
                    // Submission starts by asking the presenter for an upload session.
                    // getUploadSessionSuccess is the view callback that receives a session; it
                    // drives the upload queue and then the commit.
                    mPresenter.startUpload();
                } else {
                    Toast.makeText(WriteAppraisalActivity.this, R.string.apc_no_comment_info, Toast.LENGTH_SHORT).show();
                    setSubmitButtonEnable(true);
                }
            }
        });
        // The state manager wraps the content container to switch between loading, failure, empty
        // and content views. Its retry action requests the template for the same business id
        // again.
        mStateViewManager = StateViewManager.in((FrameLayout) findViewById(R.id.fl_container))
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mPresenter.getBizTemplates(mBizId);
                    }
                }).build();
    }

    /**
     * Passing false sets the disallow-intercept flag on the scroll view and its ancestors, so a
     * child widget can keep a drag gesture for itself. Passing true clears the flag again.
     */
    public void setCanScroll(boolean canScroll) {
        mContentSv.requestDisallowInterceptTouchEvent(!canScroll);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only the media selection code is forwarded;
        // every other request code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_SELECT_MEDIA:
                    completeSelectMedia(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void completeSelectMedia(Intent data) {
        Log.d(TAG, "onActivityResult REQUESTCODE_SELECT_MEDIA");
        // A media result is dropped when the template produced no text-and-media widget to receive
        // it.
        if (mTeleTextAppraiseLayout != null) {
            mTeleTextAppraiseLayout.completeSelectMedia(data);
        }
    }

    @Override
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    @Override
    public void showError() {
        mStateViewManager.showLoadFail();
    }

    @Override
    public void show(AppraiseTemplates appraiseTemplates) {
        Log.d(TAG, "show template id=" + (appraiseTemplates == null ? null : appraiseTemplates.id));
        // The content view is shown first and replaced by the empty view when the template is null
        // or has no modes. In that case mTemplate is left unchanged, so submitting still shows the
        // no-content message.
        mStateViewManager.showContent();
        if (appraiseTemplates == null || appraiseTemplates.appraiseModeList == null || appraiseTemplates.appraiseModeList.isEmpty()) {
            mStateViewManager.showEmpty();
        } else {
            mTemplate = appraiseTemplates;
            // Each mode adds one widget below the previous one, in template order. Example: a kind
            // 1 mode with style 2 and scoringStyle 0, then a kind 2 mode with style 1, gives a
            // custom score box followed by a custom label widget. Kinds other than 1 to 4, and
            // kind 1 with a style other than 1 or 2, add nothing.
            for (AppraiseMode appraiseMode : appraiseTemplates.appraiseModeList) {
                switch (appraiseMode.kind) {
                    case 1:
                        // 星级或者评分
                        if (appraiseMode.modeStar.style == 1) {
                            // 星级
                            addStarAppraise(appraiseMode.title, appraiseMode.modeStar, appraiseMode);
                        } else if (appraiseMode.modeStar.style == 2) {
                            // 评分
                            if (appraiseMode.modeStar.scoringStyle == 0) {
                                // 自定义
                                addPointCustomLayout(appraiseMode.title, appraiseMode.modeStar, appraiseMode);
                            } else {
                                // 选择式
                                addPointChooseLayout(appraiseMode.title, appraiseMode.modeStar, appraiseMode);
                            }
                        }
                        break;
                    case 2:
                        // 标签
                        if (appraiseMode.modeLabel.style == 1) {
                            // 自定义标签
                            addCustomLabelAppraiseLayout(appraiseMode.title, appraiseMode.modeLabel, appraiseMode);
                        } else {
                            // 选择式标签
                            addLabelChooseAppraiseLayout(appraiseMode.title, appraiseMode.modeLabel, appraiseMode);
                        }
                        break;
                    case 3:
                        // 图标
                        addIconAppraiseLayout(appraiseMode.title, appraiseMode.modeIcon, appraiseMode);
                        break;
                    case 4:
                        // 图文描述
                        addTeleTextAppraiseLayout(appraiseMode.modeTeleText, appraiseMode);
                        break;
                }
            }
            // The anonymity row always goes last, after every appraisal widget.
            mContentLl.addView(mHideNameView);

            // Without any write operation the row is hidden, and commitAppraise then always sends
            // a non-anonymous request.
            if (appraiseTemplates.operation == null || appraiseTemplates.operation.write == null || appraiseTemplates.operation.write.isEmpty()) {
                // 没有权限评论的话没有匿名选项
                mHideNameView.setVisibility(View.GONE);
            } else {
                // In edit mode the checkbox starts from the saved appraisal. When that appraisal
                // was anonymous, the change also fires the listener and shows the tip.
                if (isEdit) {
                    // 编辑模式下
                    mHideNameCb.setChecked(mAppraiseItem.isAnonymous());
                }
            }
        }
    }

    /**
     * 添加星级评价
     *
     * @param title                 评价标题
     * @param starPointAppraiseModel 星级评价数据
     */
    public void addStarAppraise(String title, StarPointAppraiseModel starPointAppraiseModel, AppraiseMode appraiseMode) {
        // The widget is inflated without a parent so it can be added to mContentLl. The mode is
        // set at once because commitAppraise reads it back. The model, the title and any saved
        // value are bound in a posted task that runs after the view has been added.
        final StarAppraiseLayout starAppraiseLayout = (StarAppraiseLayout) mInflater.inflate(R.layout.apc_layout_star_appraise, null, false);
        starAppraiseLayout.setAppraiseMode(appraiseMode);
        mStarAppraiseLayoutList.add(starAppraiseLayout);
        mContentLl.addView(starAppraiseLayout);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                starAppraiseLayout.setStarPointAppraiseModel(starPointAppraiseModel);
                starAppraiseLayout.setTitleStr(title);
                // Edit mode restores the saved star value, truncated to int. It also keeps the
                // saved content object, which commitAppraise sends back with only its value and
                // kind refreshed.
                if (isEdit) {
                    // 编辑模式下
                    ContentStarVo vo = AppraisalDataUtils.findContent(mAppraiseItem.getData(), appraiseMode.appraiseId, ContentStarVo.class);
                    if (vo != null) {
                        starAppraiseLayout.setAppraiseValue((int) vo.val);
                        starAppraiseLayout.setContentStarVo(vo);
                    }
                }
            }
        });
    }

    /**
     * 添加选择式评分
     *
     * @param title                 评价标题
     * @param starPointAppraiseModel 评分评价数据
     */
    public void addPointChooseLayout(String title, StarPointAppraiseModel starPointAppraiseModel, AppraiseMode appraiseMode) {
        // Same pattern as addStarAppraise: the mode is set and the widget registered at once, and
        // the model, the title and, in edit mode, the saved score are bound later.
        final PointsChooseAppraiseLayout pointsChooseAppraiseLayout = (PointsChooseAppraiseLayout) mInflater.inflate(R.layout.apc_layout_points_appraise, null, false);
        pointsChooseAppraiseLayout.setAppraiseMode(appraiseMode);
        mPointsChooseAppraiseLayoutList.add(pointsChooseAppraiseLayout);
        mContentLl.addView(pointsChooseAppraiseLayout);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pointsChooseAppraiseLayout.setStarPointAppraiseModel(starPointAppraiseModel);
                pointsChooseAppraiseLayout.setTitle(title);
                if (isEdit) {
                    // 编辑模式下
                    ContentStarVo vo = AppraisalDataUtils.findContent(mAppraiseItem.getData(), appraiseMode.appraiseId, ContentStarVo.class);
                    if (vo != null) {
                        pointsChooseAppraiseLayout.setValue((int) vo.val);
                        pointsChooseAppraiseLayout.setContentStarVo(vo);
                    }
                }
            }
        });
    }

    /**
     * 添加自定义评分
     *
     * @param title                 评价标题
     * @param starPointAppraiseModel 评分评价数据
     */
    public void addPointCustomLayout(String title, StarPointAppraiseModel starPointAppraiseModel, AppraiseMode appraiseMode) {
        // Same pattern as the other score widget. This one takes a typed value, which
        // commitAppraise checks against the model's minimum and maximum.
        final PointsCustomAppraiseLayout pointsCustomAppraiseLayout = (PointsCustomAppraiseLayout) mInflater.inflate(R.layout.apc_layout_custom_points_appraise, null, false);
        pointsCustomAppraiseLayout.setAppraiseMode(appraiseMode);
        mPointsCustomAppraiseLayoutList.add(pointsCustomAppraiseLayout);
        mContentLl.addView(pointsCustomAppraiseLayout);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pointsCustomAppraiseLayout.setStarPointAppraiseModel(starPointAppraiseModel);
                pointsCustomAppraiseLayout.setTitle(title);
                // The saved score is truncated to int before it fills the input, and the saved
                // content object is kept for commitAppraise.
                if (isEdit) {
                    // 编辑模式下
                    ContentStarVo vo = AppraisalDataUtils.findContent(mAppraiseItem.getData(), appraiseMode.appraiseId, ContentStarVo.class);
                    if (vo != null) {
                        pointsCustomAppraiseLayout.setValue((int) vo.val);
                        pointsCustomAppraiseLayout.setContentStarVo(vo);
                    }
                }
            }
        });
    }

    /**
     * 添加自定义标签
     *
     * @param title              标签标题
     * @param wordAppraiseModel 标签类评价数据
     */
    public void addCustomLabelAppraiseLayout(String title, WordAppraiseModel wordAppraiseModel, AppraiseMode appraiseMode) {
        // Same pattern as the score widgets, with a word-label model instead of a score model.
        final CustomLabelAppraiseLayout customLabelAppraiseLayout = (CustomLabelAppraiseLayout) mInflater.inflate(R.layout.apc_layout_custom_label_appraise, null, false);
        customLabelAppraiseLayout.setAppraiseMode(appraiseMode);
        mCustomLabelAppraiseLayoutList.add(customLabelAppraiseLayout);
        mContentLl.addView(customLabelAppraiseLayout);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                customLabelAppraiseLayout.setWordAppraiseModel(wordAppraiseModel);
                customLabelAppraiseLayout.setTitle(title);
                // In edit mode the saved label list marks the chosen labels. The saved content
                // object is kept so commitAppraise can send its id again.
                if (isEdit) {
                    // 编辑模式下
                    ContentLabelVo vo = AppraisalDataUtils.findContent(mAppraiseItem.getData(), appraiseMode.appraiseId, ContentLabelVo.class);
                    if (vo != null) {
                        customLabelAppraiseLayout.setChooseLabels(vo.labels);
                        customLabelAppraiseLayout.setContentLabelVo(vo);
                    }
                }
            }
        });
    }

    /**
     * 添加选择式标签
     *
     * @param title              标签标题
     * @param wordAppraiseModel 标签类评价数据
     */
    public void addLabelChooseAppraiseLayout(String title, WordAppraiseModel wordAppraiseModel, AppraiseMode appraiseMode) {
        // Same pattern as addCustomLabelAppraiseLayout, with the choose-style label layout.
        final LabelChooseAppraiseLayout labelChooseAppraiseLayout = (LabelChooseAppraiseLayout) mInflater.inflate(R.layout.apc_layout_label_choose, null, false);
        labelChooseAppraiseLayout.setAppraiseMode(appraiseMode);
        mLabelChooseAppraiseLayoutList.add(labelChooseAppraiseLayout);
        mContentLl.addView(labelChooseAppraiseLayout);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                labelChooseAppraiseLayout.setWordAppraiseModel(wordAppraiseModel);
                labelChooseAppraiseLayout.setTitleStr(title);
                if (isEdit) {
                    // 编辑模式下
                    ContentLabelVo vo = AppraisalDataUtils.findContent(mAppraiseItem.getData(), appraiseMode.appraiseId, ContentLabelVo.class);
                    if (vo != null) {
                        labelChooseAppraiseLayout.setChooseLabels(vo.labels);
                        labelChooseAppraiseLayout.setContentLabelVo(vo);
                    }
                }
            }
        });
    }

    /**
     * 添加图标
     */
    public void addIconAppraiseLayout(String title, IconAppraiseModel iconAppraiseModel, AppraiseMode appraiseMode) {
        // Same pattern as the other add methods; the icon model holds the groups that
        // commitAppraise later scans for chosen icons.
        final IconAppraiseLayout iconAppraiseLayout = (IconAppraiseLayout) mInflater.inflate(R.layout.apc_layout_icon_appraise, null, false);
        iconAppraiseLayout.setAppraiseMode(appraiseMode);
        mIconAppraiseLayoutList.add(iconAppraiseLayout);
        mContentLl.addView(iconAppraiseLayout);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                iconAppraiseLayout.setIconAppraiseModel(iconAppraiseModel);
                iconAppraiseLayout.setTitle(title);
                if (isEdit) {
                    // 编辑模式下
                    List<ContentIconVo> contentIconVoList = AppraisalDataUtils.findContentList(mAppraiseItem.getData(), appraiseMode.appraiseId, ContentIconVo.class);
                    if (contentIconVoList != null && !contentIconVoList.isEmpty()) {
                        iconAppraiseLayout.setContentIconVoList(contentIconVoList);
                    }
                }
            }
        });
    }

    /**
     * 添加图文
     */
    public void addTeleTextAppraiseLayout(TeleTextAppraiseModel teleTextAppraiseModel, AppraiseMode appraiseMode) {
        // Assigned to the single field rather than a list; uploadFileQueue and commitAppraise read
        // this field to find the images, the recording and the text.
        mTeleTextAppraiseLayout = (TeleTextAppraiseLayout) mInflater.inflate(R.layout.apc_layout_tele_text_appraise, null, false);
        mTeleTextAppraiseLayout.setAppraiseMode(appraiseMode);
        mContentLl.addView(mTeleTextAppraiseLayout);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mTeleTextAppraiseLayout.setTeleTextAppraiseModel(teleTextAppraiseModel);
                if (isEdit) {
                    // 编辑模式下
                    ContentTeletextVo vo = AppraisalDataUtils.findContent(mAppraiseItem.getData(), appraiseMode.appraiseId, ContentTeletextVo.class);
                    if (vo != null) {
                        mTeleTextAppraiseLayout.setTeleTextData(vo);
                    }
                }
            }
        });
    }

    @Override
    public void getUploadSessionSuccess(UploadSessionInfo uploadSessionInfo) {
        // Stores the session for the whole queue; each upload reads its path and session string,
        // and the commit reads its service name.
        mUploadSessionInfo = uploadSessionInfo;
        // Starts the serial queue at the current value of mCurrentTaskIndex.
        uploadFileQueue();
    }

    @Override
    public void commitAppraiseSuccess() {
        // Notifies the rest of the app in two ways, an app-factory event carrying the object id
        // and a sticky bus event. It then closes the screen through onBackPressed, so the keyboard
        // is hidden too.
        MapScriptable param = new MapScriptable();
        param.put(OBJECT_ID_TAG, mObjectId);
        AppFactory.instance().getIApfEvent().triggerEvent(AppContextUtils.getContext(), "APPRAISE_PRO_EVENT_COMMENT_SUCCESS", param);
        EventBus.postEventSticky("appraise_success");
        Toast.makeText(this, R.string.apc_appraise_success, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    @Override
    public void commitAppraiseFailed(Throwable e) {
        // The exception message follows a dash after the failure text; the button is enabled again
        // so the user can submit once more.
        Toast.makeText(this, getString(R.string.apc_appraise_failed) + "-" + e.getMessage(), Toast.LENGTH_SHORT).show();
        setSubmitButtonEnable(true);
    }

    @Override
    public void editAppraiseSuccess() {
        Toast.makeText(this, R.string.apc_edit_appraise_success, Toast.LENGTH_SHORT).show();
        // Edit success posts its own sticky bus event and raises no app-factory event.
        EventBus.postEventSticky("edit_appraise_success");
        onBackPressed();
    }

    @Override
    public void editAppraiseFailed(Throwable e) {
        Toast.makeText(this, getString(R.string.apc_edit_appraise_failed) + "-" + e.getMessage(), Toast.LENGTH_SHORT).show();
        setSubmitButtonEnable(true);
    }

    @Override
    public void setSubmitButtonEnable(boolean isEnable) {
        mSubmitTv.setEnabled(isEnable);
    }

    /**
     * 上传文件队列，串行
     */
    private void uploadFileQueue() {
        // Each call starts at most one upload and then returns. The listener calls back here after
        // each image succeeds, so images go out one at a time, then the recording, then the
        // commit. Without a text-and-media widget there is nothing to upload, and the request is
        // committed at once.
        if (mTeleTextAppraiseLayout == null) {
            uploadComplete();
        } else {
            // The list is read from the widget again on every pass rather than cached.
            mImagePathList = mTeleTextAppraiseLayout.getImagePathList();
            // Without a session no file can be uploaded, so the request is committed without new
            // attachments.
            if (mUploadSessionInfo != null) {
                // Example: with two images, indexes 0 and 1 upload in turn. When the index reaches
                // 2, the recording branch runs.
                if (mImagePathList != null && !mImagePathList.isEmpty() && mCurrentTaskIndex < mImagePathList.size()) {
                    // The session string must be a valid UUID; UUID.fromString throws
                    // IllegalArgumentException otherwise.
                    mCurrentTaskId = upload(mImagePathList.get(mCurrentTaskIndex), UUID.fromString(mUploadSessionInfo.session), false);
                } else {
                    if (!TextUtils.isEmpty(mTeleTextAppraiseLayout.getRecordPath())) {
                        if (isEdit) {
                            // In edit mode, a recording whose local path equals the stored remote
                            // path is already on the server, so only a changed recording is
                            // uploaded. commitAppraise then reuses the stored attribute.
                            if (!mTeleTextAppraiseLayout.getRecordPath().equals(mTeleTextAppraiseLayout.getRemoteRecordPath())) {
                                // 不同，语音上传
                                mCurrentTaskId = upload(mTeleTextAppraiseLayout.getRecordPath(), UUID.fromString(mUploadSessionInfo.session), true);
                            } else {
                                uploadComplete();
                            }
                        } else {
                            // A recording upload ends the queue: its listener commits directly
                            // instead of calling back here.
                            mCurrentTaskId = upload(mTeleTextAppraiseLayout.getRecordPath(), UUID.fromString(mUploadSessionInfo.session), true);
                        }
                    } else {
                        uploadComplete();
                    }
                }
            } else {
                uploadComplete();
            }
        }
    }

    /**
     * 上传文件
     *
     * @param path   文件路径
     * @param sessionId session信息
     */
    private String upload(final String path, UUID sessionId, final boolean isRecord) {
        // Starts one asynchronous upload and returns its task id. It returns null when the upload
        // call throws DaoException, after the failure path has already run. isRecord decides
        // whether a success finishes the queue or advances it.
        String taskIdStr = null;

        final String filePath = path;
        IDataProcessListener listener = new IDataProcessListener() {
            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {
                // The progress and start callbacks only log.
                Log.e(TAG, "onNotifyProgress progress=" + progress + ", total=" + total);
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {
                Log.e(TAG, "onNotifyBeginExecute ");
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object o) {
                Log.e(TAG, "onNotifyPostExecute remoteUrl=" + remoteUrl + ", result=" + o);
                // A null or empty result only logs. The queue then neither advances nor commits,
                // and the submit button stays disabled.
                if (o != null && !o.toString().equals("")) {
                    // Unknown JSON fields are ignored so that extra fields in the result do not
                    // break parsing. A parse failure goes to onUploadFailed and stops the queue.
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    Dentry csdentry = null;
                    try {
                        csdentry = mapper.readValue((String) o, DentrySerializable.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                        onUploadFailed();
                        return;
                    }
                    // The result keeps the local path and a download URL built from the stored
                    // path. The parsed entry is attached because commitAppraise reads its name, id
                    // and path.
                    UploadResultInfo itemUploadResult = new UploadResultInfo("", filePath, CsManager.getDownCsUrlByStatic(csdentry.getPath()));
                    itemUploadResult.dentry = csdentry;
                    // A recording is always the last upload, so its success commits. An image
                    // success stores its result, moves the index on and starts the next pass.
                    if (isRecord) {
                        // 语音处理
                        mRecordUploadResultInfo = itemUploadResult;
                        uploadComplete();
                    } else {
                        mImageUploadResults.add(itemUploadResult);
                        mCurrentTaskIndex++;
                        uploadFileQueue();
                    }
                } else {
                    Log.e(TAG, "上传任务停止成功 localFilePath=" + localFilePath);
                }
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {
                // Any transfer failure stops the queue through onUploadFailed; nothing is retried.
                Log.e(TAG, "onNotifyPostFail", ex);
                onUploadFailed();
            }

        };
        // The remote entry takes the local file's name and is created under the session path.
        String fileName = FileUtils.getFileName(filePath);
        Log.d(TAG, "upload filePath=" + filePath + ", fileName=" + fileName);
        Dentry dentry = new Dentry.DentryBuilder()
                .setScope(1)
                .setPath(mUploadSessionInfo.path)
                .setName(fileName)
                .build();
        ExtendUploadData data = new ExtendUploadData();
        data.setExpireDays(0);
        try {
            // The listener above receives the outcome. The returned id is what the caller stores
            // in mCurrentTaskId.
            taskIdStr = dentry.upload(filePath, data, WriteAppraisalActivity.this, sessionId, listener, true);
        } catch (DaoException e) {
            e.printStackTrace();
            onUploadFailed();
        }

        return taskIdStr;
    }

    /**
     * 上传全部完成
     */
    private void uploadComplete() {
        // Reached from the main thread or from an upload listener, depending on which branch of
        // uploadFileQueue or upload ended the queue.
        commitAppraise();
    }

    /**
     * Shows the failure, hides the loading dialog and re-enables submit. Results gathered so far
     * stay in their fields.
     */
    private void onUploadFailed() {
        // The upload listener runs on the upload's own thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WriteAppraisalActivity.this, R.string.apc_appraise_failed, Toast.LENGTH_SHORT).show();
                hideLoadingDialog();
                setSubmitButtonEnable(true);
            }
        });
    }

    /**
     * 提交评价数据到服务器
     */
    private void commitAppraise() {
        // Builds one request from every widget and sends it as a new appraisal or as an edit. It
        // reads mTemplate, the upload session and the upload results, so it must run after the
        // queue ends. A custom score outside its range aborts the whole request.
        AppraiseCommitRequest commitRequest = new AppraiseCommitRequest();
        commitRequest.bizId = mTemplate.id;
        commitRequest.bizTemplateId = mTemplate.id;
        // createTime is today's date in the device's default time zone, written as year-month-day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        commitRequest.createTime = format.format(new Date());
        // Anonymity counts only when the template grants a write operation, which matches the
        // hidden checkbox in show.
        if (mTemplate.operation == null || mTemplate.operation.write == null || mTemplate.operation.write.isEmpty()) {
            // 没权限的话默认为非匿名
            commitRequest.anonymous = 0;
        } else {
            if (mHideNameCb.isChecked()) {
                commitRequest.anonymous = 1;
            } else {
                commitRequest.anonymous = 0;
            }
        }
        // hasPicture counts both new local images and images already on the server, so an edit
        // that keeps old images still sends 1.
        if (mTeleTextAppraiseLayout == null) {
            commitRequest.hasPicture = 0;
        } else {
            if (mTeleTextAppraiseLayout.getImagePathList().isEmpty() && mTeleTextAppraiseLayout.getRemotePhotoPathList().isEmpty()) {
                commitRequest.hasPicture = 0;
            } else {
                commitRequest.hasPicture = 1;
            }
        }
        commitRequest.status = 1;
        commitRequest.bizId = mBizId;
        commitRequest.objectId = TextUtils.isEmpty(mObjectId) ? "a" : mObjectId;
        commitRequest.objectName = TextUtils.isEmpty(mObjectName) ? "a" : mObjectName;
        commitRequest.appraiseData = new ArrayList<>();

        // 星级评价
        for (StarAppraiseLayout layout : mStarAppraiseLayoutList) {
            // Each star entry points at both the star model id and the mode id. In edit mode the
            // saved entry replaces the new one and keeps its own ids; only its value and kind are
            // refreshed.
            ContentStarVo vo = new ContentStarVo();
            vo.contentId = layout.getAppraiseMode().modeStar.appraiseId;
            vo.bizModeKind = layout.getAppraiseMode().kind;
            vo.bizModeId = layout.getAppraiseMode().appraiseId;
            vo.val = (int) layout.getAppraiseValue();
            if (isEdit && layout.getContentStarVo() != null) {
                // 编辑模式
                vo = layout.getContentStarVo();
                vo.val = (int) layout.getAppraiseValue();
                vo.bizModeKind = layout.getAppraiseMode().kind;
            }

            commitRequest.appraiseData.add(vo);
        }

        // 选择式评分
        for (PointsChooseAppraiseLayout layout : mPointsChooseAppraiseLayoutList) {
            // Same as stars, except that the edit branch refreshes only the value and keeps the
            // saved kind.
            ContentStarVo vo = new ContentStarVo();
            vo.contentId = layout.getAppraiseMode().modeStar.appraiseId;
            vo.bizModeKind = layout.getAppraiseMode().kind;
            vo.bizModeId = layout.getAppraiseMode().appraiseId;
            vo.val = layout.getChooseValue();
            if (isEdit && layout.getContentStarVo() != null) {
                // 编辑模式
                vo = layout.getContentStarVo();
                vo.val = layout.getChooseValue();
            }

            commitRequest.appraiseData.add(vo);
        }

        // 自定义评分
        for (PointsCustomAppraiseLayout layout : mPointsCustomAppraiseLayoutList) {
            ContentStarVo vo = new ContentStarVo();
            vo.contentId = layout.getAppraiseMode().modeStar.appraiseId;
            vo.bizModeKind = layout.getAppraiseMode().kind;
            vo.bizModeId = layout.getAppraiseMode().appraiseId;
            // A value outside the range aborts the whole submission. The button is re-enabled, a
            // message naming the mode with its minimum and maximum is shown, and nothing is sent,
            // not even the entries already built.
            if (!layout.isValueCorrect()) {
                setSubmitButtonEnable(true);
                Toast.makeText(this, layout.getAppraiseMode().title + getString(R.string.apc_wrong) + getString(R.string.apc_please_enter_larger) + layout.getStarPointAppraiseModel().scoreMin + getString(R.string.apc_smaller) + layout.getStarPointAppraiseModel().scoreMax + getString(R.string.apc_points), Toast.LENGTH_SHORT).show();
                hideLoadingDialog();
                return;
            }
            // An empty input counts as 0. For example, an empty box sends val 0, while "85" sends
            // 85.
            String val = layout.getValue();
            if (TextUtils.isEmpty(val)) {
                val = "0";
            }
            vo.val = Integer.valueOf(val);
            if (isEdit && layout.getContentStarVo() != null) {
                // 编辑模式
                vo = layout.getContentStarVo();
                vo.val = Integer.valueOf(val);
            }
            commitRequest.appraiseData.add(vo);
        }

        // 选择式标签
        for (LabelChooseAppraiseLayout layout : mLabelChooseAppraiseLayoutList) {
            // Chosen labels are read from the isChoose flags on the template's label models. For
            // example, three labels with only the second chosen yield one label entry. An entry is
            // added even when no label is chosen.
            ContentLabelVo vo = new ContentLabelVo();
            vo.contentId = layout.getAppraiseMode().modeLabel.appraiseId;
            vo.bizModeId = layout.getAppraiseMode().appraiseId;
            vo.bizModeKind = layout.getAppraiseMode().kind;
            vo.labels = new ArrayList<>();
            for (Label label : layout.getAppraiseMode().modeLabel.labels) {
                if (label.isChoose) {
                    ContentLabelVo.Label labelVo = new ContentLabelVo.Label();
                    labelVo.name = label.title;
                    labelVo.id = label.id;
                    vo.labels.add(labelVo);
                }
            }
            // Unlike stars and scores, a fresh entry is sent in edit mode, and only the saved id
            // is copied over.
            if (isEdit && layout.getContentLabelVo() != null) {
                // 编辑模式
                vo.id = layout.getContentLabelVo().id;
            }

            commitRequest.appraiseData.add(vo);
        }

        // 自定义标签
        for (CustomLabelAppraiseLayout layout : mCustomLabelAppraiseLayoutList) {
            // Custom labels are collected exactly like chosen labels.
            ContentLabelVo vo = new ContentLabelVo();
            vo.contentId = layout.getAppraiseMode().modeLabel.appraiseId;
            vo.bizModeId = layout.getAppraiseMode().appraiseId;
            vo.bizModeKind = layout.getAppraiseMode().kind;
            vo.labels = new ArrayList<>();
            for (Label label : layout.getAppraiseMode().modeLabel.labels) {
                if (label.isChoose) {
                    ContentLabelVo.Label labelVo = new ContentLabelVo.Label();
                    labelVo.name = label.title;
                    labelVo.id = label.id;
                    vo.labels.add(labelVo);
                }
            }
            if (isEdit && layout.getContentLabelVo() != null) {
                // 编辑模式
                vo.id = layout.getContentLabelVo().id;
            }

            commitRequest.appraiseData.add(vo);
        }

        // 图标
        for (IconAppraiseLayout layout : mIconAppraiseLayoutList) {
            // Icons produce one entry per chosen icon across all groups, each with a new random
            // id, in edit mode as well. For example, two groups with one and two chosen icons give
            // three entries, and no chosen icon gives none.
            for (IconAppraiseGroup group : layout.getIconAppraiseModel().iconAppraiseGroupList) {
                for (IconAppraiseIconModel model : group.iconList) {
                    if (model.isChoose) {
                        ContentIconVo vo = new ContentIconVo();
                        vo.bizModeId = layout.getAppraiseMode().appraiseId;
                        vo.bizModeKind = layout.getAppraiseMode().kind;
                        vo.contentId = layout.getAppraiseMode().modeIcon.appraiseId;
                        vo.id = UUID.randomUUID().toString();
                        vo.iconId = model.iconId;
                        commitRequest.appraiseData.add(vo);
                    }
                }
            }
        }

        // 图文描述
        if (mTeleTextAppraiseLayout != null) {
            ContentTeletextVo vo = new ContentTeletextVo();
            vo.contentId = mTeleTextAppraiseLayout.getAppraiseMode().modeTeleText.appraiseId;
            vo.bizModeKind = mTeleTextAppraiseLayout.getAppraiseMode().kind;
            vo.bizModeId = mTeleTextAppraiseLayout.getAppraiseMode().appraiseId;
            vo.content = mTeleTextAppraiseLayout.getContent();
            vo.attrs = new ArrayList<>();
            // 添加原有图片及本次上传的图片
            for (ContentTeletextVo.Attr remoteAttr : mTeleTextAppraiseLayout.getRemoteImgAttr()) {
                vo.attrs.add(remoteAttr);
            }
            // Each successful image upload becomes one attachment built from its parsed entry and
            // tagged with the session's service name.
            for (UploadResultInfo itemUploadResult : mImageUploadResults) {
                ContentTeletextVo.Attr attr = new ContentTeletextVo.Attr();
                attr.name = itemUploadResult.dentry.getName();
                attr.dentryId = itemUploadResult.dentry.getDentryId().toString();
                attr.path = itemUploadResult.dentry.getPath();
                attr.serverName = mUploadSessionInfo.serviceName;
                attr.kind = 1;
                vo.attrs.add(attr);
            }
            // 设置语音
            if (mRecordUploadResultInfo != null) {
                ContentTeletextVo.Attr attr = new ContentTeletextVo.Attr();
                attr.name = mRecordUploadResultInfo.dentry.getName();
                attr.dentryId = mRecordUploadResultInfo.dentry.getDentryId().toString();
                attr.path = mRecordUploadResultInfo.dentry.getPath();
                attr.serverName = mUploadSessionInfo.serviceName;
                attr.kind = 2;
                attr.duration = (int) mTeleTextAppraiseLayout.getRecordDuration();
                vo.attrs.add(attr);
            } else {
                // Without a new upload, the stored recording attribute is reused only when the
                // local path still equals the remote one. An empty path adds no recording
                // attribute.
                if (!TextUtils.isEmpty(mTeleTextAppraiseLayout.getRecordPath())) {
                    if (mTeleTextAppraiseLayout.getRecordPath().equals(mTeleTextAppraiseLayout.getRemoteRecordPath())) {
                        vo.attrs.add(mTeleTextAppraiseLayout.getRemoteRecordAttr());
                    }
                }
            }
            // In edit mode the saved content id is carried over so the text entry refers to the
            // same saved content.
            if (isEdit && mTeleTextAppraiseLayout.getContentTeletextVo() != null) {
                // 编辑模式
                vo.id = mTeleTextAppraiseLayout.getContentTeletextVo().id;
            }

            commitRequest.appraiseData.add(vo);
        }

        // The list can be empty only when no widget adds an entry, for example a template whose
        // only modes are icons with nothing chosen.
        if (commitRequest.appraiseData.isEmpty()) {
            setSubmitButtonEnable(true);
            Toast.makeText(this, R.string.apc_comment_empty_hint, Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
        } else {
            if (isEdit) {
                // Edits are sent with the saved item's id; new appraisals go through the plain
                // commit call.
                mPresenter.commitAppraiseEdit(commitRequest, mAppraiseItem.getId());
            } else {
                mPresenter.commitAppraise(commitRequest);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View v) {
        // Hides the soft keyboard using the window token of the given attached view. Nothing is
        // done when the input method reports it is not active.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the default back handling finishes the activity. The
        // success callbacks close the screen this way too.
        hideKeyboard(mContentLl);
        super.onBackPressed();
    }
}
