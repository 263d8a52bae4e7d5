package com.nd.ent.glide;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class id {
        public static final int ent_glide_tag_id = 2131755063;

        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
