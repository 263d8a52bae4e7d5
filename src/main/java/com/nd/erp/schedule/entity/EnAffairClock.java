/*
 * Pairs an EnAffairAssistantWithAlarmClock with an EnAlarmClock for fastjson under the keys
 * "AffairClock" and "Clock". The annotations set those capitalized keys in place of the lowercase
 * field names, and both parts stay null until set.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

public class EnAffairClock {
	private EnAffairAssistantWithAlarmClock affairClock;
	private EnAlarmClock clock;

	public EnAffairClock(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

	@JSONField(name = "AffairClock")
    public EnAffairAssistantWithAlarmClock getAffairClock(){
        return affairClock;
    }
	@JSONField(name = "AffairClock")
    public void setAffairClock(EnAffairAssistantWithAlarmClock affairClock){
        this.affairClock = affairClock;
    }

	@JSONField(name = "Clock")
	public EnAlarmClock getClock(){
		return clock;
	}
	@JSONField(name = "Clock")
	public void setClock(EnAlarmClock clock){
		this.clock = clock;
	}
}
