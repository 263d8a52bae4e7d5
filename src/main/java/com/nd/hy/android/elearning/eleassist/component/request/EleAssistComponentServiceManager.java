/*
 * Holds one client for each of the component's remote service interfaces and hands them out
 * through plain getters. The constructor asks the component returned by
 * EleAssistComponentManagerComponent.Instance.get() to inject this instance, so all eleven
 * annotated fields are filled before the constructor returns. Building a manager therefore depends
 * on that component being reachable at that moment. The fields are protected rather than private
 * because the members injector in this package assigns them directly.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.request.depend.EleAssistComponentManagerComponent;

import javax.inject.Inject;

public class EleAssistComponentServiceManager {


    /**
     * Each of these fields is written by the members injector during the constructor; until
     * injection runs they are null, so nothing should read them earlier.
     */
    @Inject
    protected ServiceClientApi mServiceClientApi;
    @Inject
    protected GatewayClientApi mGatewayClientApi;
    @Inject
    protected ZzzcClientApi mZzzcClientApi;
    @Inject
    protected KeClientApi mKeClientApi;
    @Inject
    protected AnalysisClientApi mAnalysisClientApi;
    @Inject
    protected AppraiseClientApi mAppraiseClientApi;
    @Inject
    protected ChannelClientApi mChannelClientApi;
    @Inject
    protected ClassMemberClientApi mClassMemberClientApi;
    @Inject
    protected HomeworkClientApi mHomeworkClientApi;
    @Inject
    protected NoticeClientApi mNoticeClientApi;
    @Inject
    protected TasksClientApi mTasksClientApi;

    public EleAssistComponentServiceManager() {
        // Injection runs here, inside the constructor, so a subclass constructor body already sees
        // every client set.
        EleAssistComponentManagerComponent.Instance.get().inject(this);
    }


    /**
     * Each getter returns whatever object the injector stored, without copying or lazy creation;
     * repeated calls return the same reference.
     */
    public ServiceClientApi getServiceClientApi() {
        return mServiceClientApi;
    }

    public GatewayClientApi getGatewayClientApi() {
        return mGatewayClientApi;
    }

    public ZzzcClientApi getmZzzcClientApi() {
        return mZzzcClientApi;
    }

    public KeClientApi getKeClientApi() {
        return mKeClientApi;
    }

    public AnalysisClientApi getAnalysisClientApi() {
        return mAnalysisClientApi;
    }

    public AppraiseClientApi getAppraiseClientApi() {
        return mAppraiseClientApi;
    }

    public ChannelClientApi getChannelClientApi() {
        return mChannelClientApi;
    }

    public ClassMemberClientApi getClassMemberClientApi() {
        return mClassMemberClientApi;
    }

    public HomeworkClientApi getHomeClientApi() {
        return mHomeworkClientApi;
    }

    public NoticeClientApi getNoticeClientApi() {
        return mNoticeClientApi;
    }

    public TasksClientApi getTasksClientApi() {
        return mTasksClientApi;
    }

}
