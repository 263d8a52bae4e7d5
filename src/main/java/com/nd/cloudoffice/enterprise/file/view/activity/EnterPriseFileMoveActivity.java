/*
 * Lets the user choose a target directory for copying or moving one enterprise document, then runs
 * the operation through EnterPriseFileMovePresenter. The screen lists the subdirectories of
 * mDirNo. Tapping one opens another instance of this activity for that directory, passing on the
 * operation type, document id, file type and parcelled model. The confirm button asks the
 * presenter for a name check, and the answer arrives in getMoveFileName: with no clash the request
 * is saved at once, otherwise copyDialog compares both items and saves on confirmation.
 * moveAndCopySuccess posts a bus event and calls CacheActivity.finshActivity.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.BusEventCode;
import com.nd.cloudoffice.enterprise.file.common.CacheActivity;
import com.nd.cloudoffice.enterprise.file.entity.DirectoryModel;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.FileCopyModel;
import com.nd.cloudoffice.enterprise.file.entity.FileCopyPostModel;
import com.nd.cloudoffice.enterprise.file.even.model.CopyAndMoveEvent;
import com.nd.cloudoffice.enterprise.file.presenter.EnterPriseFileMovePresenter;
import com.nd.cloudoffice.enterprise.file.utils.FileTypeImageUtil;
import com.nd.cloudoffice.enterprise.file.utils.SizeUtil;
import com.nd.cloudoffice.enterprise.file.view.activity.inter.IEnterPriseFileMoveView;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseMoveAdapter;
import com.nd.cloudoffice.enterprise.file.widget.RecycleItemDecoration;
import com.nd.cloudoffice.library.mvp.BaseMvpActivity;
import com.nd.cloudoffice.library.ui.window.BaseDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :目录移动复制选择页面
 */
