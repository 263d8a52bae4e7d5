/*
 * Shows a paged, pull-to-refresh list of enterprise folders and files: either the contents of one
 * folder, or a fixed set of shared items when doc or dir id strings arrive in the intent. Intent
 * extras are read into fields and views are bound. Cached rows for the top folder are shown from
 * disk, then onRefresh asks the presenter for page one, which answers through loadData, and onLoad
 * fetches further pages through loadMoreData while mHasMoreData holds. Taps, long presses and an
 * action sheet drive single-item download, share, attention and common-folder actions, and a
 * checkbox batch mode drives the same actions over the adapter's selection. Label tags and the
 * filter popup change the query fields and start a fresh refresh.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.utils.GsonUtil;
import com.nd.android.cloudoffice.view.ActionSheetDialog;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.CacheHelper;
import com.nd.cloudoffice.enterprise.file.common.CacheKeyConstant;
import com.nd.cloudoffice.enterprise.file.entity.AttentionPostModel;
import com.nd.cloudoffice.enterprise.file.entity.DirAndDocPostModel;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.pop.EnterpriseFilterPop;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseFileListPresenter;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileListView;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseFileListAdapter;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.cloudoffice.library.ui.widget.SwipeRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class EnterPriseFrontListActivity extends BaseMvpActivity<EnterPriseFileListPresenter, IEnterPriseFileListView> implements IEnterPriseFileListView, EnterpriseFilterPop.SelectStateChangeListener,
        SwipeRefreshLayout.OnRefreshListener , View.OnClickListener, SwipeRefreshListView.OnLoadListener {

    private static final String TAG="EnterPriseFrontList";
    /**
     * Folder whose contents are listed; it defaults to 1L when the intent carries no long "dirNo",
     * and getLocalData only reads the disk cache for that value.
     */
    private long dirNo;

    /**
     * Handed to the adapter at construction; batchShare reads selected rows from this list by
     * position, while the other batch methods ask the adapter.
     */
    private List<EnterPriseListModel> mDataList = new ArrayList<>();
    private ListView mListView;
    private SwipeRefreshListView mSwipeRefreshLayout;
    private EnterPriseFileListAdapter mFileAdapter;
    private ImageView mBack;
    private TextView mTitle;
    private String mTitleLable;
    /**
     * Compared against each row's getDocCommType and against mType, so a row type and a list type
     * share this pair of values.
     */
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;
    private TextView mSelect;
    private TextView mTotal;
    private TextView mFilter;
    private ImageView mCheckBox;
    private TextView mCancle;
    /**
     * Tracks the select-all toggle; onClick flips it, and resetTitle and the cancel branch clear
     * it together with the button label.
     */
    private boolean mIsAllSelect;

    private LinearLayout llytEmpty;
    private LinearLayout mBottomView;
    private LinearLayout mDownloadView;
    private LinearLayout mShareView;
    private LinearLayout mAttentionView;
    private TextView mTextAtte;

    private RelativeLayout mCommonBar;

    /**
     * One-based page number; onRefresh resets it to 1 and onLoad increments it before each further
     * request.
     */
    private int mPageIndex = 1;
    /**
     * Set from the adapter's row count against the server total after each page, and it gates
     * onLoad so no request is sent once every row is shown.
     */
    private boolean mHasMoreData = true;
    /**
     * List kind taken from the intent; it picks the cache key, the request model, whether the
     * common bar shows and which items the action sheet offers.
     */
    private int mType;

    /**
     * Ids of the currently chosen label tags, or null when none are chosen; it is passed into
     * every non-share request.
     */
    private long[] mLabelId;
    private String mDocIds;
    private String mDirNo;
    /**
     * Parsed from the comma-separated "docIds" and "dirNo" strings; they are non-null only in
     * share-detail mode and are sent instead of dirNo.
     */
    private long[] mBatchDocNo;
    private long[] mBatchDirNo;
    private String mName;

    /**
     * These four filter values stay unset until the filter popup confirms, and then they go into
     * every non-share request.
     */
    private String mStartTime;
    private String mEndTime;
    private int mDocType;
    private int mDocPri;

    private EnterpriseFilterPop mFilterPop;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enterprise_front_file_list);
        // mPresenter must already exist here, since it is initialised before the filter popup that
        // reports back through onConfirm is built.
        mPresenter.init(mContext);
        mFilterPop = new EnterpriseFilterPop(mContext,this);
    }

    @Override
    protected void loadIntent() {
        // The same "dirNo" key is read twice: as a long for folder browsing, and again as a string
        // holding comma-separated ids for share detail.
        dirNo=getIntent().getLongExtra("dirNo",1L);
        mTitleLable=getIntent().getStringExtra("title");
        mType=getIntent().getIntExtra("type",1);
        mDocIds=getIntent().getStringExtra("docIds");
        mDirNo=getIntent().getStringExtra("dirNo");
        mName=getIntent().getStringExtra("name");

        // Any doc or dir id string switches the list to share-detail mode, overriding the "type"
        // extra. For example, "12,34" becomes mBatchDocNo {12, 34}. A part that is not a plain
        // number makes Long.parseLong throw NumberFormatException.
        if(!TextUtils.isEmpty(mDocIds)||!TextUtils.isEmpty(mDirNo)){
            mType=CacheKeyConstant.TYPE_SHARE_DETAIL;
            if(!TextUtils.isEmpty(mDocIds)) {
                String[] docs = mDocIds.split(",");
                mBatchDocNo =new long[docs.length];
                for (int i = 0; i < docs.length; i++) {
                    mBatchDocNo[i]=Long.parseLong(docs[i]);
                }
            }
            if(!TextUtils.isEmpty(mDirNo)) {
                String[] dirs = mDirNo.split(",");
                mBatchDirNo=new long[dirs.length];
                for (int i = 0; i < dirs.length; i++) {
                    mBatchDirNo[i]=Long.parseLong(dirs[i]);
                }
            }
        }
    }

    @Override
    protected void bindViews() {
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mSelect = (TextView) findViewById(R.id.title_bar_select);
        mCancle = (TextView) findViewById(R.id.title_bar_cancle);

        mCheckBox = (ImageView) findViewById(R.id.image_checkbox);

        mBottomView = (LinearLayout) findViewById(R.id.list_bottom);
        mDownloadView = (LinearLayout) findViewById(R.id.view_download);
        mAttentionView = (LinearLayout) findViewById(R.id.view_attention);
        mShareView = (LinearLayout) findViewById(R.id.view_share);
        llytEmpty= (LinearLayout) findViewById(R.id.llyt_empty);
        mCommonBar = (RelativeLayout) findViewById(R.id.common_bar);
        mTotal = (TextView) findViewById(R.id.total);
        mFilter = (TextView) findViewById(R.id.filter);
        mTextAtte = (TextView) findViewById(R.id.text_attention);

        mBack.setVisibility(View.VISIBLE);
        mCheckBox.setVisibility(View.VISIBLE);
        // The bar holding the total and the filter button is shown only when browsing folder
        // contents.
        if (mType == TYPE_FILE) {
            mCommonBar.setVisibility(View.VISIBLE);
        } else {
            mCommonBar.setVisibility(View.GONE);
        }

        // A "name" extra takes priority over "title"; if both are empty, the default backstage
        // title string is used.
        if(!TextUtils.isEmpty(mName))
            mTitleLable=mName;

        if(TextUtils.isEmpty(mTitleLable))
            mTitle.setText(getResources().getString(R.string.text_enetrprise_backstage));
        else
            mTitle.setText(mTitleLable);

        mListView= (ListView) findViewById(R.id.file_list_data);
        mSwipeRefreshLayout= (SwipeRefreshListView) findViewById(R.id.file_list_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.enetrprise_light_blue);

        // tagSelectlistener is passed here, so label choices made inside rows reach the activity
        // and restart the query.
        mFileAdapter=new EnterPriseFileListAdapter(mContext,mDataList,tagSelectlistener,false);
        mListView.setAdapter(mFileAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Cached rows are shown first so the list is not blank, and onRefresh then replaces them
        // with page one from the presenter. Both steps use views, so bindViews must have run
        // already.
        getLocalData();
        onRefresh();
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);

        mBack.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        mDownloadView.setOnClickListener(this);
        mAttentionView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mFilter.setOnClickListener(this);

        // Each row gesture gets its own listener: the edit button and long press both open the
        // action sheet, a folder tap drills down, a file tap opens preview, and a checkbox tap
        // refreshes the attention label.
        mFileAdapter.setOnEditClick(editOnClickListener);
        mFileAdapter.setOnFolderOnClickListener(folderOnClickListener);
        mFileAdapter.setOnFileOnClickListener(fileOnClickListener);
        mFileAdapter.setOnItemOnLongClickListener(longClickListener);
        mFileAdapter.setOnCheckClickListener(checkClickListener);
    }

    @Override
    protected EnterPriseFileListPresenter createPresenter() {
        return new EnterPriseFileListPresenter();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    //    标签选择监听
    private EnterPriseFileListAdapter.SelectTagListener tagSelectlistener = new EnterPriseFileListAdapter.SelectTagListener() {
        @Override
        public void tagSelect(List<Long> selectList) {
            if (selectList != null&&selectList.size()>0){
                mLabelId=new long[selectList.size()];
                for (int i = 0; i <selectList.size() ; i++) {
                    mLabelId[i]=selectList.get(i);
                }
            }else {
                mLabelId=null;
            }
            onRefresh();
        }
    };

    @Override
    public void loadData(int totalCount, List<EnterPriseListModel> data) {
        // Leaves batch mode so no checkbox selection carries over onto the replaced rows.
        resetTitle();
        // An empty or null page shows the empty view, and mHasMoreData keeps the value onRefresh
        // set.
        if (data == null || data.size() == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            llytEmpty.setVisibility(View.VISIBLE);
            mFileAdapter.setData(data);
            setTotal(totalCount);
        } else {
            if(mType==CacheKeyConstant.TYPE_SHARE_DETAIL&&mBatchDocNo!=null&&mBatchDocNo.length==1){
                Intent intent = new Intent(this, EnterPrisePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("file", data.get(0));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
            mFileAdapter.setData(data);
            mSwipeRefreshLayout.setRefreshing(false);
            mHasMoreData = mFileAdapter.getCount() < totalCount;
            if (mHasMoreData) {
                mSwipeRefreshLayout.setEnableLoad(true);
            } else {
                mSwipeRefreshLayout.setEnableLoad(false);
            }
            setTotal(totalCount);
        }
    }

    @Override
    public void loadMoreData(int totalCount, List<EnterPriseListModel> data) {
        resetTitle();
        if (data != null && data.size() > 0) {
            mFileAdapter.addData(data);
        } else {
            mSwipeRefreshLayout.setEnableLoad(false);
        }
        // Ends the footer loading state, whether or not any rows arrived.
        mSwipeRefreshLayout.setLoading(false);
        // An empty page keeps loading disabled, even while the row count is below the total.
        mHasMoreData = data != null && data.size() > 0 && mFileAdapter.getCount() < totalCount;
        if (mHasMoreData) {
            mSwipeRefreshLayout.setEnableLoad(true);
        } else {
            mSwipeRefreshLayout.setEnableLoad(false);
        }
    }

    /**
     * Exits batch mode: it hides checkboxes and the bottom bar, clears the select-all flag and
     * restores the "select all" label.
     */
    private void resetTitle() {
        setVisibility(false);
        mIsAllSelect = false;
        mSelect.setText(getResources().getString(R.string.enterprise_common_title_all));
    }

    @Override
    public void dismissRefresh() {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void attentionSuccess() {
        // Batch mode is closed before reloading, because attention can be saved from the bottom
        // bar while checkboxes are shown.
        setVisibility(false);
        onRefresh();
    }

    @Override
    public void cancleSuccess() {
        // Only reloads; loadData calls resetTitle, so batch mode is left once rows return.
        onRefresh();
    }

    @Override
    public void dismissAddImage() {

    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        mSwipeRefreshLayout.setEnableLoad(true);
        llytEmpty.setVisibility(View.GONE);
        mHasMoreData = true;
        DirAndDocPostModel model = null;
        if (mType == CacheKeyConstant.TYPE_SHARE_DETAIL) {
            model = new DirAndDocPostModel(1,mPageIndex, 20, 2, 1, mBatchDirNo,mBatchDocNo);
        } else {
            model = new DirAndDocPostModel(dirNo, 1,mPageIndex, 20, 2, mLabelId, mType,mStartTime, mEndTime, mDocType, mDocPri);
        }
        mPresenter.getDirAndDocList(model);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_iv_back) {
            back();
        } else if (v.getId() == R.id.image_checkbox) {
            setVisibility(true);
        } else if (v.getId() == R.id.title_bar_cancle) {
            setVisibility(false);
            mIsAllSelect = false;
            mSelect.setText(getResources().getString(R.string.enterprise_common_title_all));
            mFileAdapter.resetSelect();
        } else if (v.getId() == R.id.title_bar_select) {
            // Deselecting all leaves nothing checked, so the label goes straight to "attention",
            // the same result setAttentionStatus gives for zero selected rows.
            if (mIsAllSelect) {
                mIsAllSelect = false;
                mFileAdapter.setCheckedAdd(false);
                mSelect.setText(getResources().getString(R.string.enterprise_common_title_all));
                mTextAtte.setText(getResources().getString(R.string.enetrprise_sheet_dialog_attention));
            } else {
                mIsAllSelect = true;
                mFileAdapter.setCheckedAdd(true);
                mSelect.setText(getResources().getString(R.string.enterprise_common_title_no_all));
                setAttentionStatus();
            }
        } else if (v.getId() == R.id.view_download) {
            batchDownload();
        } else if (v.getId() == R.id.view_attention) {
            batchSaveAttention();
        } else if (v.getId() == R.id.view_share) {
            batchShare();
        } else if (v.getId() == R.id.filter) {
            mFilterPop.showAsDropDown(mFilter);
        }
    }

    @Override
    public void onLoad() {
        if (mHasMoreData) {
            mPageIndex++;
            DirAndDocPostModel model = null;
            if (mType == CacheKeyConstant.TYPE_SHARE_DETAIL) {
                model = new DirAndDocPostModel(1,mPageIndex, 20, 2, 1, mBatchDirNo,mBatchDocNo);
            } else {
                model = new DirAndDocPostModel(dirNo, 1,mPageIndex, 20, 2, mLabelId, mType,mStartTime, mEndTime, mDocType, mDocPri);
            }
            mPresenter.getDirAndDocList(model);
        }
    }

    /**
     * Fills the total string resource with the count as text.
     */
    private void setTotal(int totalCount) {
        mTotal.setText(String.format(mContext.getResources().getString(R.string.text_enetrprise_total), String.valueOf(totalCount)));
    }

    //读缓存
    private void getLocalData(){
        if(dirNo==1L) {
            DiskLruCacheHelper diskLruCacheHelper = CacheHelper.getInstance().getDiskLruCacheHelper();
            if (diskLruCacheHelper != null) {
                String persionId = CloudPersonInfoBz.getPersonId();
                JSONArray jsonArray = null;
                switch (mType){
                    case CacheKeyConstant.TYPE_DIC_FILE:
                        jsonArray = diskLruCacheHelper.getAsJSONArray(persionId + "_back_file_list");
                        break;
                    case CacheKeyConstant.TYPE_ATTENTION_FILE:
                        jsonArray = diskLruCacheHelper.getAsJSONArray(persionId + "_attention_file_list");
                        break;
                    case CacheKeyConstant.TYPE_COMMON_FILE:
                        jsonArray = diskLruCacheHelper.getAsJSONArray(persionId + "_common_file_list");
                        break;
                    case CacheKeyConstant.TYPE_RECENT_FILE:
                        jsonArray = diskLruCacheHelper.getAsJSONArray(persionId + "_recent_file_list");
                        break;
                    case CacheKeyConstant.TYPE_OFFLINE_FILE:
                        jsonArray = diskLruCacheHelper.getAsJSONArray(persionId + "_offline_file_list");
                        break;
                }
                if (jsonArray != null) {
                    List<EnterPriseListModel> data = GsonUtil.jsonToList(jsonArray.toString(), EnterPriseListModel.class);
                    loadData(0,data);
                }
                try {
                    // The helper is closed after one read; a failure to close is only logged.
                    diskLruCacheHelper.close();
                } catch (IOException e) {
                    Log.i(TAG, e.getMessage());
                }
            }
        }
    }

    // 设置关注状态显示
    private void setAttentionStatus() {
        boolean isAtten=false;
        int count=0;
        for (int i = 0; i < mFileAdapter.getIsSelected().size(); i++) {
            // A missing selection entry is treated as unchecked.
            boolean isChecked = mFileAdapter.getIsSelected().get(i) != null ? mFileAdapter.getIsSelected().get(i) : false;
            if (isChecked) {
                count++;
                EnterPriseListModel data= (EnterPriseListModel) mFileAdapter.getItem(i);
                if(data.getIsAttention()==0){
                    isAtten=true;
                }
            }
        }
        if(isAtten){
            mTextAtte.setText(getResources().getString(R.string.enetrprise_sheet_dialog_attention));
        }else if(count==0){
            mTextAtte.setText(getResources().getString(R.string.enetrprise_sheet_dialog_attention));
        }else {
            mTextAtte.setText(getResources().getString(R.string.enetrprise_sheet_dialog_unattention));
        }
    }

    //----------------------------list item button list点击事件--------------------------------
    private EnterPriseFileListAdapter.EditOnClickListener editOnClickListener=new EnterPriseFileListAdapter.EditOnClickListener() {
        @Override
        public void edit(int postion) {
            EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(postion);
            int type=data.getDocCommType();
            sheetDialog(postion, data, type);
        }
    };

    //    文件夹item点击打开下一级
    private EnterPriseFileListAdapter.FolderOnClickListener folderOnClickListener = new EnterPriseFileListAdapter.FolderOnClickListener() {
        @Override
        public void onItemClick(int position) {
            EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(position);
            Intent intent = new Intent(EnterPriseFrontListActivity.this, EnterPriseFrontListActivity.class);
            intent.putExtra("dirNo", data.getId());
            intent.putExtra("title", data.getName());
            intent.putExtra("type", TYPE_FILE);
            startActivity(intent);
        }
    };

    //    item长按弹出action dialog
    private EnterPriseFileListAdapter.ItemOnLongClickListener longClickListener =new EnterPriseFileListAdapter.ItemOnLongClickListener() {
        @Override
        public void onLongClick(int position) {
            EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(position);
            int type=data.getDocCommType();
            sheetDialog(position, data, type);
        }
    };

    private EnterPriseFileListAdapter.FileOnClickListener  fileOnClickListener=new EnterPriseFileListAdapter.FileOnClickListener () {
        @Override
        public void onItemClick(int position) {
            // Preview needs the row's preview permission; without it only a toast is shown.
            EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(position);
            if(!data.isPreview()){
                showToastMessage(getString(R.string.enterprisefile_not_premission_pre));
            }else{
                Intent intent = new Intent(EnterPriseFrontListActivity.this, EnterPrisePreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("file", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    private EnterPriseFileListAdapter.OnCheckClickListener checkClickListener =new EnterPriseFileListAdapter.OnCheckClickListener() {
        @Override
        public void check(int position) {
            setAttentionStatus();
        }
    };

    // 底部弹出dialog
    private void sheetDialog(int position, final EnterPriseListModel data, final int type) {
        mCancle.performClick();
        String attTitle="";
        int isAtt = data.getIsAttention();
        if (isAtt == 1) {
            attTitle = getResources().getString(R.string.enetrprise_sheet_dialog_unattention);
        } else {
            attTitle = getResources().getString(R.string.enetrprise_sheet_dialog_attention);
        }
        sheetFileDialog(type, position, data, attTitle);
    }

    private void sheetFileDialog(final int type, int position, final EnterPriseListModel data, String attTitle) {

        ActionSheetDialog build = new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).setTitleColor(getResources().getColor(R.color.enetrprise_text_color_66)).setTitle(data.getName())
                .setTitleSize(16)
                .setCancelColor(getResources().getColor(R.color.enetrprise_sheet_dialog_color));
        if (mType == TYPE_FILE) {
            if (type == TYPE_FOLDER) {
                build.addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_common_use),
                        "#30A2F1", new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tealCommonUse(data.getId());                      //常用功能
                            }
                        });
            }
        } else if (mType == CacheKeyConstant.TYPE_COMMON_FILE) {
            if (type == TYPE_FOLDER) {
                build.addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_cancle_common_use),
                        "#30A2F1", new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                        tealCancleCommonUse(data.getId());  //取消常用
                            }
                        });
            }
        }
        if (type == TYPE_FILE) {
            build.addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_download),
                    "#30A2F1", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            tealDownload(data);
                        }
                    });
        }
        build.addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_share),
                "#30A2F1", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                                tealShare(data);
                    }
                });
        build.addSheetItem(attTitle,
                "#30A2F1", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tealAttention(data, type);
                    }
                }).show();
    }

    //--------------------------------自行处理方法----------------------------------------
    //   下载文件
    private void tealDownload(EnterPriseListModel enterPriseListModel) {
        // Download needs the row's download permission; a permitted file is sent to the presenter
        // as a one-item list.
        if(!enterPriseListModel.isDownload()){
            showToastMessage(getString(R.string.enterprisefile_not_premission_download));
        }else {
            ArrayList<EnterPriseListModel> postList = new ArrayList<>();
            postList.add(enterPriseListModel);
            mPresenter.downloadFile(postList);
        }
    }

    //  分享文件
    private void tealShare(EnterPriseListModel enterPriseListModel) {
        // Share needs the row's share permission; a permitted item goes to the share screen as a
        // one-item parcelable list under "file".
        if(!enterPriseListModel.isShare()){
            showToastMessage(getString(R.string.enterprisefile_not_premission_share));
        }else {
            ArrayList<EnterPriseListModel> postList = new ArrayList<>();
            postList.add(enterPriseListModel);
            Intent intent = new Intent(EnterPriseFrontListActivity.this, EnterPriseFileShareActivity.class);
            intent.putParcelableArrayListExtra("file", postList);
            startActivity(intent);
        }
    }

    //    批量显示隐藏情况
    private void setVisibility(boolean b) {
        mBack.setVisibility(b ? View.GONE : View.VISIBLE);
        mCheckBox.setVisibility(b ? View.GONE : View.VISIBLE);
        mBottomView.setVisibility(b ? View.VISIBLE : View.GONE);
        mSelect.setVisibility(b ? View.VISIBLE : View.GONE);
        mCancle.setVisibility(b ? View.VISIBLE : View.GONE);
        mFileAdapter.setCheckBoxVisibe(b);
    }

    //     常用功能
    private void tealCommonUse(long dirIds) {
        mPresenter.batchSaveComDirs(dirIds);
    }

    //    取消常用
    private void tealCancleCommonUse(long dirIds) {
        mPresenter.delCommonDir(dirIds);
    }

    //    关注/取消关注
    private void tealAttention(EnterPriseListModel data, int fileType) {
        int isAtt = data.getIsAttention();
        List<AttentionPostModel> postList = new ArrayList<>();
        AttentionPostModel model = new AttentionPostModel();
        model.setFileId(data.getId());
        model.setFileType(fileType == TYPE_FOLDER ? 1 : 2);
        postList.add(model);
        if (isAtt == 1) {
            mPresenter.delAttention(postList);
        } else {
            mPresenter.saveAttention(postList);
        }
    }

    //     批量关注/取消关注
    private void batchSaveAttention() {
        boolean isAtten=false;
        List<AttentionPostModel> postList = new ArrayList<>();
        for (int i = 0; i < mFileAdapter.getIsSelected().size(); i++) {
            boolean isChecked = mFileAdapter.getIsSelected().get(i);
            if (isChecked) {
                EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(i);
                if(data.getIsAttention()==0){
                    isAtten=true;
                }
                AttentionPostModel model = new AttentionPostModel();
                model.setFileId(data.getId());
                model.setFileType(data.getDocCommType() == TYPE_FOLDER ? 1 : 2);
                postList.add(model);
            }
        }
        if (postList.size() > 0) {
            if(isAtten){
                mPresenter.saveAttention(postList);
            }else{
                mPresenter.delAttention(postList);
            }
        } else {
            showToastMessage(getResources().getString(R.string.enetrprise_file_select_none));
        }
    }

    //     批量分享
    private void batchShare() {
        boolean isPremission=true;
        int count = 0;
        boolean isFile = false;
        boolean isFolder = false;
        ArrayList<EnterPriseListModel> postList = new ArrayList<>();
        for (int i = 0; i < mFileAdapter.getIsSelected().size(); i++) {
            boolean isChecked = mFileAdapter.getIsSelected().get(i);
            if (isChecked) {
                EnterPriseListModel data = mDataList.get(i);
                if (data.getDocCommType() == TYPE_FOLDER) {
                    count++;
                    isFolder = true;
                }
                if (data.getDocCommType() == TYPE_FILE) {
                    isFile = true;
                }
                if(!data.isShare()){
                    isPremission=false;
                }
                postList.add(data);
            }
        }
        if (postList.size() > 0) {
            if (count > 1) {
                showToastMessage(getResources().getString(R.string.enterprise_share_more_toast));
            } else if (isFile && isFolder) {
                showToastMessage(getResources().getString(R.string.enterprise_share_more_toast));
            } else if(!isPremission){
                showToastMessage(getString(R.string.enterprisefile_not_premission_share));
            }else{
                Intent intent = new Intent(EnterPriseFrontListActivity.this, EnterPriseFileShareActivity.class);
                intent.putParcelableArrayListExtra("file", postList);
                startActivity(intent);
            }
        } else {
            showToastMessage(getResources().getString(R.string.enetrprise_file_select_none));
        }
    }

    //     批量下载
    private void batchDownload() {
        boolean isPremission=true;
        boolean isFolder = false;
        ArrayList<EnterPriseListModel> postList = new ArrayList<>();
        for (int i = 0; i < mFileAdapter.getIsSelected().size(); i++) {
            boolean isChecked = mFileAdapter.getIsSelected().get(i);
            if (isChecked) {
                EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(i);
                if (data.getDocCommType() == TYPE_FOLDER) {
                    isFolder = true;
                } else {
                    if(!data.isDownload()){
                        isPremission=false;
                    }
                    postList.add(data);
                }
            }
        }
        if (postList.size() > 0) {
            if (isFolder){
                showToastMessage(getString(R.string.enterprise_download_toast));
            }else if(!isPremission){
                showToastMessage(getString(R.string.enterprisefile_not_premission_download));
            } else {
                mPresenter.downloadFile(postList);
            }
        } else {
            showToastMessage(getResources().getString(R.string.enetrprise_file_select_none));
        }
    }


    @Override
    public void onConfirm(int mType, String startTime, String endTime, int mAuthority) {
        mStartTime=startTime;
        mEndTime=endTime;
        mDocType=mType;
        mDocPri=mAuthority;
        onRefresh();
    }
}
