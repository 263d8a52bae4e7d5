/*
 * A press-and-hold voice recorder widget. Pressing the button records to a .wav file under
 * EsopConfig.path, and releasing it stops the recording; if any seconds were recorded, the file
 * goes to the UploadFileService. Once a file exists, each press toggles playback, and a Handler
 * ticks every 100 ms to count down the seconds and widen a progress bar and marker line.
 * RecordHelper does the recording and playing and reports back through the RecordListener
 * callbacks. The touch handler, those callbacks and the delete click share hasRecordFile,
 * isPlayNow and playTime. setUploadFileService must be called before the first press, because the
 * touch and delete paths use the service directly.
 */
package com.nd.erp.esop.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.common.RecordHelper;
import com.nd.erp.esop.view.UploadFileService;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录音的自定义组件
 */
public class RecordWidget extends LinearLayout implements View.OnClickListener, RecordHelper.RecordListener {

    private Context mContext;

    private LinearLayout mLlytProcess;// 播放时由录音时候的全部,到0
    private TextView mTvSeconds;// 倒计时间(单位为秒)
    private ImageView mIvRecord;// 录音按键
    private TextView mTvTip;// 播放的Tip
    private TextView mTvRecordDelete;// 删除已经录制好的录音
    private FrameLayout mFlytVoice;//录制音频时的图
    private ImageView mIvLine;

    /**
     * Screen width in pixels, used as the full width of the progress bar and the end position of
     * the marker line.
     */
    private int maxPlayWidth;// 录音时可用的最大宽度
    /**
     * Seconds of the current recording, set by onRecordFinished or recordTimePassedLimit; 0 means
     * nothing usable was recorded, and delete resets it to 0.
     */
    private int playTime = 0;// 录音总时间

    /**
     * Selects the touch mode: false means a press records, true means a press toggles playback.
     */
    private boolean hasRecordFile = false;// 是否存在录音
    private boolean isPlayNow = false;// 现在是否在播放录音

    private RecordHelper recordHelper = new RecordHelper();

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private UploadFileService uploadFileService;

    /**
     * Cached result of the microphone probe in isVoicePermission, refreshed by
     * reSetVoicePermission or overridden by setVoicePermission.
     */
    private boolean isVoicePermission;

    public RecordWidget(Context context) {
        super(context);
        mContext = context;

        // findViews must run first, because initComponent sets listeners and layout params on the
        // views it looks up.
        findViews();
        initComponent();
    }

