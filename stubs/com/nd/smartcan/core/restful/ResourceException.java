// Stand-in for the maker's REST core: a failed request, with its status and the service's error body.
package com.nd.smartcan.core.restful;

public class ResourceException extends Exception {
    private final Status status;
    private final ExtraErrorInfo extraErrorInfo;

    public ResourceException(Status status) {
        this(status, null);
    }

    public ResourceException(Status status, ExtraErrorInfo extraErrorInfo) {
        super(extraErrorInfo != null && extraErrorInfo.getMessage() != null ? extraErrorInfo.getMessage()
                : status.getDescription());
        this.status = status;
        this.extraErrorInfo = extraErrorInfo;
    }

    public Status getStatus() {
        return status;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return extraErrorInfo;
    }
}
