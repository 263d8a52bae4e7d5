/*
 * Holds affair type codes as int constants from 0 to 14 with no gaps, for places where an affair's
 * type is stored as a number.
 */
package com.nd.erp.schedule.entity;

import com.nd.sdp.imapp.fix.Hack;

/*事务类型*/

public class EnumAffairType {
    /**
     * 0 is also the default of an unset int field, so an affair whose type was never assigned
     * reads as None.
     */
    public static final int None = 0;
    public static final int SendCompanyDeadLine = 1;  //日程-发送给公司截至事选
    public static final int InceptCompanyDeadLine = 2;  //日程-发送给我的公司截至事项
    public static final int SendUserDeadLine = 3;  //日程-发送给人员截至事项
    public static final int InceptUserDeadLine = 4;  //日程-发送给我的人员截至事项
    public static final int SendBespeak = 5;  //日程-发送会议预约信息
    public static final int InceptBespeak = 6;  //日程-收到会议预约通知
    public static final int CompanyERP = 7;  //集团事务
    public static final int CompanyMeet = 8;  //集团会议
    public static final int CompanyCulture = 9;  //集团文化
    public static final int KM = 10;//知识管理
    public static final int ELearning = 11;//在线学习
    /**
     * These carry the same comments as 5 and 6 but are distinct values, so a check for one pair
     * does not match the other.
     */
    public static final int SendMeetingBespeak = 12;  //日程-发送会议预约信息
    public static final int InceptMeetingBespeak = 13;  //日程-收到会议预约通知
    public static final int CompanyALERP = 14;  //AL的事务

    public EnumAffairType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
