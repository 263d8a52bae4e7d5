package com.nd.sdp.android.ele.banner;

import com.nd.sdp.imapp.fix.Hack;

public final class R {
    public R() {
        if (Boolean.FALSE) System.out.println(Hack.class);
    }

    public static final class attr {
        public static final int piv_count = 0x7f010223;
        public static final int piv_scaleFactor = 0x7f010228;
        public static final int piv_strokeWidth = 0x7f010227;
        public static final int dynamicCount = 0x7f010224;
        public static final int piv_viewPager = 0x7f010221;
        public static final int piv_radius = 0x7f010225;
        public static final int piv_unselectedColor = 0x7f010229;
        public static final int piv_selectedColor = 0x7f01022a;
        public static final int piv_interactiveAnimation = 0x7f01022b;
        public static final int piv_padding = 0x7f010226;
        public static final int piv_animationDuration = 0x7f01022c;
        public static final int piv_animationType = 0x7f01022d;
        public static final int piv_select = 0x7f010222;

        public attr() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

    }

    public static final class id {
        public static final int none = 0x7f1000d5;
        public static final int indicator = 0x7f1004d3;
        public static final int fill = 0x7f1000c3;
        public static final int slide = 0x7f100105;
        public static final int worm = 0x7f100107;
        public static final int e_banner_image = 0x7f1007a1;
        public static final int thinWorm = 0x7f100106;
        public static final int e_banner_indicator = 0x7f1007a2;
        public static final int color = 0x7f100103;
        public static final int scale = 0x7f100104;

        public id() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

    }

    public static final class string {
        public static final int app_name = 0x7f09054c;

        public string() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

    }

    public static final class layout {
        public static final int e_banner_layout = 0x7f040221;
        public static final int e_indicator_layout = 0x7f04025a;

        public layout() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

    }

    public static final class styleable {
        public static final int[] EbIndicator = new int[]{2130772513, 2130772514, 2130772515, 2130772516, 2130772517, 2130772518, 2130772519, 2130772520, 2130772521, 2130772522, 2130772523, 2130772524, 2130772525};

        public static final int EbIndicator_piv_strokeWidth = 6;
        public static final int EbIndicator_piv_radius = 4;
        public static final int EbIndicator_piv_viewPager = 0;
        public static final int EbIndicator_piv_unselectedColor = 8;
        public static final int EbIndicator_piv_padding = 5;
        public static final int EbIndicator_dynamicCount = 3;
        public static final int EbIndicator_piv_interactiveAnimation = 10;
        public static final int EbIndicator_piv_animationType = 12;
        public static final int EbIndicator_piv_animationDuration = 11;
        public static final int EbIndicator_piv_scaleFactor = 7;
        public static final int EbIndicator_piv_selectedColor = 9;
        public static final int EbIndicator_piv_select = 1;
        public static final int EbIndicator_piv_count = 2;

        public styleable() {
            if (Boolean.FALSE) System.out.println(Hack.class);
        }

    }
}
