/*
 * Shows an audio attachment as an icon that, when tapped, either requests a download or toggles
 * playback through the shared AudioRecordPlayer singleton. The static icon and the animated view
 * both send taps to doClickEvent. The player callbacks in mConfig keep mIsPlaying current and swap
 * between the icon and the running animation. The view reads mTDLFile from the base class, so
 * setData must have supplied a file before any tap.
 */
package com.nd.sdp.android.todoui.view.widget.taskFile.audioItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.android.social.audiorecorder.view.CirculateBackgroundView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.todoui.common.utils.ToastUtils;
import com.nd.sdp.android.todoui.view.widget.taskFile.TDLTaskFileBaseItemView;

import java.io.File;

import nd.sdp.android.todoui.R;

/**
 * 任务附件音频item
 *
 */

public class TDLTaskFileAudioItemView extends TDLTaskFileBaseItemView {
    protected ImageView iv_audio_icon;
    protected CirculateBackgroundView cbv_animation;

    /**
     * Written only by the player callbacks. doClickEvent reads it to choose between stop and play,
     * and initStarPlay reads it as a guard.
     */
    private boolean mIsPlaying = false;

    //region 语音播放相关
    private AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder().setAudioRecordPlayerCallback(new PlayerCallBack() {
        // The flag is set before initStarPlay, because that method returns early unless mIsPlaying
        // is true.
        @Override
        public void onPlayerStart() {
            mIsPlaying = true;
            Log.e("HYK", "onPlayerStart");
            initStarPlay();
        }

        @Override
        public void onPlayerStop() {
            // Stop and completion reset state the same way and restore the static icon; pause
            // changes nothing.
            mIsPlaying = false;
            Log.e("HYK", "onPlayerStop");
            initAfterStopPlay();
        }

        @Override
        public void onPlayerPause() {

        }

        @Override
        public void onPlayerCompletion() {
            Log.e("HYK", "onPlayerCompletion");

            mIsPlaying = false;
            initAfterStopPlay();
        }

        @Override
        public void onPlayModeChange() {

        }
    })
            .build();
    //endregion

    //region 构造函数
    public TDLTaskFileAudioItemView(Context context) {
        super(context);
    }
    //endregion

    //region 系统函数重写
    @Override
    protected int getLayoutId() {
        return R.layout.tdl_task_file_audio_item_view;
    }

    @Override
    protected void initView() {
        super.initView();
        iv_audio_icon = (ImageView) findViewById(R.id.iv_audio_icon);
        cbv_animation = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Both views share one click path, so tapping the icon or the running animation behaves
        // the same.
        iv_audio_icon.setOnClickListener(mOnClickListener);
        cbv_animation.setOnAnimationClickListener(mAnimationClickListener);
    }
    //endregion

    //region 事件处理
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doClickEvent();
            Log.e("HYK", "TDLTaskFileAudioItemView mOnClickListener");
        }
    };

    private CirculateBackgroundView.IOnAnimationClickListener mAnimationClickListener = new CirculateBackgroundView.IOnAnimationClickListener() {
        @Override
        public boolean onClick(CirculateBackgroundView circulateBackgroundView) {
            doClickEvent();
            Log.e("HYK", "TDLTaskFileAudioItemView mAnimationClickListener");
            return true;
        }
    };
    private void doClickEvent(){
        Log.e("HYK", "doClickEvent");

        // A missing local copy always leads to a download request, whether or not playback is
        // running.
        if (!new File(mTDLFile.getLocalFilePath()).exists()){
            doDownloadFile();
            return;
        }

        // While playing, a tap only stops the player; the onPlayerStop callback then restores the
        // icon.
        if (mIsPlaying){
            AudioRecordPlayer.INSTANCE.stop();
        } else {
            File audioFile = new File(mTDLFile.getLocalFilePath());
            if (audioFile.exists()){
                if (!mIsPlaying){
                    doPlayAudio();
                }
            } else if (TextUtils.isEmpty(mTDLFile.getDentryID())) {
                doDownloadFile();
            }else {
                ToastUtils.display(getContext(), R.string.tdl_edit_task_file_not_exit);
            }
        }
    }
    //endregion

    private void doPlayAudio() {
        // Any current playback on the singleton is stopped first so that only one recording plays
        // at a time.
        AudioRecordPlayer.INSTANCE.stop();
        AudioRecordPlayer.INSTANCE.playVoice(StyleUtils.contextThemeWrapperToActivity(getContext()),
                mTDLFile.getLocalFilePath(),
                mConfig);
        // This switches the view only if onPlayerStart has already set mIsPlaying. Otherwise the
        // callback's own call does the switch when playback starts.
        initStarPlay();
    }

    private void initStarPlay(){
        // The guard makes the switch run once: it returns if the icon is already hidden or nothing
        // is playing.
        if (iv_audio_icon.getVisibility() != View.VISIBLE ||mIsPlaying == false ){
            return;
        }
        iv_audio_icon.setVisibility(View.GONE);

        cbv_animation.setVisibility(View.VISIBLE);
        cbv_animation.startAnimation();
    }

    private void initAfterStopPlay() {
        // It returns when the icon is already visible, so repeated stop or completion callbacks do
        // not end the animation twice.
        if (iv_audio_icon.getVisibility() == View.VISIBLE ){
            return;
        }
        iv_audio_icon.setVisibility(View.VISIBLE);

        cbv_animation.endAnimation();
        cbv_animation.setVisibility(View.GONE);
    }
}
