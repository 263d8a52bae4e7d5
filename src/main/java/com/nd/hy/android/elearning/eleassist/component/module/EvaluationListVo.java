/*
 * Jackson-mapped list of evaluation entries under the JSON key "items". Each EvaluationVo holds
 * one content string.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 评语列表Vo
 */
public class EvaluationListVo implements Serializable {

    /**
     * Null when the JSON has no "items" key, so callers iterating it must handle null.
     */
    @JsonProperty("items")
    private List<EvaluationVo> items;

    public EvaluationListVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<EvaluationVo> getItems() {
        return items;
    }

    public void setItems(List<EvaluationVo> items) {
        this.items = items;
    }

    public static class EvaluationVo implements Serializable {

        @JsonProperty("content")
        private String content;

        public EvaluationVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
}
