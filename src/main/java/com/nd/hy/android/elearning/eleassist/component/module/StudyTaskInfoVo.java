/*
 * Jackson-mapped study-task record that is also a DBFlow model. StudyTaskInfoVo_Adapter stores
 * userIdAndType as the table's primary key and userId as text. The items list is stored as one
 * text column through a converter.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyTaskInfoVo extends BaseModel implements Serializable {
    @JsonProperty("user_id_and_type")
    private String userIdAndType;

    public String getUserIdAndType() {
        return userIdAndType;
    }

    public void setUserIdAndType(String userIdAndType) {
        this.userIdAndType = userIdAndType;
    }

    @JsonProperty("user_id")
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    /**
     * Its element type declares no fields, so entries keep nothing from their JSON.
     */
    @JsonProperty("items")
    private List<StudyTaskInfoItem> items;

    public List<StudyTaskInfoItem> getItems() {
        return items;
    }

    public void setItems(List<StudyTaskInfoItem> items) {
        this.items = items;
    }
//FIELDS
}
