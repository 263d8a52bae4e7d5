// Stand-in for the maker's content service client: download addresses of files kept by the content service
// (the server stand-in's /cs handler; host from the setting cs.host).
package com.nd.smartcan.content;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import standin.Settings;

public class CsManager {
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640),
        SIZE_960(960);

        private final int size;

        CS_FILE_SIZE(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    public static String host() {
        return Settings.get("cs.host", Settings.server() + "/cs");
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getDownCsUrlByRangePath(String path) {
        return host() + "/download?path=" + enc(path);
    }

    public static String getDownCsUrlByRangePath(String path, String attachment, CS_FILE_SIZE size) {
        String url = getDownCsUrlByRangePath(path);
        if (attachment != null) {
            url += "&attachment=" + enc(attachment);
        }
        return size == null ? url : url + "&size=" + size.getSize();
    }

    public static String getDownCsUrlByRangeDen(String dentryId) {
        return host() + "/download?dentryId=" + enc(dentryId);
    }

    public static String getDownCsUrlByStatic(String path) {
        return host() + "/static?path=" + enc(path);
    }
}
