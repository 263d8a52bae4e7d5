package com.nd.hy.android.device;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public static final class string {
        public static final int app_name = 2131297612;
        public static final int plt_elg_china_mobile = 2131308169;
        public static final int plt_elg_china_telecom = 2131308170;
        public static final int plt_elg_china_unicom = 2131308171;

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
