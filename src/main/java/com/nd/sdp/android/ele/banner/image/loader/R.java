package com.nd.sdp.android.ele.banner.image.loader;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public static final class string {
        public static final int app_name = 0x7f09054c;

        public string() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

    }
}
