// Stand-in for the maker's todo list SDK: a task as one account (its viewer) sees it, with the
// viewer's own state, progress and reminders, and the actions a receiver can take on it.
package com.nd.sdp.android.todosdk.data;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todosdk.params.ModifyTaskParams;
import com.nd.sdp.android.todosdk.params.TDLFileProgress;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.smartcan.content.CsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

public class TDLTask implements Serializable {
    private long mSeqID;
    /** The account this task was read for; 0: the current account. */
    private long mClientUid;
    private long mCreator;
    private String mTitle;
    private String mDescript;
    private long mEndTime = -1;
    private long mCreateTime;
    private long mUpdateTime;
    private int mPriority;
    private int mIsStar;
    private int mStatus;
    private int mMyStatus = TDLMyTaskStatus.None.getValue();
    private double mMyProgress;
    private List<Integer> mReminds = new ArrayList<>();
    private List<TDLReceiverInfo> mReceivers = new ArrayList<>();
    private List<TDLFile> mAttachments = new ArrayList<>();
    private int mAttachmentNum;

    public long getSeqID() {
        return mSeqID;
    }

    public void setSeqID(long seqID) {
        mSeqID = seqID;
    }

    public long getCreator() {
        return mCreator;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescript() {
        return mDescript;
    }

    public void setDescript(String descript) {
        mDescript = descript;
    }

    /** -1 (or not above 0): no deadline. */
    public long getEndTime() {
        return mEndTime;
    }



    public int getPriority() {
        return mPriority;
    }

    public int getIsStar() {
        return mIsStar;
    }

    /** A TDLTaskStatus value. */
    public int getStatus() {
        return mStatus;
    }

    /** A TDLMyTaskStatus value: the viewer's own state (None when he does not receive it). */
    public int getMyStatus() {
        return mMyStatus;
    }

    /** 0 to 1. */
    public double getMyProgress() {
        return mMyProgress;
    }

    /** Minutes before the end time at which the viewer is reminded. */
    public List<Integer> getReminds() {
        return mReminds;
    }

    public List<TDLReceiverInfo> getReceivers() {
        return mReceivers;
    }

    public List<TDLFile> getAttachments() {
        return mAttachments;
    }

    public void setAttachments(List<TDLFile> attachments) {
        mAttachments = attachments == null ? new ArrayList<TDLFile>() : attachments;
    }


    public void setAttachmentNum(int attachmentNum) {
        mAttachmentNum = attachmentNum;
    }

    public Observable<TDLTask> getAcceptObservable() {
        return action("PUT", "/accept", null);
    }

    public Observable<TDLTask> getRefuseObservable() {
        return action("PUT", "/refuse", null);
    }

    public Observable<TDLTask> getMakeReadObservable() {
        return action("PUT", "/read", null);
    }

    /** Sets the viewer's progress, 0 to 1; 1 finishes the task for him. */
    public Observable<TDLTask> getModifyTaskProgressObservable(double progress) {
        JSONObject body = new JSONObject();
        try {
            body.put("progress", progress);
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return action("PUT", "/progress", body);
    }

    public Observable<TDLTask> getModifyInfoObservable(ModifyTaskParams params) {
        return action("PUT", "", new JSONObject(params.getArguments()));
    }

    /** Downloads an attachment into the SDK's cache, telling the progress; 100 comes last. */
    public Observable<TDLFileProgress> getDownloadFileObservable(final TDLFile file) {
        return download(file, 0, file.getCacheFile());
    }

    /** Downloads the thumbnail of a picture attachment to its thumbnail path. */
    public Observable<TDLFileProgress> getDownloadThumbObservable(final TDLImageFile file, CsManager.CS_FILE_SIZE size) {
        return download(file, size.getSize(), new File(file.getThumbPath(null, size)));
    }

    private Observable<TDLFileProgress> download(final TDLFile file, final int size, final File target) {
        return Observable.create(new Observable.OnSubscribe<TDLFileProgress>() {
            @Override
            public void call(final Subscriber<? super TDLFileProgress> subscriber) {
                if (file.getDentryID() == null || target == null) {
                    subscriber.onError(new TodoException(TDLExceptionCode.InvalidArgument, "file is not on the server"));
                    return;
                }
                file.setDownloading(true);
                try {
                    subscriber.onNext(new TDLFileProgress(file, 0));
                    TDLManager.getInstance().getHttp().download(file.getDentryID(), size, target,
                            new com.nd.sdp.android.todosdk.dao.TDLHttp.IProgress() {
                                @Override
                                public void onProgress(int progress) {
                                    subscriber.onNext(new TDLFileProgress(file, progress));
                                }
                            });
                    file.setDownloading(false);
                    subscriber.onNext(new TDLFileProgress(file, 100));
                    subscriber.onCompleted();
                } catch (TodoException e) {
                    file.setDownloading(false);
                    subscriber.onError(e);
                }
            }
        });
    }

    /** The account the actions of this task are made for. */
    protected long clientUid() {
        return mClientUid > 0 ? mClientUid : TDLManager.getInstance().getCurrentClient().getUid();
    }

    protected String path() {
        return "/users/" + clientUid() + "/tasks/" + mSeqID;
    }

    /** Sends an action on this task; the answer (the task as it is now) is kept and handed on. */
    protected Observable<TDLTask> action(final String method, final String sub, final JSONObject body) {
        return Observable.defer(new Func0<Observable<TDLTask>>() {
            @Override
            public Observable<TDLTask> call() {
                try {
                    return Observable.just(send(method, sub, body));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    protected TDLTask send(String method, String sub, JSONObject body) throws TodoException {
        long client = clientUid();
        JSONObject answer = TDLManager.getInstance().getHttp().object(method, path() + sub, body);
        TDLManager.getInstance().getDbOperator().saveTask(client, answer);
        TDLTask task = parse(answer, client);
        copyFrom(task);
        TDLManager.getInstance().notifyTaskChanged(new TDLTaskChanged(task, TDLTaskChanged.MODIFIED));
        return task;
    }

    /** Takes over the state of another reading of this task. */
    protected void copyFrom(TDLTask t) {
        mClientUid = t.mClientUid;
        mCreator = t.mCreator;
        mTitle = t.mTitle;
        mDescript = t.mDescript;
        mEndTime = t.mEndTime;
        mCreateTime = t.mCreateTime;
        mUpdateTime = t.mUpdateTime;
        mPriority = t.mPriority;
        mIsStar = t.mIsStar;
        mStatus = t.mStatus;
        mMyStatus = t.mMyStatus;
        mMyProgress = t.mMyProgress;
        mReminds = t.mReminds;
        mReceivers = t.mReceivers;
        mAttachments = t.mAttachments;
        mAttachmentNum = t.mAttachmentNum;
    }

    /** A task of the server's answer, as the account clientUid sees it. */
    public static TDLTask parse(JSONObject json, long clientUid) {
        long creator = json.optLong("creator");
        TDLTask task = creator == clientUid ? new TDLMyCreateTask() : new TDLTask();
        task.mClientUid = clientUid;
        task.mSeqID = json.optLong("seq_id");
        task.mCreator = creator;
        task.mTitle = json.optString("title", "");
        task.mDescript = json.optString("descript", "");
        task.mEndTime = json.optLong("end_time", -1);
        task.mCreateTime = json.optLong("create_time");
        task.mUpdateTime = json.optLong("update_time");
        task.mPriority = json.optInt("priority");
        task.mIsStar = json.optInt("is_star");
        task.mStatus = json.optInt("status");
        task.mMyStatus = json.optInt("my_status", TDLMyTaskStatus.None.getValue());
        task.mMyProgress = json.optDouble("my_progress", 0);
        JSONArray reminds = json.optJSONArray("reminds");
        for (int i = 0; reminds != null && i < reminds.length(); i++) {
            task.mReminds.add(reminds.optInt(i));
        }
        JSONArray receivers = json.optJSONArray("receivers");
        for (int i = 0; receivers != null && i < receivers.length(); i++) {
            task.mReceivers.add(TDLReceiverInfo.fromJson(receivers.optJSONObject(i)));
        }
        JSONArray files = json.optJSONArray("attachments");
        for (int i = 0; files != null && i < files.length(); i++) {
            task.mAttachments.add(TDLFile.fromJson(files.optJSONObject(i)));
        }
        task.mAttachmentNum = task.mAttachments.size();
        return task;
    }
}
