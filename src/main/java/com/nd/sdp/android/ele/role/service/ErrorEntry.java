package com.nd.sdp.android.ele.role.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body the servers answer a failed request with: {"code": ..., "message": ...}; the
 * error handler hands it on as the throwable.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = {"cause", "stackTrace", "localizedMessage", "suppressed"})
public class ErrorEntry extends RuntimeException {
    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
