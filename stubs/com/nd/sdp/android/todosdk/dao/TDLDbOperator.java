// Stand-in for the maker's todo list SDK: its local store. Tasks are kept in SQLite per account
// (the signed-in user or a client he is agent of), with the columns the lists sort and filter on.
package com.nd.sdp.android.todosdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.role.TDLUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TDLDbOperator extends SQLiteOpenHelper {
    private static final String DB_NAME = "todosdk.db";
    /** A task is finished for its viewer when it is finished, or he finished or refused it. */
    private static final String FINISHED = "(status IN (" + TDLTaskStatus.Finished.getValue() + ","
            + TDLTaskStatus.FinishedAndRead.getValue() + ") OR my_status IN (" + TDLMyTaskStatus.Finished.getValue()
            + "," + TDLMyTaskStatus.Refused.getValue() + "))";

    public TDLDbOperator(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE task (client_uid INTEGER, seq_id INTEGER, creator INTEGER, end_time INTEGER,"
                + " update_time INTEGER, priority INTEGER, status INTEGER, my_status INTEGER, json TEXT,"
                + " PRIMARY KEY (client_uid, seq_id))");
        db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void saveTask(long clientUid, JSONObject json) {
        getWritableDatabase().insertWithOnConflict("task", null, values(clientUid, json), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Replaces every task of the account with these. */
    public synchronized void replaceTasks(long clientUid, List<JSONObject> tasks) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("task", "client_uid = ?", new String[]{String.valueOf(clientUid)});
            for (JSONObject json : tasks) {
                db.insert("task", null, values(clientUid, json));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void deleteTask(long clientUid, long seqId) {
        getWritableDatabase().delete("task", "client_uid = ? AND seq_id = ?",
                new String[]{String.valueOf(clientUid), String.valueOf(seqId)});
    }

    public synchronized TDLTask getTask(long clientUid, long seqId) {
        List<TDLTask> list = query(clientUid, "client_uid = ? AND seq_id = ?",
                new String[]{String.valueOf(clientUid), String.valueOf(seqId)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The tasks of a classification, unfinished first, in the sort order. */
    public synchronized List<TDLTask> getTasks(long clientUid, TDLClassificationType type, TDLSortType sort,
                                               long now, int limit, int offset) {
        String[] where = where(clientUid, type, now);
        String order = FINISHED + " ASC, " + order(sort) + ", seq_id DESC";
        String lim = limit > 0 ? offset + "," + limit : null;
        return query(clientUid, where[0], args(where), order, lim);
    }

    /** How many tasks of a classification want the user's attention. */
    public synchronized int getTipNumber(long clientUid, TDLClassificationType type, long now) {
        String sql;
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(clientUid));
        switch (type) {
            case Received:
                sql = "client_uid = ? AND my_status = ?";
                args.add(String.valueOf(TDLMyTaskStatus.TobeConfirmed.getValue()));
                break;
            case Created:
                sql = "client_uid = ? AND creator = client_uid AND status = ?";
                args.add(String.valueOf(TDLTaskStatus.Finished.getValue()));
                break;
            case Expired:
                String[] w = where(clientUid, type, now);
                sql = w[0];
                args.clear();
                for (int i = 1; i < w.length; i++) {
                    args.add(w[i]);
                }
                break;
            default:
                return 0;
        }
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM task WHERE " + sql,
                args.toArray(new String[0]))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public synchronized void saveUser(TDLUser user) {
        ContentValues v = new ContentValues();
        v.put("uid", user.getUid());
        try {
            v.put("json", user.toJson().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        getWritableDatabase().insertWithOnConflict("user", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The user's settings as last read from the server; defaults when never read. */
    public synchronized TDLUser getUser(long uid) {
        try (Cursor c = getReadableDatabase().query("user", new String[]{"json"}, "uid = ?",
                new String[]{String.valueOf(uid)}, null, null, null)) {
            TDLUser user = new TDLUser(uid);
            if (c.moveToFirst()) {
                try {
                    user.update(new JSONObject(c.getString(0)));
                } catch (JSONException e) {
                    // kept as defaults
                }
            }
            return user;
        }
    }

    private static String[] where(long clientUid, TDLClassificationType type, long now) {
        String uid = String.valueOf(clientUid);
        switch (type) {
            case Created:
                return new String[]{"client_uid = ? AND creator = client_uid", uid};
            case Received:
                return new String[]{"client_uid = ? AND my_status <> ?", uid, String.valueOf(TDLMyTaskStatus.None.getValue())};
            case Expired:
                return new String[]{"client_uid = ? AND NOT " + FINISHED + " AND end_time > 0 AND end_time < ?", uid, String.valueOf(now)};
            case Finished:
                return new String[]{"client_uid = ? AND " + FINISHED, uid};
            case NoEndTime:
                return new String[]{"client_uid = ? AND NOT " + FINISHED + " AND end_time <= 0", uid};
            case All:
            default:
                return new String[]{"client_uid = ?", uid};
        }
    }

    private static String[] args(String[] where) {
        String[] a = new String[where.length - 1];
        System.arraycopy(where, 1, a, 0, a.length);
        return a;
    }

    private static String order(TDLSortType sort) {
        if (sort == TDLSortType.EndTime) {
            return "(end_time <= 0) ASC, end_time ASC";
        } else if (sort == TDLSortType.Priority) {
            return "priority DESC, update_time DESC";
        }
        return "update_time DESC";
    }

    private List<TDLTask> query(long clientUid, String where, String[] args, String order, String limit) {
        List<TDLTask> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("task", new String[]{"json"}, where, args, null, null, order, limit)) {
            while (c.moveToNext()) {
                try {
                    list.add(TDLTask.parse(new JSONObject(c.getString(0)), clientUid));
                } catch (JSONException e) {
                    // a broken row is skipped
                }
            }
        }
        return list;
    }

    private static ContentValues values(long clientUid, JSONObject json) {
        ContentValues v = new ContentValues();
        v.put("client_uid", clientUid);
        v.put("seq_id", json.optLong("seq_id"));
        v.put("creator", json.optLong("creator"));
        v.put("end_time", json.optLong("end_time", -1));
        v.put("update_time", json.optLong("update_time"));
        v.put("priority", json.optInt("priority"));
        v.put("status", json.optInt("status"));
        v.put("my_status", json.optInt("my_status", TDLMyTaskStatus.None.getValue()));
        v.put("json", json.toString());
        return v;
    }
}