    public RecordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        findViews();
        initComponent();
    }

    public RecordWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        findViews();
        initComponent();
    }

    public void reSetVoicePermission(){
        // Re-runs the microphone probe so a permission granted after construction is picked up.
        isVoicePermission=isVoicePermission();
    }

    private void initComponent() {
    	// The cast below requires the widget to be built with an Activity context; any other
    	// Context throws ClassCastException.
    	isVoicePermission = isVoicePermission();
        //改变播放的processbar容器的大小
        maxPlayWidth = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
        ImageView mIvProcess2 = (ImageView) findViewById(R.id.iv_process2);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvProcess2.getLayoutParams();
        // The second process image is fixed to the full screen width so it matches maxPlayWidth.
        params.width = maxPlayWidth;
        mIvProcess2.setLayoutParams(params);

        EsopConfig.checkAndCreateCloudOfficeFile();//根目录或文件夹

        recordHelper.setmRecordListener(this);

        mTvRecordDelete.setOnClickListener(this);
        //录音按键监听
        mIvRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press has three outcomes: stop playback, start playback, or start a new
                // recording, chosen by hasRecordFile and then isPlayNow.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//已按下
                    if (hasRecordFile) {
                        if (isPlayNow) {
                            recordHelper.stopPlayRecorder();//停止播放
                            playTimeHandler.removeMessages(0);
                            //界面操作
                            mIvRecord.setImageResource(R.drawable.cloudesop_record_play);
                            // Restores the total length after the countdown had been showing the
                            // remaining seconds.
                            mTvSeconds.setText(playTime + "\u2032");
                            isPlayNow = false;
                            mTvTip.setText("按下播放");
                            mTvRecordDelete.setVisibility(View.VISIBLE);//显示删除按钮
                            mFlytVoice.setVisibility(View.INVISIBLE);
                        } else {
                            recordHelper.playRecorder(EsopConfig.path + uploadFileService.getCurFileName());
                            mIvRecord.setImageResource(R.drawable.cloudesop_record_pause);
                            isPlayNow = true;
                            mTvTip.setText("按下暂停");
                            //播放的process和播放总时间计时Handler
                            Message msg = new Message();
                            msg.what = 0;
                            // The message counts tenths of a second; for example, playTime 5 gives
                            // 50 ticks of 100 ms.
                            msg.arg1 = playTime * 10;
                            playTimeHandler.sendMessageDelayed(msg, 100);
                            //界面操作
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                            // Playback starts with an empty bar and the line at -10, which is
                            // where the handler would place it for width 0.
                            params.width = 0;
                            mLlytProcess.setLayoutParams(params);
                            //改变播放时录音size图
                            FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
                            ivParams.leftMargin = -10;
                            mIvLine.setLayoutParams(ivParams);

                            mTvRecordDelete.setVisibility(View.INVISIBLE);
                            mFlytVoice.setVisibility(View.VISIBLE);
                        }
                    } else {
        				// Uses the cached probe, so the microphone is not reopened on every press.
        				if (!isVoicePermission) {
        					ToastHelper.displayToastShort(mContext, "请开启麦克风权限");
        					return true;
        				}
                        //新录音文件名
                        uploadFileService.setCurFileName(CloudPersonInfoBz.getUcOid() + "-" + CloudPersonInfoBz.getUcUid() + simpleDateFormat.format(new Date()) + ".wav");
                        //开始录制
                        try {
                            // The file name is the user ids followed by a timestamp without
                            // colons, so each recording gets its own .wav name under
                            // EsopConfig.path.
                            recordHelper.startRecorder(EsopConfig.path + uploadFileService.getCurFileName());
                        } catch (IllegalStateException e) {
                            // No file or no microphone: the count startRecorder began stops and nothing is kept.
                            recordHelper.stopRecorder(true);
                            ToastHelper.displayToastShort(mContext, "录音失败");
                            return true;
                        }
                        //界面操作
                        mIvRecord.setImageResource(R.drawable.cloudesop_record_press_down);
                        mTvTip.setText("正在录音");
                        //改变录音时进度条width
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                        // While recording, the bar is full width and the line sits at the right
                        // edge.
                        params.width = maxPlayWidth;
                        mLlytProcess.setLayoutParams(params);
                        //改变播放时录音size图
                        FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
                        ivParams.leftMargin = maxPlayWidth;
                        mIvLine.setLayoutParams(ivParams);

                        mFlytVoice.setVisibility(View.VISIBLE);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {//抬起||意外
                    // After recordTimePassedLimit has set hasRecordFile, releasing the finger does
                    // nothing here, because the limit already stopped the recording and started its
                    // upload.
                    if (!hasRecordFile) {
                        //界面操作
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                        // The bar is set to full width before stopping, so a successful recording
                        // shows its full length.
                        params.width = maxPlayWidth;
                        mLlytProcess.setLayoutParams(params);

                        recordHelper.stopRecorder(false);//停止录制
                        // playTime is nonzero only if a callback reported seconds for this
                        // recording, since every new recording starts from the 0 left by delete or
                        // by construction.
                        if (playTime != 0) {//有录音
                            hasRecordFile = true;

                            mTvRecordDelete.setVisibility(View.VISIBLE);
                            mIvRecord.setImageResource(R.drawable.cloudesop_record_play);
                            mTvTip.setText("按下播放");

                            if (uploadFileService != null) {
                                //开始上传录音
                                uploadFileService.startUploadFile(mContext, CloudPersonInfoBz.getUcUid(),
                                        EsopConfig.path + uploadFileService.getCurFileName(),
                                        uploadFileService.getCurFileName(),
                                        true);
                            }
                        } else {//没有录音
                            // Probes again instead of using the cached flag, so a missing
                            // microphone permission does not also produce a "too short" toast.
                            if (isVoicePermission()) {
                                ToastHelper.displayToastShort(mContext, "录音时间太短");
                            }
                            // Runs the delete path in onClick to remove any partial file and reset
                            // the widget to "press to record".
                            mTvRecordDelete.performClick();
                        }

                        mFlytVoice.setVisibility(View.INVISIBLE);
                    }
                }
                return true;
            }
        });
    }

    /**
     * 播放的processbar和倒计时间
     */
    private Handler playTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick removes one tenth of a second. With playTime 3, the first message carries
            // 30; here it becomes 29, the text shows ceil(2.9) = 3, and the width becomes
            // maxPlayWidth × (1 − 29/30).
            double arg1 = msg.arg1 - 1;
            // When the count reaches 0, no further message is sent, so the chain ends after about
            // playTime seconds and the bar is drawn full.
            if (arg1 > 0) {
                //消息自调用
                Message sendMsg = new Message();
                sendMsg.what = 0;
                sendMsg.arg1 = new Double(arg1).intValue();
                sendMessageDelayed(sendMsg, 100);
                //更新播放剩余时间
                int disTime = (int) Math.ceil(arg1 / 10);
                mTvSeconds.setText(disTime + "\u2032");
                //改变播放的processbar的width
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                params.width = new Double(maxPlayWidth * (1 - arg1 / (playTime * 10))).intValue();
                mLlytProcess.setLayoutParams(params);
                //画播放线条
                FrameLayout.LayoutParams linePlayParams = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
                // The line is kept 10 px left of the bar's end, matching the -10 and maxPlayWidth
                // − 10 positions used elsewhere.
                linePlayParams.leftMargin = params.width - 10;
                mIvLine.setLayoutParams(linePlayParams);
            } else {
                //播放完成，恢复播放状态
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
                param.width = maxPlayWidth;
                mLlytProcess.setLayoutParams(param);

                FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
                lineParams.leftMargin = maxPlayWidth - 10;
                mIvLine.setLayoutParams(lineParams);
            }
        }
    };

    public void setUploadFileService(UploadFileService uploadFileService) {
        this.uploadFileService = uploadFileService;
    }

    //寻找页面组件
    private void findViews() {
        // Inflates with this widget as the root, so the layout's views become its children and
        // findViewById on this widget also finds them.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_record, this);
        mLlytProcess = (LinearLayout) view.findViewById(R.id.llyt_process);
        mTvSeconds = (TextView) view.findViewById(R.id.tv_playSeconds);
        mIvRecord = (ImageView) view.findViewById(R.id.iv_record);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        mTvRecordDelete = (TextView) view.findViewById(R.id.tv_deleteRecord);
        mFlytVoice = (FrameLayout) view.findViewById(R.id.flyt_voice);
        mIvLine = (ImageView) view.findViewById(R.id.iv_line);
    }

    @Override
    public void onClick(View v) {
        // Delete returns every piece of state to its initial values: it stops playback, cancels
        // pending ticks, removes the file, clears the name and the upload flags, and sets playTime
        // to 0.
        if (v.getId() == R.id.tv_deleteRecord) {//删除录音
            recordHelper.stopPlayRecorder();
            // Without this, ticks already queued would keep resizing the bar after the reset.
            playTimeHandler.removeMessages(0);
            //界面操作
            mTvRecordDelete.setVisibility(View.INVISIBLE);
            mFlytVoice.setVisibility(View.GONE);

            recordHelper.deleteFile(EsopConfig.path + uploadFileService.getCurFileName());
            uploadFileService.setCurFileName("");

            hasRecordFile = false;

            mIvRecord.setImageResource(R.drawable.cloudesop_record_press_up);
            mTvSeconds.setText("");

            playTime = 0;

            uploadFileService.setUploading(false);
            uploadFileService.setFileUrl("");
            //录音进度条清除
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
            params.width = 0;
            mLlytProcess.setLayoutParams(params);
            //录音虚线清除
            FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
            ivParams.leftMargin = -10;
            mIvLine.setLayoutParams(ivParams);

            mTvTip.setText("按住录音");
        }
    }

    @Override
    public void onRecordFinished(int recordSeconds) {
        mTvSeconds.setText(recordSeconds + "\u2032");//修改倒计时间
        // Stored for the playback countdown and for the nonzero check on release.
        playTime = recordSeconds;//录音总时间
    }

    @Override
    public void onPlayFinished() {
        // Cancels the countdown so a late tick cannot shrink the bar after it is drawn full below.
        playTimeHandler.removeMessages(0);//播放的process和播放总时间计时Handler

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLlytProcess.getLayoutParams();
        params.width = maxPlayWidth;//播放进度条加长
        mLlytProcess.setLayoutParams(params);
        //改变播放时录音size图
        FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) mIvLine.getLayoutParams();
        ivParams.leftMargin = maxPlayWidth - 10;
        mIvLine.setLayoutParams(ivParams);

        mIvRecord.setImageResource(R.drawable.cloudesop_record_play);
        isPlayNow = false;
        mTvTip.setText("按下播放");
        mTvSeconds.setText(playTime + "\u2032");
        mTvRecordDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Called when recording reaches its time limit. It stops recording, starts the upload and moves
     * the widget to the playable state without waiting for the finger to lift.
     */
    @Override
    public void recordTimePassedLimit(int recordSeconds) {
        //录制时间超限，停止录制
        mTvSeconds.setText(recordSeconds + "\u2032");
        // Sets playTime before hasRecordFile, so the later press-to-play path has the length it
        // needs for its tick count.
        playTime = recordSeconds;
        recordHelper.stopRecorder(true);//停止录制
        hasRecordFile = true;//已经有录音
        //界面操作
        mTvRecordDelete.setVisibility(View.VISIBLE);
        mIvRecord.setImageResource(R.drawable.cloudesop_record_play);
        mTvTip.setText("按下播放");

        if (uploadFileService != null) {
            //开始上传录音
            uploadFileService.startUploadFile(mContext, CloudPersonInfoBz.getUcUid(),
                    EsopConfig.path + uploadFileService.getCurFileName(),
                    uploadFileService.getCurFileName(),
                    true);
        }
    }

    @Override
    public void onRecordSeconds(int recordSeconds) {

        // Formats elapsed seconds as HH:MM:SS; for example, 3725 gives 1 hour, 62 % 60 = 2 minutes
        // and 5 seconds, shown as 01:02:05. Hours are not wrapped, so 100 or more hours shows
        // three digits.
        int hour = recordSeconds / 3600;
        int minute = recordSeconds / 60 % 60;
        int second = recordSeconds % 60;
        String hourStr;
        String minuteStr;
        String secondStr;
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = "" + hour;
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = "" + minute;
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = "" + second;
        }
        mTvSeconds.setText(hourStr + ":" + minuteStr + ":" + secondStr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The widget's page or pop is gone: its player and recorder are released.
        recordHelper.destroyRecorder();
        super.onDetachedFromWindow();
    }

    public boolean isUploading() {
        // Delegates to the service; all the accessors below need setUploadFileService to have been
        // called.
        return uploadFileService.isUploading();
    }

    public String getUploadFilePath() {
    	// Returns the URL held by the service, which delete clears to "".
    	return uploadFileService.getFileUrl();
    }

    public void setFileName(String fileName) {
        uploadFileService.setCurFileName(fileName);
    }

    public String getFileName() {
        return uploadFileService.getCurFileName();
    }

    public void setCanSendBroadCast() {
        uploadFileService.setCanSendBroadCast();
    }

    public int getPlayTime() {
        // Length of the current recording in seconds; 0 when none exists.
        return playTime;
    }
    
    public void stopPlayRecorder(){
    	recordHelper.stopPlayRecorder();
    }

    public boolean isVoicePermission() {
        boolean canUse = true;
        // Probes the microphone by opening a 22050 Hz mono 16-bit AudioRecord and starting it.
        int frequency = 22050;
        int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        AudioRecord audioRecord = null;
        // An invalid configuration makes getMinBufferSize return a negative error code; the
        // constructor then throws, and the catch reports false.
        int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfig, audioFormat);//计算最小缓冲区

        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfig, audioFormat, bufferSize);//创建audioRecord
            audioRecord.startRecording();//开始录制
        } catch (Exception e) {
            canUse = false;
            if (audioRecord != null) {
                audioRecord.release();
            }
        }

        if (canUse) {
            // If startRecording returned without throwing but the record is still stopped, the
            // microphone is treated as unavailable. The record is released on every path where it
            // was created, so the probe never keeps the microphone open.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                canUse = false;
                audioRecord.release();
            } else {
                audioRecord.release();
            }
        }
        return canUse;
    }
    
    public void setVoicePermission(boolean permission){
    	// Overrides the cached flag without probing the microphone.
    	isVoicePermission = permission;
    }
}
