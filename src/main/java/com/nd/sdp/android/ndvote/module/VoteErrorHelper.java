/*
 * Turns a DaoException from the vote API into an error code string and a message for the user. The
 * code comes from the exception's extra error info. The message is the string resource named
 * "NDVOTE_" plus that code with slashes turned into underscores. When there is no extra info, the
 * message is picked from network-status strings instead. The public message method gets the
 * application context from AppFactory itself and returns "" when none is available.
 */
package com.nd.sdp.android.ndvote.module;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误码转换
 */
public class VoteErrorHelper {
    /**
     * 获取日异常常见code
     *
     * @param daoException 异常
     * @return code
     */
    public static String getDaoExceptionErrCode(DaoException daoException) {
        // Gives "" for a null exception or missing extra info; otherwise whatever getCode returns.
        return (daoException != null && daoException instanceof DaoException && daoException.getExtraErrorInfo() != null)
                ? daoException.getExtraErrorInfo().getCode() : "";
    }

    /**
     * 获取错误提示信息
     *
     * @param daoException
     * @return
     */
    public static String getDaoExceptionErrMsg(DaoException daoException) {
        // The fallback passed down is the shared common-error string.
        return getDaoExceptionErrMsg(daoException, R.string.NDVOTE_COMMON_ERROR);
    }

    /**
     * 获取错误提示信息
     *
     * @param daoException
     * @param defaultMsg   默认提示
     * @return
     */
    private static String getDaoExceptionErrMsg(DaoException daoException, int defaultMsg) {
        Context context = getContext();
        // Without a context no resources can be read, so the result is an empty string rather than
        // an exception.
        return context == null ? "" : getDaoExceptionErrMsg(context, daoException, context.getString(defaultMsg));
    }

    private static String getDaoExceptionErrMsg(Context context, DaoException daoException, String defaultMsg) {
        String errMsg = defaultMsg;
        if (daoException != null) {
            ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
            // Once an exception is present the fallback becomes the common-error string;
            // defaultMsg is used only for an empty code or an unmatched status.
            errMsg = context.getString(R.string.NDVOTE_COMMON_ERROR);
            if (extraErrorInfo != null) {
                String code = extraErrorInfo.getCode();
                // For this code the server's own message is returned as is, skipping the resource
                // lookup.
                if ("VOTE/OUT_OF_SERVICE".equals(code)) {
                    return extraErrorInfo.getMessage();
                }
                if (!TextUtils.isEmpty(code)) {
                    // Example: "VOTE/VOTEINFO_NOT_FOUND" looks up the resource
                    // "NDVOTE_VOTE_VOTEINFO_NOT_FOUND"; if it doesn't exist the id is 0 and the
                    // common error stays.
                    code = code.replace("/", "_");
                    int strId = getStrIdByName(context, "NDVOTE_" + code);
                    if (0 != strId) {
                        errMsg = context.getString(strId);
                    }
                } else {
                    errMsg = defaultMsg;
                }
            } else {
                // Without extra info the connection status decides: four known statuses map to
                // framework strings, and any other status gets defaultMsg.
                Status status = daoException.getStatus();
                int code = status.getCode();
                if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                    errMsg = context.getString(R.string.waf_status_network_connection_failed);
                } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                    errMsg = context.getString(R.string.waf_status_network_connection_timeout);
                } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
                } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    errMsg = context.getString(R.string.waf_status_unknown_error);
                } else {
                    errMsg = defaultMsg;
                }
            }
        }
        return errMsg;
    }

    /**
     * 根据字符串名称获取Id
     *
     * @param context 上下文
     * @param strName 字符串名称
     * @return id
     */
    public static int getStrIdByName(Context context, String strName) {
        // getIdentifier yields 0 for an unknown name; a null context or empty name also gives 0,
        // which callers treat as not found.
        return (context == null || TextUtils.isEmpty(strName))
                ? 0
                : context.getResources().getIdentifier(strName, "string", context.getPackageName());
    }

    private static Context getContext() {
        Context context = null;
        // Any exception from AppFactory is swallowed and null is returned, which
        // getDaoExceptionErrMsg turns into "".
        try {
            context = AppFactory.instance().getApplicationContext();
        } catch (Exception e) {

        }
        return context;
    }

}
