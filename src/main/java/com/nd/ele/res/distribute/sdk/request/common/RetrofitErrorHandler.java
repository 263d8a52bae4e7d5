/*
 * Turns Retrofit failures into the SDK's exception types. A network failure becomes
 * NetErrorException with a localized tip. A 500 reply whose body parses as ErrorEntry becomes
 * InternalServerException, and an ErrorEntry body of the remaining kind becomes BizException.
 * Everything else becomes SysException. The constructor also tries to install a process-wide
 * RxJava error handler that logs errors.
 */
package com.nd.ele.res.distribute.sdk.request.common;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.request.exception.BizException;
import com.nd.ele.res.distribute.sdk.request.exception.InternalServerException;
import com.nd.ele.res.distribute.sdk.request.exception.NetErrorException;
import com.nd.ele.res.distribute.sdk.request.exception.SysException;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class RetrofitErrorHandler implements ErrorHandler{

    public RetrofitErrorHandler() {
        // Registration is attempted directly; if a handler is already registered it is kept, so an
        // existing handler is never replaced.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @SuppressLint("LongLogTag")
                @Override
                public void handleError(Throwable e) {
                    // Only toString is logged, so the stack trace is not written.
                    Log.e("com.nd.sdp.component.ele-res-distribute", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // a handler is already registered
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {

        Throwable exception = null;
        // May be null for network failures; it is read only in the HTTP branch, where a response
        // is present.
        Response response = err.getResponse();
        switch (err.getKind()) {
            // 网络问题
            case NETWORK:
                exception = new NetErrorException(
                        AppContextUtils.getContext().getResources().getString(R.string.ele_res_distribute_net_error_tips),
                        err);
                break;
            // http error
            case HTTP:
                try {
                    // Only a 500 reply is parsed as ErrorEntry; any other status falls through to
                    // SysException with Retrofit's message.
                    if (response.getStatus() == 500) {
                        final ErrorEntry errorResp = (ErrorEntry) err
                                .getBodyAs(ErrorEntry.class);
                        if(errorResp != null){
                            exception = new InternalServerException(
                                    errorResp.getMessage(),
                                    errorResp,
                                    err);
                            // Leaves the switch so the fallback SysException below is skipped.
                            break;
                        }
                    }
                } catch (Exception e) {
                    // A body that cannot be read as ErrorEntry is logged at debug level and
                    // reported as SysException.
                    Ln.d(e.getMessage());
                    exception = new SysException(err.getMessage());
                    break;
                }
                exception = new SysException(err.getMessage());
                break;
            /**
             * 原始数据存在，数据无法解析
             */
            case CONVERSION:
                exception = new SysException(err.getMessage());
                break;
            // 未知
            default:
                // A body that parses as ErrorEntry gives a BizException with its message;
                // otherwise a localized data-error text is used.
                ErrorEntry errorResp = (ErrorEntry) err
                        .getBodyAs(ErrorEntry.class);
                if(errorResp != null){
                    exception = new BizException(
                            errorResp.getMessage());
                }else{
                    exception = new SysException(AppContextUtils.getContext().getResources().getString(R.string.ele_res_distribute_data_error_tips));
                }
                break;
        }
        // Each case assigns an exception before leaving the switch, so the result is never null.
        return exception;
    }
}
