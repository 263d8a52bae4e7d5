// Stand-in for the maker's REST core: request helpers; the Accept-Language the app's requests carry.
package com.nd.smartcan.core.restful;

import java.util.Locale;

public class ClientResourceUtils {
    /** The language of the device, as "zh-CN" or "en". */
    public static String getAppMafAcceptLanguage() {
        Locale l = Locale.getDefault();
        if ("zh".equals(l.getLanguage())) {
            return l.getCountry().isEmpty() ? "zh-CN" : "zh-" + l.getCountry();
        }
        return l.getLanguage();
    }
}
