/*
 * Serializable result object whose single count field Jackson fills from the JSON "count" key; it
 * stays 0 when the key is absent.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ChildrenResult implements Serializable {

    @JsonProperty(value = "count")
    public int count;

    public ChildrenResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
