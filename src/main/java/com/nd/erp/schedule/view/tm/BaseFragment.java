package com.nd.erp.schedule.view.tm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

/**
 * Parent of the day, week and month views that TMFrameActivity shows in turn. Each view works as
 * a small activity inside the frame: it is built in onBaseCreate and onCreateView, gets the
 * frame's touch events first (dispatchTouchEvent, then onTouchEvent when no view took them), and
 * the frame's activity results (dispatchActivityResult).
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    /** The frame activity this view was attached to; kept for work that ends after the view is gone. */
    private FragmentActivity mActivity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
    }

    protected void onBeforeCreate(Bundle savedInstanceState) {
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    public FragmentActivity getSupportActivity() {
        return mActivity;
    }

    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public void runOnUiThread(Runnable action) {
        FragmentActivity act = getActivity();
        if (act != null) {
            act.runOnUiThread(action);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TouchRouter.routeTo(this);
    }

    @Override
    public void onPause() {
        TouchRouter.routeTo(null, getActivity());
        super.onPause();
    }

    /** As Activity.dispatchTouchEvent: the views of the window first, then onTouchEvent. */
    public boolean dispatchTouchEvent(MotionEvent event) {
        FragmentActivity act = getSupportActivity();
        if (act.getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /** A touch no view took: the frame activity's own handling. */
    public boolean onTouchEvent(MotionEvent event) {
        return getSupportActivity().onTouchEvent(event);
    }

    /** The frame activity hands on the results of the screens this view started. */
    public void dispatchActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public abstract Date getViewDate();

    public abstract void onSyncFinished();

    public abstract void showTodayView();

    public abstract void showNextView();

    public abstract void showPreviousView();

    /** Puts the resumed view in front of the window's touch events. */
    private static final class TouchRouter implements InvocationHandler {
        private final Window.Callback target;
        private BaseFragment fragment;

        private TouchRouter(Window.Callback target) {
            this.target = target;
        }

        static void routeTo(BaseFragment fragment) {
            routeTo(fragment, fragment.getActivity());
        }

        static void routeTo(BaseFragment fragment, FragmentActivity act) {
            if (act == null) {
                return;
            }
            Window window = act.getWindow();
            Window.Callback cb = window.getCallback();
            TouchRouter router;
            if (cb != null && Proxy.isProxyClass(cb.getClass())
                    && Proxy.getInvocationHandler(cb) instanceof TouchRouter) {
                router = (TouchRouter) Proxy.getInvocationHandler(cb);
            } else if (fragment == null) {
                return;
            } else {
                router = new TouchRouter(cb);
                window.setCallback((Window.Callback) Proxy.newProxyInstance(
                        Window.Callback.class.getClassLoader(), new Class<?>[]{Window.Callback.class}, router));
            }
            router.fragment = fragment;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            BaseFragment f = fragment;
            if (f != null && "dispatchTouchEvent".equals(method.getName()) && f.isResumed()) {
                return f.dispatchTouchEvent((MotionEvent) args[0]);
            }
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
