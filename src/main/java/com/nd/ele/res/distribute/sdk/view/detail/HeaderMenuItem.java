/*
 * Holds one header menu entry: an icon resource id, a display name and a type code from the three
 * TYPE constants. Only the type can change after construction. With no equals override, list
 * lookups match by instance.
 */
package com.nd.ele.res.distribute.sdk.view.detail;

/**
 * 菜单的模型
 */
public class HeaderMenuItem {

    private int imgResId;//icon资源id
    private String itemName;//名称

    public static final int TYPE_FEEDBACK = 1;  // 意见反馈
    public static final int TYPE_SETTING_RINGTONES = 2;  //设置铃声
    public static final int TYPE_SHARE = 3;  //分享

    private int type;

    public HeaderMenuItem(int imgResId, String itemName,int type) {
        this.imgResId = imgResId;
        this.itemName = itemName;
        this.type=type;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
