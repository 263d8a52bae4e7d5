/*
 * Screen for taking an attendance selfie. It shows a live camera preview on a SurfaceView and
 * saves each shot as a timestamped JPEG in app-private storage. The camera is tied to the surface
 * callbacks: surfaceCreated opens it, surfaceChanged sizes it and starts the preview, and
 * surfaceDestroyed releases it. mPreviewing gates takePhoto so a shot is only taken while the
 * preview runs. The guide and history screens are stacked as fragments in R.id.container, and back
 * removes the topmost one before it finishes the activity.
 */
package com.nd.erp.attendance;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.erp.attendance.util.CameraManager;
import com.nd.erp.skin.activity.ErpSkinFragmentActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MobileAttendanceActivity extends ErpSkinFragmentActivity implements View.OnClickListener, SurfaceHolder.Callback,
        Camera.PictureCallback {
    private SurfaceView mSurfaceView;
    private FragmentManager mFragmentManager;
    private TextView mGuideView;
    private TextView mHintView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    /**
     * True only while a preview runs. takePhoto clears it, and the delayed restart after a picture
     * sets it again.
     */
    private boolean mPreviewing;
    /**
     * The handler is created on the main thread with the activity, so posted tasks run on the main
     * thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_attendance_activity_mobile_attendance);
        mFragmentManager = getSupportFragmentManager();

        bindView();
        bindEvent();
        initHintView();
        initLocationProvider();
        // The camera is not opened here; that waits until the surface exists and surfaceCreated
        // fires.
        initCaputer();

        // make bottom draw a line
        mGuideView.setPaintFlags(TextPaint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 组织拍摄显示的View，这些操作只需要做一次
     */
    void initCaputer() {
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openCamera lives in CameraManager and its result is kept for the later surface
        // callbacks.
        mCamera = CameraManager.getInstance().openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Camera mCamera = this.mCamera;

        // A running preview must be stopped before the camera is reconfigured for the new surface
        // size.
        if (mPreviewing) {
            mCamera.stopPreview();
            mPreviewing = false;
        }
        CameraManager.getInstance().initCamera(this, mCamera, w, h);

        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            mPreviewing = true;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            mCamera.release();
            this.mCamera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the field and the flag also stops a pending delayed restart from touching a
        // released camera.
        if (mCamera != null) {
            CameraManager.getInstance().destoryCamera(mCamera);
        }
        mCamera = null;
        mPreviewing = false;
    }

    /**
     * data is JPEG because takePhoto passes this activity only as the jpeg callback of
     * takePicture.
     */
    @Override
    public void onPictureTaken(byte[] data,
            Camera camera) {
        try {
            String filename = genFileName();
            // openFileOutput writes into the app's private files directory under the timestamped
            // name.
            FileOutputStream fos = this.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                fos.write(data);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // 打开预览
        mHandler.postDelayed(new Runnable() {
            // The preview stays stopped after takePicture. It is restarted 2000 ms later whether
            // or not the save succeeded.
            @Override
            public void run() {
                if (!isFinishing() && mCamera != null) {
                    // post 的任务可能在 activity destroy 之后执行,
                    // 所以需要检查
                    mCamera.startPreview();
                    mPreviewing = true;
                }
            }
        }, 2000);
    }

    /**
     * The timestamp is precise to milliseconds, so two shots get distinct names unless they happen
     * in the same millisecond.
     */
    String genFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        return format.format(new Date()) + ".jpg";
    }

    void takePhoto() {
        if (!mPreviewing) {
            return;
        }
        // The flag is cleared before takePicture so repeated taps are ignored until the preview
        // restarts.
        mPreviewing = false;
        mCamera.takePicture(null, null, this);
    }

    void initHintView() {
        String text = "请自拍一张带有公司明显背景的照片！";
        final String hightLight = "公司明显背景";
        // The highlight has to be a substring of text; an index of -1 would make setSpan throw.
        int index = text.indexOf(hightLight);
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new ForegroundColorSpan(0xfffe4445), index, index + hightLight.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mHintView.setText(span);
    }

    void bindView() {
        mGuideView = (TextView) findViewById(R.id.guide);
        mHintView = (TextView) findViewById(R.id.hint);
        mSurfaceView = (SurfaceView) findViewById(R.id.surface);
    }

    void bindEvent() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.guide).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
        findViewById(R.id.history).setOnClickListener(this);
        findViewById(R.id.action).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.back == id) {
            onBackPressed();
        } else if (R.id.guide == id) {
            MobileAttendanceGuideFragment f = new MobileAttendanceGuideFragment();
            // add, not replace: fragments stack in the container without a back stack entry, and
            // onBackPressed removes them.
            mFragmentManager.beginTransaction().add(R.id.container, f).commit();
        } else if (R.id.refresh == id) {

        } else if (R.id.history == id) {
            MobileAttendanceHistoryFragment f = new MobileAttendanceHistoryFragment();
            mFragmentManager.beginTransaction().add(R.id.container, f).commit();
        } else if (R.id.action == id) {
            takePhoto();
        }
    }

    @Override
    public void onBackPressed() {
        // findFragmentById returns the most recently added fragment in the container, so each back
        // press removes one overlay, and the activity finishes only when none are left.
        Fragment f = mFragmentManager.findFragmentById(R.id.container);
        if (f != null) {
            mFragmentManager.beginTransaction().remove(f).commit();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void initLocationProvider() {
    }
}
