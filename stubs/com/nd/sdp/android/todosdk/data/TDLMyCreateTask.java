// Stand-in for the maker's todo list SDK: a task its viewer created, with the creator's actions.
package com.nd.sdp.android.todosdk.data;

import android.text.TextUtils;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class TDLMyCreateTask extends TDLTask {
    /** Sets the task's state (a TDLTaskStatus value): finished or not. */
    public Observable<TDLTask> getUpdateStatusObservable(int status) {
        JSONObject body = new JSONObject();
        try {
            body.put("status", status);
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return action("PUT", "/status", body);
    }

    /** Adds and removes receivers (null: none). */
    public Observable<TDLTask> getUpdateMemberObservable(List<Long> adds, List<Long> removes) {
        JSONObject body = new JSONObject();
        try {
            body.put("add", new JSONArray(adds == null ? new ArrayList<Long>() : adds));
            body.put("remove", new JSONArray(removes == null ? new ArrayList<Long>() : removes));
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return action("PUT", "/members", body);
    }

    /** Uploads and attaches the files to add, and takes off the files to remove (null: none). */
    public Observable<TDLMyCreateTask> getUpdateAttachmentObservable(final List<TDLFile> adds, final List<TDLFile> removes) {
        return Observable.defer(new Func0<Observable<TDLMyCreateTask>>() {
            @Override
            public Observable<TDLMyCreateTask> call() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("add", uploadAll(adds));
                    JSONArray remove = new JSONArray();
                    if (removes != null) {
                        for (TDLFile f : removes) {
                            remove.put(f.getDentryID());
                        }
                    }
                    body.put("remove", remove);
                    send("PUT", "/attachments", body);
                    return Observable.just(TDLMyCreateTask.this);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /** Deletes the task. */
    public Observable<TDLTask> getDeleteObservable() {
        return Observable.defer(new Func0<Observable<TDLTask>>() {
            @Override
            public Observable<TDLTask> call() {
                try {
                    long client = clientUid();
                    TDLManager.getInstance().getHttp().request("DELETE", path(), null);
                    TDLManager.getInstance().getDbOperator().deleteTask(client, getSeqID());
                    TDLManager.getInstance().notifyTaskChanged(new TDLTaskChanged(TDLMyCreateTask.this, TDLTaskChanged.DELETED));
                    return Observable.just((TDLTask) TDLMyCreateTask.this);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /** Uploads the files the server does not hold yet; their descriptions, for the request. */
    public static JSONArray uploadAll(List<TDLFile> files) throws TodoException, JSONException {
        JSONArray list = new JSONArray();
        if (files == null) {
            return list;
        }
        for (TDLFile f : files) {
            if (TextUtils.isEmpty(f.getDentryID())) {
                File local = new File(f.getLocalFilePath());
                if (!local.isFile()) {
                    throw new TodoException(TDLExceptionCode.InvalidArgument, "no file " + local);
                }
                String name = TextUtils.isEmpty(f.getFileName()) ? local.getName() : f.getFileName();
                f.setFileName(name);
                f.setFileSize(local.length());
                f.setDentryID(TDLManager.getInstance().getHttp().upload(local, name));
            }
            list.put(f.toJson());
        }
        return list;
    }
}
