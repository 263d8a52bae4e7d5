// Stand-in for the maker's state-view library: shows a loading, load-failed or empty page in place
// of a content view (a view, or an activity's content), and the content again.
package com.nd.sdp.android.ele.state.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StateViewManager {
    private final Activity activity;
    private final View target;
    private final Context context;
    private int loadingLayout;
    private LoadFailView loadFail;
    private String emptyText;
    private String emptySub;
    private RetryListener retry;
    private View current;

    private StateViewManager(Activity activity, View target) {
        this.activity = activity;
        this.target = target;
        this.context = activity != null ? activity : target.getContext();
    }

    public static StateViewManager with(Activity activity) {
        return new StateViewManager(activity, null);
    }

    public static StateViewManager with(View target) {
        return new StateViewManager(null, target);
    }

    /** The state pages take the place of the container's content (its first child). */
    public static StateViewManager in(android.widget.FrameLayout container) {
        return new StateViewManager(null, container.getChildCount() > 0 ? container.getChildAt(0) : container);
    }

    public StateViewManager loading(int layout) {
        loadingLayout = layout;
        return this;
    }

    public StateViewManager loadFail(LoadFailView view) {
        loadFail = view;
        return this;
    }

    public StateViewManager empty(Integer icon, String text, String subText) {
        emptyText = text;
        emptySub = subText;
        return this;
    }

    public StateViewManager retry(RetryListener listener) {
        retry = listener;
        return this;
    }

    public StateViewManager build() {
        return this;
    }

    private View content() {
        if (target != null) {
            return target;
        }
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        return root == null || root.getChildCount() == 0 ? null : root.getChildAt(0);
    }

    private void show(View state) {
        View content = content();
        if (content == null || !(content.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) content.getParent();
        if (current != null && current.getParent() != null) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = state;
        if (state == null) {
            content.setVisibility(View.VISIBLE);
            return;
        }
        content.setVisibility(View.GONE);
        if (state.getParent() != null) {
            ((ViewGroup) state.getParent()).removeView(state);
        }
        parent.addView(state, parent.indexOfChild(content) + 1, content.getLayoutParams());
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingLayout != 0 ? LayoutInflater.from(context).inflate(loadingLayout, null) : text("…", null));
    }

    public void showLoadFail() {
        if (loadFail != null) {
            loadFail.setListener(retry);
            show(loadFail.getView());
        } else {
            show(text("Load failed", null));
        }
    }

    public void showEmpty() {
        show(text(emptyText, emptySub));
    }

    private View text(String text, String sub) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView t = new TextView(context);
        t.setText(text);
        box.addView(t);
        if (sub != null && !sub.isEmpty()) {
            TextView s = new TextView(context);
            s.setText(sub);
            box.addView(s);
        }
        if (retry != null) {
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.onRetry();
                }
            });
        }
        return box;
    }
}
