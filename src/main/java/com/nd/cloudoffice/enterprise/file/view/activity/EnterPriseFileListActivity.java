/*
 * Shows one directory's folders and files from dirNo in the launching intent, defaulting to 1, the
 * top level, and lets the user browse, preview, edit, move, copy, tag, share, version, delete and
 * collect items. A pull refresh asks the presenter for page 1, a load-more asks for the next page,
 * and the presenter's answers come back through loadData and loadMoreData, which also decide
 * whether load-more stays enabled. Row taps and long presses reach this class through listeners
 * set on the adapter. Actions that open another screen first register a bus event that reloads the
 * list. For the top level, a cached copy of the list is shown before the network refresh.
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
import android.widget.TextView;

import com.erp.common.util.BaseHelper;
import com.erp.service.cache.DiskLruCacheHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.utils.GsonUtil;
import com.nd.android.cloudoffice.view.ActionSheetDialog;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.BusEventCode;
import com.nd.cloudoffice.enterprise.file.common.CacheHelper;
import com.nd.cloudoffice.enterprise.file.entity.AttentionPostModel;
import com.nd.cloudoffice.enterprise.file.entity.DirAndDocPostModel;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseFileListPresenter;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileListView;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseFileListAdapter;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.cloudoffice.library.rxbus.Events;
import com.nd.cloudoffice.library.ui.widget.SwipeRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.functions.Action1;

/**
 * 功能描述：企业文件列表
 * 目录与文件的浏览、预览、编辑、移动复制、标签、分享、版本、删除、收藏
 */
public class EnterPriseFileListActivity extends BaseMvpActivity<EnterPriseFileListPresenter, IEnterPriseFileListView> implements IEnterPriseFileListView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SwipeRefreshListView.OnLoadListener {
    private static final String TAG = "EnterPriseFileList";
    /**
     * Id of the directory being listed; sent with every list request and passed as the parent id
     * when adding or editing. A value of 1 is the top level, the only case that reads the disk
     * cache.
     */
    private long dirNo;
    private ImageView mBack, mIvSearch, mImageAdd;
    private TextView mTitle;
    private SwipeRefreshListView mSwipeRefreshLayout;
    private ListView mListView;
    private List<EnterPriseListModel> mDataList = new ArrayList<>();
    private EnterPriseFileListAdapter mFileAdapter;
    private LinearLayout llytEmpty;

    /**
     * Label filter built by tagSelectlistener and sent with every page request; null when no label
     * is selected.
     */
    private long[] lableId;
    private String mTitleLable;
    /**
     * 1-based page number: onRefresh resets it to 1 and onLoad raises it by one before each
     * further request.
     */
    private int mPageIndex = 1;

    /**
     * Compared against EnterPriseListModel.getDocCommType() to choose between folder and file
     * behaviour in menus, collect and delete.
     */
    public static final int TYPE_FOLDER = 0;
    public static final int TYPE_FILE = 1;

    /**
     * Gate for onLoad; recomputed from the adapter's row count and the server total after each
     * page arrives.
     */
    private boolean mHasMoreData = true;

    /**
     * Read from the intent with a default of 1, sent with every page request and forwarded
     * unchanged to child folders.
     */
    private int mType;

