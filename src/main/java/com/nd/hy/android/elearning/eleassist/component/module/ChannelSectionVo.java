/*
 * Holds one content section of a channel: ids, a type, a Setting object, sort order, creation and
 * update audit data, and two nested lists. Annotated fields are mapped by Jackson under snake_case
 * names. ChannelSectionsVoConverter stores lists of these as a String, and ChannelSectionsListVo
 * groups them under a key. There is no logic beyond getters and setters.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization of an instance also needs every non-null
 * Setting, WindowData and SectionDataList it holds to be serializable. Date and the common List
 * implementations already are.
 */
public class ChannelSectionVo  implements Serializable{
    private String id;
    @JsonProperty(value="channel_id")
    private String channelId;
    private long type;
    private Setting setting;
    @JsonProperty(value="sort_number")
    private long sortNumber;
    @JsonProperty(value="create_time")
    private Date createTime;
    @JsonProperty(value="create_user")
    private long createUser;
    @JsonProperty(value="update_time")
    private Date updateTime;
    @JsonProperty(value="update_user")
    private long updateUser;
    /**
     * Either list stays null when the JSON omits it. The getters return it as is, without
     * substituting an empty list, so callers must check for null.
     */
    @JsonProperty(value="window_data_list")
    private List<WindowData> windowDataList;
    @JsonProperty(value="section_data_list")
    private List<SectionDataList> sectionDataList;

    public ChannelSectionVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return id;
    }
    public void setChannelId(String channelId){
        this.channelId = channelId;
    }
    public String getChannelId(){
        return channelId;
    }
    public void setType(long type){
        this.type = type;
    }
    public long getType(){
        return type;
    }
    public void setSetting(Setting setting){
        this.setting = setting;
    }
    public Setting getSetting(){
        return setting;
    }
    public void setSortNumber(long sortNumber){
        this.sortNumber = sortNumber;
    }
    public long getSortNumber(){
        return sortNumber;
    }
    public void setCreateTime(Date createTime){
        this.createTime = createTime;
    }
    public Date getCreateTime(){
        return createTime;
    }
    public void setCreateUser(long createUser){
        this.createUser = createUser;
    }
    public long getCreateUser(){
        return createUser;
    }
    public void setUpdateTime(Date updateTime){
        this.updateTime = updateTime;
    }
    public Date getUpdateTime(){
        return updateTime;
    }
    public void setUpdateUser(long updateUser){
        this.updateUser = updateUser;
    }
    public long getUpdateUser(){
        return updateUser;
    }

    public void setWindowDataList(List<WindowData> windowDataList) {
        this.windowDataList = windowDataList;
    }

    public List<WindowData> getWindowDataList() {
        return windowDataList;
    }

    public void setSectionDataList(List<SectionDataList> sectionDataList) {
        this.sectionDataList = sectionDataList;
    }

    public List<SectionDataList> getSectionDataList() {
        return sectionDataList;
    }
}
