/*
 * Groups an EnAffair with its EnAffairRepeat for fastjson under the keys "Affair" and
 * "AffairRepeat". Each setter stores the reference it receives, and either part stays null until
 * it is set.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 备忘录实体
 */
public class EnAffairMemoRepeat{

	private EnAffair affair;
	private EnAffairRepeat affairRepeat;

    public EnAffairMemoRepeat(){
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
	@JSONField(name = "AffairRepeat")
    public EnAffairRepeat getAffairRepeat(){
        return affairRepeat;
    }
	@JSONField(name = "AffairRepeat")
    public void setAffairRepeat(EnAffairRepeat affairRepeat){
        this.affairRepeat = affairRepeat;
    }
}
