package com.nd.ent.buffer;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class id {
        public static final int entbuffer_add_request = 2131755066;
        public static final int entbuffer_check_time_out = 2131755067;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
