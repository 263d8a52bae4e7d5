/*
 * Read-only counterpart of the edit layout for showing a task's files. It inflates the same grid
 * layout, attaches a TDLTaskInfoFilesAdapter and hands it the task and file list, with no click
 * handling and no add or delete tracking.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todoui.view.adapter.TDLTaskInfoFilesAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 *任务详情中，关联文件视图容器
 */
public class TDLTaskInfoFilesLayout extends LinearLayout {

    private CommonSdpNoScrollGridView gv_files;
    private TDLTaskInfoFilesAdapter mTDLTaskInfoFilesAdapter;

    public TDLTaskInfoFilesLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLTaskInfoFilesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initData because the adapter is attached to the gv_files that
     * initView looks up.
     */
    public TDLTaskInfoFilesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.tdl_task_files_layout,this, true);
        gv_files = (CommonSdpNoScrollGridView) findViewById(R.id.gv_files);
    }

    private void initData(){
        if(mTDLTaskInfoFilesAdapter == null){
            mTDLTaskInfoFilesAdapter = new TDLTaskInfoFilesAdapter(StyleUtils.contextThemeWrapperToActivity(getContext()));
            gv_files.setAdapter(mTDLTaskInfoFilesAdapter);
        }
        // Starts with a null task and an empty list, so the grid stays empty until the caller
        // supplies data.
        setData(null, null);
    }

    private void initEvent(){

    }

    /**
     * 设置任务文件数据
     * @param tdlFileList
     */
    public void setData(TDLTask task, List<TDLFile> tdlFileList){
        // A null list becomes empty. The task is passed on as given, including null, and is set on
        // the adapter before the list.
        if(tdlFileList == null){
            tdlFileList = new ArrayList<>();
        }
        mTDLTaskInfoFilesAdapter.setTask(task);
        mTDLTaskInfoFilesAdapter.setDataList(tdlFileList);
    }
}
