/*
 * Requests a page of SOP to-do items through EsopListService and hands the result to the attached
 * view. bindContext must run before getSopList_TaskV2: it stores the context used for the network
 * check and the subscriber, and caches the view from getMvpView after checkViewAttach. Each online
 * request builds a listener that passes the list to dealTodoList.
 */
package com.erp.android.sop.presenter;

import android.content.Context;

import com.erp.android.sop.entity.EnToDoListItem;
import com.erp.android.sop.presenter.inter.ISopListPresenter;
import com.erp.android.sop.service.EsopListService;
import com.erp.android.sop.view.inter.IMainSopView;
import com.erp.common.util.BaseHelper;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

/**
 * Title:SopListPresenter
 * Package: com.erp.android.sop.presenter
 * Description: SOP列表Presenter层
 */

public class SopListPresenter extends BaseMvpPresenter<IMainSopView> implements ISopListPresenter {

    private Context mContext;

    private SubscriberOnNextListener mGetToDoListOnNext;

    private IMainSopView mMainSopView;

    public SopListPresenter() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void bindContext(Context context) {
        this.mContext = context;
        checkViewAttach();
        mMainSopView = getMvpView();
    }

    @Override
    public void getSopList_TaskV2(String userID, final int pageSize, final int pageIndex, String toDoDate, int maxTodoCode, int maxTaskCode) {

        // Offline, the listener is not rebuilt, so the subscriber gets the listener from an
        // earlier call, or null on the first call.
        if (BaseHelper.hasInternet(mContext)) {
            mGetToDoListOnNext = new SubscriberOnNextListener<List<EnToDoListItem>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onNext(List<EnToDoListItem> list) {
                    // The flag is true only for the first page: pageIndex 1 gives true, pageIndex
                    // 2 gives false.
                    mMainSopView.dealTodoList(list, pageIndex == 1);
                }
            };
        }

        ProgressSubscriber<List<EnToDoListItem>> progressSubscriber =
                new ProgressSubscriber<>(false, mGetToDoListOnNext, null, mContext);

        EsopListService.getInstance().getSopList_TaskV2(progressSubscriber, userID,
                pageSize, pageIndex, toDoDate, maxTodoCode, maxTaskCode);

    }


}
