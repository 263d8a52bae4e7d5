package com.nd.app.factory.fjsygzxx;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.InsetsSource;
import android.view.InsetsState;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.HostActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** The phone's screen and finger for the start and the tests: starts the app as Android would
 * (the manifest's Application and launcher Activity), follows the activities it starts, and reads
 * and works the views of the one on top. */
public class Phone {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities started and not built yet, oldest first. */
    private final java.util.Deque<Intent> starts = new java.util.ArrayDeque<>();
    /** When the main looper's clock last caught up with real time. */
    private long clock = System.nanoTime();
    /** The toast the screen printed last: each is printed once. */
    private Toast toastShown;
    /** The intent each activity was started with, as its starter sent it (results go back by it). */
    private final Map<Activity, Intent> sent = new HashMap<>();
    /** The activities covered by another, stopped until they are on top again. */
    private final Set<Activity> stopped = new HashSet<>();
    /** Covered activities not yet stopped, and when they will be: Android stops the covered page once
     * the new one is shown and idle (up to its idle timeout), here a second after it was shown. */
    private final Map<Activity, Long> stopping = new HashMap<>();
    /** The window the soft keyboard stands over while it is up. */
    private View keyboard;
    /** A phone keyboard's height. */
    private static final int KEYBOARD_DP = 280;

    /** Starts the launcher activity and follows what it opens, until the start's role page (which
     * asks for the role on a worker thread) has handed on to the page it lands on. */
    public Phone start() {
        // a common Chinese phone's screen, its wall clock reading today, and the manifest's permissions
        // granted as a user would at the prompt
        RuntimeEnvironment.setQualifiers("zh-rCN-w360dp-h640dp");
        Locale.setDefault(Locale.CHINA);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        // the phone's storage, its public folders (Pictures, Download) in it as on a phone
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // its file provider has read no folder of this storage yet (it keeps the folders for the process)
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the phone's gallery, camera and media store (device stand-ins), and its keyboard, which rises when a field asks for it
        device(app, "standin.device.GalleryActivity", "image/*", Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK);
        device(app, "standin.device.CameraActivity", null, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        Robolectric.setupContentProvider(standin.device.MediaProvider.class, android.provider.MediaStore.AUTHORITY);
        ShadowInputMethodManager ime = Shadow.extract(app.getSystemService(InputMethodManager.class));
        ime.setSoftInputVisibilityHandler(this::keyboard);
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

    /** An app of the phone's own that takes the intents with these actions (and type). */
    private static void device(Application app, String activity, String type, String... actions) {
        ComponentName c = new ComponentName(app.getPackageName(), activity);
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            if (type != null) {
                filter.addDataType(type);
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /** Puts a file of the name on the phone's storage, as a user copies one there: a small picture
     * for a picture's name, a line of text otherwise. */
    public File put(String name) {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        f.getParentFile().mkdirs();
        String lower = name.toLowerCase(Locale.ROOT);
        try (OutputStream out = new FileOutputStream(f)) {
            if (lower.matches(".*\\.(jpe?g|png)")) {
                Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                picture.eraseColor(0xFF3F7FBF);
                picture.compress(lower.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(("文件 " + name + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return f;
    }

    /** Sends a host event as another component would; what the handlers answer. */
    public MapScriptable[] event(String name, Map<String, Object> params) {
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(top(), name, new MapScriptable<>(params));
        settle();
        return answers;
    }

    /** The host's sign-out. */
    public Phone logout() {
        AppFactory.instance().notifyLogout();
        settle();
        return this;
    }

    /** The phone was switched on before the app was opened, and its clock ticks each minute: the
     * app's receivers of the boot get it, the services they start run, and they see a minute's tick. */
    private void booted() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idleMainLooper();
        Intent service;
        Map<String, android.app.Service> running = new HashMap<>();
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                running.put(service.getComponent().getClassName(), Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1).get());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        bindable(app, running);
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
        View v = target(what);
        if (covered(v)) {
            // the window over it took the finger
        } else if (tab(v)) {
            // switched to its tab
        } else if (what.matches("#.*/\\d+") || !v.isClickable() && !v.hasOnClickListeners()) {
            // a list's row, or a view that takes no click itself: the finger lands on its middle, on
            // whatever is there (a list clicks a row once it has shown it pressed a moment)
            int[] at = middle(v);
            gesture(v.getRootView(), at[0], at[1], at[0], at[1], 0);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        } else {
            if (v.isFocusableInTouchMode()) {
                v.requestFocus();
                if (v.onCheckIsTextEditor()) {
                    v.getContext().getSystemService(InputMethodManager.class).showSoftInput(v, 0);
                }
            }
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
        View v = target(what);
        if (!covered(v)) {
            int[] at = middle(v);
            gesture(v.getRootView(), at[0], at[1], at[0], at[1], ViewConfiguration.getLongPressTimeout() + 100);
        }
        settle();
        return this;
    }

    /** A swipe across the view (left, right, up or down): the finger put down near one edge, moved
     * to near the other and lifted. */
    public Phone swipe(String what, String direction) {
        View v = target(what);
        if (!covered(v)) {
            int[] at = middle(v);
            int dx = v.getWidth() * 2 / 5;
            int dy = v.getHeight() * 2 / 5;
            int sx = "left".equals(direction) ? 1 : "right".equals(direction) ? -1 : 0;
            int sy = "up".equals(direction) ? 1 : "down".equals(direction) ? -1 : 0;
            if (sx == 0 && sy == 0) {
                throw new IllegalArgumentException("swipe left, right, up or down");
            }
            gesture(v.getRootView(), at[0] + sx * dx, at[1] + sy * dy, at[0] - sx * dx, at[1] - sy * dy, 0);
        }
        settle();
        return this;
    }

    /** A drag: a long press on the view, the finger moved by so many dp (left, right, up or down),
     * and lifted. */
    public Phone drag(String what, String direction, int dp) {
        View v = target(what);
        if (!covered(v)) {
            int[] from = middle(v);
            float by = dp * v.getResources().getDisplayMetrics().density;
            float dx = "left".equals(direction) ? -by : "right".equals(direction) ? by : 0;
            float dy = "up".equals(direction) ? -by : "down".equals(direction) ? by : 0;
            gesture(v.getRootView(), from[0], from[1], from[0] + dx, from[1] + dy, ViewConfiguration.getLongPressTimeout() + 100);
        }
        settle();
        return this;
    }

    private static int[] middle(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[]{at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    /** The finger down at one point of the window, held, moved in steps to another, and lifted (onto
     * nothing when what it did opened a window over this one, which then has the focus). */
    private void gesture(View root, float x0, float y0, float x1, float y1, long holdMillis) {
        int windows = windows().size();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        if (holdMillis > 0) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        }
        int steps = (int) Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0)) / 8;
        for (int i = 1; i <= steps; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        boolean covered = windows().size() > windows;
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                covered ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Whether a window over the view's own takes the finger first, as on a phone: a dialog or a
     * focusable popup (or popup menu) gets the touch beside it, and closes if it closes on such a
     * touch; a popup that watches touches outside it is told of the touch, which goes on below. */
    private boolean covered(View v) {
        List<View> ws = windows();
        View root = v.getRootView();
        for (int i = ws.size() - 1; i >= 0 && ws.get(i) != root; i--) {
            View w = ws.get(i);
            int flags = flags(w);
            long t = SystemClock.uptimeMillis();
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -w.getWidth(), -w.getHeight(), 0));
                w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -w.getWidth(), -w.getHeight(), 0));
                return true;
            }
            if ((flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
            }
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && shadowOf(menu).isShowing()) {
            menu.dismiss();
            return true;
        }
        return false;
    }

    /** The window flags of a window on the screen (a popup laid out here without one: its own). */
    private static int flags(View window) {
        if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
            return ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (popup.isFocusable() ? 0 : WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                | (popup.isOutsideTouchable() ? WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH : 0);
    }

    /** Scrolls the list or scroll view with the id by most of its height (up: back). */
    public Phone scroll(String id, boolean up) {
        View v = target(id);
        int by = (up ? -1 : 1) * v.getHeight() * 4 / 5;
        if (v instanceof AbsListView) {
            ((AbsListView) v).scrollListBy(by);
        } else {
            v.scrollBy(0, by);
        }
        settle();
        return this;
    }

    /** Types into the field with the id, or into the empty field that shows the hint; sets a date
     * (yyyy-MM-dd) or time (HH:mm) picker, or turns a wheel to the value it shows, as a user does. */
    public Phone type(String id, String text) {
        View v = find(id);
        if (v == null && !id.startsWith("#")) {
            v = hinted(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + id + " on the screen:\n" + screen());
        }
        if (!covered(v) && !set(v, text)) {
            if (!(v instanceof EditText)) {
                throw new IllegalArgumentException("no text field " + id);
            }
            v.requestFocus();
            v.getContext().getSystemService(InputMethodManager.class).showSoftInput(v, 0);
            ((EditText) v).setText(text);
        }
        settle();
        return this;
    }

    /** Sets a picker to the value, as the user's taps on its days or turns of its wheels do (its
     * listeners are told); false for a view that is no picker. */
    private static boolean set(View v, String value) {
        if (v instanceof DatePicker) {
            LocalDate d = LocalDate.parse(value);
            ((DatePicker) v).updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        } else if (v instanceof TimePicker) {
            LocalTime t = LocalTime.parse(value);
            ((TimePicker) v).setHour(t.getHour());
            ((TimePicker) v).setMinute(t.getMinute());
        } else if (v instanceof NumberPicker || wheel(v)) {
            for (int i = 0; i < items(v); i++) {
                if (value.equals(item(v, i))) {
                    turn(v, i);
                    return true;
                }
            }
            throw new IllegalArgumentException("no " + value + " on the wheel");
        } else {
            return false;
        }
        return true;
    }

    /** A wheel of the app's (a view with an adapter of items and a current item). */
    private static boolean wheel(View v) {
        try {
            v.getClass().getMethod("setCurrentItem", int.class);
            v.getClass().getMethod("getViewAdapter");
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static int items(View v) {
        if (v instanceof NumberPicker) {
            return ((NumberPicker) v).getMaxValue() - ((NumberPicker) v).getMinValue() + 1;
        }
        Object adapter = call(v, "getViewAdapter");
        return adapter == null ? 0 : (Integer) call(adapter, "getItemsCount");
    }

    /** What the picker shows at the index. */
    private static String item(View v, int index) {
        if (v instanceof NumberPicker) {
            NumberPicker p = (NumberPicker) v;
            return p.getDisplayedValues() != null ? p.getDisplayedValues()[index] : (String) call(p, "formatNumber", p.getMinValue() + index);
        }
        Object adapter = call(v, "getViewAdapter");
        try {
            return String.valueOf(call(adapter, "getItemText", index));
        } catch (IllegalArgumentException e) {
            View item = (View) call(adapter, "getItem", index, null, v);
            while (item instanceof ViewGroup) {
                item = ((ViewGroup) item).getChildAt(0);
            }
            return String.valueOf(((TextView) item).getText());
        }
    }

    private static void turn(View v, int index) {
        if (v instanceof NumberPicker) {
            call(v, "setValueInternal", ((NumberPicker) v).getMinValue() + index, true);
        } else {
            call(v, "setCurrentItem", index);
        }
    }

    /** Calls a method of the object's class or its supers, whatever its access. */
    private static Object call(Object o, String name, Object... args) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(o, args);
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no " + name + " in " + o.getClass());
    }

    /** The back key, to the window on top: the keyboard goes down first, then a popup or dialog
     * closes, then the page has it (its onKeyDown, then onBackPressed). */
    public Phone back() {
        List<View> ws = windows();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        if (keyboard != null) {
            keyboard.getContext().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
        } else if (menu != null && shadowOf(menu).isShowing()) {
            menu.dismiss();
        } else if (!ws.isEmpty() && !(ws.get(ws.size() - 1).getLayoutParams() instanceof WindowManager.LayoutParams)) {
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        } else if (!ws.isEmpty()) {
            View w = ws.get(ws.size() - 1);
            long t = SystemClock.uptimeMillis();
            w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
        settle();
        return this;
    }

    /** The keyboard rises over the window of the field that asked for it, or goes down: the window's
     * visible frame loses the keyboard's height, and its soft input mode says what the page does. */
    private void keyboard(boolean up) {
        View focused = windowFocus();
        View root = up && focused != null ? focused.getRootView() : null;
        if (root == keyboard) {
            return;
        }
        if (keyboard != null) {
            ime(keyboard, false);
        }
        keyboard = root;
        if (root != null) {
            ime(root, true);
        }
    }

    /** The focused view of the window on top that has one. */
    private View windowFocus() {
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0; i--) {
            if (ws.get(i).findFocus() != null) {
                return ws.get(i).findFocus();
            }
        }
        return null;
    }

    private static void ime(View root, boolean shown) {
        ViewRootImpl window = root.getViewRootImpl();
        if (window == null) {
            return;
        }
        InsetsState state = new InsetsState(window.getInsetsController().getState(), true);
        int h = root.getResources().getDisplayMetrics().heightPixels;
        int kb = (int) (KEYBOARD_DP * root.getResources().getDisplayMetrics().density);
        state.getOrCreateSource(InsetsSource.ID_IME, WindowInsets.Type.ime())
                .setFrame(0, h - kb, root.getResources().getDisplayMetrics().widthPixels, h).setVisible(shown);
        window.getInsetsController().onStateChanged(state);
        root.requestLayout();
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
                    if (stack.size() > 0 && !top().isFinishing()) {
                        // the page it covers is paused, and stopped unless the new one lets it show through
                        ActivityController<? extends Activity> below = stack.get(stack.size() - 1).pause();
                        TypedArray see = c.get().getTheme().obtainStyledAttributes(
                                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
                        if (!see.getBoolean(0, false) && !see.getBoolean(1, false)) {
                            stopping.put(below.get(), SystemClock.uptimeMillis() + 1000);
                        }
                        see.recycle();
                    }
                    stack.add(c);
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing()) {
                    ShadowActivity shadow = shadowOf(a);
                    ActivityController<? extends Activity> gone = stack.remove(i).pause();
                    if (i > 0 && i == stack.size()) {
                        // the page under it comes back: started again if it was stopped, given the result, resumed
                        ActivityController<? extends Activity> below = stack.get(i - 1);
                        if (stopped.remove(below.get())) {
                            below.restart();
                        }
                        stopping.remove(below.get());
                        try {
                            shadowOf(below.get()).receiveResult(sent.getOrDefault(a, a.getIntent()), shadow.getResultCode(), shadow.getResultIntent());
                        } catch (NullPointerException notForResult) {
                            // started by another (the host, a page since gone): no result comes back
                        }
                        if (!below.get().isFinishing()) {
                            below.resume();
                        }
                    }
                    stopping.remove(a);
                    if (!stopped.remove(a)) {
                        gone.stop();
                    }
                    gone.destroy();
                    changed = true;
                }
            }
            for (ActivityController<? extends Activity> c : stack) {
                Long due = stopping.get(c.get());
                if (due != null && due <= SystemClock.uptimeMillis()) {
                    stopping.remove(c.get());
                    stopped.add(c.stop().get());
                }
            }
            View focused = keyboard == null ? null : windowFocus();
            if (keyboard != null && (focused == null || !focused.onCheckIsTextEditor() || !windows().contains(keyboard))) {
                // the field it typed into has gone, or lost the focus
                app.getSystemService(InputMethodManager.class).hideSoftInputFromWindow(keyboard.getWindowToken(), 0);
                keyboard(false);
            }
            if (!changed) {
                return;
            }
        }
    }

    /** The manifest's services that give a binder: binding one reaches it, the one running since the
     * boot or one made now (Android makes it at the binding). Those that give none are left. */
    private static void bindable(Application app, Map<String, android.app.Service> running) {
        try {
            for (android.content.pm.ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                Class<? extends android.app.Service> type = Class.forName(info.name).asSubclass(android.app.Service.class);
                if (type.getMethod("onBind", Intent.class).getDeclaringClass().getName().startsWith("android.")) {
                    continue;
                }
                Intent bind = new Intent(app, type);
                android.app.Service service = running.containsKey(info.name) ? running.get(info.name) : Robolectric.buildService(type, bind).create().get();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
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
                && !popup.getContentView().isAttachedToWindow()) {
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
        // Robolectric hands back the latest start first; the app's starts are built in the order made
        List<Intent> latestFirst = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            latestFirst.add(intent);
        }
        for (int i = latestFirst.size() - 1; i >= 0; i--) {
            starts.add(latestFirst.get(i));
        }
        return starts.poll();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> build(Intent asked) {
        Intent intent = asked;
        if (intent.getComponent() == null) {
            // an implicit intent opens the activity of the manifest (or the phone) that takes it, as Android resolves it
            android.content.pm.ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (r == null) {
                return null;
            }
            intent = new Intent(asked).setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        Class<? extends Activity> c;
        try {
            c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
        ActivityController<? extends Activity> built = Robolectric.buildActivity(c, intent).setup();
        sent.put(built.get(), asked);
        return built;
    }

    /** The view with the id or the text (or a picker by its kind, as printed): in the window on top
     * first, then in those below. "@n" after it: the n-th such view; "#list/n": the list's n-th row. */
    public View find(String what) {
        int n = 1;
        if (what.matches(".+@\\d+")) {
            n = Integer.parseInt(what.substring(what.lastIndexOf('@') + 1));
            what = what.substring(0, what.lastIndexOf('@'));
        }
        if (what.matches("#.+/\\d+")) {
            View list = find(what.substring(0, what.lastIndexOf('/')) + "@" + n);
            return list instanceof ViewGroup ? row((ViewGroup) list, Integer.parseInt(what.substring(what.lastIndexOf('/') + 1))) : null;
        }
        List<View> found = new ArrayList<>();
        List<View> ws = windows();
        for (int i = ws.size() - 1; i >= 0 && found.size() < n; i--) {
            find(ws.get(i), what, found);
        }
        return found.size() >= n ? found.get(n - 1) : null;
    }

    /** The view the command names; none on the screen is an error. */
    private View target(String what) {
        View v = find(what);
        if (v == null) {
            throw new IllegalArgumentException("no view " + what + " on the screen:\n" + screen());
        }
        return v;
    }

    /** The list's row at the position (from 1), if it is on the screen. */
    private static View row(ViewGroup list, int position) {
        if (list instanceof AdapterView) {
            return list.getChildAt(position - 1 - ((AdapterView<?>) list).getFirstVisiblePosition());
        }
        if (list instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView.ViewHolder h =
                    ((android.support.v7.widget.RecyclerView) list).findViewHolderForAdapterPosition(position - 1);
            return h == null ? null : h.itemView;
        }
        return list.getChildAt(position - 1);
    }

    /** The dialog showing over the screen, if any. */
    public android.app.Dialog dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private void find(View v, String what, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (what.startsWith("#") ? what.substring(1).equals(idName(v))
                : what.equals(text(v)) || (picker(v) && what.equals(v.getClass().getSimpleName()))) {
            View hit = v.isClickable() || !(v.getParent() instanceof View) ? v : clickable(v);
            if (!found.contains(hit)) {
                found.add(hit);
            }
        }
        if (v instanceof ViewGroup && !picker(v)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                find(g.getChildAt(i), what, found);
            }
        }
    }

    private static boolean picker(View v) {
        return v instanceof DatePicker || v instanceof TimePicker || v instanceof NumberPicker || wheel(v);
    }

    /** What the view shows: a text view its text, a picker its value. */
    private static String text(View v) {
        if (v instanceof TextView) {
            return String.valueOf(((TextView) v).getText());
        }
        if (v instanceof DatePicker) {
            DatePicker d = (DatePicker) v;
            return LocalDate.of(d.getYear(), d.getMonth() + 1, d.getDayOfMonth()).toString();
        }
        if (v instanceof TimePicker) {
            return LocalTime.of(((TimePicker) v).getHour(), ((TimePicker) v).getMinute()).toString();
        }
        if (v instanceof NumberPicker) {
            return item(v, ((NumberPicker) v).getValue() - ((NumberPicker) v).getMinValue());
        }
        if (wheel(v) && items(v) > 0) {
            return item(v, (Integer) call(v, "getCurrentItem"));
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
        for (String event; (event = AppFactory.instance().pollUntaken()) != null; ) {
            out.append("  [event] ").append(event).append('\n');
        }
        return out.toString();
    }

    private void print(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = text(v);
        boolean group = v instanceof ViewGroup && !picker(v);
        String hint = v instanceof TextView && text.isEmpty() && ((TextView) v).getHint() != null ? String.valueOf(((TextView) v).getHint()) : null;
        if (id != null || (text != null && !text.isEmpty()) || hint != null || picker(v)) {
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
