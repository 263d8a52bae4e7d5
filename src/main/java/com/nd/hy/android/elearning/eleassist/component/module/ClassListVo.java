/*
 * DBFlow model that pairs a string key with a list of ClassVo. ClassListVo_Adapter stores the key
 * as the primary key and the list as one text column. Jackson maps the items field from a JSON
 * "items" array.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

    /**
     * The class must keep a no-argument constructor and key/items accessors, because
     * ClassListVo_Adapter builds and fills instances only through them.
     */
    public class ClassListVo extends BaseModel implements Serializable {

    public  static  final  String NAME = "ClassListVo";

    private String key;

    @JsonProperty("items")
    private List<ClassVo> items;

    public ClassListVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<ClassVo> getItems() {
        return items;
    }

    public void setItems(List<ClassVo> items) {
        this.items = items;
    }


}
