// Stand-in for the maker's frame library: a failed data access (a request to a service), with the HTTP status
// and the service's error body (code, message).
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

public class DaoException extends BaseException {
    private Status status = new Status(Status.CONNECTOR_ERROR_UNKNOWN.getCode(), null);
    private ExtraErrorInfo extraErrorInfo;

    public DaoException(String message) {
        super(message);
    }

    public DaoException(int code, String message) {
        super(message);
        this.status = new Status(code, message);
    }

    public DaoException(Status status, String message) {
        super(message);
        this.status = status;
    }

    public DaoException(ResourceException e) {
        super(e.getMessage(), e);
        this.status = e.getStatus();
        this.extraErrorInfo = e.getExtraErrorInfo();
    }

    public DaoException(Throwable cause) {
        super(cause);
    }

    public Status getStatus() {
        return status;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return extraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        this.extraErrorInfo = extraErrorInfo;
    }
}
