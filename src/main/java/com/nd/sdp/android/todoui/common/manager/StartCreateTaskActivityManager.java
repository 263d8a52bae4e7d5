/*
 * Opens the task editor from a JSON request that describes one piece of shared content.
 * startActivity parses the string, reads content_type and hands the content object to the text,
 * image, audio or file handler. The text handler puts the text into a new task's title. The other
 * three check that the nested object exists, that local_path is non-empty and that the file is on
 * disk, then build a task with one attachment. Each failed check logs the content and returns, so
 * no screen opens.
 */
package com.nd.sdp.android.todoui.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLImageFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.enumConst.TDLFileType;
import com.nd.sdp.android.todoui.common.constant.CreateTaskJsonParamKey;
import com.nd.sdp.android.todoui.view.activity.TDLEditTaskActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 启动创建清单Activity管理类
 */

public enum StartCreateTaskActivityManager {
    /**
     * The single instance; callers go through INSTANCE.startActivity.
     */
    INSTANCE;

    StartCreateTaskActivityManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A missing text key yields an empty title, because optString returns "" rather than null; a
     * null content throws, and the catch in startActivity absorbs it.
     */
    private void startActivityWithText(Context context, JSONObject content) {
        String title = content.optString(CreateTaskJsonParamKey.KEY_TEXT);
        TDLMyCreateTask task = new TDLMyCreateTask();
        task.setTitle(title);
        TDLEditTaskActivity.start(context, task);
    }

    /**
     * Wraps one file in a fresh list, so the task carries exactly one attachment and a count of 1.
     */
    private TDLMyCreateTask getTaskFromFile(TDLFile file) {
        TDLMyCreateTask task = new TDLMyCreateTask();
        List<TDLFile> files = new ArrayList<>();
        files.add(file);
        task.setAttachments(files);
        task.setAttachmentNum(files.size());
        return task;
    }

    private void startActivityWithPicture(Context context, JSONObject content) {
        try {
            JSONObject image = content.optJSONObject(CreateTaskJsonParamKey.KEY_IMAGE);
            if (image == null) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }
            String localPath = image.optString(CreateTaskJsonParamKey.KEY_LOCAL_PATH);
            // This md5 string becomes the base of the file name below and is also stored on the
            // image.
            String md5 = image.optString(CreateTaskJsonParamKey.KEY_MD5);

            if (TextUtils.isEmpty(localPath)) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }

            // Existence is checked before any TDL object is built, so a stale path opens nothing.
            File file = new File(localPath);
            if (!file.exists()) {
                Logger.e("StartCreateTaskActivityManager", "file not exist " + content.toString());
                return;
            }

            TDLImageFile tdlImageFile = new TDLImageFile();
            tdlImageFile.setLocalFilePath(localPath);
            tdlImageFile.setFileType(TDLFileType.Image);
            // mime comes from the outer content object, not from image. md5 "abc" with mime "png"
            // gives the name "abc.png", and with no mime just "abc".
            String mime = content.optString(CreateTaskJsonParamKey.KEY_MIME);
            if (TextUtils.isEmpty(mime)) {
                tdlImageFile.setFileName(md5);
            } else {
                tdlImageFile.setFileName(md5 + "." + mime);
            }
            tdlImageFile.setMd5(md5);
            TDLMyCreateTask task = getTaskFromFile(tdlImageFile);

            TDLEditTaskActivity.start(context, task);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
        }
    }

    /**
     * Runs the same checks as the picture path, but the file is typed Audio and named from the
     * content title instead of from md5.
     */
    private void startActivityWithAudio(Context context, JSONObject content) {
        try {
            JSONObject audio = content.optJSONObject(CreateTaskJsonParamKey.KEY_AUDIO);
            if (audio == null) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }
            String localPath = audio.optString(CreateTaskJsonParamKey.KEY_LOCAL_PATH);

            if (TextUtils.isEmpty(localPath)) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }
            File file = new File(localPath);
            if (!file.exists()) {
                Logger.e("StartCreateTaskActivityManager", "file not exist " + content.toString());
                return;
            }

            String md5 = audio.optString(CreateTaskJsonParamKey.KEY_MD5);
            String mime = content.optString(CreateTaskJsonParamKey.KEY_MIME);

            // An explicit title wins. Otherwise md5 "abc" gives "abc.amr" without a mime, or
            // "abc.wav" with mime "wav".
            String title = content.optString(CreateTaskJsonParamKey.KEY_TITLE);
            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(mime)) {
                    title = md5 + ".amr";
                } else {
                    title = md5 + "." + mime;
                }
            }
            TDLFile tdlFile = new TDLFile();
            tdlFile.setLocalFilePath(localPath);
            tdlFile.setFileType(TDLFileType.Audio);
            tdlFile.setFileName(title);

            TDLMyCreateTask task = getTaskFromFile(tdlFile);
            TDLEditTaskActivity.start(context, task);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
        }
    }

    /**
     * Builds a Normal-typed attachment from the file object's local_path. Its name is the content
     * title or, when that is empty, md5 plus an extension.
     */
    private void startActivityWithFile(Context context, JSONObject content) {
        try {
            JSONObject file = content.optJSONObject(CreateTaskJsonParamKey.KEY_FILE);
            if (file == null) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }
            String localPath = file.optString(CreateTaskJsonParamKey.KEY_LOCAL_PATH);
            if (TextUtils.isEmpty(localPath)) {
                Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
                return;
            }
            File fileObj = new File(localPath);
            if (!fileObj.exists()) {
                Logger.e("StartCreateTaskActivityManager", "file not exist " + content.toString());
                return;
            }

            String title = content.optString(CreateTaskJsonParamKey.KEY_TITLE);

            String md5 = file.optString(CreateTaskJsonParamKey.KEY_MD5);
            String mime = content.optString(CreateTaskJsonParamKey.KEY_MIME);

            if (TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(mime)) {
                    title = md5 + ".amr";
                } else {
                    title = md5 + "." + mime;
                }
            }

            TDLFile tdlFile = new TDLFile();
            tdlFile.setLocalFilePath(localPath);
            tdlFile.setFileName(title);
            tdlFile.setFileType(TDLFileType.Normal);

            TDLMyCreateTask task = getTaskFromFile(tdlFile);
            TDLEditTaskActivity.start(context, task);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("StartCreateTaskActivityManager", "content " + content.toString());
        }
    }

    /**
     * Entry point; json must be a JSON object string, otherwise the constructor throws and only a
     * stack trace is printed.
     */
    public void startActivity(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns "" when content_type is absent, so the equals calls below never
            // see null; an absent or unknown type matches no branch and opens nothing.
            String contentType = jsonObject.optString(CreateTaskJsonParamKey.KEY_CONTENT_TYPE);

            // This is null when content is missing or is not an object, and the handlers receive
            // it as is.
            JSONObject content = jsonObject.optJSONObject(CreateTaskJsonParamKey.KEY_CONTENT);

            if (contentType.equals(CreateTaskJsonParamKey.TYPE_TEXT)) {
                startActivityWithText(context, content);
            } else if (contentType.equals(CreateTaskJsonParamKey.TYPE_IMAGE)) {
                startActivityWithPicture(context, content);
            } else if (contentType.equals(CreateTaskJsonParamKey.TYPE_AUDIO)) {
                startActivityWithAudio(context, content);
            } else if (contentType.equals(CreateTaskJsonParamKey.TYPE_FILE)) {
                startActivityWithFile(context, content);
            }
        } catch (Exception e) {
            // Exceptions from parsing or from any handler end here, so no Exception propagates to
            // the caller.
            e.printStackTrace();
        }

    }
}
