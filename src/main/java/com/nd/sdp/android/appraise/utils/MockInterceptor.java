/*
 * Test interceptor that never reaches the network. Every request is answered with a 200 OK whose
 * JSON body is the bytes of one asset file, read again on each call. The asset path is fixed at
 * construction.
 */
package com.nd.sdp.android.appraise.utils;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 测试用: 以assets中的json文件作为所有请求的返回
 */
public class MockInterceptor implements Interceptor {
    private final String mJsonPath;

    public MockInterceptor(String jsonPath) {
        mJsonPath = jsonPath;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        byte[] data;
        // A missing asset makes open throw an IOException, which fails the call.
        try (InputStream in = AppFactory.instance().getApplicationContext().getAssets().open(mJsonPath)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        }
        // chain.proceed is never called, so later interceptors and the network are skipped.
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), data)).build();
    }
}
