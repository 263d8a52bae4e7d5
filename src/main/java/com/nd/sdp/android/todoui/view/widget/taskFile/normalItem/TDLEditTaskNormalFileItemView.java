/*
 * Edit-page variant of the normal file item. It wires the delete button after the base events and
 * stores the edit listener given to setData, next to the task and file passed to the base class.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.normalItem;

import android.content.Context;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLTask;

/**
 * 任务附件编辑页普通文件item
 *
 */

public class TDLEditTaskNormalFileItemView extends TDLTaskFileNormalItemView{

//region 构造函数
    public TDLEditTaskNormalFileItemView(Context context) {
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

}
