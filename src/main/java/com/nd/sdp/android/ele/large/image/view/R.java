package com.nd.sdp.android.ele.large.image.view;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public static final class attr {
        public static final int panEnabled = 0x7f01032d;
        public static final int tileBackgroundColor = 0x7f010330;
        public static final int zoomEnabled = 0x7f01032e;
        public static final int assetName = 0x7f01032c;
        public static final int quickScaleEnabled = 0x7f01032f;
        public static final int src = 0x7f01032b;

        public attr() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

    }

    public static final class styleable {
        public static final int[] LargeImageView = new int[]{2130772779, 2130772780, 2130772781, 2130772782, 2130772783, 2130772784};
        public static final int LargeImageView_tileBackgroundColor = 5;
        public static final int LargeImageView_panEnabled = 2;
        public static final int LargeImageView_src = 0;
        public static final int LargeImageView_quickScaleEnabled = 4;
        public static final int LargeImageView_zoomEnabled = 3;
        public static final int LargeImageView_assetName = 1;

        public styleable() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

    }
}
