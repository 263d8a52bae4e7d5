package com.nd.hy.android.ele.platform.data;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public static final class string {
        public static final int ecs_data_error_tips = 2131302284;
        public static final int ecs_net_bad_tips = 2131302285;
        public static final int ecs_net_error_tips = 2131302286;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
