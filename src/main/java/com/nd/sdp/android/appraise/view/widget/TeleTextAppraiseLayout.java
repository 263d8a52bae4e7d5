/*
 * Collects a text-and-picture appraisal: typed text, images picked from the album, and an optional
 * voice clip recorded with MediaRecorder. When editing, setTeleTextData loads content that was
 * already submitted. Its image attrs stay in a remote list, and the picker may only add as many
 * new images as the model's maximum leaves over. The voice fields are filled either from the
 * remote attr or from a new local recording. The record button switches between startRecord and
 * stopRecord depending on whether a recorder is active. Detaching the view stops any recording
 * that is still running.
 */
package com.nd.sdp.android.appraise.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.appraise.model.appraisal.ContentTeletextVo;
import com.nd.sdp.android.appraise.model.dto.TeleTextAppraiseModel;
import com.nd.sdp.android.appraise.utils.MediaPickerUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文评价: 文字, 图片(从相册选, 编辑时保留已上传的), 语音(录一段; 编辑时保留已上传的)
 */
public class TeleTextAppraiseLayout extends AppraiseModeLayout {
    private EditText mEtContent;
    private TextView mTvImages;
    private TextView mTvRecord;
    private Button mBtnRecord;
    /**
     * Starts as a default model so the add-image click can read maxPicture before
     * setTeleTextAppraiseModel has been called.
     */
    private TeleTextAppraiseModel mModel = new TeleTextAppraiseModel();
    private ContentTeletextVo mContentTeletextVo;
    /**
     * Holds local paths picked in the album. completeSelectMedia replaces the whole list, and
     * getImagePathList hands out this same list.
     */
    private final ArrayList<String> mImagePathList = new ArrayList<>();
    /**
     * Images that were already uploaded. They use up part of the model's picture limit.
     */
    private final List<ContentTeletextVo.Attr> mRemoteImgAttrs = new ArrayList<>();
    private ContentTeletextVo.Attr mRemoteRecordAttr;
    /**
     * Holds a local file path after a successful recording, the remote attr's path after
     * setTeleTextData, or null if the last stop failed.
     */
    private String mRecordPath;
    private long mRecordDuration;
    /**
     * This field is non-null only while a recording is running, and the record button uses it to
     * decide whether to start or stop.
     */
    private MediaRecorder mRecorder;
    private long mRecordStart;

