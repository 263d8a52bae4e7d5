// Stand-in for the maker's document reader SDK. No document is rendered: the reader shows, in its
// container view, what it was given (title, type and page addresses).
package com.nd.sdp.ele.android.reader;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.sdp.ele.android.reader.app.ActivityDelegate;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

public class ReaderPlayer extends PluginApplication {
    private final ActivityDelegate delegate;
    private final int containerId;
    private OnApplicationListener<ReaderPlayer> listener;
    private String coverUrl;
    private Document document;
    private TextView screen;
    private boolean started;

    private ReaderPlayer(Builder b) {
        this.delegate = b.delegate;
        this.containerId = b.containerId;
    }

    public void setOnApplicationListener(OnApplicationListener<ReaderPlayer> listener) {
        this.listener = listener;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isFitWidth() {
        return true;
    }

    public void start() {
        Activity activity = delegate.getActivity();
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        screen = new TextView(activity);
        screen.setId(android.R.id.text1);
        if (container != null) {
            container.removeAllViews();
            container.addView(screen);
        }
        started = true;
        show();
        if (listener != null) {
            listener.onApplicationStart(this);
        }
    }

    public void open(ContentProvider provider) {
        provider.load(new OnDocLoadingListener() {
            @Override
            public void onDocLoadingComplete(Document doc) {
                document = doc;
                show();
            }
        });
    }

    public Document getDocument() {
        return document;
    }

    /** Ready once a document has been loaded into the started reader. */
    public boolean isReady() {
        return started && document != null;
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        unloadPlugins();
        if (screen != null && screen.getParent() instanceof ViewGroup) {
            ((ViewGroup) screen.getParent()).removeView(screen);
        }
        if (listener != null) {
            listener.onApplicationStop(this);
        }
    }

    private void show() {
        if (screen == null) {
            return;
        }
        StringBuilder b = new StringBuilder("Document reader");
        if (document == null) {
            if (coverUrl != null) {
                b.append("\ncover: ").append(coverUrl);
            }
        } else {
            b.append("\n").append(document.getTitle()).append(" (").append(document.getDocType()).append(")");
            for (Page p : document.getPages()) {
                b.append("\npage ").append(p.getNumber()).append(": ").append(p.getPageUrl());
            }
        }
        screen.setText(b.toString());
    }

    public static class Builder {
        private ActivityDelegate delegate;
        private int containerId;

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public Builder setAppDelegate(ActivityDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public Builder setConfiguration(ReaderConfiguration configuration) {
            return this;
        }

        public Builder enableBottomViewPlugin(boolean enable) {
            return this;
        }

        public ReaderPlayer build() {
            return new ReaderPlayer(this);
        }
    }
}
