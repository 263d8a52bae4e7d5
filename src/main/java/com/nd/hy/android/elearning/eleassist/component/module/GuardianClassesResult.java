/*
 * Jackson-mapped result with classes in three arrays, admin_classes, non_admin_classes and
 * third_classes, plus a count. Each array binds to its own nested element type. The three nested
 * types have the same shape, a class_id and a class_name. Each nested type carries its own
 * @JsonIgnoreProperties, because the annotation on the outer class covers only that class.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GuardianClassesResult implements Serializable {
    /**
     * Null when admin_classes is absent; an empty array gives an empty list.
     */
    @JsonProperty("admin_classes")
    private List<AdminClasses> adminClasses;

    public List<AdminClasses> getAdminClasses() {
        return adminClasses;
    }

    public void setAdminClasses(List<AdminClasses> adminClasses) {
        this.adminClasses = adminClasses;
    }

    /**
     * Filled from non_admin_classes, with the same null-versus-empty rule as adminClasses.
     */
    @JsonProperty("non_admin_classes")
    private List<NonAdminClasses> nonAdminClasses;

    public List<NonAdminClasses> getNonAdminClasses() {
        return nonAdminClasses;
    }

    public void setNonAdminClasses(List<NonAdminClasses> nonAdminClasses) {
        this.nonAdminClasses = nonAdminClasses;
    }

    /**
     * Filled from third_classes entries.
     */
    @JsonProperty("third_classes")
    private List<ThirdClasses> thirdClasses;

    public List<ThirdClasses> getThirdClasses() {
        return thirdClasses;
    }

    public void setThirdClasses(List<ThirdClasses> thirdClasses) {
        this.thirdClasses = thirdClasses;
    }

    /**
     * Taken as sent rather than computed, so it need not equal the total size of the three lists;
     * a missing key leaves 0.
     */
    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
    /**
     * Static, so Jackson can create it without an enclosing instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AdminClasses implements Serializable {
        @JsonProperty("class_id")
        private String classId;
        @JsonProperty("class_name")
        private String className;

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

    /**
     * Same fields as AdminClasses but a distinct type, so entries of the two lists cannot be
     * mixed.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class NonAdminClasses implements Serializable {
        @JsonProperty("class_id")
        private String classId;
        @JsonProperty("class_name")
        private String className;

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

    /**
     * A third copy of the class_id and class_name shape, bound from third_classes.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ThirdClasses implements Serializable {
        @JsonProperty("class_id")
        private String classId;
        @JsonProperty("class_name")
        private String className;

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
