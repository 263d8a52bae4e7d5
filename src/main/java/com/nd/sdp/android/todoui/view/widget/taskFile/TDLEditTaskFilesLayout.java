/*
 * Hosts the editable file grid of a task. setData loads the saved files into the adapter and keeps
 * a separate copy as the baseline. After that, picked pictures, added files and item deletions
 * change only the adapter's list. Tapping the add cell hides the keyboard and opens
 * TDLAddImageVoiceDialog, whose picker limit is the room left under TDLUiConstant.MAX_FILE_COUNT
 * and whose recording result goes to the caller's listener. getAddFileList and getDeleteFileList
 * diff the adapter's list against the baseline, so they reflect edits only relative to the last
 * setData call.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.CommonSdpNoScrollGridView;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todoui.common.constant.TDLUiConstant;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.view.adapter.TDLEditTaskFilesAdapter;
import com.nd.sdp.android.todoui.view.dialog.TDLAddImageVoiceDialog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 *编辑任务中，关联文件视图容器
 */
public class TDLEditTaskFilesLayout extends LinearLayout {

    private CommonSdpNoScrollGridView gv_files;
    private TDLEditTaskFilesAdapter mTDLEditTaskFilesAdapter;
    /**
     * Baseline of the files given to the last setData call. It is its own ArrayList, so edits made
     * through the adapter never change it, and the add/delete diffs are computed against it.
     */
    private final List<TDLFile> mCurTDLFileList = new ArrayList<>();
    private AudioRecordDialog.IOnRecordDialogResultListener mRecordDialogResultListener;

