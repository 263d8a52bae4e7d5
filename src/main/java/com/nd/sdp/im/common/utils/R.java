package com.nd.sdp.im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public static final class array {
        public static final int error_code_message = 2131361851;
        public static final int error_code_string = 2131361852;
        public static final int status_code_values = 2131361872;

        public array() {
            // Never runs; only keeps a reference to Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int im_chat_network_unavailable;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        static {
            im_chat_network_unavailable = 2131299571;
        }
    }

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
