/*
 * Prepares bundled native libraries and drives capture sessions for live pushing. preInit copies
 * three shared libraries from the app's assets into a private directory on an IO thread, then
 * loads them on the main thread and tells the listener whether this worked. buildSession creates a
 * session from a configuration and attaches it only when no session is attached yet. Each control
 * method walks every attached session and forwards to that session's capture assembler, skipping
 * null sessions and null assemblers. The context stored by preInit is later used by buildSession,
 * startPreview and startPush, so preInit has to run before them.
 */
package com.nd.livepush.core;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.livepush.core.config.VideoLivePushConfigurationImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.common.core.VideoLiveCaptureAssembler;
import com.nd.sdp.livepush.common.core.VideoLiveManager;
import com.nd.sdp.livepush.common.execption.BaseError;
import com.nd.sdp.livepush.common.utils.DebugUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map.Entry;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoLiveManagerImp extends VideoLiveManager<VideoLiveSessionImp, VideoLivePushConfigurationImp> {
    // Native libraries copied from assets into a private dir and loaded at runtime
    final String[] conflictSoArray = new String[]{"libgnustl_shared.so", "libqupai-media-thirdparty.so", "libqupai-media-jni.so"};

    public VideoLiveManagerImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void preInit(Context context, PreInitListener preInitListener) {
        this.context = context;
        // Copying is subscribed on the IO scheduler and results are observed on the Android main
        // thread, so System.load and the listener callbacks run on the main thread, and preInit
        // returns before any copying has finished.
        this.getAdjustConflictSo(context).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<File>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(ArrayList<File> files) {
                // getAdjustConflictSo emits only when every library was copied, so this check
                // normally passes; if the count were short, nothing is loaded and onFail is
                // reported.
                if (files.size() == conflictSoArray.length) {
                    Iterator<File> fileIterator = files.iterator();

                    while(fileIterator.hasNext()) {
                        File soFile = fileIterator.next();
                        Log.v("VideoLiveManagerImp", "load " + soFile.getAbsolutePath());
                        // System.load needs an absolute path; the files arrive in the order of
                        // conflictSoArray, so libraries load in that order.
                        System.load(soFile.getAbsolutePath());
                    }

                    // A null listener is allowed; the libraries still load, but nothing is
                    // notified.
                    if (preInitListener != null) {
                        preInitListener.onSuccess();
                    }
                } else if (preInitListener != null) {
                    preInitListener.onFail();
                }

            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // Reached when the copy step emits its BaseError, for example when one asset could
                // not be copied.
                if (preInitListener != null) {
                    preInitListener.onFail();
                }

                // Guards against a null throwable so the log line itself cannot throw.
                Log.e("VideoLiveManagerImp", "load error:" + (throwable != null ? throwable.getMessage() : " unknown"));
            }
        });
    }

    /**
     * Builds a cold Observable, so the copy work runs again for each subscription rather than once
     * when this method is called.
     */
    private Observable<ArrayList<File>> getAdjustConflictSo(final Context ctx) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<File>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ArrayList<File>> subscriber) {
                // Files are added in array order, and a library that failed to copy is simply
                // absent, which shortens the list.
                ArrayList<File> fileArrayList = new ArrayList<>();
                String[] libFileArray = conflictSoArray;
                int len = libFileArray.length;

                for(int i = 0; i < len; ++i) {
                    String name = libFileArray[i];
                    File soFile = this.copyConflictSo(ctx, name);
                    if (soFile != null) {
                        fileArrayList.add(soFile);
                    }
                }

                // All or nothing: with 2 of 3 libraries copied, 2 != 3, so the subscriber gets
                // onError and no partial list.
                if (fileArrayList != null && fileArrayList.size() == conflictSoArray.length) {
                    subscriber.onNext(fileArrayList);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new BaseError("so copy error"));
                }

            }

            // Returns the library's path inside the private "live_libs" directory, copying it from
            // assets only when it is missing or empty there; returns null when copying fails.
            public File copyConflictSo(Context context, String sopath) {
                // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if it does not
                // exist yet.
                File fileLibDir = context.getDir("live_libs", 0);
                Log.v("VideoLiveManagerImp", "destFolder = " + fileLibDir.getAbsolutePath());
                File fileSo = new File(fileLibDir.getAbsolutePath() + File.separator + sopath);
                // An existing non-empty file is reused as it is; its contents are not compared
                // with the asset.
                if (fileSo.exists() && fileSo.length() > 0L) {
                    Log.v("VideoLiveManagerImp", "so 存在，不复制 ");
                    return fileSo;
                } else {
                    Log.v("VideoLiveManagerImp", "so 不存在，开始复制 ");

                    String destFilePath = fileSo.getAbsolutePath();
                    // Writing to a ".tmp" sibling first means a half-written copy never appears
                    // under the final name, so the exists-and-non-empty check above cannot accept
                    // a partial file.
                    File tmpSo = new File(destFilePath + ".tmp");
                    try (InputStream is = context.getAssets().open(sopath);
                         FileOutputStream fos = new FileOutputStream(tmpSo)) {
                        // 1 KB buffer; only byteCount bytes are written each time, so a final
                        // chunk of, say, 300 bytes is not padded out to 1024.
                        byte[] buffer = new byte[1024];

                        int byteCount;
                        while((byteCount = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, byteCount);
                        }

                        fos.flush();
                        // Closed explicitly so the data is complete before the rename; the later
                        // automatic close by try-with-resources then has no effect, as Closeable
                        // requires.
                        is.close();
                        fos.close();
                        // renameTo reports failure only through its boolean, so it is turned into
                        // an IOException to share the cleanup path below.
                        if (!tmpSo.renameTo(fileSo)) {
                            throw new IOException("rename failed: " + destFilePath);
                        }
                        return fileSo;
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                        // Removes any partial temporary file; the null return makes the caller's
                        // count fall short, which leads to onError.
                        tmpSo.delete();
                        return null;
                    }
                }
            }
        });
    }

    @Override
    public void buildSession(VideoLivePushConfigurationImp config) {
        // The configuration's name serves as the session id and map key.
        String id = config.getName();
        VideoLiveSessionImp session = VideoLiveSessionImp.newInstance(this.context, id, config);
        // Only one session may be attached. A second build logs an error and drops the session it
        // just created, leaving the first one active.
        if (this.getLiveSessionList().size() == 0) {
            try {
                this.attachSession(id, session);
            } catch (BaseError baseError) {
                ThrowableExtension.printStackTrace(baseError);
            }
        } else {
            DebugUtils.get().loges(this.getClass().getSimpleName(), "阿里直播已经有一路直播");
        }

    }

    @Override
    public VideoLiveSessionImp getLiveSession(String id) {
        // Looks the session up by id in the manager's session map and casts it to this class's
        // session type.
        return (VideoLiveSessionImp)this.getLiveSessionList().get(id);
    }

    @Override
    public void startPreview(ViewGroup viewGroup) throws BaseError {
        // The outer while(true) runs only once: the inner loop visits every session, then the
        // method returns.
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        // The assembler is initialised with the stored context before every
                        // preview start, so preInit must already have set it.
                        tempAssembler.init(this.context);
                        tempAssembler.startPreview();
                    }
                }
            }

            return;
        }
    }

    @Override
    public void stopPreview() throws BaseError {
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        // A BaseError from one assembler leaves this method at once, so sessions
                        // later in the iteration are not stopped.
                        tempAssembler.stopPreview();
                    }
                }
            }

            return;
        }
    }

    @Override
    public void startPush() throws BaseError {
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        // Unlike the other push controls, starting a push hands the stored context
                        // to the assembler.
                        tempAssembler.startPush(this.context);
                    }
                }
            }

            return;
        }
    }

    @Override
    public void stopPush() throws BaseError {
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        // As with the other throwing controls, an error from one session's
                        // assembler stops the walk and reaches the caller.
                        tempAssembler.stopPush();
                    }
                }
            }

            return;
        }
    }

    @Override
    public void pausePush() throws BaseError {
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        // Pauses each session's assembler in turn; resumePush below mirrors this
                        // loop.
                        tempAssembler.pausePush();
                    }
                }
            }

            return;
        }
    }

    @Override
    public void resumePush() throws BaseError {
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        tempAssembler.resumePush();
                    }
                }
            }

            return;
        }
    }

    @Override
    @Deprecated
    public void showWaterMark() {
        // Cannot throw BaseError, so every session with an assembler receives the call.
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        tempAssembler.showWaterMask();
                    }
                }
            }

            return;
        }
    }

    @Override
    @Deprecated
    public void hideWaterMark() {
        // Mirrors showWaterMark and calls the assembler's hideWaterMask on every session.
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        tempAssembler.hideWaterMask();
                    }
                }
            }

            return;
        }
    }

    @Override
    public void switchCamera() {
        // Switches camera on every session's assembler, without any check that preview or push is
        // running.
        Iterator iterator = this.getLiveSessionList().entrySet().iterator();

        while(true) {
            while(iterator.hasNext()) {
                Entry<String, VideoLiveSessionImp> entry = (Entry)iterator.next();
                VideoLiveSessionImp session = entry.getValue();
                if (session != null) {
                    VideoLiveCaptureAssembler tempAssembler = session.getInnerCaptureAssembler();
                    if (tempAssembler != null) {
                        tempAssembler.switchCamera();
                    }
                }
            }

            return;
        }
    }
}
