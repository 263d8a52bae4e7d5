/*
 * Represents one entry of a receiver tree, either a group or a person, filled from server JSON
 * through Gson SerializedName fields or fastjson JSONField accessors that both use the capitalized
 * keys. A non-empty UcUid alone makes an entry a person: getType, getLayoutId, toString, equals
 * and hashCode all branch on it. Identity follows the same rule, keying persons by UcUid and
 * groups by NodeCode, so entries fetched by separate requests still match in collections. The
 * select flag is local selection state that presenters set while building the tree, and its Expose
 * annotation turns off Gson reading and writing of it.
 */
package com.nd.erp.receiver.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.view.widget.treeview.LayoutItemType;

import java.io.Serializable;

public class Model implements Serializable, LayoutItemType{
    @SerializedName("PNodeCode")
    @Expose
    private String PNodeCode;
    @SerializedName("NodeCode")
    @Expose
    private String NodeCode;
    @SerializedName("Indent")
    @Expose
    private String Indent;
    @SerializedName("IsEnd")
    @Expose
    private boolean IsEnd;
    @SerializedName("HasChildNode")
    @Expose
    private boolean HasChildNode;
    @SerializedName("DepName")
    @Expose
    private String DepName;
    @SerializedName("PersonCode")
    @Expose
    private String PersonCode;
    @SerializedName("PersonName")
    @Expose
    private String PersonName;
    @SerializedName("UcUid")
    @Expose
    private String UcUid;
    @SerializedName("IsQuit")
    @Expose
    private boolean IsQuit;
    @SerializedName("TeamDemo")
    @Expose
    private String TeamDemo;

    /**
     * Set to true by presenters when a member is preselected, or on a group node when all its
     * active members are; it is not part of the server data.
     */
    @Expose(deserialize = false, serialize = false)
    private boolean select;// 记录选中装填

    @JSONField(name = "PNodeCode")
    public String getPNodeCode() {
        return PNodeCode;
    }

    @JSONField(name = "PNodeCode")
    public void setPNodeCode(String PNodeCode) {
        this.PNodeCode = PNodeCode;
    }

    @JSONField(name = "NodeCode")
    public String getNodeCode() {
        return NodeCode;
    }

    @JSONField(name = "NodeCode")
    public void setNodeCode(String nodeCode) {
        NodeCode = nodeCode;
    }

    @JSONField(name = "Indent")
    public String getIndent() {
        return Indent;
    }

    @JSONField(name = "Indent")
    public void setIndent(String indent) {
        Indent = indent;
    }

    /**
     * JSONField pins the key to "IsEnd", because fastjson would otherwise derive "end" from the
     * isEnd and setEnd names; IsQuit and HasChildNode are pinned the same way.
     */
    @JSONField(name = "IsEnd")
    public boolean isEnd() {
        return IsEnd;
    }

    @JSONField(name = "IsEnd")
    public void setEnd(boolean end) {
        IsEnd = end;
    }

    @JSONField(name = "HasChildNode")
    public boolean isHasChildNode() {
        return HasChildNode;
    }

    @JSONField(name = "HasChildNode")
    public void setHasChildNode(boolean hasChildNode) {
        HasChildNode = hasChildNode;
    }

    @JSONField(name = "DepName")
    public String getDepName() {
        return DepName;
    }

    @JSONField(name = "DepName")
    public void setDepName(String depName) {
        DepName = depName;
    }

    @JSONField(name = "PersonCode")
    public String getPersonCode() {
        return PersonCode;
    }

    @JSONField(name = "PersonCode")
    public void setPersonCode(String personCode) {
        PersonCode = personCode;
    }

    @JSONField(name = "PersonName")
    public String getPersonName() {
        return PersonName;
    }

    @JSONField(name = "PersonName")
    public void setPersonName(String personName) {
        PersonName = personName;
    }

    @JSONField(name = "UcUid")
    public String getUcUid() {
        return UcUid;
    }

    @JSONField(name = "UcUid")
    public void setUcUid(String ucUid) {
        UcUid = ucUid;
    }

    @JSONField(name = "IsQuit")
    public boolean isQuit() {
        return IsQuit;
    }

    @JSONField(name = "IsQuit")
    public void setQuit(boolean quit) {
        IsQuit = quit;
    }

    @JSONField(name = "TeamDemo")
    public String getTeamDemo() {
        return TeamDemo;
    }

    @JSONField(name = "TeamDemo")
    public void setTeamDemo(String memo) {
        TeamDemo = memo;
    }

    /**
     * Hashes the same key that equals compares: UcUid if present, else NodeCode, else the identity
     * hash. For example, two persons with UcUid "42" but different NodeCodes get the same hash,
     * which keeps equal entries together in hash sets.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(getUcUid())) {
            return getUcUid().hashCode();
        } else if (!TextUtils.isEmpty(getNodeCode())){
            return getNodeCode().hashCode();
        }
        return super.hashCode();
    }

    /**
     * When UcUid is set, only UcUid is compared and NodeCode is ignored. A group never equals a
     * person, because a group only matches an entry whose UcUid is empty.
     */
    @Override
    public boolean equals(Object obj) {
        if (!TextUtils.isEmpty(getUcUid()) && obj instanceof Model) {
            return TextUtils.equals(((Model) obj).getUcUid(), getUcUid());
        } else if (!TextUtils.isEmpty(getNodeCode()) && obj instanceof Model){
            return TextUtils.isEmpty(((Model) obj).getUcUid())
                    && TextUtils.equals(((Model) obj).getNodeCode(), getNodeCode());
        }
        // Reached when this entry has neither UcUid nor NodeCode, or obj is not a Model; such an
        // entry matches nothing, not even the same reference.
        return false;
    }

    @Override
    public String toString() {
        // Returns DepName for a group and PersonName for a person, and may return null if that
        // name was never set.
        return TextUtils.isEmpty(getUcUid()) ? getDepName() : getPersonName();
    }

    /**
     * Values returned by getType; the only test is whether UcUid is empty.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_PERSON = 1;

    public int getType() {
        return TextUtils.isEmpty(getUcUid()) ? TYPE_GROUP : TYPE_PERSON;
    }

    /**
     * Supplies the row layout for the tree view: the group layout when UcUid is empty, the member
     * layout otherwise.
     */
    @Override
    public int getLayoutId() {
        return TextUtils.isEmpty(getUcUid()) ? R.layout.receiver_item_group : R.layout.receiver_item_member_group;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
