// Stand-in for the maker's REST core: the OkHttp interceptor that gives each request the app's Accept-Language
// and the signed-in user's authorization.
package com.nd.smartcan.core.restful;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MafNoobInterceptor implements Interceptor {
    private static final MafNoobInterceptor INSTANCE = new MafNoobInterceptor();

    public static MafNoobInterceptor defaultInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("Accept-Language") == null) {
            request = request.newBuilder()
                    .header("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage()).build();
        }
        if (request.header("Authorization") == null) {
            String mac = com.nd.smartcan.accountclient.UCManager.getInstance().getMACContent((android.content.Context) null, false);
            if (mac != null && !mac.isEmpty()) {
                request = request.newBuilder().header("Authorization", mac).build();
            }
        }
        return chain.proceed(request);
    }
}