    /**
     * The collect request in flight: attentionSuccess reads these to toast and update the row, so
     * only the most recent toggle is remembered.
     */
    private boolean mCollectChecked;
    private int mCollectPosition;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enterprise_file_list);
        mPresenter.init(mContext);
    }

    @Override
    protected void loadIntent() {
        // Defaults: directory 1, the top level, and type 1 when the caller sets no extras.
        dirNo = getIntent().getLongExtra("dirNo", 1);
        mTitleLable = getIntent().getStringExtra("title");
        mType = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void bindViews() {
        // Uses mTitleLable, so loadIntent must have run before this method for a passed title to
        // show.
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mBack.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mTitleLable)) {
            mTitle.setText(getResources().getString(R.string.text_enetrprise_file_title));
        } else {
            mTitle.setText(mTitleLable);
        }
        mIvSearch = (ImageView) findViewById(R.id.image_checkbox);
        mIvSearch.setImageResource(R.drawable.general_top_icon_search_android);
        mIvSearch.setVisibility(View.VISIBLE);

        mImageAdd = (ImageView) findViewById(R.id.image_add);
        llytEmpty = (LinearLayout) findViewById(R.id.llyt_empty);
        mListView = (ListView) findViewById(R.id.file_list_data);
        mSwipeRefreshLayout = (SwipeRefreshListView) findViewById(R.id.file_list_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.enetrprise_light_blue);

        // The adapter is built on the shared mDataList and receives tagSelectlistener here, not in
        // setListener, because the constructor takes it.
        mFileAdapter = new EnterPriseFileListAdapter(mContext, mDataList, tagSelectlistener, true);
        mListView.setAdapter(mFileAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Cached rows are drawn first and the network request replaces them when it answers.
        getLocalData();
        onRefresh();
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setOnLoadListener(this);
        mBack.setOnClickListener(this);
        mImageAdd.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mFileAdapter.setOnEditClick(editOnClickListener);
        mFileAdapter.setOnCollectClick(collectOnClickListener);
        mFileAdapter.setOnFolderOnClickListener(folderOnClickListener);
        mFileAdapter.setOnFileOnClickListener(fileOnClickListener);
        mFileAdapter.setOnItemOnLongClickListener(longClickListener);
    }

    @Override
    protected EnterPriseFileListPresenter createPresenter() {
        return new EnterPriseFileListPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private EnterPriseFileListAdapter.ItemOnLongClickListener longClickListener = new EnterPriseFileListAdapter.ItemOnLongClickListener() {
        @Override
        public void onLongClick(int postion) {
            // A long press opens the same action menu as the edit button, using the row's folder
            // or file type.
            EnterPriseListModel enterPriseListModel = (EnterPriseListModel) mFileAdapter.getItem(postion);
            int dirOrDoc = enterPriseListModel.getDocCommType();
            sheetDialogFloder(dirOrDoc, postion, enterPriseListModel);
        }
    };

    private EnterPriseFileListAdapter.SelectTagListener tagSelectlistener = new EnterPriseFileListAdapter.SelectTagListener() {
        @Override
        public void tagSelect(List<Long> lables) {
            // Converts the selected label ids to a primitive array; an empty or null selection
            // clears lableId to null. For example, ids [3, 7] become {3, 7}.
            if (lables != null && lables.size() > 0) {
                lableId = new long[lables.size()];
                for (int i = 0; i < lables.size(); i++) {
                    lableId[i] = lables.get(i);
                }
            } else {
                lableId = null;
            }
            // Any label change reloads from page 1 so the filtered list is not mixed with earlier
            // pages.
            onRefresh();
        }
    };

    private EnterPriseFileListAdapter.FolderOnClickListener folderOnClickListener = new EnterPriseFileListAdapter.FolderOnClickListener() {
        @Override
        public void onItemClick(int position) {
            // Without internet the tap does nothing. Otherwise a new instance of this activity is
            // opened for the child folder, with its name as title and the same mType.
            if (BaseHelper.hasInternet(mContext)) {
                EnterPriseListModel enterPriseListModel = (EnterPriseListModel) mFileAdapter.getItem(position);
                Intent intent = new Intent(EnterPriseFileListActivity.this, EnterPriseFileListActivity.class);
                intent.putExtra("dirNo", enterPriseListModel.getId());
                intent.putExtra("title", enterPriseListModel.getName());
                intent.putExtra("type", mType);
                startActivity(intent);
            }
        }
    };

    // 预览
    private EnterPriseFileListAdapter.FileOnClickListener fileOnClickListener = new EnterPriseFileListAdapter.FileOnClickListener() {
        @Override
        public void onItemClick(final int position) {
            EnterPriseListModel enterPriseListModel = (EnterPriseListModel) mFileAdapter.getItem(position);
            // Items the user may not preview only show a toast; no screen is opened and no event
            // is registered.
            if (!enterPriseListModel.isPreview()) {
                showToastMessage(getString(R.string.enterprisefile_not_premission_pre));
                return;
            }
            Intent intent = new Intent(EnterPriseFileListActivity.this, EnterPrisePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("file", enterPriseListModel);
            intent.putExtras(bundle);
            intent.putExtra("type", 1);
            startActivity(intent);

            // The preview screen reports the collect state back through the PREVIEW bus event; a
            // content of 1 means collected and any other value means not collected.
            Action1<Events<?>> onNext = new Action1<Events<?>>() {
                @Override
                public void call(Events<?> events) {
                    int isAttention = (Integer) events.getContent();
                    // The row at the tapped position is updated in place, so a list reloaded
                    // meanwhile may have another item at that index.
                    mFileAdapter.updateCollect(position, mListView, isAttention == 1 ? true : false);
                }
            };
            regiestEvent(BusEventCode.PREVIEW, onNext);
        }
    };

    // 编辑
    private EnterPriseFileListAdapter.EditOnClickListener editOnClickListener = new EnterPriseFileListAdapter.EditOnClickListener() {
        @Override
        public void edit(int postion) {
            EnterPriseListModel enterPriseListModel = (EnterPriseListModel) mFileAdapter.getItem(postion);
            int dirOrFile = enterPriseListModel.getDocCommType();
            sheetDialogFloder(dirOrFile, postion, enterPriseListModel);
        }
    };

    // 收藏
    private EnterPriseFileListAdapter.CollectOnClickListener collectOnClickListener = new EnterPriseFileListAdapter.CollectOnClickListener() {
        @Override
        public void collect(long fileId, int fileType, int postion, boolean isChecked) {
            // Saved before the request so attentionSuccess can update the right row when the
            // presenter answers.
            mCollectPosition = postion;
            mCollectChecked = isChecked;
            List<AttentionPostModel> attentionPostModels = new ArrayList<>();
            AttentionPostModel attentionPostModel = new AttentionPostModel();
            attentionPostModel.setFileId(fileId);
            // Maps the adapter's type to the request's code: TYPE_FOLDER (0) becomes 1, anything
            // else, such as TYPE_FILE (1), becomes 2.
            attentionPostModel.setFileType(fileType == TYPE_FOLDER ? 1 : 2);
            attentionPostModels.add(attentionPostModel);
            // A checked box saves the collect entry, an unchecked box deletes it; both send a
            // one-element list.
            if (isChecked) {
                mPresenter.saveAttention(attentionPostModels);
            } else {
                mPresenter.delAttention(attentionPostModels);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Resets paging and re-enables load-more before the request, so a list that was fully
        // loaded can page again after a refresh.
        mPageIndex = 1;
        mSwipeRefreshLayout.setEnableLoad(true);
        // The empty view is hidden until loadData finds the new first page empty.
        llytEmpty.setVisibility(View.GONE);
        mHasMoreData = true;
        // Same request as onLoad except that the page is always 1.
        DirAndDocPostModel dirAndDocPostModel = new DirAndDocPostModel(dirNo, 1, mPageIndex, 20, 2, lableId, mType);
        mPresenter.getDirAndDocList(dirAndDocPostModel);
    }

    @Override
    public void onLoad() {
        // Once the last page has arrived this is a no-op and the page number is not advanced.
        if (mHasMoreData) {
            mPageIndex++;
            DirAndDocPostModel dirAndDocPostModel = new DirAndDocPostModel(dirNo, 1, mPageIndex, 20, 2, lableId, mType);
            mPresenter.getDirAndDocList(dirAndDocPostModel);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_iv_back) {
            back();
        } else if (view.getId() == R.id.image_add) {
            tealAdd();
        } else if (view.getId() == R.id.image_checkbox) {
            intent2Activity(EnterPriseFileSearchActivity.class);
        }
    }

    /**
     * Handles a first page, which replaces the adapter's rows rather than appending to them.
     */
    @Override
    public void loadData(int total, List<EnterPriseListModel> data) {
        // An empty or null page shows the empty view and hands the adapter that same data;
        // mHasMoreData is left as onRefresh set it.
        if (data == null || data.size() == 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            llytEmpty.setVisibility(View.VISIBLE);
            mFileAdapter.setData(data);
            return;
        }
        mFileAdapter.setData(data);
        mSwipeRefreshLayout.setRefreshing(false);
        // Compares loaded rows with the server total. For example, 20 rows of total 45 gives 20 <
        // 45, so load-more stays on; the cache path passes total 0, which always turns it off
        // until onRefresh re-enables it.
        mHasMoreData = mFileAdapter.getCount() < total;
        if (mHasMoreData) {
            mSwipeRefreshLayout.setEnableLoad(true);
        } else {
            mSwipeRefreshLayout.setEnableLoad(false);
        }
    }

    @Override
    public void loadMoreData(int total, List<EnterPriseListModel> data) {
        // An empty page disables load-more, even while the row count is below the total.
        if (data == null || data.size() <= 0) {
            mSwipeRefreshLayout.setEnableLoad(false);
        } else {
            mFileAdapter.addData(data);
        }
        mSwipeRefreshLayout.setLoading(false);
        // Example: 40 rows of total 45 keeps load-more on; after a page of 5 the count is 45, not
        // below 45, so load-more is disabled.
        mHasMoreData = data != null && data.size() > 0 && mFileAdapter.getCount() < total;
        if (mHasMoreData) {
            mSwipeRefreshLayout.setEnableLoad(true);
        } else {
            mSwipeRefreshLayout.setEnableLoad(false);
        }
    }

    @Override
    public void dismissRefresh() {
        // Stops the spinner and turns off load-more, so paging stays off until the next onRefresh.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnableLoad(false);
    }

    @Override
    public void deleteSuccess() {
        // A delete reloads from page 1 instead of removing the row locally.
        onRefresh();
    }

    @Override
    public void attentionSuccess() {
        // The toast depends on whether the request was a save or a delete; the row is then updated
        // at the stored position.
        if (mCollectChecked) {
            showToastMessage(getResources().getString(R.string.enetrprise_attention_success));
        } else {
            showToastMessage(getResources().getString(R.string.enetrprise_attention_cancle_success));
        }
        mFileAdapter.updateCollect(mCollectPosition, mListView, mCollectChecked);
    }

    @Override
    public void cancleSuccess() {
    }

    @Override
    public void dismissAddImage() {
        // Hides the add button, so the user can no longer create a folder in this directory from
        // this screen.
        mImageAdd.setVisibility(View.GONE);
    }

    /**
     * 获取上次用户缓存数据，仅为顶级文件夹展示
     */
    private void getLocalData() {
        if (dirNo == 1) {//顶级目录
            // 获取上次数据
            DiskLruCacheHelper mCacheHelper = CacheHelper.getInstance().getDiskLruCacheHelper();
            if (mCacheHelper != null) {
                String userId = CloudPersonInfoBz.getPersonId();
                // The cache key is the current person's id followed by "_back_file_list", so each
                // user sees only their own cached list.
                JSONArray object = mCacheHelper.getAsJSONArray(userId + "_back_file_list");
                if (object != null) {
                    List<EnterPriseListModel> modelList = GsonUtil.jsonToList(object.toString(), EnterPriseListModel.class);
                    // Total 0 keeps load-more disabled for cached rows; processLogic calls
                    // onRefresh right after this method and turns it back on.
                    loadData(0, modelList);
                }
                try {
                    mCacheHelper.close();
                } catch (IOException e) {
                    // A failed close is only logged; the cached rows already shown stay on screen.
                    Log.i(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * 目录/文件操作菜单：编辑 移动 复制 标签 分享 版本 删除
     */
    private void sheetDialogFloder(final int type, final int position, final EnterPriseListModel enterPriseListModel) {
        // Edit, move and copy are always offered; tag, share and version are added only for files;
        // delete is always added last. A folder menu therefore has four items and a file menu
        // seven.
        ActionSheetDialog dialog = new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleColor(getResources().getColor(R.color.enetrprise_text_color_66))
                .setTitle(enterPriseListModel.getName())
                .setTitleSize(16)
                .setCancelColor(getResources().getColor(R.color.enetrprise_sheet_dialog_color))
                .addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_edit), "#30A2F1",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Passes the row position, current name, folder or file type and
                                // the item's id to the edit screen.
                                tealEdit(position, enterPriseListModel.getName(), type, enterPriseListModel.getId());
                            }
                        })

                .addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_move), "#30A2F1",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tealMoveAndCopy(EnterPriseFileMoveActivity.TYPE_MOVE, enterPriseListModel.getId(), type, enterPriseListModel);
                            }
                        })

                .addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_copy), "#30A2F1",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tealMoveAndCopy(EnterPriseFileMoveActivity.TYPE_COPY, enterPriseListModel.getId(), type, enterPriseListModel);
                            }
                        });
        if (type == TYPE_FILE) {
            dialog.addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_tag), "#30A2F1",
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The item's current labels go to the tag screen so it can start from
                            // the existing selection.
                            tealTag(enterPriseListModel.getId(), enterPriseListModel.getLabels());
                        }
                    })
                    .addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_share), "#30A2F1",
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tealShare(enterPriseListModel);
                                }
                            })
                    .addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_version), "#30A2F1",
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    tealVersion(enterPriseListModel, enterPriseListModel.getId());
                                }
                            });
        }
        // Delete does not act at once; it opens a second sheet that asks for confirmation.
        dialog.addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_del), "#30A2F1",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        tealDelete(type, enterPriseListModel.getId());
                    }
                });
        dialog.show();
    }

    // 添加文件夹
    private void tealAdd() {
        // Registered before the edit screen starts, so the list reloads when that screen posts the
        // EDIT event.
        regiestRefreshEvent(BusEventCode.EDIT);
        Intent intent = new Intent(EnterPriseFileListActivity.this, EnterpriseFileEditActivity.class);
        intent.putExtra("deal", EnterpriseFileEditActivity.DEAL_FILE_ADD);
        intent.putExtra("type", TYPE_FOLDER);
        // The new folder is created under the directory being shown.
        intent.putExtra("parentDirNo", dirNo);
        startActivity(intent);
    }

    // 修改文件夹或文件
    private void tealEdit(int position, String name, int type, long dirId) {
        // Shares the EDIT event with tealAdd, so both add and edit reload the list when they post
        // it.
        regiestRefreshEvent(BusEventCode.EDIT);
        Intent intent = new Intent(EnterPriseFileListActivity.this, EnterpriseFileEditActivity.class);
        intent.putExtra("deal", EnterpriseFileEditActivity.DEAL_FILE_EDIT);
        intent.putExtra("position", position);
        intent.putExtra("name", name);
        intent.putExtra("type", type);// 文件夹or文件
        intent.putExtra("parentDirNo", dirNo);// 父id
        intent.putExtra("dirNo", dirId);// id
        startActivity(intent);
    }

    // 标签
    private void tealTag(long docId, List<LableModel> lables) {
        // The list reloads when the tag screen posts TAG, so new labels show on the row.
        regiestRefreshEvent(BusEventCode.TAG);
        Intent intent = new Intent(EnterPriseFileListActivity.this, EnterPriseTagAddActivity.class);
        intent.putExtra("docId", docId);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("labels", (ArrayList) lables);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 分享
    private void tealShare(EnterPriseListModel file) {
        // Items the user may not share only get a toast; an allowed item is wrapped in a
        // one-element list, which is what the share screen receives.
        if (file.isShare()) {
            ArrayList<EnterPriseListModel> enterPriseListModels = new ArrayList<>();
            enterPriseListModels.add(file);
            Intent intent = new Intent(EnterPriseFileListActivity.this, EnterPriseFileShareActivity.class);
            intent.putParcelableArrayListExtra("file", enterPriseListModels);
            startActivity(intent);
        } else {
            showToastMessage(getString(R.string.enterprisefile_not_premission_share));
        }
    }

    // 版本
    private void tealVersion(EnterPriseListModel file, long fileId) {
        // Unlike edit, tag and move or copy, this registers no refresh event, so the list is not
        // reloaded on return.
        Intent intent = new Intent(EnterPriseFileListActivity.this, EnterPriseFileHistoryActivity.class);
        intent.putExtra("docId", fileId);
        intent.putExtra("type", 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", file);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 移动复制
    private void tealMoveAndCopy(int type, long docIds, int fileType, EnterPriseListModel model) {
        // Both move and copy post COPYANDMOVE, which reloads this list so moved items disappear
        // and copied items can appear.
        regiestRefreshEvent(BusEventCode.COPYANDMOVE);
        Intent intent = new Intent(EnterPriseFileListActivity.this, EnterPriseFileMoveActivity.class);
        intent.putExtra("type", type);// 移动复制
        intent.putExtra("docId", docIds);
        // The target picker always starts at directory 1, the top level, whichever directory is
        // shown here.
        intent.putExtra("dirNo", 1);// 当前选择的移动目录
        intent.putExtra("fileType", fileType);// 文件夹或者文件
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Wraps onRefresh in a bus subscriber for the given event code; every caller registers it
     * before starting the screen that will post that code.
     */
    private void regiestRefreshEvent(int code) {
        // 收到事件后刷新列表
        Action1<Events<?>> onNext = new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                onRefresh();
            }
        };
        regiestEvent(code, onNext);
    }

    // 删除
    private void tealDelete(final int type, final long dirNo) {
        new ActionSheetDialog(mContext).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleColor(getResources().getColor(R.color.enetrprise_text_color_66))
                .setTitle(getResources().getString(R.string.enetrprise_sheet_delete_title))
                .setTitleSize(16)
                .setCancelColor(getResources().getColor(R.color.enetrprise_sheet_dialog_color))
                .addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_del), "#ff6161",
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Folders are deleted by numeric id, files by the id turned to a
                                // string; success comes back through deleteSuccess, which reloads
                                // the list.
                                if (type == TYPE_FOLDER) {
                                    mPresenter.deleteDir(dirNo);
                                } else {
                                    mPresenter.deleteFile(String.valueOf(dirNo));
                                }
                            }
                        }).show();
    }
}