    public TDLEditTaskFilesLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TDLEditTaskFilesLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The order matters because initData and initEvent both use
     * gv_files, which initView looks up.
     */
    public TDLEditTaskFilesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if(mTDLEditTaskFilesAdapter == null){
            // mIEditTaskFileListener is an instance field, so it is initialised right after super
            // returns and before this constructor body runs; the adapter therefore receives a
            // non-null listener.
            mTDLEditTaskFilesAdapter = new TDLEditTaskFilesAdapter(StyleUtils.contextThemeWrapperToActivity(getContext()));
            mTDLEditTaskFilesAdapter.setIEditTaskFileListener(mIEditTaskFileListener);
            gv_files.setAdapter(mTDLEditTaskFilesAdapter);
        }
        // Starts with an empty list and a blank TDLTask, so the adapter and the baseline are
        // populated before the caller loads real data.
        setData(new TDLTask(), null);
    }

    private void initEvent(){
        gv_files.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell reacts to taps here; taps on every other cell are ignored by
                // this listener.
                if(view instanceof TDLEditTaskFileAddItemView){
                    Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                    if(activity != null){
                        // If no Activity can be unwrapped from the context, hiding the keyboard is
                        // skipped and the dialog still opens.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(gv_files.getWindowToken(), 0);
                    }
                    // The picker room is counted from the adapter's current list, including
                    // unsaved additions. For example, with a limit of 9 and 3 files shown, the
                    // picker allows 6 more.
                    TDLAddImageVoiceDialog tdlAddImageVoiceDialog = new TDLAddImageVoiceDialog(getContext());
                    // 最多可选 9 个文件，减去已有的数量
                    tdlAddImageVoiceDialog.setRequestCodeAndPickerConfig(TDLUiConstant.REQUEST_CODE_PICK_PHOTO,
                            TDLCommonUtils.getPickerConfig(TDLUiConstant.MAX_FILE_COUNT - mTDLEditTaskFilesAdapter.getDataList().size(), true, true, null));
                    // This is whatever was set through setRecordDialogResultListener, and it is
                    // null if nothing was set.
                    tdlAddImageVoiceDialog.setIOnRecordDialogResultListener(mRecordDialogResultListener);
                    tdlAddImageVoiceDialog.show();
                }
            }
        });
    }

    /**
     * 设置任务文件数据
     * @param tdlFileList
     */
    public void setData(TDLTask task, List<TDLFile> tdlFileList){
        // A null list is treated as empty, so the baseline is cleared rather than kept from an
        // earlier task.
        if(tdlFileList == null){
            tdlFileList = new ArrayList<>();
        }
        mCurTDLFileList.clear();
        mCurTDLFileList.addAll(tdlFileList);
        // The adapter gets the caller's list itself, while mCurTDLFileList holds the copy made
        // just above.
        mTDLEditTaskFilesAdapter.setDataList(task, tdlFileList);
    }

    /**
     * Builds a new list of the current adapter files followed by one TDLImageFile per path, so
     * picked pictures are appended after existing files. The baseline is left alone, so these
     * pictures appear in getAddFileList.
     */
    public void setPictureList(List<String> path){
        List<TDLFile> tdlFileList = new ArrayList<>();
        tdlFileList.addAll(mTDLEditTaskFilesAdapter.getDataList());
        for(String filePath : path){
            TDLFile tdlFile = new TDLImageFile(filePath, TDLFileType.Image);
            tdlFileList.add(tdlFile);
        }
        mTDLEditTaskFilesAdapter.setDataList(tdlFileList);
    }

    public void setRecordDialogResultListener(AudioRecordDialog.IOnRecordDialogResultListener recordDialogResultListener){
        mRecordDialogResultListener = recordDialogResultListener;
    }

    public void addData(TDLFile tdlFile){
        // Unlike setPictureList, this hands the append to the adapter without copying its list.
        if(tdlFile != null && mTDLEditTaskFilesAdapter != null){
            mTDLEditTaskFilesAdapter.addData(tdlFile);
        }
    }

    public void addData(List<TDLFile> tdlFileList){
        // Null or empty lists are skipped, so the adapter is never asked to add nothing.
        if(!TDLCommonUtils.isEmptyList(tdlFileList) && mTDLEditTaskFilesAdapter != null){
            mTDLEditTaskFilesAdapter.addDataList(tdlFileList);
        }
    }

    private TDLTaskFileBaseItemView.IEditTaskFileListener mIEditTaskFileListener = new TDLTaskFileBaseItemView.IEditTaskFileListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onFileDelete(TDLFile tdlFile) {
            deleteData(tdlFile);
        }
    };

    /**
     * Removes the file by equals from a fresh copy of the adapter list and resets the adapter with
     * that copy. Only the first equal entry goes, and a file not in the list leaves it unchanged.
     */
    private void deleteData(@NonNull TDLFile tdlFile){
        List<TDLFile> tdlFileList = new ArrayList<>();
        tdlFileList.addAll(mTDLEditTaskFilesAdapter.getDataList());
        tdlFileList.remove(tdlFile);
        mTDLEditTaskFilesAdapter.setDataList(tdlFileList);
    }

    /**
     * 获取文件列表
     * @return
     */
    public List<TDLFile> getFileList(){
        // Returns a new list on each call, empty if there is no adapter, so changes to it do not
        // reach the grid.
        List<TDLFile> tdlFileList = new ArrayList<>();
        if(mTDLEditTaskFilesAdapter != null){
            tdlFileList.addAll(mTDLEditTaskFilesAdapter.getDataList());
        }
        return tdlFileList;
    }

    /**
     * 获取新增的文件列表
     * @return
     */
    public List<TDLFile> getAddFileList(){
        // Files now in the adapter but absent from the baseline, compared by equals. For example,
        // baseline [a, b] and adapter [b, c] give [c].
        List<TDLFile> tdlFileList = mTDLEditTaskFilesAdapter.getDataList();
        List<TDLFile> addList = new ArrayList<>();
        for(TDLFile tdlReceiverInfo : tdlFileList){
            if(!mCurTDLFileList.contains(tdlReceiverInfo)){
                addList.add(tdlReceiverInfo);
            }
        }
        return addList;
    }

    /**
     * 获取删除的文件列表
     * @return
     */
    public List<TDLFile> getDeleteFileList(){
        // Mirror of getAddFileList: baseline entries missing from the adapter. With baseline [a,
        // b] and adapter [b, c], this gives [a].
        List<TDLFile> tdlFileList = mTDLEditTaskFilesAdapter.getDataList();
        List<TDLFile> deleteList = new ArrayList<>();
        for(TDLFile tdlReceiverInfo : mCurTDLFileList){
            if(!tdlFileList.contains(tdlReceiverInfo)){
                deleteList.add(tdlReceiverInfo);
            }
        }
        return deleteList;
    }

    /**
     * 释放适配器、文件列表与录音监听
     */
    public void destory(){
        if(mTDLEditTaskFilesAdapter != null){
            mTDLEditTaskFilesAdapter.destory();
        }
        if(mCurTDLFileList != null){
            mCurTDLFileList.clear();
        }
        mRecordDialogResultListener = null;
    }
}
