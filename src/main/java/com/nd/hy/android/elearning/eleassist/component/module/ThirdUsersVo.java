/*
 * Wraps the items array of a JSON payload, each entry a ThirdUsersTtem carrying only a source_plat
 * string, all filled by Jackson through field annotations. The list is null when items is absent,
 * and an entry's sourcePlat is null when its key is missing.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ThirdUsersVo implements Serializable {

    @JsonProperty("items")
    private List<ThirdUsersTtem> items;

    public ThirdUsersVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<ThirdUsersTtem> getItems() {
        return items;
    }

    public void setItems(List<ThirdUsersTtem> items) {
        this.items = items;
    }

    /**
     * Declared static, so Jackson can build entries without an enclosing ThirdUsersVo.
     */
    public static class ThirdUsersTtem implements Serializable{

        @JsonProperty("source_plat")
        private String sourcePlat;

        public ThirdUsersTtem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getSourcePlat() {
            return sourcePlat;
        }

        public void setSourcePlat(String sourcePlat) {
            this.sourcePlat = sourcePlat;
        }
    }
}
