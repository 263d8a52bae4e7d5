/*
 * Serializable value object for one class record, filled by Jackson, where each @JsonProperty maps
 * a snake_case JSON key to a camelCase field. ClassListVo holds a list of these, and its adapter
 * persists them through a converter. Its getters and setters only read and write the matching
 * field.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Implements Serializable, so every field must stay serializable for the whole object to pass
 * through Java serialization.
 */
public class ClassVo implements Serializable {

    //班级id
    @JsonProperty(value = "id")
    private String id;

    //班级类型
    @JsonProperty(value = "class_type")
    private String classType;

    //班级名称
    @JsonProperty(value = "name")
    private String name;

    //班级全名称
    @JsonProperty(value = "class_name_full")
    private String classNameFull;

    //班级所有者id
    @JsonProperty(value = "owner_id")
    private String ownerId;

    //班主任id
    @JsonProperty(value = "head_teacher_id")
    private long headTeacherId;

    //扩展信息
    @JsonProperty(value = "extend_data")
    private String extendData;

    public ClassVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }


    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getClassType() {
        return classType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setClassNameFull(String classNameFull) {
        this.classNameFull = classNameFull;
    }

    public String getClassNameFull() {
        return classNameFull;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setHeadTeacherId(long headTeacherId) {
        this.headTeacherId = headTeacherId;
    }

    /**
     * Returns 0 when the JSON had no head_teacher_id, since the field is a primitive long. Missing
     * string fields come back as null instead.
     */
    public long getHeadTeacherId() {
        return headTeacherId;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    public String getExtendData() {
        return extendData;
    }
}
