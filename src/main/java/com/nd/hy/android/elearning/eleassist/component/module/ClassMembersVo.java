/*
 * Jackson-mapped wrapper for a students array. Unknown keys are ignored, and the list stays null
 * when the students key is absent.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassMembersVo implements Serializable {
    /**
     * Jackson takes the element type Students from the list's generic parameter.
     */
    @JsonProperty("students")
    private List<Students> students;

    public List<Students> getStudents() {
        return students;
    }

    public void setStudents(List<Students> students) {
        this.students = students;
    }
//FIELDS
}
