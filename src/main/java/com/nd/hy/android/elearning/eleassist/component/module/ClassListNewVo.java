/*
 * DBFlow model that pairs a string key with a list of ClassNewVo. ClassListNewVo_Adapter stores
 * the key as the primary key and the whole list as one text column. NAME holds the same text as
 * the table name.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Because the model is Serializable, its items must be serializable too for the whole object to
 * pass through Java serialization.
 */
public class ClassListNewVo extends BaseModel implements Serializable{

    public static  final  String NAME = "ClassListNewVo";

    private String key;

    private List<ClassNewVo> items;

    public ClassListNewVo() {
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

    public List<ClassNewVo> getItems() {
        return items;
    }

    public void setItems(List<ClassNewVo> items) {
        this.items = items;
    }


}
