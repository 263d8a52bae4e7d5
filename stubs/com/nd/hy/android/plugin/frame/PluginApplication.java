// Stand-in for the maker's plugin frame: a player made of plugins. The plugin list is an asset
// file of <plugin class="..."/> entries; each plugin is created with the player's context.
package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.plugin.frame.core.AbsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class PluginApplication {
    private final List<AbsPlugin> plugins = new ArrayList<>();

    public interface OnApplicationListener<T> {
        void onApplicationStart(T application);

        void onApplicationStop(T application);
    }

    public List<AbsPlugin> getPlugins() {
        return plugins;
    }

    /** Creates and loads the plugins the asset names; a missing asset gives no plugins. */
    protected void loadPlugins(Context context, String assetPath) {
        if (assetPath == null) {
            return;
        }
        String xml;
        try (InputStream in = context.getAssets().open(assetPath)) {
            xml = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return;
        }
        Matcher m = Pattern.compile("<plugin[^>]*class=\"([^\"]+)\"").matcher(xml);
        while (m.find()) {
            try {
                PluginEntry entry = new PluginEntry(m.group(1));
                AbsPlugin p = (AbsPlugin) Class.forName(m.group(1))
                        .getConstructor(PluginContext.class, PluginEntry.class)
                        .newInstance(new PluginContext(context, this), entry);
                plugins.add(p);
                p.onLoad();
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.w("PluginApplication", "cannot load plugin " + m.group(1), e);
            }
        }
    }

    protected void unloadPlugins() {
        for (AbsPlugin p : plugins) {
            p.onUnLoad();
        }
        plugins.clear();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
