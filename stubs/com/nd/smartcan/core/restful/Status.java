// Stand-in for the maker's REST core: the status of a request (HTTP codes, and 1000+ codes for connector failures).
package com.nd.smartcan.core.restful;

public class Status {
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001, "Connection failed");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1002, "Connection timed out");
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1003, "Unknown connector error");
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1004, "Cancelled by an interceptor");

    private final int code;
    private final String description;

    public Status() {
        this(0, null);
    }

    public Status(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
