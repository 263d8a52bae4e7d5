package com.nd.ele.res.distribute.sdk.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtil {
	public UrlEncodeUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	/**
	 * Form encoding turns a space into "+". If the charset is not supported, the input comes back
	 * unchanged.
	 */
	public static String enCode(String url) {
		try {
			url = URLEncoder.encode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Returns the text after the last slash, e.g. "a/b/c.mp4" gives "c.mp4". With no slash, or
	 * with "/" alone, it returns "". Trailing empty pieces are dropped by split, so "a/b/" gives
	 * "b".
	 */
	private static String getFileName(String url){
		String fileName = "";
		if(url.contains("/")){
			String[] temp = url.split("/");
			if(temp.length != 0){
				fileName = temp[temp.length-1];
			}
		}
		return fileName;
	}

	/**
	 * Only the file name is encoded, e.g. "h/v/my clip.mp4" becomes "h/v/my%20clip.mp4". replace
	 * swaps every occurrence of that name in the url.
	 */
	public static String getRealVidoUrl(String url) {
		String result = url;
		String fileName = getFileName(url);
		if(!TextUtils.isEmpty(fileName)){
			result = result.replace(fileName,URLEncoder.encode(fileName).replace("+", "%20"));
		}
		return result;
	}
}
