/*
 * Jackson model of a server error body. InternalServerException carries one, so code that handles
 * a failure can read both fields. Unknown properties are ignored, so extra fields in the body do
 * not break parsing.
 */
package com.nd.ele.res.distribute.sdk.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The error body the servers answer a failed request with: {"code": ..., "message": ...}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry implements Serializable {
    /**
     * Kept as a String, so error codes that are not numbers also parse.
     */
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
