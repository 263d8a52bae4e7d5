// Stand-in for the IM host's group chat screen (not rebuilt): the conversation's messages (system
// messages as the view suppliers the settings name, im.sysmsg.view.<command>, word
// them), an input bar that sends through the message interceptors, the bottom area for plug-ins,
// the group chat lifecycle plug-ins found through @Service, and the group's pinned ("stick")
// messages drawn by the @Service stick view providers of their business (a tap opens the message's
// data-href page). "接收" fetches new system messages and pinned messages.
package nd.sdp.android.im.standin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interceptor.InterceptResult;
import com.nd.android.coresdk.message.interceptor.InterceptStatus;
import com.nd.android.im.extend.interfaces.IGroupChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.android.im.extend.interfaces.view.ISysMsgViewSupplierExt;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.android.im.plugin.groupstick.api.IGroupStickViewProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.Group;
import rx.android.schedulers.AndroidSchedulers;
import standin.Settings;

@SuppressWarnings({"rawtypes", "unchecked"})
public class GroupChatActivity extends Activity implements IChatContext {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long gid;
    private LinearLayout messageList;
    private LinearLayout stickBar;
    private LinearLayout chatBottomView;
    private LinearLayout bottomContent;
    private EditText input;
    private List<IGroupChatFragmentLifeCycle> lifeCycles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gid = StringUtils.getLong(getIntent().getStringExtra("contactId"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Group group = ImStore.get().group(gid);
        setTitle(group == null ? String.valueOf(gid) : group.getGroupName());
        LinearLayout bar = new LinearLayout(this);
        bar.addView(button(R.string.im_standin_receive, v -> receive()));
        bar.addView(button(R.string.im_standin_group_setting, v -> ImHostPages.open(this, "group_setting?gid=" + gid)));
        root.addView(bar);
        stickBar = new LinearLayout(this);
        stickBar.setOrientation(LinearLayout.VERTICAL);
        root.addView(stickBar);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        messageList.setId(R.id.im_standin_messages);
        root.addView(messageList, new LinearLayout.LayoutParams(-1, 0, 1));
        chatBottomView = new LinearLayout(this);
        input = new EditText(this);
        input.setId(R.id.im_standin_input);
        chatBottomView.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        chatBottomView.addView(button(R.string.im_standin_send, v -> send()));
        root.addView(chatBottomView);
        bottomContent = new LinearLayout(this);
        bottomContent.setOrientation(LinearLayout.VERTICAL);
        bottomContent.setVisibility(View.GONE);
        root.addView(bottomContent);
        setContentView(root);
        lifeCycles = AnnotationServiceLoader.load(IGroupChatFragmentLifeCycle.class);
        for (IGroupChatFragmentLifeCycle lc : lifeCycles) {
            lc.onCreate(this);
        }
        for (IGroupChatFragmentLifeCycle lc : lifeCycles) {
            lc.onActivityCreated(this);
        }
        showMessages();
        receive();
    }

    private Button button(int text, View.OnClickListener l) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(l);
        return b;
    }

    private void send() {
        final String text = input.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        WORKER.execute(() -> {
            final InterceptResult result = ImStore.get().send(gid, text);
            main.post(() -> {
                if (result.getStatus() == InterceptStatus.FORBIDDEN) {
                    Toast.makeText(this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    input.setText("");
                }
                showMessages();
            });
        });
    }

    private void receive() {
        WORKER.execute(() -> {
            List<String[]> sticks = new java.util.ArrayList<>();
            try {
                ImStore.get().receive();
                org.json.JSONArray items = new org.json.JSONObject(ImStore.http("GET",
                        ImStore.server() + "/im/group_sticks?gid=" + gid, null)).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    org.json.JSONObject o = items.getJSONObject(i);
                    sticks.add(new String[]{o.getString("biz_code"), o.getString("sender"), o.getString("raw")});
                }
            } catch (java.io.IOException | org.json.JSONException e) {
                main.post(() -> Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show());
            }
            main.post(() -> {
                showMessages();
                showSticks(sticks);
            });
        });
    }

    private void showMessages() {
        messageList.removeAllViews();
        for (Object m : ImStore.get().messages(gid)) {
            final TextView tv = new TextView(this);
            messageList.addView(tv);
            if (m instanceof IMMessage) {
                IMMessage msg = (IMMessage) m;
                String name = ImStore.get().userName(msg.getSender());
                tv.setText((name == null ? msg.getSender() : name) + ": " + msg.getText());
            } else {
                SystemMessageImpl sys = (SystemMessageImpl) m;
                ISysMsgViewSupplierExt supplier = supplier(sys.getCommand());
                if (supplier == null) {
                    tv.setText(sys.getCommand());
                } else {
                    supplier.initParam(this, sys);
                    supplier.getContentStringObservable().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> tv.setText(s), e -> tv.setText(sys.getCommand()));
                }
            }
        }
    }

    private void showSticks(List<String[]> sticks) {
        stickBar.removeAllViews();
        List<IGroupStickViewProvider> providers = AnnotationServiceLoader.load(IGroupStickViewProvider.class);
        for (String[] stick : sticks) {
            for (IGroupStickViewProvider provider : providers) {
                if (provider.getBizCode().equals(stick[0])) {
                    View v = provider.getStickView(this, stick[1], stick[2]);
                    if (v != null) {
                        final String href = href(stick[2]);
                        v.setOnClickListener(x -> AppFactory.instance().goPage(this, href));
                        stickBar.addView(v);
                    }
                }
            }
        }
    }

    /** The data-href of a pinned message's markup. */
    private static String href(String raw) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("data-href=\"([^\"]*)\"").matcher(raw);
        return m.find() ? m.group(1).replace("&amp;", "&") : "";
    }

    private static ISysMsgViewSupplierExt supplier(String command) {
        String name = Settings.get("im.sysmsg.view." + command);
        if (name == null) {
            return null;
        }
        try {
            return (ISysMsgViewSupplierExt) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (IGroupChatFragmentLifeCycle lc : lifeCycles) {
            lc.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IGroupChatFragmentLifeCycle lc : lifeCycles) {
            lc.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        for (IGroupChatFragmentLifeCycle lc : lifeCycles) {
            lc.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        for (IGroupChatFragmentLifeCycle lc : lifeCycles) {
            lc.onStop(this);
        }
        super.onStop();
    }

    @Override
    public void finish() {
        for (IGroupChatFragmentLifeCycle lc : lifeCycles) {
            lc.onFinish(this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        for (IGroupChatFragmentLifeCycle lc : lifeCycles) {
            lc.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void showChatBottomView(boolean show) {
        chatBottomView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public LinearLayout getBottomContent() {
        return bottomContent;
    }
}
