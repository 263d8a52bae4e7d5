/*
 * Holds an integral summary: own, consumed and accumulated points, sign-in status, a date, a
 * flower count and a blessing text, all stored as strings. Each field has a matching getter and
 * setter with no validation, so values come back exactly as set and stay null until assigned. The
 * no-argument constructor lets a bean-style parser create the object and fill it through the
 * setters.
 */
package com.example.integral.entity;

import com.nd.sdp.imapp.fix.Hack;

public class EnIntegralMain {
    private String myIntegral;//我的积分
    private String consumeIntegral;//消费积分
    private String accumulatedIntegral;//累加积分
    private String check;//是否签到
    private String rsrq;//日常日期
    private String flowers;//鲜花数
    private String blessing;//祝福

    public EnIntegralMain() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMyIntegral() {
        return myIntegral;
    }

    public void setMyIntegral(String myIntegral) {
        this.myIntegral = myIntegral;
    }

    public String getConsumeIntegral() {
        return consumeIntegral;
    }

    public void setConsumeIntegral(String consumeIntegral) {
        this.consumeIntegral = consumeIntegral;
    }

    public String getAccumulatedIntegral() {
        return accumulatedIntegral;
    }

    public void setAccumulatedIntegral(String accumulatedIntegral) {
        this.accumulatedIntegral = accumulatedIntegral;
    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getRsrq() {
        return rsrq;
    }

    public void setRsrq(String rsrq) {
        this.rsrq = rsrq;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getBlessing() {
        return blessing;
    }

    public void setBlessing(String blessing) {
        this.blessing = blessing;
    }
}
