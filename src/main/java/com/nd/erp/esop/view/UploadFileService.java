/*
 * Runs file uploads in the background for screens that bind to it and reports finished uploads by
 * local broadcast. A screen binds to get the instance through UpFileBinder, records the file name
 * with setCurFileName, enables broadcasts with setCanSendBroadCast and starts the upload with
 * startUploadFile. When the upload task reports the server path, the service stores it and clears
 * the uploading flag. It then sends the server and local paths to receivers of the success action,
 * but only if broadcasts are enabled and the service was also started.
 */
package com.nd.erp.esop.view;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.erp.service.common.EnvConfig;
import com.erp.service.common.GxUpServiceTask;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.sdp.imapp.fix.Hack;

//需要发送广播的后台上传文件
public class UploadFileService extends Service implements GxUpServiceTask.MyIDataProcessListener {

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * A single binder whose getService hands back this instance, so clients call the service's
     * methods directly.
     */
    private UpFileBinder upFileBinder = new UpFileBinder();
    /**
     * Set only by onStartCommand and cleared in onDestroy, so a service that is only bound stays
     * false and sends no broadcast.
     */
    private boolean isStart=false;//是否启动了服务
    private String fileName="";//当前文件名
    private boolean isUploading=false;
    private String fileUrl="";
    private boolean canSendBroadCast=false;//是否可以向界面发送消息

    public boolean isUploading() {
        return isUploading;
    }

    public void setUploading(boolean isUploading) {
        this.isUploading = isUploading;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public class UpFileBinder extends Binder{
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        public UploadFileService getService(){
            return UploadFileService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return upFileBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStart=true;
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The service itself is the task's listener, so completion arrives in onUpFilePathGetted. The
     * uploading flag is set before the task starts and is cleared by that callback or by
     * setUploading.
     */
    public void startUploadFile(Context mContext, String workId, String path, String curFileName, boolean isPublic){
        GxUpServiceTask gxUpServiceTask=new GxUpServiceTask(mContext,workId,path,curFileName,isPublic,this);
        setUploading(true);
        gxUpServiceTask.startUpLoadFile(EnvConfig.getCurEnvType());
    }

    /**
     * Nothing resets this flag, so once set it holds for the life of the instance.
     */
    public void setCanSendBroadCast(){
        canSendBroadCast=true;
    }

    public boolean isStarted(){
        return isStart;
    }

    public void setCurFileName(String fileName){
        this.fileName=fileName;
    }

    public String getCurFileName(){
        return fileName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long progress, long total) {

    }

    @Override
    public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {

    }

    @Override
    public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object resultObj) {

    }

    @Override
    public void onUpFilePathGetted(String fileServerPath, String localPath) {
        // Only a file at EsopConfig.path plus the name from setCurFileName counts, so
        // setCurFileName must run before the upload ends. For any other path nothing is stored and
        // no broadcast is sent.
        if(localPath.equals(EsopConfig.path+fileName)){   //如果当前进度监听的文件不是之前文件，就不发送消息
            this.isUploading=false;
            this.fileUrl=fileServerPath;
            //向APP界面发送消息
            Intent intent = new Intent("com.nd.erp.cloudesop.UpFileSuccessAction");
            intent.putExtra("fileServerPath",this.fileUrl);
            intent.putExtra("localPath",localPath);
            // The path and flag are stored even when no broadcast goes out. LocalBroadcastManager
            // delivers only to receivers registered for this action inside the app's process.
            if(canSendBroadCast&&isStart)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        }
    }

    @Override
    public void onDestroy() {
        isStart=false;
        super.onDestroy();
    }
}
