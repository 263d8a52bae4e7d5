/*
 * Records audio through RecordWidget and hands the recording to UploadFileService for upload.
 * onCreate binds the service; once it connects, the widget gets it and it is also started so it
 * can outlive the binding. onStart asks for RECORD_AUDIO each time and passes the result to the
 * widget. Cancel and finish both return RESULT_OK, with "isCancel" true when there is nothing to
 * send; finish either broadcasts the upload result at once or, while the upload still runs, flags
 * the widget and leaves the service running.
 */
package com.nd.erp.esop.view;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.erp.service.view.UmengBaseActivity;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.widget.RecordWidget;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 录音
 */
public class RecordActivity extends UmengBaseActivity implements View.OnClickListener {
    private final int REQUEST_PREMISS_AUDIO = 1;

    private RecordWidget recordWidget;
    private UploadFileService uploadFileService;

    /**
     * The binder is cast to UploadFileService.UpFileBinder, so the bound service must return that
     * type.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                uploadFileService = ((UploadFileService.UpFileBinder) service).getService();
                recordWidget.setUploadFileService(uploadFileService);
                // Starting the bound service makes it a started service, so unbindService in
                // onDestroy alone does not stop it.
                if (!uploadFileService.isStarted()) {
                    startService(new Intent(RecordActivity.this, UploadFileService.class));
                }
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esop_record);

        findViews();
        initComponent();
    }

    @Override
    protected void onStart() {
        // Permission is cleared and requested again on every start, so a permission revoked in
        // settings while away is caught.
        recordWidget.reSetVoicePermission();
        RxPermissions.getInstance(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    recordWidget.setVoicePermission(true);
                } else {
                    recordWidget.setVoicePermission(false);
                    Toast.makeText(RecordActivity.this, "您没有授权录音权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                }
            }
        });
        super.onStart();
    }

    private void initComponent() {
        bindService(new Intent(this, UploadFileService.class), serviceConnection, BIND_AUTO_CREATE);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
    }

    private void findViews() {
        recordWidget = (RecordWidget) findViewById(R.id.record_widget);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Clearing the file name before finishing marks the recording as discarded.
            recordWidget.setFileName("");
            Intent intent = new Intent();
            intent.putExtra("isCancel", true);
            destroyService();
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.tv_finish) {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(recordWidget.getFileName())) {
                intent.putExtra("isCancel", true);
                destroyService();
            } else {
                // While the upload is still running the service is not stopped, so it can finish
                // after this screen closes; setCanSendBroadCast hands the success broadcast to the
                // widget.
                if (recordWidget.isUploading()) {
                    recordWidget.setCanSendBroadCast();
                } else {
                    destroyService();
                    Intent broadcast = new Intent("com.nd.erp.cloudesop.UpFileSuccessAction");
                    broadcast.putExtra("fileServerPath", recordWidget.getUploadFilePath());
                    // Receivers get both the server path and the local file path built from
                    // EsopConfig.path and the recorded file name.
                    broadcast.putExtra("localPath", EsopConfig.path + recordWidget.getFileName());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
                }
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding is needed because onCreate bound the service; a started service keeps running
        // until destroyService stops it.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    private void destroyService() {
        stopService(new Intent(this, UploadFileService.class));
    }
}
