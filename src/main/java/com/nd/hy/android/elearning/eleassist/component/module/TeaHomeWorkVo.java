/*
 * Holds a single homework count that Jackson reads from the JSON key count; as a primitive long it
 * stays 0 when the key is absent.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class TeaHomeWorkVo implements Serializable {
    @JsonProperty("count")
    private long count;

    public TeaHomeWorkVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
