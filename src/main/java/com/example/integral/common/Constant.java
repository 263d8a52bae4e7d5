/*
 * Holds one mutable static, USER_AVATAR, which is null until some caller assigns it.
 */
package com.example.integral.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 设置一些常量的容器
 */
public class Constant {
    //头像
    public static String USER_AVATAR;

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
