// Stand-in for the maker's retrofit wrapper: a subscriber that shows a progress dialog while the request runs,
// hands the result to its SubscriberOnNextListener and an error to its SubscriberOnErrorListener (or a toast).
package retrofit.http.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;

import rx.Subscriber;

/**
 * Shows a progress dialog from onStart only when showProgress is set and the context is an
 * Activity that is not finishing, and closes it on completion, on error or through
 * onCancelProgress. Dialog work runs directly on the main looper's thread and is otherwise posted
 * through the handler. Cancelling the dialog unsubscribes. Results go to the next listener; errors
 * go to the error listener, or else become a short toast.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
    private final boolean showProgress;
    private final boolean cancelable;
    private final SubscriberOnNextListener<T> onNextListener;
    private final SubscriberOnErrorListener onErrorListener;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog dialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> onNextListener, SubscriberOnErrorListener onErrorListener,
                              Context context) {
        this(true, true, onNextListener, onErrorListener, context);
    }

    public ProgressSubscriber(boolean showProgress, SubscriberOnNextListener<T> onNextListener,
                              SubscriberOnErrorListener onErrorListener, Context context) {
        this(showProgress, true, onNextListener, onErrorListener, context);
    }

    public ProgressSubscriber(boolean showProgress, boolean cancelable, SubscriberOnNextListener<T> onNextListener,
                              SubscriberOnErrorListener onErrorListener, Context context) {
        this.showProgress = showProgress;
        this.cancelable = cancelable;
        this.onNextListener = onNextListener;
        this.onErrorListener = onErrorListener;
        this.context = context;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private void showProgressDialog() {
        if (!showProgress || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new ProgressDialog(context);
                    dialog.setCancelable(cancelable);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            if (!isUnsubscribed()) {
                                unsubscribe();
                            }
                        }
                    });
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    private void dismissProgressDialog() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissProgressDialog();
        if (onErrorListener != null) {
            onErrorListener.onError(e);
        } else if (context != null) {
            final String text = e instanceof IOException ? "网络连接失败" : (e.getMessage() != null ? e.getMessage() : "请求失败");
            onMain(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onNext(T t) {
        if (onNextListener != null) {
            onNextListener.onNext(t);
        }
    }

    /** Cancels the request and closes the progress dialog. */
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
        dismissProgressDialog();
    }
}
