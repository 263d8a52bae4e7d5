package nd.erp.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示: shows toasts. On the main thread the toast shown is returned; from another thread it is
 * shown on the main thread and null is returned.
 */
public class ToastHelper {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static Toast displayToastShort(Context context, CharSequence text) {
		return show(context, text, Toast.LENGTH_SHORT, 0);
	}

	public static Toast displayToastLong(Context context, CharSequence text) {
		return show(context, text, Toast.LENGTH_LONG, 0);
	}

	/** A toast closed again after one second. */
	public static Toast displayToastWithQuickClose(Context context, CharSequence text) {
		return show(context, text, Toast.LENGTH_SHORT, 1000);
	}

	private static Toast show(final Context context, final CharSequence text, final int length, final long closeAfter) {
		if (context == null || text == null)
			return null;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					show(context, text, length, closeAfter);
				}
			});
			return null;
		}
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		final Toast toast = Toast.makeText(app, text, length);
		toast.show();
		if (closeAfter > 0) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.cancel();
				}
			}, closeAfter);
		}
		return toast;
	}
}
