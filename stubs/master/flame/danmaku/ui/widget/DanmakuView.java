// Stand-in for DanmakuFlameMaster's danmaku view (the library is not served; nothing flies): it
// shows the comments added to it, newest last, a few at a time.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuView extends TextView {
    private static final int MAX_SHOWN = 5;
    private final Deque<BaseDanmaku> shown = new ArrayDeque<>();
    private boolean started;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
    }

    public void release() {
        started = false;
        shown.clear();
        setText("");
    }

    /**
     * Here this only reports whether start() was called, whereas in the library it reports whether
     * prepare() has finished.
     */
    public boolean isPrepared() {
        return started;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (!started) {
            return;
        }
        shown.addLast(danmaku);
        while (shown.size() > MAX_SHOWN) {
            shown.removeFirst();
        }
        StringBuilder sb = new StringBuilder();
        for (BaseDanmaku d : shown) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(d.text);
        }
        setText(sb);
    }
}
