package com.nd.ent.error;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class id {
        public static final int ent_error_dao_empty_prefix_key = 2131755062;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int ent_error_error_retry = 2131304873;
        public static final int ent_error_maf_status_network_connection_failed = 2131304874;
        public static final int ent_error_waf_status_cancel_by_interceptor = 2131304875;
        public static final int ent_error_waf_status_network_connection_failed = 2131304876;
        public static final int ent_error_waf_status_network_connection_timeout = 2131304877;
        public static final int ent_error_waf_status_unknown_error = 2131304878;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
