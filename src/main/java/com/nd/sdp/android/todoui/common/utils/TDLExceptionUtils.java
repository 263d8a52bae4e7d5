/*
 * Turns failures into messages for the user. For DAO and REST exceptions it first takes the error
 * code in ExtraErrorInfo and looks for a string resource named after it, with "/" replaced by "_".
 * Failing that, it uses the server's own message, then a network message for certain connector
 * status codes. The Throwable overload dispatches by type and returns null for types it does not
 * handle; getExceptionMessage and toastErr replace that null with a resource the caller supplies.
 */
package com.nd.sdp.android.todoui.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

import nd.sdp.android.todoui.R;

/**
 * 异常工具类
 *
 */
@SuppressWarnings(value={"hiding", "all"})
public final class TDLExceptionUtils {
    public TDLExceptionUtils() {
    }

    /**
     * 处理 DaoException
     *
     * @param ctx 上下文
     * @param e DaoException 对象
     * @return 错误信息
     */
    public static String getDisplayMessage(Context ctx, DaoException e) {
        String msg = decodeErrorInfo(ctx, e.getExtraErrorInfo());
        int code = e.getStatus().getCode();
        // The status code matters only when the error info gave no text.
        if (TextUtils.isEmpty(msg)) {
            msg = getMafError(ctx, code);
        }
        return msg;
    }

    /**
     * 处理 ResourceException
     *
     * @param ctx 上下文
     * @param e ResourceException 对象
     * @return 错误信息
     */
    public static String getDisplayMessage(Context ctx, ResourceException e) {
        String msg = decodeErrorInfo(ctx, e.getExtraErrorInfo());
        int code = e.getStatus().getCode();
        if (TextUtils.isEmpty(msg)) {
            msg = getMafError(ctx, code);
        }
        return msg;
    }

    /**
     * 根据 Throwable 类型 返回相应的错误文言
     *
     * @param ctx 上下文
     * @param e Throwable 类型
     * @return 错误信息
     */
    public static String getDisplayMessage(Context ctx, Throwable e) {
        // Null and unhandled types both give null. UnknownHostException maps straight to the
        // network-unavailable text.
        if (e == null) {
            return null;
        } else if (e instanceof DaoException) {
            return getDisplayMessage(ctx, (DaoException) e);
        } else if (e instanceof ResourceException) {
            return getDisplayMessage(ctx, (ResourceException) e);
        } else if (e instanceof UnknownHostException) {
            return ctx.getString(R.string.tdl_network_not_available);
        } else if (e instanceof TodoException) {
            return getDisplayMessage(ctx, (TodoException) e);
        } else {
            return null;
        }
    }

    /**
     * 根据 TodoException 类型 返回相应的错误文言
     *
     * @param ctx 上下文
     * @param e TodoException 类型 
     * @return TodoException 错误文言
     */
    public static String getDisplayMessage(Context ctx, TodoException e) {
        String result = null;
        // Only two SDK codes have text; every other code leaves result null.
        switch (e.getCode()) {
	        case NetworkUnavailable:
	            result = ctx.getString(R.string.tdl_network_not_available);
	            break;
	        case TaskNotExist:
	            result = ctx.getString(R.string.tdl_task_not_exist);
	            break;
			default:
				break;
        }
        return result;
    }

    /**
     *  获取真实的异常信息
     *
     * @param ctx 上下文
     * @param e Throwable 对象
     * @param ifNull 默认值
     * @return 错误信息
     */
    public static String getExceptionMessage(Context ctx, Throwable e, @StringRes int ifNull) {
        // A null context returns null, because the fallback resource cannot be resolved without
        // one.
        if (ctx == null) {
            return null;
        } else {
            String message = getDisplayMessage(ctx, e);
            if (message == null) {
                // ifNull is used only when no mapping produced text.
                message = ctx.getString(ifNull);
            }
            return message;
        }
    }

    /**
     * 解析错误信息
     *
     * @param ctx 上下文 
     * @param e ExtraErrorInfo 对象
     * @return 错误信息
     */
    private static String decodeErrorInfo(Context ctx, ExtraErrorInfo e) {
        // Without a code there is nothing to map, so null is returned and the caller falls back to
        // the status code.
        if (e == null || TextUtils.isEmpty(e.getCode())) {
            return null;
        }

        String result = decodeMessageByCode(ctx, e.getCode());
        if (TextUtils.isEmpty(result)) {
            result = e.getMessage();
        }
        return result;
    }
    /**
     * 所有的Code到资源Ｉｄ　的转换，均从该方法匹配
     */
    private static String decodeMessageByCode(Context ctx, String code) {
        // Example: code "A/B" looks up the string resource "A_B" in the app's package.
        // getIdentifier returns 0 when no such resource exists, and null is returned.
        String resName = code.replace("/", "_");
        int id = getStrIdByName(ctx, resName);
        return (id <= 0)? null : ctx.getString(id);
    }
    private static int getStrIdByName(Context ctx, String name) {
        return (ctx == null || TextUtils.isEmpty(name))? 0 
                : ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }

    private static String getMafError(Context ctx, int code) {
        // These four connector statuses all become the network-unavailable text; other codes give
        // null.
        if  (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
                || code ==  Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
                || code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
                || code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            return ctx.getString(R.string.tdl_network_not_available);
        } else {
            return null;
        }
    }
    
    public static void toastErr(Context context, Throwable e, @StringRes int resId) {
        // A null throwable, or one with no mapped message, shows the resId text; otherwise the
        // mapped message is shown.
        if (e == null) {
            ToastUtils.display(context, resId);
        } else {
            String failMsg = TDLExceptionUtils.getDisplayMessage(context, e);
            if (TextUtils.isEmpty(failMsg)) {
                ToastUtils.display(context, resId);
            } else {
                ToastUtils.display(context, failMsg);
            }
        }
    }
}
