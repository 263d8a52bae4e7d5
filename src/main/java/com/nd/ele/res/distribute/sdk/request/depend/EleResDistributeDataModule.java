/*
 * Supplies the Dagger bindings for the request layer: the Context and HTTP Client passed to the
 * constructor, an interceptor that adds an authorization header, and the two REST interfaces that
 * ClientApiGenerator builds over them. The component's scoped providers call each method at most
 * once, so the host and PLATFORM are read only when an API is first requested.
 */
package com.nd.ele.res.distribute.sdk.request.depend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.res.distribute.sdk.config.EleResDistributePlatform;
import com.nd.ele.res.distribute.sdk.request.ClientApi;
import com.nd.ele.res.distribute.sdk.request.ClientApiGenerator;
import com.nd.ele.res.distribute.sdk.request.MarketGatewayClientApi;
import com.nd.ele.res.distribute.sdk.utils.AppFactoryConfWrapper;
import com.nd.hy.android.frame.ElearningConfigs;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@Module
public class EleResDistributeDataModule {
    /**
     * 默认正式环境的地址
     */
    public static EleResDistributePlatform PLATFORM = EleResDistributePlatform.RELEASE;

    private Client mClient;

    private Context mContext;

    public EleResDistributeDataModule(Context context, Client client) {
        mClient = client;
        mContext = context;
    }

    @Provides
    @Singleton
    public Context provideGlobalContext(){
        return mContext;
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor interceptor, Client client) {
        String host = AppFactoryConfWrapper.get().getHostByEframe();
        // An empty or null configured host falls back to the default host of PLATFORM, which is
        // RELEASE unless setPLATFORM ran first.
        if(TextUtils.isEmpty(host)){
            host = PLATFORM.getDefaultHost();
        }
        return ClientApiGenerator.buildApi(ClientApi.class,host,interceptor,client);
    }

    @Provides
    @Singleton
    public MarketGatewayClientApi provideMarketGatewayClientApi(Context context, RequestInterceptor interceptor, Client client) {
        // There is no fallback here; the market gateway host from configuration is used as is.
        return ClientApiGenerator.buildApi(MarketGatewayClientApi.class, AppFactoryConfWrapper.get().getMarketGatewayHostByEframe(), interceptor, client);
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The value is built inside intercept, so the app key is read on every request; a
                // key abc yields GAEA id="abc".
                String value = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
                String name = "X-Gaea-Authorization";
                request.addHeader(name, value);
            }
        };
        return requestInterceptor;
    }


    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }

    /**
     * 改变环境调用，默认不需要，修改 PLATFORM 来决定运行的主机环境
     */
    public static void setPLATFORM(EleResDistributePlatform PLATFORM) {
        EleResDistributeDataModule.PLATFORM = PLATFORM;
    }
}
