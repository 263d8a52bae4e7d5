/*
 * Persisted model holding two integer class settings, read from the JSON fields third_class_create
 * and third_class_join. It also has a key, which the adapter uses as the table's primary key.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class ClassProjectsSettingsVo extends BaseModel implements Serializable {
    public static final String NAME = "ClassProjectsSettingsVo";
    /**
     * Not annotated, so Jackson maps it through getKey/setKey under the name "key". It is the row
     * identity used by the adapter's exists and primary-clause checks.
     */
    private String key;

    /**
     * A primitive int, so it stays 0 when the JSON lacks this field.
     */
    @JsonProperty("third_class_create")
    private int thirdClassCreate;

    @JsonProperty("third_class_join")
    private int thirdClassJoin;

    public ClassProjectsSettingsVo() {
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

    public int getThirdClassCreate() {
        return thirdClassCreate;
    }

    public void setThirdClassCreate(int thirdClassCreate) {
        this.thirdClassCreate = thirdClassCreate;
    }

    public int getThirdClassJoin() {
        return thirdClassJoin;
    }

    public void setThirdClassJoin(int thirdClassJoin) {
        this.thirdClassJoin = thirdClassJoin;
    }
}
