// Stand-in for the maker's UC helper: the HTTP method name a MAC signature is computed over.
package com.nd.sdp.android.uc.client.util;

import java.util.Locale;

public final class UcMethodConverter {
    private UcMethodConverter() {
    }

    public static String convertToUcMethod(String method) {
        return method == null ? "GET" : method.toUpperCase(Locale.ROOT);
    }
}
