/*
 * Base grid cell for a file attached to a task. The constructor inflates the subclass layout and
 * sizes the cell from the screen width. setData stores the task and file and decides whether the
 * user may delete the file. Subclasses build the delete button and progress pie lazily from
 * ViewStubs and start downloads through doDownloadFile, which creates one
 * TDLTaskFileDownloadPresenter that calls back through the IView methods here. Progress is shown
 * on prepare, advanced on progress, and hidden on success, failure or reaching the maximum.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileState;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todoui.common.utils.TDLCommonUtils;
import com.nd.sdp.android.todoui.common.utils.ToastUtils;
import com.nd.sdp.android.todoui.presenter.ITDLTaskFileDownloadPresenter;
import com.nd.sdp.android.todoui.presenter.impl.TDLTaskFileDownloadPresenter;
import com.nd.sdp.android.todoui.view.widget.TDLProgressPieView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.todoui.R;

/**
 * 任务详情中关联文件列表项基类
 *
 */
public abstract class TDLTaskFileBaseItemView extends RelativeLayout implements ITDLTaskFileDownloadPresenter.IView{

    protected TDLTask mTask;
    protected TDLFile mTDLFile;
    protected ImageView iv_delete_file;
    protected TDLProgressPieView mPpv_download;  //任务关联文件下载进度部件
    protected ViewStub vs_delete_file, vs_download_progress;
    protected ITDLTaskFileDownloadPresenter mTaskFileDownloadPresenter;
    protected IEditTaskFileListener mIEditTaskFileListener;
    /**
     * True when the task has no positive sequence ID or is a TDLMyCreateTask; it gates both
     * creating the delete button and wiring its click.
     */
    protected boolean mIsMyCreateTask = false;
    protected Context mContext;
    protected View mProgressLayout;

    /**
     * Implemented in TDLEditTaskFilesLayout, where onFileDelete removes the file from the
     * adapter's list.
     */
    public interface IEditTaskFileListener{
        void onFileDelete(TDLFile tdlFile);
    }
    public TDLTaskFileBaseItemView(Context context) {
        super(context);
        mContext = context;
        // getLayoutId runs inside this constructor before subclass fields are initialised, so
        // implementations must return a constant and not read instance state.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initView() {
        initViewSize();
    }

