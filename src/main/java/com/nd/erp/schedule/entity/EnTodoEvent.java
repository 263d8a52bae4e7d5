/*
 * Carries a title and colour for a to-do event under the JSON keys "Title" and "ColorType". Here
 * ColorType is a String, while EnCalendar and EnCalendarAttention hold an int under the same key,
 * so values cannot be moved between them without conversion.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnTodoEvent {


    private String Title;
    private String ColorType;

    public EnTodoEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Title")
    public String getTitle() {
        return this.Title;
    }

    @JSONField(name = "Title")
    public void setTitle(String title) {
        this.Title = title;
    }

    @JSONField(name = "ColorType")
    public String getColorType() {
        return this.ColorType;
    }

    @JSONField(name = "ColorType")
    public void setColorType(String colorType) {
        this.ColorType = colorType;
    }
}
