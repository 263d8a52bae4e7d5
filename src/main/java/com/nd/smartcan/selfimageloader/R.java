package com.nd.smartcan.selfimageloader;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

	public R() {
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }
	
	public static final class id {
        public id() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }
        public static final int monet_ext_glide_tag_id=0x7f10004e;
        public static final int sdp_imageloader_tag_request=0x7f10008a;
    }
}
