/*
 * Gives every store one accessor per backend client API, each delegating to a freshly constructed
 * EleAssistComponentServiceManager. Subclasses call these inside their own methods, such as
 * getZzzcClientApi in the class and relation stores or getKeClientApi in HaveNewClassesStore, and
 * chain Rx operators on the returned Observables. No field is kept, so each call builds a new
 * manager; whether that manager reuses clients internally is decided by its own code.
 */
package com.nd.hy.android.elearning.eleassist.component.store.base;

import com.nd.hy.android.elearning.eleassist.component.request.AnalysisClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.AppraiseClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ChannelClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ClassMemberClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.EleAssistComponentServiceManager;
import com.nd.hy.android.elearning.eleassist.component.request.GatewayClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.HomeworkClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.KeClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.NoticeClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ServiceClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.TasksClientApi;
import com.nd.hy.android.elearning.eleassist.component.request.ZzzcClientApi;

/**
 * Declares no abstract methods; being abstract, it can only be used through a subclass.
 */
public abstract class BaseEleAssistantStore {

    protected ServiceClientApi getServiceClientApi() {
        return new EleAssistComponentServiceManager().getServiceClientApi();
    }

    protected GatewayClientApi getGatewayClientApi() {
        return new EleAssistComponentServiceManager().getGatewayClientApi();
    }

    protected ZzzcClientApi getZzzcClientApi() {
        return new EleAssistComponentServiceManager().getmZzzcClientApi();
    }
    /**
     * Used by HaveNewClassesStore for the student and teacher class lists.
     */
    protected KeClientApi getKeClientApi() {
        return new EleAssistComponentServiceManager().getKeClientApi();
    }

    protected AnalysisClientApi getAnalysisClientApi() {
        return new EleAssistComponentServiceManager().getAnalysisClientApi();
    }

    protected AppraiseClientApi getAppraiseClientApi() {
        return new EleAssistComponentServiceManager().getAppraiseClientApi();
    }

    protected ChannelClientApi getChannelClientApi() {
        return new EleAssistComponentServiceManager().getChannelClientApi();
    }

    protected ClassMemberClientApi getClassMemberClientApi() {
        return new EleAssistComponentServiceManager().getClassMemberClientApi();
    }

    /**
     * Returns the HomeworkClientApi even though the accessor is named getHomeClientApi on both
     * sides.
     */
    protected HomeworkClientApi getHomeClientApi() {
        return new EleAssistComponentServiceManager().getHomeClientApi();
    }

    protected NoticeClientApi getNoticeClientApi() {
        return new EleAssistComponentServiceManager().getNoticeClientApi();
    }

    protected TasksClientApi getTasksClientApi() {
        return new EleAssistComponentServiceManager().getTasksClientApi();
    }
}
