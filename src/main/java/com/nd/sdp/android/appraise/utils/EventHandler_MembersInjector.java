/*
 * Static helper that assigns EventHandler's repository field directly. It only assigns, so it must
 * run before EventHandler reads the field.
 */
package com.nd.sdp.android.appraise.utils;

import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;

/**
 * 给EventHandler的@Inject字段赋值
 */
public final class EventHandler_MembersInjector {
    private EventHandler_MembersInjector() {
    }

    public static void injectMAppraiseGatewayRepository(EventHandler instance, AppraiseGatewayRepository repository) {
        instance.mAppraiseGatewayRepository = repository;
    }
}