    public TeleTextAppraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEtContent = (EditText) findViewById(R.id.apc_et_tele_text);
        mTvImages = (TextView) findViewById(R.id.apc_tv_images);
        mTvRecord = (TextView) findViewById(R.id.apc_tv_record);
        mBtnRecord = (Button) findViewById(R.id.apc_btn_record);
        findViewById(R.id.apc_btn_add_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already uploaded images count against the limit. With maxPicture 9 and 3 remote
                // images, at most 6 more can be picked, and at 0 or fewer the picker does not
                // open.
                int canSelect = mModel.maxPicture - mRemoteImgAttrs.size();
                if (canSelect <= 0) {
                    return;
                }
                // The current local list is passed to the picker, and the context has to be an
                // Activity for this cast to work. The result comes back through
                // completeSelectMedia.
                new MediaPickerUtils().selectMedia((Activity) getContext(), canSelect, mImagePathList, false);
            }
        });
        mBtnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
    }

    public void setTeleTextAppraiseModel(TeleTextAppraiseModel model) {
        // The record button is only shown when the model allows voice.
        mModel = model;
        mBtnRecord.setVisibility(model.hasVoice ? VISIBLE : GONE);
    }

    /** 相册选择的结果 */
    public void completeSelectMedia(Intent data) {
        // The picker returns its result under this key. A missing result clears the local images
        // instead of keeping the old ones.
        PhotoPickerResult result = data.getParcelableExtra("SELECTED_PHOTOS_V2");
        ArrayList<String> paths = result == null ? null : result.getPathList();
        mImagePathList.clear();
        if (paths != null) {
            mImagePathList.addAll(paths);
        }
        showImages();
    }

    private void showImages() {
        StringBuilder sb = new StringBuilder();
        // Remote image names come first, followed by the file names of local picks, one per line.
        for (ContentTeletextVo.Attr attr : mRemoteImgAttrs) {
            sb.append(attr.name).append('\n');
        }
        for (String path : mImagePathList) {
            sb.append(new File(path).getName()).append('\n');
        }
        // The trim removes the last newline, and it also leaves an empty label when there are no
        // images.
        mTvImages.setText(sb.toString().trim());
    }

    private void startRecord() {
        // Each recording gets a new file in the cache directory, named with the current time.
        File file = new File(getContext().getCacheDir(), "apc_record_" + System.currentTimeMillis() + ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // If setup fails, the recorder is released and no fields are changed, so the button
            // stays in its start state and any earlier recording path is kept.
            recorder.release();
            Toast.makeText(getContext(), R.string.apc_record_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // State is only stored after start succeeds, so a non-null mRecorder always means a
        // recording is running.
        mRecorder = recorder;
        mRecordStart = SystemClock.elapsedRealtime();
        mRecordPath = file.getAbsolutePath();
        mBtnRecord.setText(R.string.apc_record_stop);
    }

    private void stopRecord() {
        try {
            // stop() throws a RuntimeException when no valid audio was captured, for example when
            // stop comes right after start. The path is then cleared so no clip is reported.
            mRecorder.stop();
        } catch (RuntimeException e) {
            mRecordPath = null;
        }
        // The recorder is released and cleared even if stop failed, which lets the next click
        // start a new recording.
        mRecorder.release();
        mRecorder = null;
        // Whole seconds are rounded down, so a 2.9 second recording counts as 2.
        mRecordDuration = (SystemClock.elapsedRealtime() - mRecordStart) / 1000;
        mBtnRecord.setText(R.string.apc_record_start);
        // After a failed stop the duration label is emptied. Otherwise it shows the seconds that
        // were just counted.
        mTvRecord.setText(mRecordPath == null ? "" : getContext().getString(R.string.apc_record_duration, mRecordDuration));
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recording that is still running is stopped and released here, so the microphone is not
        // left held after the view goes away.
        if (mRecorder != null) {
            stopRecord();
        }
        super.onDetachedFromWindow();
    }

    /** 编辑时已提交的内容 */
    public void setTeleTextData(ContentTeletextVo vo) {
        mContentTeletextVo = vo;
        mEtContent.setText(vo.content);
        // Remote images are rebuilt from this vo, and the local picks are kept.
        mRemoteImgAttrs.clear();
        for (ContentTeletextVo.Attr attr : vo.attrs) {
            // An attr with kind 1 goes into the image list and one with kind 2 fills the voice
            // fields. If there are several kind 2 attrs, the last one wins.
            if (attr.kind == 1) {
                mRemoteImgAttrs.add(attr);
            } else if (attr.kind == 2) {
                mRemoteRecordAttr = attr;
                // The remote path becomes the current record path until a new recording replaces
                // it.
                mRecordPath = attr.path;
                mRecordDuration = attr.duration;
                mTvRecord.setText(getContext().getString(R.string.apc_record_duration, mRecordDuration));
            }
        }
        // The label is rebuilt from the loaded remote images together with any local picks.
        showImages();
    }

    public ContentTeletextVo getContentTeletextVo() {
        return mContentTeletextVo;
    }

    public String getContent() {
        // Unlike the score input, this text is returned without trimming.
        return mEtContent.getText().toString();
    }

    /** 待上传的本地图片 */
    public List<String> getImagePathList() {
        return mImagePathList;
    }

    /** 已上传的图片路径 */
    public List<String> getRemotePhotoPathList() {
        // A new list of the remote attrs' paths is built, so changing it does not change this
        // view.
        List<String> out = new ArrayList<>();
        for (ContentTeletextVo.Attr attr : mRemoteImgAttrs) {
            out.add(attr.path);
        }
        return out;
    }

    public List<ContentTeletextVo.Attr> getRemoteImgAttr() {
        // The live list is returned, so changes made by a caller show up in the picker limit and
        // the label.
        return mRemoteImgAttrs;
    }

    /** 语音: 新录的本地文件, 或未重录时已上传的路径 */
    public String getRecordPath() {
        return mRecordPath;
    }

    public String getRemoteRecordPath() {
        // Returns null when setTeleTextData supplied no kind 2 attr.
        return mRemoteRecordAttr == null ? null : mRemoteRecordAttr.path;
    }

    public ContentTeletextVo.Attr getRemoteRecordAttr() {
        return mRemoteRecordAttr;
    }

    public long getRecordDuration() {
        // Whole seconds, either counted after a stop or taken from the remote attr.
        return mRecordDuration;
    }
}
