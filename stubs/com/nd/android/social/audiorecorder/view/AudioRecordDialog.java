// Stand-in for the maker's audio recorder dialog: records from the microphone with the framework's
// MediaRecorder (the device is not rebuilt) until "stop" or the longest duration, then hands the
// recording to the listener.
package com.nd.android.social.audiorecorder.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.social.audiorecorder.bean.AudioInfo;

import java.io.File;

public class AudioRecordDialog {
    private final Activity mActivity;
    private IOnRecordDialogResultListener mListener;
    private int mMaxAudioDuration = 60;
    private AlertDialog mDialog;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStart;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface IOnRecordDialogResultListener {
        void onRecordDialogResult(AudioInfo audioInfo);
    }

    public AudioRecordDialog(Activity activity) {
        mActivity = activity;
    }

    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        mListener = listener;
    }

    /** Seconds. */
    public void setMaxAudioDuration(int seconds) {
        mMaxAudioDuration = seconds;
    }

    public void show(AudioInfo audioInfo) {
        mFile = new File(mActivity.getCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getPath());
            mRecorder.prepare();
            mRecorder.start();
            mStart = System.currentTimeMillis();
        } catch (Exception e) {
            mRecorder = null;
        }
        mDialog = new AlertDialog.Builder(mActivity)
                .setMessage(mRecorder == null ? "no microphone" : "recording")
                .setPositiveButton("stop", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecorder();
                        mFile.delete();
                    }
                })
                .create();
        mDialog.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecorder != null) {
                    finish();
                }
            }
        }, mMaxAudioDuration * 1000L);
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private void finish() {
        boolean recorded = stopRecorder();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (recorded && mFile.isFile() && mListener != null) {
            mListener.onRecordDialogResult(new AudioInfo(mFile.getPath(), mFile.length(),
                    (int) ((System.currentTimeMillis() - mStart) / 1000)));
        }
    }

    private boolean stopRecorder() {
        if (mRecorder == null) {
            return false;
        }
        try {
            mRecorder.stop();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
