/*
 * Asks the notice client API for received notices and returns its NoticeCountVo observable without
 * caching.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.NoticeCountVo;
import com.nd.hy.android.elearning.eleassist.component.store.base.BaseEleAssistantStore;

import rx.Observable;
import rx.functions.Action1;

/**
 * 未读消息store
 */
public class GetNoticesStore extends BaseEleAssistantStore {

    /**
     * 创建实例
     * @return GetNoticesStore
     */
    public static GetNoticesStore get() {
        return new GetNoticesStore();
    }

    /**
     * 获取数据
     * @return NoticeCountVo
     */
    public Observable<NoticeCountVo> receivedNotices() {
        // The current time in milliseconds, as a string, is taken when receivedNotices is called;
        // an observable subscribed later or resubscribed still sends that earlier time.
        return getNoticeClientApi().receivedNotices("500", System.currentTimeMillis() + "", "0")
                .doOnNext(new Action1<NoticeCountVo>() {
                    @Override
                    public void call(NoticeCountVo noticeCountVo) {
                    }
                });
    }
}
