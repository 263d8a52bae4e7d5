/*
 * Serializable DBFlow model that pairs a string key with a list of GuardianDetailVo. It has the
 * same shape as ClassListVo, with a NAME constant and plain accessors for key and items.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class GuardianDetailList extends BaseModel implements Serializable{

    public static final  String NAME = "GuardianDetailList";

    private String key;

    /**
     * Being Serializable, the model carries this list along when serialized, so GuardianDetailVo
     * must be serializable as well.
     */
    private List<GuardianDetailVo> items;

    public GuardianDetailList() {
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

    public List<GuardianDetailVo> getItems() {
        return items;
    }

    public void setItems(List<GuardianDetailVo> items) {
        this.items = items;
    }


}
