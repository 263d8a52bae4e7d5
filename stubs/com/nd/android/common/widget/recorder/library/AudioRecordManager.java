// Stand-in for the maker's recorder library: a touch listener that records from the microphone with
// the framework's MediaRecorder while the finger is down. Lifting the finger outside the view cancels
// (the file is deleted); a recording shorter than the shortest time is an error; at the longest time
// the recording stops and is handed over as too long. Time and volume are reported while recording.
package com.nd.android.common.widget.recorder.library;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.concurrent.TimeoutException;

public final class AudioRecordManager {
    private AudioRecordManager() {
    }

    public static View.OnTouchListener getTouchListener(AudioRecordConfig config) {
        return new RecordTouchListener(config);
    }

    private static class RecordTouchListener implements View.OnTouchListener {
        private final AudioRecordConfig mConfig;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private MediaRecorder mRecorder;
        private String mPath;
        private long mStart;
        private boolean mCanceling;

        private final Runnable mTick = new Runnable() {
            @Override
            public void run() {
                if (mRecorder == null) {
                    return;
                }
                long time = System.currentTimeMillis() - mStart;
                if (time >= mConfig.maxRecordTime) {
                    String path = mPath;
                    stop();
                    callback().recordTooLong(path, new TimeoutException("longer than " + mConfig.maxRecordTime + " ms"));
                    return;
                }
                callback().updateTime(time, mConfig.maxRecordTime);
                int amplitude = mRecorder.getMaxAmplitude();
                callback().updateVolumeView(amplitude > 1 ? 20 * Math.log10(amplitude) : 0);
                mHandler.postDelayed(this, mConfig.volumeChangeDuration);
            }
        };

        RecordTouchListener(AudioRecordConfig config) {
            mConfig = config;
        }

        private IAudioRecordCallback callback() {
            return mConfig.callback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    start();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (mRecorder != null) {
                        boolean outside = event.getX() < 0 || event.getY() < 0
                                || event.getX() > v.getWidth() || event.getY() > v.getHeight();
                        if (outside != mCanceling) {
                            mCanceling = outside;
                            if (outside) {
                                callback().tryToCancelRecord();
                            } else {
                                callback().normalRecord();
                            }
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    finish(event.getAction() == MotionEvent.ACTION_CANCEL || mCanceling);
                    return true;
            }
            return false;
        }

        private void start() {
            mPath = mConfig.pathGenerator.generate();
            mCanceling = false;
            try {
                new File(mPath).getParentFile().mkdirs();
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mRecorder.setOutputFile(mPath);
                mRecorder.prepare();
                mRecorder.start();
            } catch (Exception e) {
                mRecorder = null;
                callback().recordError(e);
                return;
            }
            mStart = System.currentTimeMillis();
            callback().startRecord();
            mHandler.postDelayed(mTick, mConfig.volumeChangeDuration);
        }

        private void finish(boolean cancel) {
            if (mRecorder == null) {
                return;
            }
            String path = mPath;
            long time = System.currentTimeMillis() - mStart;
            stop();
            if (cancel) {
                new File(path).delete();
            } else if (time < mConfig.minRecordTime) {
                new File(path).delete();
                callback().recordError(new IllegalStateException("shorter than " + mConfig.minRecordTime + " ms"));
            } else {
                callback().recordSuccess(path);
            }
        }

        private void stop() {
            mHandler.removeCallbacks(mTick);
            try {
                mRecorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any sound was taken
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
