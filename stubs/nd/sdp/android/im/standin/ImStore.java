// Stand-in for the IM host program (not rebuilt): the signed-in user's groups, roles and member
// names, loaded from the server stand-in (/im/groups); each group's conversation in memory; sending
// through the @Service message interceptors; receiving system messages (/im/sys_msgs), handing each
// to the processor the settings name for its command (im.sysmsg.processor.<command>) and keeping
// those it says to store.
package nd.sdp.android.im.standin;

import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor;
import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.IMessageInterceptor;
import com.nd.android.coresdk.message.interceptor.InterceptResult;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import standin.Settings;

public final class ImStore {
    /** The IM component's id; its property im_server is the IM servers' address. */
    public static final String IM_COMPONENT = "com.nd.social.im";
    private static final String TAG = "ImStore";
    private static final ImStore INSTANCE = new ImStore();

    private String loadedUri;
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, List<RoleInfo>> roles = new LinkedHashMap<>();
    private final Map<String, String> names = new LinkedHashMap<>();
    private final Map<Long, List<Object>> messages = new LinkedHashMap<>();
    private long lastSysMsgId;
    private final AtomicLong localMsgId = new AtomicLong(1L << 40);

    public static ImStore get() {
        return INSTANCE;
    }

    public static String server() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(IM_COMPONENT)
                .getProperty("im_server", "");
    }

    private synchronized void ensureLoaded() {
        String uri = IMSDKGlobalVariable.getCurrentUri();
        if (!uri.equals(loadedUri)) {
            groups.clear();
            roles.clear();
            names.clear();
            messages.clear();
            lastSysMsgId = 0;
            loadedUri = uri;
            if (!uri.isEmpty()) {
                try {
                    load(uri);
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "cannot load groups", e);
                    loadedUri = null;
                }
            }
        }
    }

    private void load(String uri) throws IOException, JSONException {
        JSONArray items = new JSONObject(http("GET", server() + "/im/groups?uid=" + uri, null)).getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject g = items.getJSONObject(i);
            long gid = g.getLong("gid");
            Group group = new Group(gid, g.optString("name"), GroupMsgPolicy.of(g.optString("msg_policy")),
                    g.optInt("tag"), g.optLong("role_id"));
            JSONArray members = g.optJSONArray("members");
            for (int m = 0; members != null && m < members.length(); m++) {
                JSONObject mb = members.getJSONObject(m);
                group.addMember(mb.getString("uid"), mb.optString("name"), mb.optLong("role_id"));
                names.put(mb.getString("uid"), mb.optString("name"));
            }
            List<RoleInfo> list = new ArrayList<>();
            JSONArray rs = g.optJSONArray("roles");
            for (int r = 0; rs != null && r < rs.length(); r++) {
                JSONObject ro = rs.getJSONObject(r);
                list.add(new RoleInfo(ro.getLong("id"), ro.optString("name"), ro.optBoolean("allow_banned_speak")));
            }
            groups.put(gid, group);
            roles.put(gid, list);
        }
    }

    public synchronized Group group(long gid) {
        ensureLoaded();
        return groups.get(gid);
    }

    public synchronized List<Group> groups() {
        ensureLoaded();
        return new ArrayList<>(groups.values());
    }

    public synchronized List<RoleInfo> roles(long gid) {
        ensureLoaded();
        List<RoleInfo> list = roles.get(gid);
        return list == null ? Collections.<RoleInfo>emptyList() : list;
    }

    public synchronized String userName(String uri) {
        ensureLoaded();
        return names.get(uri);
    }

    public Conversation conversation(long gid) {
        return new Conversation(gid);
    }

    public Conversation conversationById(String conversationId) {
        if (conversationId != null && conversationId.startsWith("group_")) {
            try {
                return new Conversation(Long.parseLong(conversationId.substring(6)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The conversation's messages, oldest first: IMMessage (text) or SystemMessageImpl. */
    public synchronized List<Object> messages(long gid) {
        ensureLoaded();
        List<Object> list = messages.get(gid);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private synchronized void add(long gid, Object message) {
        List<Object> list = messages.get(gid);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(gid, list);
        }
        list.add(message);
    }

    /**
     * Sends a text to a group: asks each interceptor, by priority; the first that forbids it stops
     * the message, and its result comes back. Blocking: call it off the main thread.
     */
    public InterceptResult send(long gid, String text) {
        ensureLoaded();
        Conversation conversation = conversation(gid);
        IMMessage message = new IMMessage(localMsgId.incrementAndGet(), conversation.getConversationId(),
                IMSDKGlobalVariable.getCurrentUri(), text);
        List<IMessageInterceptor> interceptors = AnnotationServiceLoader.load(IMessageInterceptor.class);
        Collections.sort(interceptors, new Comparator<IMessageInterceptor>() {
            @Override
            public int compare(IMessageInterceptor a, IMessageInterceptor b) {
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
        for (IMessageInterceptor interceptor : interceptors) {
            InterceptResult result = interceptor.intercept(conversation, message);
            if (result != null && result.getStatus() == InterceptStatus.FORBIDDEN) {
                return result;
            }
        }
        add(gid, message);
        return new InterceptResult(InterceptStatus.CONTINUE);
    }

    /** Fetches the system messages that came since the last fetch; returns how many. Blocking. */
    public int receive() throws IOException {
        ensureLoaded();
        String uri = IMSDKGlobalVariable.getCurrentUri();
        long after;
        synchronized (this) {
            after = lastSysMsgId;
        }
        int n = 0;
        try {
            JSONArray items = new JSONObject(http("GET", server() + "/im/sys_msgs?uid=" + uri + "&after=" + after, null))
                    .getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject m = items.getJSONObject(i);
                long msgId = m.getLong("msg_id");
                long gid = m.getLong("gid");
                String command = m.getString("command");
                IMMessage message = new IMMessage(msgId, "group_" + gid, "system", null);
                SystemMessageBody body = new SystemMessageBody(command, m.getString("content"));
                if (process(message, body)) {
                    add(gid, new nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl(message, body));
                }
                synchronized (this) {
                    lastSysMsgId = Math.max(lastSysMsgId, msgId);
                }
                n++;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return n;
    }

    private static boolean process(IMMessage message, SystemMessageBody body) {
        String name = Settings.get("im.sysmsg.processor." + body.getCommand());
        if (name == null) {
            return true;
        }
        try {
            Constructor<?> c = Class.forName(name).getDeclaredConstructor(IMMessage.class, SystemMessageBody.class);
            c.setAccessible(true);
            return ((BaseSysMsgProcessor) c.newInstance(message, body)).process();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot process " + body.getCommand(), e);
            return true;
        }
    }

    /** A plain HTTP call to a stand-in server; returns the body, throws on a non-2xx answer. */
    public static String http(String method, String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Uid", IMSDKGlobalVariable.getCurrentUri());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream i = in) {
                byte[] b = new byte[8192];
                for (int n; (n = i.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
        }
        String text = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        if (code >= 300) {
            throw new HttpError(code, text);
        }
        return text;
    }

    /** A non-2xx answer: the status and the body. */
    public static class HttpError extends IOException {
        public final int status;
        public final String body;

        HttpError(int status, String body) {
            super("HTTP " + status + ": " + body);
            this.status = status;
            this.body = body;
        }
    }
}
