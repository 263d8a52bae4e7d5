/*
 * Shows a full-screen recording panel built around a RecordWidget and reports cancellation back to
 * an OnRecordStateGetListener. show first asks for the RECORD_AUDIO permission and displays the
 * popup only when it is granted, playing the menushow animation on the record panel. Finish either
 * leaves an in-progress upload to the widget or sends a local broadcast carrying the uploaded
 * server path and the local file path. Cancel clears the widget's file name.
 */
package com.nd.erp.esop.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.view.UploadFileService;
import com.nd.erp.esop.widget.RecordWidget;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 录音PopUpWindow
 */
public class RecordPop extends BasePopWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    private RecordWidget recordWidget;
    private UploadFileService uploadFileService;

    private Animation showAnimation;
    private LinearLayout mLlytRecord;

    private OnRecordStateGetListener mOnRecordStateGetListener;

    public RecordPop(Context context, UploadFileService uploadFileService, OnRecordStateGetListener onRecordStateGetListener) {
        super(context);
        mContext = context;
        // Assigned before findComponent, which passes it on to the widget; moving this line later
        // would give the widget null.
        this.uploadFileService = uploadFileService;
        mOnRecordStateGetListener = onRecordStateGetListener;
        rootView = View.inflate(context, R.layout.layout_record_pop, null);
        setOutsideTouchable(true);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setBackgroundDrawable(new BitmapDrawable());

        findComponent();
        initComponent();
    }

    private void initComponent() {
        showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.menushow);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    private void findComponent() {
        recordWidget = (RecordWidget) rootView.findViewById(R.id.record_widget);
        mLlytRecord = (LinearLayout) rootView.findViewById(R.id.llyt_record);

        recordWidget.setUploadFileService(uploadFileService);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            recordWidget.setFileName("");
            if (null != mOnRecordStateGetListener){
                // The listener receives "cancel" here and also when Finish is pressed with no
                // recording; a Finish with a recording does not call it.
                mOnRecordStateGetListener.onRecordOperationGet("cancel");
            }
            dismiss();

        } else if (i == R.id.tv_finish) {
            if (TextUtils.isEmpty(recordWidget.getFileName())){//没有产生录音时，按了完成，意味着取消
                if (null != mOnRecordStateGetListener){
                    mOnRecordStateGetListener.onRecordOperationGet("cancel");
                }
            }else {//产生了录音
                // While the upload is still running, no broadcast is sent here;
                // setCanSendBroadCast is called on the widget instead. Otherwise the intent
                // carries fileServerPath from the widget and localPath built as EsopConfig.path
                // followed by the file name.
                if (recordWidget.isUploading()){
                    recordWidget.setCanSendBroadCast();
                }else {
                    Intent intent = new Intent("com.nd.erp.cloudesop.UpFileSuccessAction");
                    intent.putExtra("fileServerPath", recordWidget.getUploadFilePath());
                    intent.putExtra("localPath", EsopConfig.path + recordWidget.getFileName());
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            }

            // Runs on every Finish, with or without a recording, before dismissing.
            recordWidget.stopPlayRecorder();
            dismiss();
        }
    }

    public void show(final View view) {
        // The widget's permission flag is reset before each request, then set to true or false by
        // the result.
        recordWidget.reSetVoicePermission();

        RxPermissions.getInstance(mContext).request("android.permission.RECORD_AUDIO").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    recordWidget.setVoicePermission(true);
                    showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                    mLlytRecord.startAnimation(showAnimation);
                }else {
                    // When permission is refused the widget is told so and the popup is not shown.
                    recordWidget.setVoicePermission(false);

                }
            }
        });
    }

    /**
     * 录音pop窗口撤销或者完成按钮的回调
     */
    public interface OnRecordStateGetListener{
        /**
         *
         * @param flag 取消录音时传入"cancel"
         */
        public void onRecordOperationGet(String flag);
    }
}
