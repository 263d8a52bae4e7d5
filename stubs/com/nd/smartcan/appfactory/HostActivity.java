// Stand-in for the App Factory host's own pages: the main tab page (main_component/main?pageid=),
// its web view tabs (shown as their address), a page given by a component's getPage (a Fragment is
// hosted here, an Activity is started), and a plain message for a page whose component is not in
// this build.
package com.nd.smartcan.appfactory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.List;
import java.util.Map;

public class HostActivity extends FragmentActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_EMBED = "embed";
    private static final String MAIN = "com.nd.smartcan.appfactory.main_component";
    private FrameLayout content;

    /** Shows a host page, or a component page given by getPage when embed is set. */
    public static void show(Context context, String url) {
        start(context, url, false);
    }

    public static void start(Context context, String url, boolean embed) {
        Intent intent = new Intent(context, HostActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_EMBED, embed);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new FrameLayout(this);
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra(EXTRA_URL);
        PageUri uri = new PageUri(url);
        if (getIntent().getBooleanExtra(EXTRA_EMBED, false)) {
            showPage(uri);
        } else if (MAIN.equals(uri.getPlugin()) && "main".equals(uri.getPageName())) {
            showTabs(root, uri.getParam().get("pageid"));
        } else {
            showPage(uri);
        }
    }

    private void showTabs(LinearLayout root, String pageId) {
        Map<?, ?> page = (Map<?, ?>) AppFactory.createConfig("G_zhCN_pages_pages").get(pageId);
        if (page == null) {
            message("No page " + pageId + " in the page configuration");
            return;
        }
        setTitle(String.valueOf(((Map<?, ?>) page.get("properties")).get("page_display")));
        List<?> items = (List<?>) ((Map<?, ?>) page.get("properties")).get("items");
        LinearLayout bar = new LinearLayout(this);
        for (Object o : items) {
            final Map<?, ?> item = (Map<?, ?>) o;
            Button tab = new Button(this);
            tab.setText(String.valueOf(item.get("text")));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(new PageUri(String.valueOf(item.get("page"))));
                }
            });
            bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(bar);
        if (!items.isEmpty()) {
            showPage(new PageUri(String.valueOf(((Map<?, ?>) items.get(0)).get("page"))));
        }
    }

    private void showPage(PageUri uri) {
        if (MAIN.equals(uri.getPlugin())) {
            Map<?, ?> page = (Map<?, ?>) AppFactory.createConfig("G_zhCN_pages_pages").get(uri.getParam().get("pageid"));
            Object props = page == null ? null : page.get("properties");
            message(props instanceof Map ? "Web page: " + ((Map<?, ?>) props).get("url") : uri.getPageUrl());
            return;
        }
        if (!AppFactory.instance().componentExist(uri.getPlugin())) {
            message(uri.getPageUrl() + "\nThis page's component is not in this build.");
            return;
        }
        PageWrapper wrapper = AppFactory.instance().getPage(this, uri);
        if (wrapper == null || wrapper.getClassName() == null) {
            message(uri.getPageUrl() + "\nThe component gives no page here.");
            return;
        }
        try {
            Class<?> c = Class.forName(wrapper.getClassName());
            if (Fragment.class.isAssignableFrom(c)) {
                Fragment f = (Fragment) c.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                for (Map.Entry<String, String> e : uri.getParam().entrySet()) {
                    args.putString(e.getKey(), e.getValue());
                }
                f.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(content.getId(), f).commitAllowingStateLoss();
            } else if (android.app.Activity.class.isAssignableFrom(c)) {
                Intent intent = new Intent(this, c);
                for (Map.Entry<String, String> e : uri.getParam().entrySet()) {
                    intent.putExtra(e.getKey(), e.getValue());
                }
                startActivity(intent);
            } else {
                message(wrapper.getClassName());
            }
        } catch (ReflectiveOperationException e) {
            message(uri.getPageUrl() + "\n" + e);
        }
    }

    private void message(String text) {
        content.removeAllViews();
        TextView view = new TextView(this);
        view.setText(text);
        content.addView(view);
    }
}
