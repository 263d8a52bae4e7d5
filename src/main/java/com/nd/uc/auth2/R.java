package com.nd.uc.auth2;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

	public R() {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }
	
	public static final class styleable {
        public styleable() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int Auth2GridPasswordView_auth2GpvGridColor=3;
        public static final int Auth2GridPasswordView_auth2GpvLineColor=2;
        public static final int Auth2GridPasswordView_auth2GpvLineWidth=4;
        public static final int Auth2GridPasswordView_auth2GpvPasswordLength=5;
        public static final int Auth2GridPasswordView_auth2GpvPasswordTransformation=6;
        public static final int Auth2GridPasswordView_auth2GpvPasswordType=7;
        public static final int Auth2GridPasswordView_auth2GpvTextColor=0;
        public static final int Auth2GridPasswordView_auth2GpvTextSize=1;
        public static final int[] Auth2GridPasswordView={
	0x7f01014a, 0x7f01014b, 0x7f01014c, 0x7f01014d,
	0x7f01014e, 0x7f01014f, 0x7f010150, 0x7f010151
        };
    }
	
	public static final class style {
        public style() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int Auth2Transparent=0x7f0b00d5;
    }
	
	public static final class string {
        public string() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int auth2_input_password=0x7f0913a7;
        public static final int auth2_input_password_not_equal=0x7f0913a8;
        public static final int auth2_password_cannot_equal_with_new_password=0x7f0913a9;
        public static final int auth2_password_correct_success=0x7f0913aa;
        public static final int auth2_password_verify_fail=0x7f0913ab;
        public static final int auth2_please_input_the_old_password=0x7f0913ac;
        public static final int auth2_set_password=0x7f0913ad;
        public static final int auth2_set_password_again=0x7f0913ae;
    }
	
	public static final class layout {
        public layout() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int auth2_gridpasswordview=0x7f040098;
        public static final int auth2_gridpasswordview_textview=0x7f040099;
        public static final int auth2_password_panel_num=0x7f04009a;
        public static final int auth2_passwordview_divider=0x7f04009b;
        public static final int auth2_set_password=0x7f04009c;
    }
	
	public static final class id {
        public id() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int inputView=0x7f100382;
        public static final int module_wallet_gridpasswordview=0x7f100388;
        public static final int module_wallet_password_input_panel_num=0x7f100383;
        public static final int module_wallet_password_left_close_imgbtn=0x7f100386;
        public static final int module_wallet_password_panel_devideline=0x7f100385;
        public static final int module_wallet_setconfirm_pass_root_view=0x7f100384;
        public static final int module_wallet_setpassword_tip_tv=0x7f100387;
        public static final int module_wallet_setpay_numgrid=0x7f100389;
        public static final int numberPassword=0x7f1000f1;
        public static final int textPassword=0x7f1000f2;
        public static final int textVisiblePassword=0x7f1000f3;
        public static final int textWebPassword=0x7f1000f4;
    }
	
	public static final class drawable {
        public drawable() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int auth2_general_input_bottom_delete_normal=0x7f0200fc;
        public static final int auth2_general_input_bottom_delete_pressed=0x7f0200fd;
        public static final int auth2_password_delete_but_selector=0x7f0200fe;
        public static final int auth2_password_input_panel_background_normal=0x7f0200ff;
        public static final int auth2_password_input_panel_background_selected=0x7f020100;
        public static final int auth2_password_panel_leftangle_close_but_selector=0x7f020101;
        public static final int auth2_redenvelopel_close_icon_normal=0x7f020102;
        public static final int auth2_redenvelopel_close_icon_pressed=0x7f020103;
    }
	
	public static final class color {
        public color() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int auth2_half_transparent=0x7f0f009f;
        public static final int auth2_num_background=0x7f0f00a0;
    }
	
	public static final class attr {
        public attr() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int auth2GpvGridColor=0x7f01014d;
        public static final int auth2GpvLineColor=0x7f01014c;
        public static final int auth2GpvLineWidth=0x7f01014e;
        public static final int auth2GpvPasswordLength=0x7f01014f;
        public static final int auth2GpvPasswordTransformation=0x7f010150;
        public static final int auth2GpvPasswordType=0x7f010151;
        public static final int auth2GpvTextColor=0x7f01014a;
        public static final int auth2GpvTextSize=0x7f01014b;
    }
}
