// Stand-in for the maker's todo list SDK: its calls to the todo list server (JSON over HTTP; the
// signed-in user's token goes in the Authorization header).
package com.nd.sdp.android.todosdk.dao;

import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.smartcan.accountclient.UCManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class TDLHttp {
    /** Progress of a download, 0 to 100. */
    public interface IProgress {
        void onProgress(int progress);
    }

    private final String mServer;

    public TDLHttp(String server) {
        mServer = server;
    }

    /** Sends a request and returns the JSON answer (an object, an array or null). */
    public Object request(String method, String path, Object body) throws TodoException {
        HttpURLConnection conn = null;
        try {
            conn = open(method, path);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            String text = new String(read(conn), StandardCharsets.UTF_8);
            return text.trim().isEmpty() ? null : new JSONTokener(text).nextValue();
        } catch (ServerError e) {
            throw e.toTodoException();
        } catch (IOException e) {
            throw new TodoException(TDLExceptionCode.NetworkUnavailable, String.valueOf(e));
        } catch (JSONException e) {
            throw new TodoException(TDLExceptionCode.ServerError, "bad answer: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public JSONObject object(String method, String path, Object body) throws TodoException {
        Object o = request(method, path, body);
        if (!(o instanceof JSONObject)) {
            throw new TodoException(TDLExceptionCode.ServerError, "no object from " + path);
        }
        return (JSONObject) o;
    }

    public JSONArray array(String method, String path) throws TodoException {
        Object o = request(method, path, null);
        if (!(o instanceof JSONArray)) {
            throw new TodoException(TDLExceptionCode.ServerError, "no list from " + path);
        }
        return (JSONArray) o;
    }

    /** Uploads a file and returns its dentry id. */
    public String upload(File file, String name) throws TodoException {
        HttpURLConnection conn = null;
        try {
            conn = open("POST", "/files?name=" + URLEncoder.encode(name == null ? file.getName() : name, "UTF-8"));
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            JSONObject answer = new JSONObject(new String(read(conn), StandardCharsets.UTF_8));
            return answer.getString("dentry_id");
        } catch (ServerError e) {
            throw e.toTodoException();
        } catch (IOException e) {
            throw new TodoException(TDLExceptionCode.NetworkUnavailable, String.valueOf(e));
        } catch (JSONException e) {
            throw new TodoException(TDLExceptionCode.ServerError, "bad answer: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Downloads a file (size 0: the original, else a thumbnail of that size) into target. */
    public void download(String dentryId, int size, File target, IProgress progress) throws TodoException {
        HttpURLConnection conn = null;
        File part = new File(target.getPath() + ".part");
        try {
            conn = open("GET", "/files/" + URLEncoder.encode(dentryId, "UTF-8") + (size > 0 ? "?size=" + size : ""));
            int code = conn.getResponseCode();
            if (code >= 400) {
                read(conn);
            }
            long total = conn.getContentLengthLong();
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0 && progress != null && done < total) {
                        progress.onProgress((int) (done * 100 / total));
                    }
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } catch (ServerError e) {
            part.delete();
            throw e.toTodoException();
        } catch (IOException e) {
            part.delete();
            throw new TodoException(TDLExceptionCode.NetworkUnavailable, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection open(String method, String path) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mServer + path).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("Authorization", UCManager.getInstance().getMACContent((android.content.Context) null, false));
        conn.setRequestProperty("Accept", "application/json");
        return conn;
    }

    /** The body of the answer; an error answer ({code, message}) becomes a TodoException. */
    private static byte[] read(HttpURLConnection conn) throws IOException {
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream i = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = i.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        }
        if (code >= 400) {
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            String errCode = "";
            String message = text;
            try {
                JSONObject err = new JSONObject(text);
                errCode = err.optString("code");
                message = err.optString("message", text);
            } catch (JSONException e) {
                // plain text answer
            }
            throw new ServerError(code, errCode, message);
        }
        return out.toByteArray();
    }

    /** An error answer of the server, carried through IOException-only code as a TodoException. */
    static final class ServerError extends IOException {
        final int status;
        final String code;

        ServerError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        TodoException toTodoException() {
            TDLExceptionCode c;
            if ("TODO/TASK_NOT_EXIST".equals(code)) {
                c = TDLExceptionCode.TaskNotExist;
            } else if ("TODO/NO_PERMISSION".equals(code)) {
                c = TDLExceptionCode.NoPermission;
            } else if ("TODO/INVALID_ARGUMENT".equals(code)) {
                c = TDLExceptionCode.InvalidArgument;
            } else {
                c = TDLExceptionCode.ServerError;
            }
            return new TodoException(c, getMessage());
        }
    }
}
