/*
 * Supplies the objects the assist component's graph needs. These are the context and HTTP client
 * given to the constructor, a header-adding request interceptor, and one Retrofit client API per
 * backend. Each API provider resolves a host in priority order: typically a component or role
 * configuration value, then a host from eframe, then the static PLATFORM environment. It then
 * passes that host to ClientApiGenerator together with an interceptor and the shared client.
 * PLATFORM is static and shared by every module instance, and it defaults to RELEASE. The
 * component keeps the first API each provider builds, so changing PLATFORM later does not move an
 * API that already exists.
 */
package com.nd.hy.android.elearning.eleassist.component.request.depend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.elearning.eleassist.component.request.AnalysisClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.AppraiseClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ChannelClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ClassMemberClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ClientApiGenerator;
import com.nd.hy.android.elearning.eleassist.component.request.GatewayClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.HomeworkClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.KeClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.NoticeClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ServiceClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.TasksClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ZzzcClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.config.EleAssistComponentUrlPlatform;
import com.nd.hy.android.elearning.eleassist.component.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.imapp.fix.Hack;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleAssistComponentDataModule {

    private Context mContext;
    private Client mClient;

    /**
     * Context and client are stored as given. The component passes them on to every client-API
     * provider.
     */
    public EleAssistComponentDataModule(Context context, Client client) {
        mContext = context;
        mClient = client;
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Provides @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides @Singleton
    public ServiceClientApi provideServiceClientApi(Context context, RequestInterceptor interceptor, Client client) {

        String hostUrl = AppFactoryConfWrapper.get().getSelectRoleHostByConfigure();
        if (StringUtil.isBlank(hostUrl)) {
            hostUrl = AppFactoryConfWrapper.get().getHostServiceByEframe();
            if (StringUtil.isBlank(hostUrl)) {
                hostUrl = PLATFORM.getBaseServiceUrl();
            }
        }

        return ClientApiGenerator.buildApi(ServiceClientApi.class, hostUrl, interceptor, client);
    }

    @Provides @Singleton
    public GatewayClientApi provideGatewayClientApi(Context context, RequestInterceptor interceptor, Client client) {

        String hostUrl = AppFactoryConfWrapper.get().getHostGatewayByEframe();
        if (TextUtils.isEmpty(hostUrl)) {
            hostUrl = PLATFORM.getBaseGatewayUrl();
        }

        return ClientApiGenerator.buildApi(GatewayClientApi.class, hostUrl, interceptor, client);
    }

    @Provides @Singleton
    public KeClientApi provideKeClientApi(Context context, RequestInterceptor interceptor, Client client) {

        String hostUrl = AppFactoryConfWrapper.get().getKeGatewayByEframe();
        if (TextUtils.isEmpty(hostUrl)) {
            hostUrl = PLATFORM.getKeGatewayUrl();
        }

        return ClientApiGenerator.buildApi(KeClientApi.class, hostUrl, mRequestInterceptor, client);
    }

    @Provides @Singleton
    public ZzzcClientApi provideZzzcClientApi(Context context, RequestInterceptor interceptor, Client client) {

        String hostUrl = AppFactoryConfWrapper.get().getZzzcHostByConfigure();
        if (StringUtil.isBlank(hostUrl)) {
            hostUrl = AppFactoryConfWrapper.get().getHostZzzcByEframe();
            if (StringUtil.isBlank(hostUrl)) {
                hostUrl = PLATFORM.getzzzcUrl();
            }
        }
        return ClientApiGenerator.buildApi(ZzzcClientApi.class, hostUrl, interceptor, client);
    }

    @Provides @Singleton
    public AnalysisClientApi provideAnalysisClientApi(Context context, RequestInterceptor interceptor, Client client) {
        return ClientApiGenerator.buildApi(AnalysisClientApi.class, hostOf("analysis"), interceptor, client);
    }

    @Provides @Singleton
    public AppraiseClientApi provideAppraiseClientApi(Context context, RequestInterceptor interceptor, Client client) {
        return ClientApiGenerator.buildApi(AppraiseClientApi.class, hostOf("appraise"), interceptor, client);
    }

    @Provides @Singleton
    public ChannelClientApi provideChannelClientApi(Context context, RequestInterceptor interceptor, Client client) {
        return ClientApiGenerator.buildApi(ChannelClientApi.class, hostOf("channel"), interceptor, client);
    }

    @Provides @Singleton
    public ClassMemberClientApi provideClassMemberClientApi(Context context, RequestInterceptor interceptor, Client client) {
        return ClientApiGenerator.buildApi(ClassMemberClientApi.class, hostOf("classmember"), interceptor, client);
    }

    @Provides @Singleton
    public HomeworkClientApi provideHomeworkClientApi(Context context, RequestInterceptor interceptor, Client client) {
        return ClientApiGenerator.buildApi(HomeworkClientApi.class, hostOf("homework"), mHomeWorkRequestInterceptor, client);
    }

    @Provides @Singleton
    public NoticeClientApi provideNoticeClientApi(Context context, RequestInterceptor interceptor, Client client) {
        return ClientApiGenerator.buildApi(NoticeClientApi.class, hostOf("notice"), interceptor, client);
    }

    @Provides @Singleton
    public TasksClientApi provideTasksClientApi(Context context, RequestInterceptor interceptor, Client client) {
        return ClientApiGenerator.buildApi(TasksClientApi.class, hostOf("tasks"), interceptor, client);
    }

    /**
     * The host configured as "<service>_host" for the component, else the gateway's.
     */
    private static String hostOf(String service) {
        // Example: hostOf("tasks") reads the key "tasks_host" with default "". If that is blank it
        // tries the eframe gateway host, and if that is blank too it returns the gateway URL of
        // whichever PLATFORM is current at call time.
        String hostUrl = AppFactoryConfWrapper.readComponentConfigString(service + "_host", "");
        if (StringUtil.isBlank(hostUrl)) {
            hostUrl = AppFactoryConfWrapper.get().getHostGatewayByEframe();
            if (StringUtil.isBlank(hostUrl)) {
                hostUrl = PLATFORM.getBaseGatewayUrl();
            }
        }
        return hostUrl;
    }

    @Provides @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            {
                if(Boolean.FALSE){
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void intercept(RequestFacade request) {
                String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
                request.addHeader("X-Gaea-Authorization", gaeaAuthorization);
            }
        };
    }

    /**
     * Affects only client APIs whose providers have not yet run. APIs already built keep the host
     * they resolved.
     */
    public static synchronized void setPLATFORM(EleAssistComponentUrlPlatform PLATFORM) {
        EleAssistComponentDataModule.PLATFORM = PLATFORM;
    }


    /**
     * Headers 配置
     */
    private static final RequestInterceptor mRequestInterceptor = new RequestInterceptor() {
        {
            if(Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        // Adds X-Gaea-Authorization, then at most one identity header. That is sdp-app-id when the
        // role component reports an app id, otherwise sdp-tenant-id when a tenant code id exists,
        // otherwise neither. All of these values are read at request time.
        @Override
        public void intercept(RequestFacade requestFacade) {
            String gaeaAuthorization = "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"";
            requestFacade.addHeader("X-Gaea-Authorization", gaeaAuthorization);

            String sdpAppId = AppFactoryConfWrapper.get().getAppIdFromRoleComponent();
            if (!StringUtil.isBlank(sdpAppId)) {
                requestFacade.addHeader("sdp-app-id", sdpAppId);
            }
            else {
                String tenantId = AppFactoryConfWrapper.get().getTenantCodeIdFromRoleComponent();

                if (!StringUtil.isBlank(tenantId)) {
                    requestFacade.addHeader("sdp-tenant-id", tenantId);
                }
            }
        }
    };

    /**
     * Headers of the homework service and of the home page's setting requests: the same as the
     * other gateways'.
     */
    public static final RequestInterceptor mHomeWorkRequestInterceptor = mRequestInterceptor;

    /**
     * Static, so a single value serves every module instance. Every fallback host lookup reads it
     * at the moment of the lookup.
     */
    private static EleAssistComponentUrlPlatform PLATFORM  = EleAssistComponentUrlPlatform.RELEASE;

    /**
     * Returns the constructor's client unchanged. Every client API shares this one client.
     */
    @Provides @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }
}
