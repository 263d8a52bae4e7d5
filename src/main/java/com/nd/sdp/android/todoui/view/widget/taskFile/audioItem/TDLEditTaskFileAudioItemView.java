/*
 * Edit-page variant of the audio attachment item. It adds delete-button setup after the base audio
 * events and keeps the edit listener passed to setData. Before deleting, it stops the shared
 * player so a removed recording does not keep playing.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.audioItem;

import android.content.Context;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;

/**
 * 任务附件编辑页音频文件item
 *
 */

public class TDLEditTaskFileAudioItemView extends TDLTaskFileAudioItemView {

    //region 构造函数
    public TDLEditTaskFileAudioItemView(Context context) {
        super(context);
    }
    //endregion

    //region 系统函数重写
    @Override
    protected void initEvent() {
        super.initEvent();
        initDeleteBtn();
        initDeleteBtnEvent();
    }
    //endregion

    public void setData(TDLTask task, TDLFile tdlFile, IEditTaskFileListener listener){
        super.setData(task, tdlFile);
        mIEditTaskFileListener = listener;
    }

    //region 重写基类 doDeleteFile 方法
    @Override
    protected void doDeleteFile() {
        // The player is a process-wide singleton, so it is stopped before the base deletion runs,
        // whichever item started it.
        AudioRecordPlayer.INSTANCE.stop();
        super.doDeleteFile();
    }
    //endregion
}
