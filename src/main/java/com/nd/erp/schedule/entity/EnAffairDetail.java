/*
 * Bundles one EnAffair with a list of EnAffairBespeak rows for fastjson. It uses the lowercase
 * keys "affair" and "bespeakList", unlike the capitalized keys of the row classes. The setter
 * stores the list reference as given, and it stays null until set.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnAffairDetail {
	private EnAffair affair;
	private List<EnAffairBespeak> bespeakList;

    public EnAffairDetail(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@JSONField(name = "affair")
    public EnAffair getAffair(){
        return affair;
    }
	@JSONField(name = "affair")
    public void setAffair(EnAffair affair){
        this.affair = affair;
    }
	@JSONField(name = "bespeakList")
    public List<EnAffairBespeak> getBespeakList(){
        return bespeakList;
    }
	@JSONField(name = "bespeakList")
    public void setBespeakList(List<EnAffairBespeak> bespeakList){
        this.bespeakList = bespeakList;
    }
}
