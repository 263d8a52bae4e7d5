package com.nd.hy.android.ele.course.sdk;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public static final class id {
        public static final int dataBinding = 2131755057;
        public static final int onAttachStateChangeListener = 2131755097;
        public static final int onDateChanged = 2131755098;
        public static final int textWatcher = 2131755174;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131297612;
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
