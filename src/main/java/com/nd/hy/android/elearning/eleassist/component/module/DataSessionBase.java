/*
 * Generic holder that pairs an int type code with a payload of any type. The constants pair each
 * type code with a string name: banner 1, window 2, icon 3, guardian head 101. Nothing in the
 * class ties dataType to these codes, so any int is accepted. The fields are public as well as
 * exposed through accessors.
 */
package com.nd.hy.android.elearning.eleassist.component.module;

import com.nd.sdp.imapp.fix.Hack;

public class DataSessionBase<T> {

    public static final int CHANNEL_BANNER_TYPE = 1;
    public static final String CHANNEL_BANNER = "channel_banner";//广告条

    public static final int CHANNEL_WINDOW_TYPE = 2;
    public static final String CHANNEL_WINDOW = "channel_window";//浮窗

    public static final int CHANNEL_ICON_TYPE = 3;
    public static final String CHANNEL_ICON = "channel_icon";//ICON

    public static final int GUARDIAN_HEAD_TYPE = 101;
    public static final String GUARDIAN_HEAD = "guardianhead";//家长Head

    /**
     * Meant to hold one of the *_TYPE codes above, but it is not checked against them.
     */
    public int dataType;
    public T data;

    public DataSessionBase(int dataType, T data) {
        this.dataType = dataType;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
