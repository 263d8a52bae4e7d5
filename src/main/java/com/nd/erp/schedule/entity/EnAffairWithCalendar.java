/*
 * Combines an EnAffair and an EnCalendar for fastjson under the keys "Affair" and "Calendar"; both
 * references are stored as given and stay null until set.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 日程与日历组合实体
 */
public class EnAffairWithCalendar {

	private EnAffair affair;
	private EnCalendar calendar;

    public EnAffairWithCalendar(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@JSONField(name = "Affair")
    public EnAffair getAffair(){
        return affair;
    }
	@JSONField(name = "Affair")
    public void setAffair(EnAffair affair){
        this.affair = affair;
    }
	@JSONField(name = "Calendar")
    public EnCalendar getCalendar(){
        return calendar;
    }
	@JSONField(name = "Calendar")
    public void setCalendar(EnCalendar calendar){
        this.calendar = calendar;
    }
}
