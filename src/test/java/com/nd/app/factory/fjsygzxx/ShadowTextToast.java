package com.nd.app.factory.fjsygzxx;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A text toast as the phone makes it for an app that targets an SDK before R (the manifest's 28):
 * it has its view (the platform's text toast view), which the app may restyle before showing it.
 * Robolectric's own toast shadow makes text toasts without a view, as for newer targets. */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), duration);
    }

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        if (context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            toast.setView(ReflectionHelpers.<View>callStaticMethod(ReflectionHelpers.loadClass(
                    Toast.class.getClassLoader(), "android.widget.ToastPresenter"), "getTextToastView",
                    ClassParameter.from(Context.class, context), ClassParameter.from(CharSequence.class, text)));
        }
        return toast;
    }
}
