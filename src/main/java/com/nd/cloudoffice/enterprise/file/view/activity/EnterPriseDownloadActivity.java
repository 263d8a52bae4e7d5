/*
 * Shows the enterprise files that DownloadWrapper keeps locally, opens one in an external app on
 * tap, and deletes files one at a time or as a batch. initData reads the stored list and hands it
 * to the adapter. Every delete path writes through DownloadWrapper and then calls onRefresh, which
 * runs initData again, so the screen is rebuilt from storage instead of being edited in place. A
 * title-bar checkbox switches to a multi-select mode whose only bottom action is delete. Leaving
 * that mode must reset the adapter's selection, mIsAllSelect and the select-all label together.
 */
package com.nd.cloudoffice.enterprise.file.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cloudoffice.view.ActionSheetDialog;
import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.common.DownloadWrapper;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.utils.CallOtherOpeanFile;
import com.nd.cloudoffice.enterprise.file.view.adapter.EnterPriseFileListAdapter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.cloudoffice.library.ui.widget.SwipeRefreshListView;
import com.nd.cloudoffice.library.ui.window.BaseDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EnterPriseDownloadActivity extends BaseAppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ImageView mBack;
    private ImageView mCheckBox;
    private TextView mTitle;
    private TextView mSelect;
    private TextView mCancle;
    private RelativeLayout mCommonBar;
    private ListView mListView;
    private SwipeRefreshListView mSwipeRefreshLayout;
    private LinearLayout llytEmpty;
    private LinearLayout mBottomView;
    private LinearLayout mDownloadView;
    private LinearLayout mAttentionView;
    private LinearLayout mShareView;
    private LinearLayout mDelView;

    //adapter
    private EnterPriseFileListAdapter mFileAdapter;
    /**
     * This is the same list instance the adapter shows. batchDel reads records from it by the
     * adapter's selection indices, so it must stay in step with what was last passed to setData.
     */
    private List<EnterPriseListModel> mDataList = new ArrayList<>();
    /**
     * True after select-all has checked every row, so the next tap on mSelect unchecks them all
     * instead. Cancelling multi-select resets it to false.
     */
    private boolean mIsAllSelect;
    private Context mContext;

    public EnterPriseDownloadActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_front_file_list);
        mContext = EnterPriseDownloadActivity.this;
        // Views must be bound before initEven attaches listeners and before initData touches
        // llytEmpty and the adapter, so the order of these three calls matters.
        initView();
        initEven();
        initData();

    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.title_bar_iv_back);
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mSelect = (TextView) findViewById(R.id.title_bar_select);
        mCancle = (TextView) findViewById(R.id.title_bar_cancle);
        mCheckBox = (ImageView) findViewById(R.id.image_checkbox);
        llytEmpty = (LinearLayout) findViewById(R.id.llyt_empty);
        mCommonBar = (RelativeLayout) findViewById(R.id.common_bar);

        mBottomView = (LinearLayout) findViewById(R.id.list_bottom);
        mDownloadView = (LinearLayout) findViewById(R.id.view_download);
        mAttentionView = (LinearLayout) findViewById(R.id.view_attention);
        mShareView = (LinearLayout) findViewById(R.id.view_share);
        mDelView = (LinearLayout) findViewById(R.id.view_del);

        mBack.setVisibility(View.VISIBLE);
        mCheckBox.setVisibility(View.VISIBLE);
        // The shared common bar is hidden. This screen uses only the title bar and, in
        // multi-select mode, the bottom action bar.
        mCommonBar.setVisibility(View.GONE);

        //下载详情页只显示删除按钮
        mDownloadView.setVisibility(View.GONE);
        mAttentionView.setVisibility(View.GONE);
        mShareView.setVisibility(View.GONE);
        mDelView.setVisibility(View.VISIBLE);

        mTitle.setText(R.string.enterprise_front_download_title);
        mSwipeRefreshLayout = (SwipeRefreshListView) findViewById(R.id.file_list_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.enetrprise_light_blue);
        mListView = (ListView) findViewById(R.id.file_list_data);
        // The adapter is created over the still-empty list so the ListView has an adapter before
        // any data loads. initData then replaces its contents.
        mFileAdapter = new EnterPriseFileListAdapter(mContext, mDataList, null, false);
        mListView.setAdapter(mFileAdapter);

    }

    private void initEven() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mBack.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
        mCancle.setOnClickListener(this);
        mSelect.setOnClickListener(this);
        mDelView.setOnClickListener(this);
        // Edit and long-click both open the same delete action sheet, while a plain tap on a file
        // opens it.
        mFileAdapter.setOnEditClick(editOnClickListener);
        mFileAdapter.setOnFileOnClickListener(fileOnClickListener);
        mFileAdapter.setOnItemOnLongClickListener(longClickListener);

    }


    private void initData() {
        // mDataList is reassigned to whatever DownloadWrapper returns, which may be null. The old
        // instance is replaced, not refilled.
        mDataList = DownloadWrapper.INSTANCE.getEnterPriseListModels(mContext);
        // Null and empty both show the empty placeholder. setData is still called so the adapter
        // is handed the new list, for example after the last file was deleted.
        if (mDataList == null || mDataList.size() == 0) {
            llytEmpty.setVisibility(View.VISIBLE);
            mFileAdapter.setData(mDataList);
            return;
        }

        llytEmpty.setVisibility(View.GONE);
        mFileAdapter.setData(mDataList);

    }


    /**
     * Switches multi-select mode. With true, it hides back and the entry checkbox and shows the
     * bottom bar, select-all, cancel and the row checkboxes. With false, it reverses each of
     * these.
     */
    private void setVisibility(boolean b) {
        mBack.setVisibility(b ? View.GONE : View.VISIBLE);
        mCheckBox.setVisibility(b ? View.GONE : View.VISIBLE);
        mBottomView.setVisibility(b ? View.VISIBLE : View.GONE);
        mSelect.setVisibility(b ? View.VISIBLE : View.GONE);
        mCancle.setVisibility(b ? View.VISIBLE : View.GONE);
        mFileAdapter.setCheckBoxVisibe(b);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_iv_back) {
            finish();
        } else if (v.getId() == R.id.image_checkbox) {
            // Entering multi-select leaves the current selection and the select-all label as they
            // are; only cancel resets them.
            setVisibility(true);
        } else if (v.getId() == R.id.title_bar_cancle) {
            // Leaving the mode clears the adapter's selection, the flag and the label together.
            // Otherwise the next entry would start with stale checks or the wrong label.
            setVisibility(false);
            mFileAdapter.resetSelect();
            mIsAllSelect = false;
            mSelect.setText(getResources().getString(R.string.enterprise_common_title_all));
        } else if (v.getId() == R.id.title_bar_select) {
            //点击全部选择与不选择
            if (mIsAllSelect) {
                // Each tap flips the flag, checks or unchecks every row, and sets the label to the
                // opposite action. For example, after select-all the button shows the "not all"
                // text.
                mIsAllSelect = false;
                mFileAdapter.setCheckedAdd(false);
                mSelect.setText(getResources().getString(R.string.enterprise_common_title_all));
            } else {
                mIsAllSelect = true;
                mFileAdapter.setCheckedAdd(true);
                mSelect.setText(getResources().getString(R.string.enterprise_common_title_no_all));
            }

        } else if (v.getId() == R.id.view_del) {
            batchDel();
        }
    }


    private EnterPriseFileListAdapter.EditOnClickListener editOnClickListener = new EnterPriseFileListAdapter.EditOnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void edit(int postion) {
            // The record is looked up through the adapter, so postion refers to the adapter's
            // current data.
            EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(postion);
            int type = data.getDocCommType();

            sheetDialog(postion, data, type);

        }
    };

    private EnterPriseFileListAdapter.ItemOnLongClickListener longClickListener = new EnterPriseFileListAdapter.ItemOnLongClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLongClick(int position) {
            EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(position);
            int type = data.getDocCommType();
            sheetDialog(position, data, type);
        }
    };


    private EnterPriseFileListAdapter.FileOnClickListener fileOnClickListener = new EnterPriseFileListAdapter.FileOnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(int position) {
            EnterPriseListModel data = (EnterPriseListModel) mFileAdapter.getItem(position);
            // DownloadWrapper maps the record to its local file, and CallOtherOpeanFile hands that
            // file to another app to open.
            File file = DownloadWrapper.INSTANCE.getDownloadFile(mContext, data);
            CallOtherOpeanFile.openFile(mContext, file);
        }
    };


    private void sheetDialog(final int position, final EnterPriseListModel data, int type) {
        // Builds a sheet titled with the file name that holds one red delete item. Back presses
        // and outside touches can cancel it, unlike the confirmation it leads to.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mContext).builder()
                .setCancelable(true).setCanceledOnTouchOutside(true)
                .setTitleColor(getResources().getColor(R.color.enetrprise_text_color_66))//文件名称 颜色
                .setTitle(data.getName())
                .setTitleSize(16.0F).setCancelColor(getResources().getColor(R.color.enetrprise_sheet_dialog_color));//取消键颜色
        actionSheetDialog.addSheetItem(getResources().getString(R.string.enetrprise_sheet_dialog_del), "#ff6161",
                new ActionSheetDialog.OnSheetItemClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(int which) {
                        // Choosing delete removes nothing yet; it only opens the confirmation
                        // dialog.
                        createDailog(data);
                    }
                });

        actionSheetDialog.show();
    }

    private void createDailog(final EnterPriseListModel data) {

        final BaseDialog.Builder builder = new BaseDialog.Builder(mContext);
        // baseDialog is final so the positive listener below can dismiss this same instance.
        final BaseDialog baseDialog = builder.create();
        builder.setMessage(getResources().getString(R.string.enterprise_download_del_dialog_title));
        builder.setNegativeButton(getResources().getString(R.string.enterprise_common_title_cancle), ContextCompat.getColor(mContext, R.color.enetrprise_sheet_dialog_color));
        builder.setPositiveButton(getResources().getString(R.string.enterprise_common_title_sure), ContextCompat.getColor(mContext, R.color.enetrprise_sheet_dialog_color));
        builder.setPositiveListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Deletes the stored record, then reloads the list from storage through onRefresh
                // before closing the dialog.
                DownloadWrapper.INSTANCE.deleteEnterPriseListModel(mContext, data);
                onRefresh();
                baseDialog.dismiss();
            }
        });

        // Back presses and outside touches do not close this dialog.
        baseDialog.setCancelable(false);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
    }


    /**
     * 批量删除
     */
    private void batchDel() {
        // Selection flags are read by index and matched to mDataList at the same index. For
        // example, flags [false, true, true] collect the second and third records.
        ArrayList<EnterPriseListModel> postList = new ArrayList<>();
        for (int i = 0; i < mFileAdapter.getIsSelected().size(); i++) {
            boolean isChecked = mFileAdapter.getIsSelected().get(i);
            if (isChecked) {
                EnterPriseListModel data = mDataList.get(i);
                postList.add(data);
            }
        }

        // If nothing is checked, a toast is shown and nothing is deleted. Otherwise all checked
        // records go to DownloadWrapper in one call and the list is reloaded.
        if (postList.size() > 0) {
            DownloadWrapper.INSTANCE.deleteAllEnterPriseListModel(mContext, postList);
            onRefresh();
        } else {
            ToastUtils.showShort(mContext, getResources().getString(R.string.enetrprise_file_select_none));
        }
    }

    @Override
    public void onRefresh() {
        initData();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
