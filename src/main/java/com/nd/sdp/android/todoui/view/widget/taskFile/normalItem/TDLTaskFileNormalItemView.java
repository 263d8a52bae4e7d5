/*
 * Shows a non-audio attachment with a type icon, its name and a status badge. initView inflates
 * the badge stub and sizes the icon relative to screen width. initData fills in the name and icon
 * and picks the badge from the download state and whether the local file exists. The base class's
 * download callbacks then hide or update the badge. Tapping the icon opens the local file if it is
 * present, or else starts a download.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.normalItem;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.enumConst.TDLFileState;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;

import java.io.File;

import nd.sdp.android.todoui.R;

/**
 *
 * 任务附件普通文件item
 *
 */

public class TDLTaskFileNormalItemView extends TDLTaskFileBaseItemView {

    protected ViewStub vs_file_status;
    protected ImageView iv_file_status;
    protected ImageView iv_file_icon;
    protected TextView tv_file_name;

//region 构造函数
    public TDLTaskFileNormalItemView(Context context) {
        super(context);
    }
//endregion

//region 系统函数重写
    @Override
    protected int getLayoutId() {
        return R.layout.tdl_task_file_normal_item_view;
    }

    @Override
    protected void initView() {
        super.initView();

        vs_file_status = (ViewStub) findViewById(R.id.vs_file_status);
        // The stub is inflated right away so iv_file_status exists for initData and the download
        // callbacks. A ViewStub can inflate only once, so initView must not run twice.
        iv_file_status = (ImageView) vs_file_status.inflate();
        iv_file_icon = (ImageView) findViewById(R.id.iv_file_icon);
        tv_file_name = (TextView) findViewById(R.id.tv_file_name);

        int width = getResources().getDisplayMetrics().widthPixels;
        // The icon side scales at 150 px per 1080 px of screen width. For example, a 720 px screen
        // gives 720*150/1080 = 100 px; integer division truncates any fraction.
        int lenghth = width * 150 / 1080;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_file_icon.getLayoutParams();
        // With no params yet, it builds square params centred horizontally. Otherwise it
        // overwrites only the size and keeps the existing layout rules. The cast assumes a
        // RelativeLayout parent.
        if (layoutParams == null){
            layoutParams = new RelativeLayout.LayoutParams(lenghth, lenghth);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.height = lenghth;
            layoutParams.width = lenghth;
        }
        iv_file_icon.setLayoutParams(layoutParams);
        iv_file_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_file_name.setText(mTDLFile.getFileName());

        File file = new File(mTDLFile.getLocalFilePath());
        FileIconManager.INSTANCE.setFileIcon(mContext, mTDLFile.getLocalFilePath(),
                TDLCommonUtils.getFileExt(mTDLFile.getFileName()), iv_file_icon);

        TDLFile.FileState fileState = mTDLFile.getFileState(getContext());
        if (fileState.getState() == TDLFileState.DOWNLOADING){//正在转圈就不显示别的icon
            iv_file_status.setVisibility(View.GONE);
        } else {
            // In every state except DOWNLOADING, the badge shows "finished" if the local file
            // exists and "download" if it does not.
            iv_file_status.setVisibility(View.VISIBLE);
            if (file.exists()){
                iv_file_status.setImageResource(R.drawable.tdl_todo_icon_attachment_finish);
            }else {
                iv_file_status.setImageResource(R.drawable.tdl_todo_icon_attachment_download);
            }
        }
    }

    @Override
    public void onDownloadSuccess(TDLFile tdlBaseFile) {
        super.onDownloadSuccess(tdlBaseFile);
        //下载成功就更新一个finishFile的icon
        iv_file_status.setVisibility(View.VISIBLE);
        iv_file_status.setImageResource(R.drawable.tdl_todo_icon_attachment_finish);
    }

    @Override
    public void onDownloadFail(TDLFile tdlBaseFile, Throwable e) {
        super.onDownloadFail(tdlBaseFile, e);
        iv_file_status.setVisibility(View.VISIBLE);
        // After a failure, the badge goes back to the download image, the same as for a file that
        // has not been fetched.
        iv_file_status.setImageResource(R.drawable.tdl_todo_icon_attachment_download);
    }

    @Override
    public void onPrepareDownload() {
        super.onPrepareDownload();
        // The badge is hidden as the download starts, matching the DOWNLOADING case in initData.
        iv_file_status.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        iv_file_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existence is checked at tap time rather than taken from initData, so a file
                // downloaded since the view was bound opens directly.
                File file = new File(mTDLFile.getLocalFilePath());
                if (file.exists()) {
                    TDLCommonUtils.openFile(getContext(), file.getPath());
                } else {
                    doDownloadFile();
                }
            }

        });
    }
//endregion
}
