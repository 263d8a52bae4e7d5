/*
 * Holds a keyed list of app home page setting items. The outer class is a DBFlow BaseModel with a
 * key and an items list, which Jackson fills from the JSON "items" field. The nested
 * AppIndexSettingVo carries each item's request, display and audit fields.
 * AppIndexSettingVoConverter converts the items list to and from a String column, and
 * AppIndexSettingListVo_Table exposes key and items as the model's columns. Both classes are
 * Serializable and Cloneable, with clone methods that return null instead of throwing.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * app首页设置项列表
 *
 */
public class AppIndexSettingListVo extends BaseModel implements Serializable, Cloneable {
    /**
     * Equals the class's simple name.
     */
    public static final String NAME = "AppIndexSettingListVo";

    /**
     * key and items correspond to the two properties AppIndexSettingListVo_Table defines for this
     * model.
     */
    private String key;

    /**
     * Jackson binds this under the JSON name "items". Its type is the one
     * AppIndexSettingVoConverter turns into a String.
     */
    @JsonProperty(value= "items")
    private List<AppIndexSettingVo> items;

    public AppIndexSettingListVo() {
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

    public List<AppIndexSettingVo> getItems() {
        return items;
    }

    public void setItems(List<AppIndexSettingVo> items) {
        this.items = items;
    }

    @Override
    public Object clone(){
        Object object = null;
        try{
            object = super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return object;
    }

    public static class AppIndexSettingVo implements Serializable, Cloneable {

        private String analysis;
        @JsonProperty(value = "create_user")
        private long createUser;//创建人
        private long status; //状态0无效，1有效
        @JsonProperty(value = "tenant_id")
        private long tenantId;//租户id
        @JsonProperty(value = "request_body")
        private String requestBody;//请求参数
        private String url;
        @JsonProperty(value = "request_url")
        private String requestUrl;//接口地址
        private String id;
        @JsonProperty(value = "request_method")
        private String requestMethod;//接口请求方式
        @JsonProperty(value = "sort_num")
        private long sortNum; //配置项排序
        @JsonProperty(value = "update_time")
        private Date updateTime;//更新时间
        @JsonProperty(value = "image_url")
        private String imageUrl;//显示图片地址
        @JsonProperty(value = "default_value")
        private String defaultValue;//默认值不能为空，若无需要赋值为空字符串“”
        private String name;//默认配置项名称
        @JsonProperty(value = "create_time")
        private Date createTime;//创建时间
        @JsonProperty(value = "value_item")
        private String valueItem;//值item
        @JsonProperty(value = "update_user")
        private long updateUser;//修改人
        @JsonProperty(value = "role_type")
        private String roleType;//判断是否是老师还是学生，student 为学生，teacher 为老师

        public AppIndexSettingVo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public void setUpdateUser(long updateUser) {
            this.updateUser = updateUser;
        }

        public long getUpdateUser() {
            return updateUser;
        }

        public void setStatus(long status) {
            this.status = status;
        }

        public long getStatus() {
            return status;
        }

        public void setTenantId(long tenantId) {
            this.tenantId = tenantId;
        }

        public long getTenantId() {
            return tenantId;
        }

        public void setRequestBody(String requestBody) {
            this.requestBody = requestBody;
        }

        public String getRequestBody() {
            return requestBody;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
        }

        public String getRequestMethod() {
            return requestMethod;
        }

        public void setSortNum(long sortNum) {
            this.sortNum = sortNum;
        }

        public long getSortNum() {
            return sortNum;
        }

        public void setUpdateTime(Date updateTime) {
            this.updateTime = updateTime;
        }

        public Date getUpdateTime() {
            return updateTime;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public void setValueItem(String valueItem) {
            this.valueItem = valueItem;
        }

        public String getValueItem() {
            return valueItem;
        }

        public void setCreateUser(long createUser) {
            this.createUser = createUser;
        }

        public long getCreateUser() {
            return createUser;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getRoleType() {
            return roleType;
        }

        @Override
        public Object clone(){
            Object object = null;
            try{
                object = super.clone();
            }catch(CloneNotSupportedException e){
                e.printStackTrace();
            }
            return object;
        }

    }

}
