// Stand-in for the maker's todo list SDK: its entry. It holds the signed-in user and the account
// shown (himself or a client he is agent of), syncs that account's tasks from the todo list
// server into the local store, creates tasks, and tells of changed tasks.
package com.nd.sdp.android.todosdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.sdp.android.todosdk.dao.TDLDbOperator;
import com.nd.sdp.android.todosdk.dao.TDLHttp;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todosdk.params.CreateTaskParams;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class TDLManager {
    private static final TDLManager INSTANCE = new TDLManager();
    private static final String PREFS = "tdl_sdk";

    private Context mContext;
    private TDLHttp mHttp;
    private TDLDbOperator mDb;
    private TDLUser mCurrentUser;
    private TDLUser mCurrentClient;
    private final Map<Integer, com.nd.sdp.android.todosdk.taskData.TDLTaskClassification> mClassifications = new LinkedHashMap<>();
    private final Subject<TDLTaskChanged, TDLTaskChanged> mChanges = new SerializedSubject<>(PublishSubject.<TDLTaskChanged>create());

    private TDLManager() {
        for (TDLClassificationType type : TDLClassificationType.values()) {
            mClassifications.put(type.getValue(), new com.nd.sdp.android.todosdk.taskData.TDLTaskClassification(type));
        }
    }

    public static TDLManager getInstance() {
        return INSTANCE;
    }

    /** Set up by the component: the app's context and the todo list server's address. */
    public synchronized void init(Context context, String server) {
        mContext = context.getApplicationContext();
        mHttp = new TDLHttp(server);
        mDb = new TDLDbOperator(mContext);
    }

    /** The user signed in (null if none); his settings are those last stored. */
    public synchronized TDLUser getCurrentUser() {
        long uid = UCManager.getInstance().getCurrentUserId();
        if (uid <= 0) {
            mCurrentUser = null;
            mCurrentClient = null;
        } else if (mCurrentUser == null || mCurrentUser.getUid() != uid) {
            mCurrentUser = mDb.getUser(uid);
            mCurrentClient = mCurrentUser;
        }
        return mCurrentUser;
    }

    /** The account whose tasks are shown: the signed-in user, or the client he switched to. */
    public synchronized TDLUser getCurrentClient() {
        getCurrentUser();
        return mCurrentClient;
    }

    public Map<Integer, com.nd.sdp.android.todosdk.taskData.TDLTaskClassification> getAllClassification() {
        return mClassifications;
    }

    public com.nd.sdp.android.todosdk.taskData.TDLTaskClassification getClassification(int type) {
        return mClassifications.get(type);
    }

    public TDLSortType getSortType() {
        TDLSortType type = TDLSortType.getType(prefs().getInt("sort_type", TDLSortType.UpdateTime.getValue()));
        return type == null ? TDLSortType.UpdateTime : type;
    }

    public void setSortType(TDLSortType sortType) {
        prefs().edit().putInt("sort_type", sortType.getValue()).apply();
    }

    /** A task of the current account from the local store, or null. */
    public TDLTask getTaskByDb(long seqId) {
        return mDb.getTask(getCurrentClient().getUid(), seqId);
    }

    /** Reads the current account's settings and tasks from the server; emits how many tasks. */
    public Observable<Integer> getSyncTaskObservable() {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    return Observable.just(sync(getCurrentClient()));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /** Shows the account uid (the user himself or one of his clients) and syncs it. */
    public Observable<Integer> getSwitchClientObservable(final long uid) {
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                try {
                    TDLUser user = getCurrentUser();
                    if (user == null) {
                        throw new TodoException(TDLExceptionCode.NoPermission, "no user signed in");
                    }
                    TDLUser client = user;
                    if (uid != user.getUid()) {
                        if (!user.getClientList().contains(uid)) {
                            throw new TodoException(TDLExceptionCode.NoPermission, "not an agent of " + uid);
                        }
                        client = mDb.getUser(uid);
                    }
                    int count = sync(client);
                    synchronized (TDLManager.this) {
                        mCurrentClient = client;
                    }
                    return Observable.just(count);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /** Creates a task of the current account, uploading its attachments first. */
    public Observable<TDLTask> getCreateTaskObservable(final CreateTaskParams params) {
        return Observable.defer(new Func0<Observable<TDLTask>>() {
            @Override
            public Observable<TDLTask> call() {
                try {
                    long client = getCurrentClient().getUid();
                    JSONObject body = new JSONObject(params.getArguments());
                    body.put("attachments", TDLMyCreateTask.uploadAll(params.getAttachment()));
                    JSONObject answer = mHttp.object("POST", "/users/" + client + "/tasks", body);
                    mDb.saveTask(client, answer);
                    TDLTask task = TDLTask.parse(answer, client);
                    notifyTaskChanged(new TDLTaskChanged(task, TDLTaskChanged.CREATED));
                    return Observable.just(task);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        });
    }

    /** News of created, changed and deleted tasks. */
    public Observable<TDLTaskChanged> getTaskChangedObservable() {
        return mChanges;
    }

    public void notifyTaskChanged(TDLTaskChanged changed) {
        mChanges.onNext(changed);
    }

    public TDLHttp getHttp() {
        return mHttp;
    }

    public TDLDbOperator getDbOperator() {
        return mDb;
    }

    /** Where downloaded attachments and thumbnails are kept. */
    public File getCacheDir() {
        File dir = new File(mContext.getCacheDir(), "todolist");
        dir.mkdirs();
        return dir;
    }

    private int sync(TDLUser account) throws Exception {
        long uid = account.getUid();
        long before = System.currentTimeMillis();
        JSONObject config = mHttp.object("GET", "/users/" + uid + "/config", null);
        TimeUtils.setServerTime(config.optLong("server_time", before), before);
        account.update(config);
        mDb.saveUser(account);
        JSONArray tasks = mHttp.array("GET", "/users/" + uid + "/tasks");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < tasks.length(); i++) {
            list.add(tasks.getJSONObject(i));
        }
        mDb.replaceTasks(uid, list);
        return list.size();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
