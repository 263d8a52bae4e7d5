/*
 * Builds a new PulioshCommentVo from the score and content on each call and posts it for a
 * commodity through the client API. It returns the call's observable with an empty per-item
 * action, so nothing is shared or stored between calls.
 */
package com.nd.ele.res.distribute.sdk.store;

import com.nd.ele.res.distribute.sdk.module.PulioshCommentVo;
import com.nd.ele.res.distribute.sdk.store.base.BaseResDistributeStore;

import rx.Observable;
import rx.functions.Action1;

public class GetPublishComment extends  BaseResDistributeStore{

    public static GetPublishComment get() {
        return new GetPublishComment();
    }

    public Observable<Void> doPublishComment(String commodityId, int score, String content) {
        PulioshCommentVo pulioshCommentVo = new PulioshCommentVo();
        pulioshCommentVo.setContent(content);
        pulioshCommentVo.setScore(score);

        return getClientApi().doPublishComment(commodityId,pulioshCommentVo).doOnNext(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

            }
        });
    }
}