public class EnterPriseFileMoveActivity extends BaseMvpActivity<EnterPriseFileMovePresenter, IEnterPriseFileMoveView>
        implements IEnterPriseFileMoveView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public static final int TYPE_COPY = 1;   // 复制
    public static final int TYPE_MOVE = 2;   // 移动
    private static final String TAG = "EnterPriseFileMove";
    private TextView mTitle;
    private TextView mLable;
    private TextView mSure;
    private ImageView mBack;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private EnterPriseMoveAdapter mRecyclerAdapter;
    private int mType;                  //操作类型 1为复制 2为移动
    private long mDirNo;                //当前目录（目录编号）
    private long mDocId;                //要移动或复制的id
    private String mDocName;            //要移动或复制的文档名称
    private int mFileType;              // 要移动或复制的文档类型  0-文件夹 1-文件
    /**
     * Name of the directory this screen shows, read from the "title" extra; when empty, bindViews
     * shows the plain copy or move title, and it is also sent in the success event.
     */
    private String mTitleLable;
    /**
     * Mirrors the rows handed to the adapter, so a click position from the adapter indexes the
     * same DirectoryModel here.
     */
    private List<DirectoryModel> mList = new ArrayList<>();
    /**
     * Rebuilt with exactly one entry before every save, by either the no-clash path or the
     * dialog's confirm listener.
     */
    private List<FileCopyPostModel> postModelList = new ArrayList<>();
    /**
     * Parcelled model of the document being copied or moved; handed unchanged down the chain of
     * directory screens and read only to fill the dialog's new-item section.
     */
    private EnterPriseListModel mData;
    /**
     * Opens a new picker for the tapped subdirectory, so each level is its own activity on the
     * stack and going back returns to the parent directory.
     */
    private EnterPriseMoveAdapter.OnItemClickListener itemClickListener = new EnterPriseMoveAdapter.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(int position) {
            DirectoryModel model = mList.get(position);
            Intent intent = new Intent(EnterPriseFileMoveActivity.this, EnterPriseFileMoveActivity.class);
            intent.putExtra("type", mType);
            intent.putExtra("dirNo", model.getDirNo());
            intent.putExtra("docId", mDocId);
            intent.putExtra("fileType", mFileType);
            // The tapped directory's name becomes the child screen's title label, and later the
            // label sent with the success event.
            intent.putExtra("title", model.getDirName());
            Bundle bundle = new Bundle();
            bundle.putParcelable("model", mData);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    };

    public EnterPriseFileMoveActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_enterprise_file_move);
        mPresenter.init(mContext);
        CacheActivity.addActivity(this);
    }

    @Override
    protected void loadIntent() {
        // Defaults when an extra is missing: copy, directory 1, document id 0 and file type 0
        // (folder).
        mType = getIntent().getIntExtra("type", TYPE_COPY);
        mDirNo = getIntent().getLongExtra("dirNo", 1);
        mDocId = getIntent().getLongExtra("docId", 0);
        mFileType = getIntent().getIntExtra("fileType", 0);
        mTitleLable = getIntent().getStringExtra("title");
        mData = getIntent().getParcelableExtra("model");
    }

    @Override
    protected void bindViews() {
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mSure = (TextView) findViewById(R.id.title_bar_sure);
        mLable = (TextView) findViewById(R.id.lable);
        mSure.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);
        // Reads mType and mTitleLable, so loadIntent must have run first; a type other than 1 or 2
        // leaves the title and label as the layout sets them.
        if (mType == TYPE_COPY) {   //复制
            if (TextUtils.isEmpty(mTitleLable)) {
                mTitle.setText(getResources().getString(R.string.text_enetrprise_copy));
            } else {
                mTitle.setText(String.format(getResources().getString(R.string.text_enetrprise_copy_to_dir_detail), mTitleLable));
            }
            mLable.setText(getResources().getString(R.string.text_enetrprise_copy_to_dir));
        } else if (mType == TYPE_MOVE) {    //移动
            if (TextUtils.isEmpty(mTitleLable)) {
                mTitle.setText(getResources().getString(R.string.text_enetrprise_move));
            } else {
                mTitle.setText(String.format(getResources().getString(R.string.text_enetrprise_move_to_dir_detail), mTitleLable));
            }
            mLable.setText(getResources().getString(R.string.text_enetrprise_move_to_dir));
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.file_list_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.enetrprise_light_blue);
        // The adapter starts without data; loadDirector fills it once the presenter answers.
        mRecyclerAdapter = new EnterPriseMoveAdapter(this, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new RecycleItemDecoration(this, LinearLayoutManager.VERTICAL));//添加分割线
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    protected void processLogic(final Bundle savedInstanceState) {
        // First listing of mDirNo; pull-to-refresh in onRefresh repeats the same request.
        mPresenter.loadDirector(mDirNo);
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSure.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRecyclerAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected EnterPriseFileMovePresenter createPresenter() {
        return new EnterPriseFileMovePresenter();
    }

    @Override
    public void loadDirector(List<DirectoryModel> list) {
        // A null result keeps the current list on screen and only stops the refresh spinner.
        if (list == null) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // mList must be replaced together with the adapter data, or click positions would
            // point at stale directories.
            mList.clear();
            mList.addAll(list);
            mRecyclerAdapter.setData(list);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void getMoveFileName(List<FileCopyModel> data) {
        // Only the first entry of the name-check result is used.
        if (data != null && data.size() > 0) {
            FileCopyModel model = data.get(0);
            int isNewName = model.getIsNewName();  // 是否存在同名   0-否 1-是
            mDocName = model.getName();
            if (isNewName == 0) {
                postModelList.clear();
                FileCopyPostModel model1 = new FileCopyPostModel();
                model1.setId(mDocId);
                // Type 1 marks the no-clash request; the dialog's confirm path sends type 2
                // instead.
                model1.setType(1);
                // Maps the stored type to the post value: folder 0 becomes 1, any other value
                // becomes 2.
                model1.setFileType(mFileType != 0 ? 2 : 1);   // 文档类型  0-文件夹 1-文件
                postModelList.add(model1);
                save();
            } else {
                //有同名
                copyDialog(model);
            }
        } else {//错误提示
            // A null or empty check result ends the flow here with a failure toast and nothing is
            // saved.
            if (mType == TYPE_COPY) {
                showToastMessage(getResources().getString(R.string.enetrprise_copy_to_fault));
            } else {
                showToastMessage(getResources().getString(R.string.enetrprise_move_to_fault));
            }
        }
    }

    @Override
    public void moveAndCopySuccess() {
        if (mType == TYPE_COPY) {
            showToastMessage(getResources().getString(R.string.enetrprise_copy_to_success));
        } else {
            showToastMessage(getResources().getString(R.string.enetrprise_move_to_success));
        }
        // The event carries the target directory number and its name to listeners of
        // BusEventCode.COPYANDMOVE.
        CopyAndMoveEvent event = new CopyAndMoveEvent(mDirNo, mTitleLable);
        send(BusEventCode.COPYANDMOVE, event);
        // Pairs with CacheActivity.addActivity in loadViewLayout, which each picker instance calls
        // when its layout loads.
        CacheActivity.finshActivity();
    }

    private void save() {
        // Any type other than TYPE_COPY is treated as a move, here and in the toasts.
        if (mType == TYPE_COPY) {
            mPresenter.copyFile(mDirNo, postModelList);
        } else {
            mPresenter.moveFile(mDirNo, postModelList);
        }

    }

    @Override
    public void onRefresh() {
        mPresenter.loadDirector(mDirNo);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_iv_back) {
            back();
        } else if (v.getId() == R.id.title_bar_sure) {       //确定复制或移动
            if (mType == TYPE_COPY) {   //复制
                // The document id goes in the second argument for a file (mFileType 1) and in the
                // third for anything else, leaving the other empty; the last argument is 2 for
                // copy and 1 for move, e.g. copying file 57 sends (dirNo, "57", "", 2).
                if (mFileType == 1) {
                    mPresenter.getMoveFileName(mDirNo, String.valueOf(mDocId), "", 2);
                } else {
                    mPresenter.getMoveFileName(mDirNo, "", String.valueOf(mDocId), 2);
                }
            } else {//移动
                if (mFileType == 1) {
                    mPresenter.getMoveFileName(mDirNo, String.valueOf(mDocId), "", 1);
                } else {
                    mPresenter.getMoveFileName(mDirNo, "", String.valueOf(mDocId), 1);
                }

            }
        }
    }

    private void copyDialog(FileCopyModel fileCopyModel) {
        // The view is built from the layout each time, so every clash shows a fresh dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_enterprise_copy_view, null);
        // Without the parcelled model, the new-item section keeps its layout defaults and only the
        // existing item is filled in.
        if (mData != null) {
            TextView name = (TextView) view.findViewById(R.id.file_name);
            name.setText(mData.getName());
            // Files show their size and the file title text; folders hide the size row.
            if (mFileType == 1) {
                TextView title = (TextView) view.findViewById(R.id.title_name);
                title.setText(mContext.getString(R.string.enterprise_dialog_copy_name_same_title));
                TextView size = (TextView) view.findViewById(R.id.file_size);
                size.setText(SizeUtil.getPrintSize((long) mData.getTotalSize()));
            } else {
                TextView title = (TextView) view.findViewById(R.id.title_name);
                title.setText(mContext.getString(R.string.enterprise_dialog_copy_floder_name_same_title));
                view.findViewById(R.id.file_size).setVisibility(View.GONE);
            }
            TextView deal = (TextView) view.findViewById(R.id.file_deal);
            String dealStr = "";
            if (mType == TYPE_COPY) {
                dealStr = getResources().getString(R.string.enterprise_dialog_copy_name_deal);
            } else {
                dealStr = getResources().getString(R.string.enterprise_dialog_move_name_deal);
            }
            deal.setText(dealStr);
            TextView date = (TextView) view.findViewById(R.id.file_date);
            date.setText(DateUtil.date2Str(mData.getAddTime(), "yyyy-MM-dd HH:mm"));
            ImageView image = (ImageView) view.findViewById(R.id.file_image);
            // A null or empty extension is treated as a folder and gets the folder icon.
            if (mData.getExt() != null && !mData.getExt().equals("")) {
                FileTypeImageUtil.setFileImage(mContext.getApplicationContext(), image, mData.getExt());
            } else {
                image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_folder));
            }
        }
        // The second section describes the existing item in the target directory, taken from the
        // server's check result.
        TextView nameOld = (TextView) view.findViewById(R.id.file_name_old);
        nameOld.setText(fileCopyModel.getSameFileName());
        TextView sizeOld = (TextView) view.findViewById(R.id.file_size_old);
        // The size arrives as text and is parsed as a double then truncated, e.g. "1536.7" becomes
        // 1536 bytes; null or unparseable text leaves 0 and logs the error.
        String oldSize = fileCopyModel.getSameFileSize();
        long oldSizeLong = 0L;
        if (oldSize != null) {
            try {
                oldSizeLong = (long) Double.parseDouble(oldSize);
            } catch (Exception e) {
                Log.i(TAG, e.getMessage());
            }
        }
        if (mFileType == 1) {
            sizeOld.setText(SizeUtil.getPrintSize(oldSizeLong));
        } else {
            view.findViewById(R.id.file_size_old).setVisibility(View.GONE);
        }
        TextView dealOld = (TextView) view.findViewById(R.id.file_deal_old);
        if (mFileType == 1) {
            dealOld.setText(getResources().getString(R.string.enterprise_dialog_same_name_deal));
        } else {
            dealOld.setText(getResources().getString(R.string.enterprise_dialog_same_folder_name_deal));
        }
        TextView dateOld = (TextView) view.findViewById(R.id.file_date_old);
        dateOld.setText(DateUtil.date2Str(fileCopyModel.getSameFileTime(), "yyyy-MM-dd HH:mm"));
        ImageView imageOld = (ImageView) view.findViewById(R.id.file_image_old);
        // The existing item's icon is also chosen from mData's extension, so both sections show
        // the same icon type.
        if (mData != null && mData.getExt() != null && !mData.getExt().equals("")) {
            FileTypeImageUtil.setFileImage(mContext.getApplicationContext(), imageOld, mData.getExt());
        } else {
            imageOld.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_folder));
        }
        BaseDialog.Builder builder = new BaseDialog.Builder(mContext);
        final BaseDialog customViewDialog = builder.create();

        builder.setView(view);
        // The second argument is 0 for both buttons; only the confirm button gets a listener here.
        builder.setNegativeButton(getResources().getString(R.string.enterprise_dialog_copy_negative), 0);
        builder.setPositiveButton(getResources().getString(R.string.enterprise_dialog_copy_positive), 0);
        builder.setPositiveListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Runs only when the user confirms, so a clash without confirmation never reaches
                // save.
                postModelList.clear();
                FileCopyPostModel model1 = new FileCopyPostModel();
                // Uses the id from the name-check result rather than mDocId, together with type 2.
                model1.setId(fileCopyModel.getId());
                model1.setType(2);
                model1.setFileType(mFileType == 0 ? 1 : 2);  //文档类型 0 是文件夹，1 是文件
                postModelList.add(model1);
                save();
                // The dialog is closed right after the request is sent; the outcome arrives later
                // through moveAndCopySuccess.
                customViewDialog.dismiss();
            }
        });
        customViewDialog.show();
    }
}
