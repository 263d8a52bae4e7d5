package com.nd.app.factory.fjsygzxx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.HostActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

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

    /** Starts the launcher activity and follows what it opens, until the start's role page (which
     * asks for the role on a worker thread) has handed on to the page it lands on. */
    public Phone start() {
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
        View v = find(what);
        if (v == null) {
            throw new IllegalArgumentException("no view " + what + " on the screen:\n" + screen());
        }
        if (v.getParent() instanceof AdapterView && !v.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        settle();
        return this;
    }

    public Phone type(String id, String text) {
        View v = find(id);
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
        for (int round = 0; round < 20; round++) {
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
            return null;
        }
        Class<? extends Activity> c;
        try {
            c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
        return Robolectric.buildActivity(c, intent).setup();
    }

    public View find(String what) {
        android.app.Dialog dialog = dialog();
        View inDialog = dialog == null ? null : find(dialog.getWindow().getDecorView(), what);
        if (inDialog != null) {
            return inDialog;
        }
        return top() == null ? null : find(top().getWindow().getDecorView(), what);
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
        android.app.Dialog dialog = dialog();
        if (dialog != null) {
            out.append("  [dialog]\n");
            print(dialog.getWindow().getDecorView(), 1, out);
            out.append("  [/dialog]\n");
        }
        print(a.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    private void print(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        boolean group = v instanceof ViewGroup;
        if (id != null || (text != null && !text.isEmpty())) {
            out.append("  ".repeat(Math.min(depth, 12))).append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && !text.isEmpty()) {
                out.append(" \"").append(text.replace("\n", "\\n")).append('"');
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
            return name.startsWith("action_bar") || name.equals("content") || name.startsWith("decor") ? null : name;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
