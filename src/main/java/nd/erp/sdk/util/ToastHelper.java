package nd.erp.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示: shows toasts on the main thread, whatever thread calls.
 */
public class ToastHelper {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void displayToastShort(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_SHORT, 0);
	}

	public static void displayToastShort(Context context, int resId) {
		displayToastShort(context, context.getString(resId));
	}

	public static void displayToastLong(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_LONG, 0);
	}

	public static void displayToastLong(Context context, int resId) {
		displayToastLong(context, context.getString(resId));
	}

	/** A toast closed again after one second. */
	public static void displayToastWithQuickClose(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_SHORT, 1000);
	}

	public static void displayToastWithQuickClose(Context context, int resId) {
		displayToastWithQuickClose(context, context.getString(resId));
	}

	private static void show(final Context context, final CharSequence text, final int length, final long closeAfter) {
		if (context == null || text == null)
			return;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				final Toast toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, length);
				toast.show();
				if (closeAfter > 0) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							toast.cancel();
						}
					}, closeAfter);
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			handler.post(r);
	}
}
