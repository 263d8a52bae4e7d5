// Stand-in for the maker's retrofit wrapper: short forms that build a Retrofit 2 client through RetrofitHttpClient.
package retrofit.http;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import retrofit2.Retrofit;

public class HttpClient {
    public static Retrofit retrofit(String baseUrl, Map<String, String> headers, List<Interceptor> interceptors) {
        RetrofitHttpClient.Builder b = new RetrofitHttpClient.Builder().baseUrl(baseUrl).addHeader(headers);
        if (interceptors != null) {
            for (Interceptor i : interceptors) {
                b.addInterceptor(i);
            }
        }
        return b.build().retrofit();
    }

    public static Retrofit retrofitWithInterceptor(String baseUrl, Map<String, String> headers, Interceptor interceptor,
                                                   Interceptor networkInterceptor, boolean dotNetDeserializer) {
        return new RetrofitHttpClient.Builder().baseUrl(baseUrl).addHeader(headers)
                .addInterceptor(interceptor).addInterceptor(networkInterceptor)
                .addDotNetDeserializer(dotNetDeserializer).build().retrofit();
    }
}
