// Stand-in for the maker's document reader SDK: the base of a plugin that renders one kind of document.
package com.nd.sdp.ele.android.reader.plugins.render;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.IRender;
import com.nd.sdp.ele.android.reader.core.exception.RenderFoundException;
import com.nd.sdp.ele.android.reader.core.model.Document;

public abstract class RenderPlugin extends AbsPlugin implements IRender {
    protected RenderPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    public ReaderPlayer getReaderPlayer() {
        return (ReaderPlayer) getPluginContext().getApplication();
    }

    public String getAppId() {
        return getContext().getPackageName();
    }

    public abstract IRender open(Document document) throws RenderFoundException;

    public void onRenderBindView(View renderView) {
    }
}
