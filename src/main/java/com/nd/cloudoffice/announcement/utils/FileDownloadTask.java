/*
 * Downloads one attachment from a URL into the SysContext.filePath directory on a worker thread.
 * It reports to the Handler's thread with four codes: 0 once the length is known, 1 after each
 * chunk, 2 on completion and 3 on failure. The worker writes fileLength and downedFileLength, and
 * the handler reads them to drive the row's progress bar. On completion, the row's download button
 * gives way to a look button wired through AnnounceUtils.previewFile, and the matching
 * AnnounceDetailActivity.tvFiles label is relabelled and wired the same way. The task must be
 * constructed on a thread with a Looper, since its Handler binds to that thread.
 */
package com.nd.cloudoffice.announcement.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloudoffice.announcement.activity.AnnounceDetailActivity;

import java.io.Closeable;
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

public class FileDownloadTask {

    private String path = Environment.getExternalStorageDirectory().getAbsolutePath();

    private ProgressBar progressBar;

    private int fileLength;
    /**
     * Bytes written so far; execute resets it so a reused task starts from zero.
     */
    private int downedFileLength = 0;// 已经下载好的大小

    private boolean isPause = false;// 初始化停止下载为false

    /**
     * The connection and streams are fields so that the finally block in DownFile can close
     * whatever was opened before a failure.
     */
    private URLConnection connection;
    private InputStream inputStream;
    private OutputStream outputStream;

    // 附件下载按钮(下载、查看)
    private TextView download, look;

    private Context mContext;
    private String downloadUrl, fileName;

    /**
     * Matched against the progress bar's tag to tell whether the row still shows this attachment.
     * It is also the key into AnnounceDetailActivity.tvFiles.
     */
    private int taskId;

    public FileDownloadTask(ProgressBar progressBar, TextView download, TextView look,
                            Context mContext, String downloadUrl, String fileName, int taskId) {
        this.progressBar = progressBar;
        this.download = download;
        this.look = look;
        this.mContext = mContext;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.taskId = taskId;
    }

    public void execute() {
        // A provisional maximum; message 0 replaces it with the byte count once the server reports
        // it.
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
        download.setVisibility(View.GONE);
        downedFileLength = 0;
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    DownFile(downloadUrl);
                } catch (Exception exception) {

                }
            }
        };
        thread.start();
    }


    /**
     * Every exception, a rejected file name included, becomes message 3. Both streams are closed
     * in finally whatever happens.
     */
    private void DownFile(String urlString) {
        try {
            URL url = new URL(urlString);

            connection = url.openConnection();
            if (connection.getReadTimeout() == 5) {
                Log.i("---------->", "当前网络有问题");
            }

            inputStream = connection.getInputStream();

            String savePath = SysContext.filePath;

            File dir = new File(savePath);
            if (!dir.exists()) {
                // mkdir creates only the last path element, so the parent of SysContext.filePath
                // must already exist.
                dir.mkdir();
            }

            String savePathString = savePath + File.separator + fileName;
            File saveFile = new File(savePathString);
            // fileName comes from outside, so a name such as "../x" that resolves outside the
            // directory is refused before anything is written.
            if (!isInsideDir(dir, saveFile)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (!saveFile.exists()) {
                try {
                    // A failure here is only printed. The FileOutputStream below then makes its
                    // own attempt and throws into the catch if it cannot create the file.
                    saveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            outputStream = new FileOutputStream(saveFile);

            byte buffer[] = new byte[1024];
            // getContentLength returns -1 when the server sends no length.
            fileLength = this.connection.getContentLength();

            sendMsg(0);

            int size;
            boolean isBreak = false;
            while (true) {
                // Each pass reads up to 1024 bytes. A read of -1 marks end of stream, sets isBreak
                // and leads to message 2 on the same pass.
                if (!isPause) {
                    size = inputStream.read(buffer);
                    if (size != -1) {
                        outputStream.write(buffer, 0, size);// 保存到本地，同时也是计算文件当前下载大小（单位：byte）
                        downedFileLength += size;
                        sendMsg(1);// 更新文件当前下载大小
                        continue;
                    }
                    isBreak = true;
                }

                if (isBreak) {
                    sendMsg(2);// 下载完成
                    return;
                }
            }

        } catch (Exception e) {
            sendMsg(3);// 下载失败
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!Thread.currentThread().isInterrupted()) {
                // A list row recycled for another attachment is no longer this task's to update.
                boolean rowShown = Integer.valueOf(taskId).equals(progressBar.getTag());
                switch (msg.what) {
                    case 0:
                        if (rowShown) {
                            // The maximum is a byte count, so later progress values are raw byte
                            // totals.
                            progressBar.setMax(fileLength);
                        }
                        Log.i("文件长度----------->", progressBar.getMax() + "");
                        break;
                    case 1:
                        if (rowShown) {
                            progressBar.setProgress(downedFileLength);
                        }
                        int x = downedFileLength * 100 / fileLength;
                        break;
                    case 2:
                        Toast.makeText(mContext.getApplicationContext(), "下载完成", Toast.LENGTH_LONG).show();

                        if (rowShown) {
                            progressBar.setVisibility(View.INVISIBLE);
                            download.setVisibility(View.GONE);
                            look.setVisibility(View.VISIBLE);
                            AnnounceUtils.previewFile(look, mContext, fileName);
                        }

                        // The detail screen keeps its own label per taskId. It is updated even
                        // when the list row has been recycled for another attachment.
                        TextView tv = AnnounceDetailActivity.tvFiles.get(taskId);
                        if (tv != null) {
                            tv.setText("查看");
                            AnnounceUtils.previewFile(tv, mContext, fileName);
                        }

                        break;
                    case 3:
                        Toast.makeText(mContext.getApplicationContext(), "下载失败，文件地址不存在", Toast.LENGTH_LONG)
                                .show();
                        break;
                }
            }
        }

        ;
    };

    /**
     * Each code travels as a fresh Message to the handler's thread, so view changes never run on
     * the download thread.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        handler.sendMessage(msg);
    }

    /**
     * Skips null and swallows close errors, so one failing stream does not stop the other from
     * being closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * stops a sibling such as "/data/files2" from passing as inside "/data/files".
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
}
