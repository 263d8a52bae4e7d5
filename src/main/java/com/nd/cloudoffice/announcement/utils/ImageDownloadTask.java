/*
 * Downloads one attachment image from its URL into the SysContext.imgPath directory on a worker
 * thread, naming the file after the attachment. It sends the same codes as FileDownloadTask: 0 for
 * a known length, 1 per chunk, 2 on completion and 3 on failure. Its Handler acts only on code 2,
 * showing a toast, and drops the others. Like that class, it refuses names that resolve outside
 * the directory, and it must be constructed on a thread with a Looper.
 */
package com.nd.cloudoffice.announcement.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nd.cloudoffice.announcement.entity.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 功能: 附件下载
 */

public class ImageDownloadTask {

    private String path = Environment.getExternalStorageDirectory().getAbsolutePath();

    private int fileLength;
    private int downedFileLength = 0;// 已经下载好的大小

    private URLConnection connection;
    private InputStream inputStream;
    private OutputStream outputStream;

    private Context mContext;
    /**
     * Supplies both the download URL and the saved file's name.
     */
    private Attachment ah;

    public ImageDownloadTask(Context mContext, Attachment ah) {
        this.mContext = mContext;
        this.ah = ah;
    }

    public void execute() {
        downedFileLength = 0;
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    DownFile(ah.getUrl());
                } catch (Exception exception) {

                }
            }
        };
        thread.start();
    }


    /**
     * Any exception, a rejected name included, becomes message 3. The finally block closes and
     * clears both streams either way.
     */
    private void DownFile(String urlString) {
        try {
            URL url = new URL(urlString);

            connection = url.openConnection();
            if (connection.getReadTimeout() == 5) {
                Log.i("---------->", "当前网络有问题");
            }

            inputStream = connection.getInputStream();

            String savePath = SysContext.imgPath;

            File dir = new File(savePath);
            if (!dir.exists()) {
                // mkdir makes only the last path element, so the parent of SysContext.imgPath must
                // already exist.
                dir.mkdir();
            }

            String savePathString = savePath + File.separator + ah.getName();
            File saveFile = new File(savePathString);
            // The attachment name comes from outside. "../x" or any other name resolving outside
            // the directory stops the download before anything is written.
            if (!isInsideDir(dir, saveFile)) {
                throw new IOException("Invalid file name: " + ah.getName());
            }
            if (!saveFile.exists()) {
                try {
                    saveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            outputStream = new FileOutputStream(saveFile);

            byte buffer[] = new byte[1024];
            // -1 when the server sends no length.
            fileLength = this.connection.getContentLength();

            sendMsg(0);

            int size;
            // Copies 1024-byte chunks until read returns -1, then falls through to message 2.
            while ((size = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, size);// 保存到本地，同时也是计算文件当前下载大小（单位：byte）
                downedFileLength += size;
                sendMsg(1);// 更新文件当前下载大小
            }

            sendMsg(2);// 下载完成

        } catch (Exception e) {
            sendMsg(3);// 下载失败
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input close. The fields are then cleared for a later run.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
            inputStream = null;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    case 2:
                        Toast.makeText(mContext.getApplicationContext(), "下载完成", Toast.LENGTH_LONG).show();

                        break;
                    default:
                        break;
                }
            }
        }

        ;
    };

    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * Same canonical-path check as in FileDownloadTask. The prefix ending in a separator keeps a
     * sibling directory whose name starts the same way from counting as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
