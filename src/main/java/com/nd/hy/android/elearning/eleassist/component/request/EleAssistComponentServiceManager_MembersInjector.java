/*
 * Dagger members injector that fills the eleven @Inject fields of
 * EleAssistComponentServiceManager. It is built once, through create or the constructor, with one
 * Provider per field, and keeps those providers for its whole life. Each injectMembers call asks
 * every provider for a value with get() and writes it straight into the matching protected field
 * of the given instance. Whether two managers end up sharing a client depends on how each provider
 * is bound, not on this class.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EleAssistComponentServiceManager_MembersInjector implements MembersInjector<EleAssistComponentServiceManager> {
    /**
     * Each provider is final and kept by this injector, so every later injection draws from the
     * same eleven sources.
     */
    private final Provider<ServiceClientApi> mServiceClientApiProvider;
    private final Provider<GatewayClientApi> mGatewayClientApiProvider;
    private final Provider<ZzzcClientApi> mZzzcClientApiProvider;
    private final Provider<KeClientApi> mKeClientApiProvider;
    private final Provider<AnalysisClientApi> mAnalysisClientApiProvider;
    private final Provider<AppraiseClientApi> mAppraiseClientApiProvider;
    private final Provider<ChannelClientApi> mChannelClientApiProvider;
    private final Provider<ClassMemberClientApi> mClassMemberClientApiProvider;
    private final Provider<HomeworkClientApi> mHomeworkClientApiProvider;
    private final Provider<NoticeClientApi> mNoticeClientApiProvider;
    private final Provider<TasksClientApi> mTasksClientApiProvider;

    public EleAssistComponentServiceManager_MembersInjector(Provider<ServiceClientApi> mServiceClientApiProvider, Provider<GatewayClientApi> mGatewayClientApiProvider, Provider<ZzzcClientApi> mZzzcClientApiProvider, Provider<KeClientApi> mKeClientApiProvider, Provider<AnalysisClientApi> mAnalysisClientApiProvider, Provider<AppraiseClientApi> mAppraiseClientApiProvider, Provider<ChannelClientApi> mChannelClientApiProvider, Provider<ClassMemberClientApi> mClassMemberClientApiProvider, Provider<HomeworkClientApi> mHomeworkClientApiProvider, Provider<NoticeClientApi> mNoticeClientApiProvider, Provider<TasksClientApi> mTasksClientApiProvider) {
        // These asserts run only when the JVM has assertions enabled; with them off, a null
        // provider is stored anyway and only fails later with a NullPointerException when
        // injectMembers calls get() on it.
        assert mServiceClientApiProvider != null;
        this.mServiceClientApiProvider = mServiceClientApiProvider;
        assert mGatewayClientApiProvider != null;
        this.mGatewayClientApiProvider = mGatewayClientApiProvider;
        assert mZzzcClientApiProvider != null;
        this.mZzzcClientApiProvider = mZzzcClientApiProvider;
        assert mKeClientApiProvider != null;
        this.mKeClientApiProvider = mKeClientApiProvider;
        assert mAnalysisClientApiProvider != null;
        this.mAnalysisClientApiProvider = mAnalysisClientApiProvider;
        assert mAppraiseClientApiProvider != null;
        this.mAppraiseClientApiProvider = mAppraiseClientApiProvider;
        assert mChannelClientApiProvider != null;
        this.mChannelClientApiProvider = mChannelClientApiProvider;
        assert mClassMemberClientApiProvider != null;
        this.mClassMemberClientApiProvider = mClassMemberClientApiProvider;
        assert mHomeworkClientApiProvider != null;
        this.mHomeworkClientApiProvider = mHomeworkClientApiProvider;
        assert mNoticeClientApiProvider != null;
        this.mNoticeClientApiProvider = mNoticeClientApiProvider;
        assert mTasksClientApiProvider != null;
        this.mTasksClientApiProvider = mTasksClientApiProvider;
    }

    @Override
    public void injectMembers(EleAssistComponentServiceManager instance) {
        // An explicit check so a null target fails at once with a clear message, before any
        // provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are asked in field declaration order. If one get() throws, the fields written
        // before it keep their new values and the later fields stay as they were, so the instance
        // may be left partly injected.
        instance.mServiceClientApi = mServiceClientApiProvider.get();
        instance.mGatewayClientApi = mGatewayClientApiProvider.get();
        instance.mZzzcClientApi = mZzzcClientApiProvider.get();
        instance.mKeClientApi = mKeClientApiProvider.get();
        instance.mAnalysisClientApi = mAnalysisClientApiProvider.get();
        instance.mAppraiseClientApi = mAppraiseClientApiProvider.get();
        instance.mChannelClientApi = mChannelClientApiProvider.get();
        instance.mClassMemberClientApi = mClassMemberClientApiProvider.get();
        instance.mHomeworkClientApi = mHomeworkClientApiProvider.get();
        instance.mNoticeClientApi = mNoticeClientApiProvider.get();
        instance.mTasksClientApi = mTasksClientApiProvider.get();
    }

    /**
     * Static factory used in place of the constructor. Each parameter has its own Provider type,
     * so passing two providers in swapped positions fails to compile rather than mixing up fields.
     */
    public static MembersInjector<EleAssistComponentServiceManager> create(Provider<ServiceClientApi> mServiceClientApiProvider, Provider<GatewayClientApi> mGatewayClientApiProvider, Provider<ZzzcClientApi> mZzzcClientApiProvider, Provider<KeClientApi> mKeClientApiProvider, Provider<AnalysisClientApi> mAnalysisClientApiProvider, Provider<AppraiseClientApi> mAppraiseClientApiProvider, Provider<ChannelClientApi> mChannelClientApiProvider, Provider<ClassMemberClientApi> mClassMemberClientApiProvider, Provider<HomeworkClientApi> mHomeworkClientApiProvider, Provider<NoticeClientApi> mNoticeClientApiProvider, Provider<TasksClientApi> mTasksClientApiProvider) {
        return new EleAssistComponentServiceManager_MembersInjector(mServiceClientApiProvider, mGatewayClientApiProvider, mZzzcClientApiProvider, mKeClientApiProvider, mAnalysisClientApiProvider, mAppraiseClientApiProvider, mChannelClientApiProvider, mClassMemberClientApiProvider, mHomeworkClientApiProvider, mNoticeClientApiProvider, mTasksClientApiProvider);
    }
}
