package com.nd.app.factory.fjsygzxx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.HostActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The phone's screen and finger for the start and the tests: starts the app as Android would
 * (the manifest's Application and launcher Activity), follows the activities it starts, and reads
 * and works the views of the one on top. */
public class Phone {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Finished activities: one may still start another from a callback that arrives later. */
    private final List<Activity> finished = new ArrayList<>();
    /** When the main looper's clock last caught up with real time. */
    private long clock = System.nanoTime();
    /** The toast the screen printed last: each is printed once. */
    private Toast toastShown;

    /** Starts the launcher activity and follows what it opens, until the start's role page (which
     * asks for the role on a worker thread) has handed on to the page it lands on. */
    public Phone start() {
        // a common phone's screen, and the manifest's permissions granted as a user would at the prompt
        RuntimeEnvironment.setQualifiers("w360dp-h640dp");
        Application app = RuntimeEnvironment.getApplication();
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (asked != null) {
                shadowOf(app).grantPermissions(asked);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        long deadline = System.currentTimeMillis() + 90000;
        while (top() instanceof com.nd.sdp.android.ele.role.strategy.view.RoleTabSwitchActivity
                && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
        }
        booted();
        return this;
    }

    /** The phone was switched on before the app was opened, and its clock ticks each minute: the
     * app's receivers of the boot get it, the services they start run, and they see a minute's tick. */
    private void booted() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idleMainLooper();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settle();
        // the phone has been on a while: what the boot and the tick set going on worker threads is done
        long deadline = System.currentTimeMillis() + 30000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < deadline; ) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
            quiet = workersBusy() ? 0 : quiet + 1;
        }
    }

    /** Whether a worker thread of the app's background schedulers is running a task. */
    private static boolean workersBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("RxIoScheduler") && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Opens a page through the host, as a tap on a link to it would. */
    public Phone open(String url) {
        AppFactory.instance().goPage(top() != null ? top() : RuntimeEnvironment.getApplication(), url);
        settle();
        return this;
    }

    /** Shows the page a component gives by getPage. */
    public Phone page(String url) {
        HostActivity.start(top() != null ? top() : RuntimeEnvironment.getApplication(), url, true);
        settle();
        return this;
    }

    public Phone tap(String what) {
        MenuItem item = menuItem(what);
        if (item != null) {
            ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
            ShadowPopupMenu.getLatestPopupMenu().dismiss();
            if (menu.getOnMenuItemClickListener() != null) {
                menu.getOnMenuItemClickListener().onMenuItemClick(item);
            }
            settle();
            return this;
        }
        View v = find(what);
        if (v == null) {
            throw new IllegalArgumentException("no view " + what + " on the screen:\n" + screen());
        }
        if (v.getParent() instanceof AdapterView && !v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (!tab(v)) {
            v.performClick();
        }
        settle();
        return this;
    }

    /** Robolectric's TabHost holds its tabs' indicators without the tab widget's clicks: a tap on one
     * switches to its tab. */
    private static boolean tab(View v) {
        for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof TabHost) {
                TabHost host = (TabHost) p.getParent();
                try {
                    Field f = ShadowTabHost.class.getDeclaredField("tabSpecs");
                    f.setAccessible(true);
                    List<?> specs = (List<?>) f.get(Shadow.extract(host));
                    for (int i = 0; i < specs.size(); i++) {
                        if (((ShadowTabHost.ShadowTabSpec) Shadow.extract(specs.get(i))).getIndicatorAsView() == p) {
                            host.setCurrentTab(i);
                            return true;
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                return false;
            }
        }
        return false;
    }

    /** A long press on the view that shows the text or has the id: the finger down on its middle,
     * held past the long-press time, and lifted. */
    public Phone hold(String what) {
        View v = find(what);
        if (v == null) {
            throw new IllegalArgumentException("no view " + what + " on the screen:\n" + screen());
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return this;
    }

    /** Scrolls the list or scroll view with the id by most of its height (up: back). */
    public Phone scroll(String id, boolean up) {
        View v = find(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + id + " on the screen:\n" + screen());
        }
        int by = (up ? -1 : 1) * v.getHeight() * 4 / 5;
        if (v instanceof AbsListView) {
            ((AbsListView) v).scrollListBy(by);
        } else {
            v.scrollBy(0, by);
        }
        settle();
        return this;
    }

    /** Types into the field with the id, or into the empty field that shows the hint. */
    public Phone type(String id, String text) {
        View v = find(id);
        if (v == null && !id.startsWith("#")) {
            v = hinted(id);
        }
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no text field " + id);
        }
        ((EditText) v).setText(text);
        settle();
        return this;
    }

    public Phone back() {
        if (top() != null) {
            top().onBackPressed();
        }
        settle();
        return this;
    }

    /** Idles the main looper, builds each activity started, and drops the finished ones. */
    public void settle() {
        Application app = RuntimeEnvironment.getApplication();
        // the main looper's clock follows real time: delayed posts run when their time comes
        long now = System.nanoTime();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofNanos(Math.max(0, now - clock)));
        clock = now;
        for (int round = 0; round < 20; round++) {
            idleMainLooper();
            draw();
            idleMainLooper();
            boolean changed = false;
            Intent next;
            while ((next = nextStarted(app)) != null) {
                ActivityController<? extends Activity> c = build(next);
                if (c != null) {
                    if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
                        stack.get(stack.size() - 1).pause();
                    }
                    stack.add(c);
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing()) {
                    ShadowActivity shadow = shadowOf(a);
                    finished.add(a);
                    stack.remove(i).pause().stop().destroy();
                    if (i > 0 && i == stack.size()) {
                        Activity below = stack.get(i - 1).get();
                        ShadowActivity.IntentForResult r = null;
                        shadowOf(below).receiveResult(a.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                        if (!below.isFinishing()) {
                            stack.get(i - 1).resume();
                        }
                    }
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** Draws the windows on top that have changed since they were last drawn, as the screen would:
     * some views work out state while drawing. */
    private void draw() {
        for (View root : windows()) {
            if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** The top activity's window and the windows over it (dialogs, a popup), lowest first. */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity a = top();
        if (a == null) {
            return out;
        }
        View decor = a.getWindow().getDecorView();
        out.add(decor);
        try {
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            List<?> all = new ArrayList<>((List<?>) f.get(WindowManagerGlobal.getInstance()));
            for (Object v : all.subList(all.indexOf(decor) + 1, all.size())) {
                if (((View) v).getVisibility() == View.VISIBLE) {
                    out.add((View) v);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // a popup window that was shown without a window of its own: laid out here
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null
                && !out.contains(popup.getContentView().getRootView())) {
            View root = popup.getContentView().getRootView();
            int w = decor.getWidth();
            int h = decor.getHeight();
            root.measure(View.MeasureSpec.makeMeasureSpec(w, popup.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT
                            ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, popup.getHeight() == ViewGroup.LayoutParams.MATCH_PARENT
                            ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            out.add(root);
        }
        return out;
    }

    /** The item of the popup menu showing whose title is the text. */
    private static MenuItem menuItem(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu == null || !shadowOf(menu).isShowing()) {
            return null;
        }
        Menu m = menu.getMenu();
        for (int i = 0; i < m.size(); i++) {
            if (m.getItem(i).isVisible() && title.equals(String.valueOf(m.getItem(i).getTitle()))) {
                return m.getItem(i);
            }
        }
        return null;
    }

    private EditText hinted(String hint) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            EditText e = hinted(ws.get(i), hint);
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    private static EditText hinted(View v, String hint) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof EditText && ((EditText) v).getText().length() == 0 && hint.equals(String.valueOf(((EditText) v).getHint()))) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = hinted(((ViewGroup) v).getChildAt(i), hint);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private Intent nextStarted(Application app) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Intent intent = shadowOf(stack.get(i).get()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        for (Activity a : finished) {
            Intent intent = shadowOf(a).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> build(Intent intent) {
        if (intent.getComponent() == null) {
            // an implicit intent opens the activity of the manifest that takes it, as Android resolves it
            android.content.pm.ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (r == null) {
                return null;
            }
            intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        Class<? extends Activity> c;
        try {
            c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
        return Robolectric.buildActivity(c, intent).setup();
    }

    /** The view with the id or the text: in the window on top first, then in those below. */
    public View find(String what) {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            View v = find(ws.get(i), what);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The dialog showing over the screen, if any. */
    public android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View find(View v, String what) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what.startsWith("#") ? what.substring(1).equals(idName(v))
                : v instanceof TextView && what.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), what);
                if (found != null) {
                    return found.isClickable() || !(found.getParent() instanceof View) ? found : clickable(found);
                }
            }
        }
        return null;
    }

    private static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable() || p.getParent() instanceof AdapterView) {
                return p;
            }
        }
        return v;
    }

    /** The views of the screen on top: one line each, class, #id and text. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity a = top();
        if (a == null) {
            return "(no screen)\n";
        }
        out.append("== ").append(a.getClass().getSimpleName()).append(" \"").append(a.getTitle()).append("\"\n");
        List<View> ws = windows();
        for (int i = ws.size() - 1; i > 0; i--) {
            out.append("  [dialog]\n");
            print(ws.get(i), 1, out);
            out.append("  [/dialog]\n");
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && shadowOf(menu).isShowing()) {
            out.append("  [menu]\n");
            for (int i = 0; i < menu.getMenu().size(); i++) {
                if (menu.getMenu().getItem(i).isVisible()) {
                    out.append("    MenuItem \"").append(menu.getMenu().getItem(i).getTitle()).append("\"\n");
                }
            }
            out.append("  [/menu]\n");
        }
        print(a.getWindow().getDecorView(), 0, out);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != toastShown) {
            toastShown = toast;
            String text = ShadowToast.getTextOfLatestToast();
            out.append("  [toast]");
            out.append(text != null ? " \"" + text + "\"\n" : "\n");
            if (text == null && toast.getView() != null) {
                print(toast.getView(), 2, out);
            }
        }
        return out.toString();
    }

    private void print(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        boolean group = v instanceof ViewGroup;
        String hint = v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null ? String.valueOf(((EditText) v).getHint()) : null;
        if (id != null || (text != null && !text.isEmpty()) || hint != null) {
            out.append("  ".repeat(Math.min(depth, 12))).append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && !text.isEmpty()) {
                out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            if (hint != null) {
                out.append(" (").append(hint).append(')');
            }
            out.append('\n');
        }
        if (group) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) {
            return null;
        }
        try {
            String name = v.getResources().getResourceEntryName(v.getId());
            // the platform's own frame ids; the app's ids show whatever their names
            boolean platform = (v.getId() >>> 24) == 0x01;
            return name.startsWith("action_bar") || (platform && name.equals("content")) || name.startsWith("decor") ? null : name;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
