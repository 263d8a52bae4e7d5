/*
 * Contract between a paged replay-segment list screen and its presenter: the presenter fetches
 * pages by offset, and the view receives the first page, appended pages, an error or an
 * end-of-list signal.
 */
package com.nd.sdp.live.core.list.presenter;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.ReplaySegment;

import java.util.List;

public interface ReplaySegmentContract {
    interface Presenter extends BaseContractPresenter {
        void requestSegmentList(int offset);

        int getSegmentSize();
    }

    interface View extends BaseContractView{
        void setSegmentList(List<ReplaySegment> items);

        void addSegmentList(List<ReplaySegment> items);

        void requestListError();

        void notifyNoMore();
    }
}
