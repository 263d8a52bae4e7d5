/*
 * Groups five lists that arrive together in one JSON payload: affairs, repeat affairs, repeat
 * models, affair clocks and affair bespeaks. The fields are lower-case, but the @JSONField names
 * are capitalized, so the keys are "Affairs", "RepeatAffairs" and so on. Each list is null until
 * it is set, and setters keep the caller's list rather than copying it, so readers must check for
 * null before iterating.
 */
package com.nd.erp.schedule.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnTwoWeekAffair {


    private List<EnAffair> affairs;
    private List<EnAffairMemoRepeat> repeatAffairs;
    /**
     * Each element is an EnRepeatModel, whose own keys, such as "RepeatCode" and "ModelDate", are
     * parsed inside this list.
     */
    private List<EnRepeatModel> modelAffairs;
    private List<EnAffairClock> affairClocks;
    private List<EnAffairBespeak> affairBespeaks;

    public EnTwoWeekAffair() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JSONField(name = "Affairs")
    public List<EnAffair> getAffairs() {
        return this.affairs;
    }

    @JSONField(name = "Affairs")
    public void setAffairs(List<EnAffair> affairs) {
        this.affairs = affairs;
    }

    @JSONField(name = "RepeatAffairs")
    public List<EnAffairMemoRepeat> getRepeatAffairs() {
        return this.repeatAffairs;
    }

    @JSONField(name = "RepeatAffairs")
    public void setRepeatAffairs(List<EnAffairMemoRepeat> repeatAffairs) {
        this.repeatAffairs = repeatAffairs;
    }

    @JSONField(name = "ModelAffairs")
    public List<EnRepeatModel> getModelAffairs() {
        return this.modelAffairs;
    }

    @JSONField(name = "ModelAffairs")
    public void setModelAffairs(List<EnRepeatModel> modelAffairs) {
        this.modelAffairs = modelAffairs;
    }

    @JSONField(name = "AffairClocks")
    public List<EnAffairClock> getAffairClocks() {
        return this.affairClocks;
    }

    @JSONField(name = "AffairClocks")
    public void setAffairClocks(List<EnAffairClock> affairClocks) {
        this.affairClocks = affairClocks;
    }

    @JSONField(name = "AffairBespeaks")
    public List<EnAffairBespeak> getAffairBespeaks() {
        return this.affairBespeaks;
    }

    @JSONField(name = "AffairBespeaks")
    public void setAffairBespeaks(List<EnAffairBespeak> affairBespeaks) {
        this.affairBespeaks = affairBespeaks;
    }
}
