/*
 * Jackson-mapped group of classes under one key, with a count and an items list. Each ClassInfo
 * entry holds a class id, a class name, a name and a school name. The class extends DBFlow's
 * BaseModel. Unknown keys are ignored in the outer object and in each entry.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StudentClassVo extends BaseModel implements Serializable {
    @JsonProperty("key")
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Read from the JSON rather than taken from items.size(), and 0 when absent.
     */
    @JsonProperty("count")
    private long count;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Null when items is missing, empty for an empty array.
     */
    @JsonProperty("items")
    private List<StudentClassVo.ClassInfo> items;

    public List<StudentClassVo.ClassInfo> getItems() {
        return items;
    }

    public void setItems(List<StudentClassVo.ClassInfo> items) {
        this.items = items;
    }
    /**
     * Static, so Jackson can instantiate entries on their own.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ClassInfo implements Serializable {
        @JsonProperty("class_id")
        private String classId;
        @JsonProperty("class_name")
        private String className;
        /**
         * name and class_name are separate keys and bind to separate fields.
         */
        @JsonProperty("name")
        private String name;
        @JsonProperty("school_name")
        private String schoolName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
//FIELDS
}