    private void initViewSize(){
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Cell height is a third of the screen width minus the side padding. For example, 1080 px
        // wide with 30 px padding gives 360 - 30 = 330 px, while the width fills the grid column.
        int imageViewWidth = (screenWidth / 3) - getResources().getDimensionPixelSize(R.dimen.tdl_task_windows_left_right_padding);
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) getLayoutParams();
        // A view built in code has no layout params until some are set, so new AbsListView params
        // are created; existing params keep their width and only get the new height.
        if(layoutParams == null){
            layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageViewWidth);
        }else{
            layoutParams.height = imageViewWidth;
        }
        setLayoutParams(layoutParams);
    }

    protected void initDeleteBtn(){
        // A ViewStub can be inflated only once, so an existing button ends the call; tasks the
        // user did not create never get a delete button.
        if(iv_delete_file != null || !mIsMyCreateTask){
            return;
        }
        try{
            vs_delete_file = (ViewStub) findViewById(R.id.vs_delete_file);
            iv_delete_file = (ImageView) vs_delete_file.inflate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setData(TDLTask task, TDLFile tdlFile){
        mTDLFile = tdlFile;
        mTask = task;
        // A null file returns before mTask is read, so a null task is tolerated only together with
        // a null file.
        if(null == mTDLFile){
            return;
        }
        // For example, a task with seqID 0 counts as the user's own, as does any TDLMyCreateTask
        // whatever its ID.
        mIsMyCreateTask = mTask.getSeqID() <= 0 || mTask instanceof TDLMyCreateTask;
        initData();
        initEvent();
    }

    protected void initData() {
        File file = new File(mTDLFile.getLocalFilePath());
        // A download starts here only when the local path is empty and the file reports
        // DOWNLOADING; doDownload then makes this cell the presenter's callback target.
        if(!file.exists() && TextUtils.isEmpty(mTDLFile.getLocalFilePath())){
            TDLFile.FileState fileState = mTDLFile.getFileState(getContext());
            if(fileState.getState() == TDLFileState.DOWNLOADING){
                doDownload();
            }
        }
    }

    protected void initEvent() {
    }

    protected void initDeleteBtnEvent() {
        // Does nothing unless initDeleteBtn has created the button and the task is the user's own.
        if(iv_delete_file == null || !mIsMyCreateTask){
            return;
        }
        iv_delete_file.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                doDeleteFile();
            }
        });
    }

    protected void doDeleteFile() {
        // With no listener set, the tap is ignored.
        if(mIEditTaskFileListener != null){
            mIEditTaskFileListener.onFileDelete(mTDLFile);
        }
    }

    protected void initProgressPieView(){
        if(mPpv_download != null){
            return;
        }
        try {
            vs_download_progress = (ViewStub) findViewById(R.id.vs_download_progress);
            mProgressLayout = vs_download_progress.inflate();
            mPpv_download = (TDLProgressPieView) mProgressLayout.findViewById(R.id.ppv_download_progress);
            // Relies on initViewSize having set AbsListView params in the constructor.
            AbsListView.LayoutParams rootLayoutParams = (AbsListView.LayoutParams) getLayoutParams();
            // The pie is sized to the cell height plus 200; a 330 high cell gives 530.
            int progressSize = rootLayoutParams.height + 200;
            mPpv_download.setViewSize(progressSize);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    protected void showProgress(){
        if(mProgressLayout != null){
            mProgressLayout.setVisibility(VISIBLE);
            // Each showing restarts the pie at zero.
            mPpv_download.setProgress(0);
        }
    }

    protected void hideProgress(){
        if(mProgressLayout != null){
            mProgressLayout.setVisibility(GONE);
        }
    }

    protected void setProgress(int progress){
        if(mPpv_download != null){
            mPpv_download.setProgress(progress);
            // Reaching the pie's maximum hides the progress layout even before onDownloadSuccess
            // arrives.
            if(progress >= mPpv_download.getMax()){
                hideProgress();
            }
        }
    }

    protected void doDownloadFile(){
        // Refuses with a toast when offline or when the file already reports DOWNLOADING, so
        // repeated taps do not start a second download.
        if(!TDLCommonUtils.isNetworkAvaiable(getContext())){
            ToastUtils.display(getContext(), R.string.tdl_network_not_available);
            return;
        }
        TDLFile.FileState state = mTDLFile.getFileState(getContext());
        if(state.getState() == TDLFileState.DOWNLOADING){
            ToastUtils.display(getContext(), R.string.tdl_task_info_downloading);
            return;
        }

        doDownload();
    }

    private void doDownload(){
        // One presenter per cell, created on the first download and reused afterwards, with this
        // view as its callback target.
        if(mTaskFileDownloadPresenter == null){
            mTaskFileDownloadPresenter = new TDLTaskFileDownloadPresenter(this);
        }
        mTaskFileDownloadPresenter.downloadFile(mTask, mTDLFile);
    }

    @Override
    public void onPrepareDownload() {
        initProgressPieView();
        showProgress();
    }

    @Override
    public void onDownloadFail(TDLFile tdlBaseFile, Throwable e) {
        ToastUtils.display(getContext(), R.string.tdl_task_download_file_faild);
        hideProgress();
    }

    @Override
    public void onDownloadSuccess(TDLFile tdlBaseFile) {
        // Keeps the file object returned by the presenter, so later state and path checks use it.
        mTDLFile = tdlBaseFile;
        hideProgress();
    }

    @Override
    public void onDownloadProgress(TDLFileProgress tdlFileProgress) {
        setProgress(tdlFileProgress.getProgress());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field keeps the presenter after quit, so a later download on this cell calls the
        // same presenter again.
        if(mTaskFileDownloadPresenter != null){
            mTaskFileDownloadPresenter.quit();
        }
    }

    /**
     * 子类返回布局
     * @return
     */
    @LayoutRes
    protected abstract int getLayoutId();
}
