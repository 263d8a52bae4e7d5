/*
 * Jackson models for a role list: an items array of Roles entries, each with a numeric type, a
 * display name and a selected flag. Each entry is read through getters and setters and ignores
 * unknown JSON properties.
 */
package com.nd.sdp.android.ele.role.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The roles a user may pick from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RolesListVo implements Serializable {
    /**
     * This is null when the JSON has no items key, so check it before iterating.
     */
    @JsonProperty("items")
    private List<Roles> items;

    public List<Roles> getItems() {
        return items;
    }

    public void setItems(List<Roles> items) {
        this.items = items;
    }

    /**
     * One role: its type (1 teacher, 2 student, 3 guardian, 5 manager, 8 regional manager), its
     * display name and whether it is the selected one.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Roles implements Serializable {
        /**
         * If the key is missing this stays 0, which matches none of the listed types.
         */
        @JsonProperty("role_type")
        private int roleType;
        @JsonProperty("display_role_name")
        private String displayRoleName;
        /**
         * This is false when the key is missing.
         */
        @JsonProperty("selected")
        private boolean selected;

        public int getRoleType() {
            return roleType;
        }

        public void setRoleType(int roleType) {
            this.roleType = roleType;
        }

        public String getDisplayRoleName() {
            return displayRoleName;
        }

        public void setDisplayRoleName(String displayRoleName) {
            this.displayRoleName = displayRoleName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
