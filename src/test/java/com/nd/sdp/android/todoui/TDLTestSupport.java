package com.nd.sdp.android.todoui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.Phone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Settings;

/** What the todo list tests share: the todo list page, the server stand-in's answers, rows of lists. */
final class TDLTestSupport {
    static final String TODO_LIST = "cmp://com.nd.sdp.component.todolist/todoList";
    static final long ME = 10001L;
    static final long LI = 10002L;
    static final long WANG = 10003L;

    private TDLTestSupport() {
    }

    /** A request to the todo list server stand-in, made as user uid. */
    static Object server(String method, String path, Object body, long uid) throws Exception {
        // The caller is identified only by the uid in the Authorization header. A body, when
        // given, is sent as its toString text in UTF-8.
        HttpURLConnection conn = (HttpURLConnection) new URL(Settings.server() + "/todolist" + path).openConnection();
        conn.setRequestMethod(method);
        conn.setRequestProperty("Authorization", "MAC id=\"" + uid + "\"");
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // Statuses of 400 and up are read from the error stream, so an error reply comes back
        // parsed and is not thrown. An empty body gives null; otherwise the result is whatever
        // JSONTokener reads first, such as a JSONObject or a JSONArray.
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(bytes);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        return text.isEmpty() ? null : new JSONTokener(text).nextValue();
    }

    /** Creates a task as creator for the receivers; its seq id. */
    static long createTask(long creator, String title, long... receivers) throws Exception {
        JSONArray list = new JSONArray();
        for (long r : receivers) {
            list.put(r);
        }
        // end_time is set one day ahead, now plus 86400000 ms, and seq_id from the reply is the
        // task's id.
        JSONObject task = (JSONObject) server("POST", "/users/" + creator + "/tasks",
                new JSONObject().put("title", title).put("receivers", list).put("end_time", System.currentTimeMillis() + 86400000L), creator);
        return task.getLong("seq_id");
    }

    /** Uploads bytes to the server stand-in; the attachment description of the file. */
    static JSONObject upload(String name, int type, byte[] data) throws Exception {
        // The name is URL-encoded for the query string. The returned JSON takes dentry_id from the
        // server and size from the byte count, for example 3 for new byte[]{9, 8, 7}.
        HttpURLConnection conn = (HttpURLConnection) new URL(Settings.server() + "/todolist/files?name=" + java.net.URLEncoder.encode(name, "UTF-8")).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(data);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        conn.getInputStream().transferTo(bytes);
        String id = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getString("dentry_id");
        return new JSONObject().put("dentry_id", id).put("name", name).put("type", type).put("size", data.length);
    }

    /** The task titled title among uid's tasks on the server, or null. */
    static JSONObject serverTask(long uid, String title) throws Exception {
        // Picks the first task whose title is an exact match. A reply that is not a JSON array
        // fails the cast.
        JSONArray tasks = (JSONArray) server("GET", "/users/" + uid + "/tasks", null, uid);
        for (int i = 0; i < tasks.length(); i++) {
            if (title.equals(tasks.getJSONObject(i).getString("title"))) {
                return tasks.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Returns the receivers entry whose uid matches, or null when uid is not a receiver of the
     * task.
     */
    static JSONObject receiver(JSONObject task, long uid) throws Exception {
        JSONArray receivers = task.getJSONArray("receivers");
        for (int i = 0; i < receivers.length(); i++) {
            if (receivers.getJSONObject(i).getLong("uid") == uid) {
                return receivers.getJSONObject(i);
            }
        }
        return null;
    }

    /** The first shown list row (ll_item_content's parent) whose title is title, or null. */
    static View row(Phone phone, String title) {
        View titleView = find(phone.top().getWindow().getDecorView(), title);
        // Climbs four parents from the title text, so this lookup depends on how deeply the row
        // layout nests its title.
        return titleView == null ? null : (View) titleView.getParent().getParent().getParent().getParent();
    }

    /**
     * Depth-first search for the first shown TextView with exactly this text. Hidden views are
     * skipped even when their text matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails with the top activity and the screen dump when the wrong page is on top, so the
     * failure shows what was on screen.
     */
    static <T extends Activity> T top(Phone phone, Class<T> type) {
        Activity a = phone.top();
        if (!type.isInstance(a)) {
            throw new AssertionError("on top: " + a + "\n" + phone.screen());
        }
        return type.cast(a);
    }
}
