/*
 * Holds the repeat mode codes 1 to 3; an unset int field holds 0, which matches none of them.
 */
package com.nd.erp.schedule.entity;

import com.nd.sdp.imapp.fix.Hack;

public class EnumRepeatMode {
    public static int Day = 1;//循环模式，按天方式重复
    public static int Week = 2;//按周方式重复
    public static int Month = 3;//按月方式重复

    public EnumRepeatMode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
