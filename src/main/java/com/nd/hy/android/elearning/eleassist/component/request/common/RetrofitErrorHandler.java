/*
 * Turns each Retrofit failure into one of the component's exception types, chosen by the error
 * kind and, for HTTP errors, by the status code. When the server body can be decoded as an
 * ErrorEntry, its message becomes the exception message; otherwise a Retrofit message or a
 * localized resource string is used. The constructor also tries to install a global RxJava error
 * logger.
 */
package com.nd.hy.android.elearning.eleassist.component.request.common;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.request.exception.BizException;
import com.nd.hy.android.elearning.eleassist.component.request.exception.InternalServerException;
import com.nd.hy.android.elearning.eleassist.component.request.exception.NetErrorException;
import com.nd.hy.android.elearning.eleassist.component.request.exception.SysException;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler {
    public RetrofitErrorHandler() {
        // This registers a global RxJava error logger only if none exists yet. RxJavaPlugins
        // accepts a single registration and throws on a second, so catching that lets more than
        // one handler instance be built.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    // Logs only e.toString(), so the stack trace is not logged.
                    Ln.e("com.nd.sdp.component.ele-assist", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // a handler is already registered
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {
        Throwable exception;
        // A break inside the try block below leaves the whole switch, which is why the fallback
        // SysException after the catch is reached only when no entry was built.
        switch (err.getKind()) {
            case NETWORK:
                // Network failures never read a body; the message comes from a string resource,
                // which needs the application context from AppContextUtils.
                exception = new NetErrorException(AppContextUtils.getContext().getResources().getString(R.string.el_assist_data_error_tips), err);
                break;
            case HTTP:
                try {
                    // A 500 response keeps the decoded entry and the original error inside
                    // InternalServerException, while other statuses keep only the entry's message.
                    if (err.getResponse().getStatus() == 500) {
                        ErrorEntry entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                        if (entry != null) {
                            exception = new InternalServerException(entry.getMessage(), entry, err);
                            break;
                        }
                    } else {
                        // For example, a 404 whose body decodes to an ErrorEntry becomes
                        // SysException with that entry's message, and a 404 whose body does not
                        // decode becomes SysException with err.getMessage().
                        ErrorEntry entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                        if (entry != null) {
                            exception = new SysException(entry.getMessage());
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exception = new SysException(err.getMessage());
                break;
            // Covers the remaining error kinds, such as conversion and unexpected errors. Unlike
            // the HTTP branch, an exception thrown by getBodyAs here is not caught and propagates
            // out of handleError.
            default:
                ErrorEntry entry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                if (entry != null) {
                    exception = new BizException(entry.getMessage());
                    break;
                }
                // When no entry can be decoded, the same localized tip used for network errors is
                // returned, wrapped as SysException.
                exception = new SysException(AppContextUtils.getContext().getResources().getString(R.string.el_assist_data_error_tips));
        }
        return exception;
    }
}
