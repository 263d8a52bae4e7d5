/*
 * Presenter that pages through approval forms. It builds a FormRequest for the given page,
 * serializes it into the request body for ThindTaskMethod.getFormApprovalList and passes accepted
 * results to the view.
 */
package com.erp.android.presenter;

import android.content.Context;

import com.erp.android.entity.FormList;
import com.erp.android.entity.FormRequest;
import com.erp.android.presenter.inter.IMainApprovePresenter;
import com.erp.android.service.ThindTaskMethod;
import com.erp.android.view.fragment.inter.IApproveView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.Subscriber;

public class MainApprovePresenter extends BaseMvpPresenter<IApproveView> implements IMainApprovePresenter {
    public MainApprovePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Context mContext;
    /**
     * Replaced by getMvpView() in init, and the callbacks use this field rather than the base
     * view.
     */
    private IApproveView mApproveView;

    public MainApprovePresenter(IApproveView mApproveView) {
        this.mApproveView = mApproveView;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mApproveView = getMvpView();
    }

    @Override
    public void getFromList(int PageIndex, int PageSize) {
        // State is fixed at 1 and special at false, so only the page index and size vary between
        // calls.
        FormRequest request = new FormRequest();
        request.setLState(1);
        request.setLPageIndex(PageIndex);
        request.setLPageSize(PageSize);
        request.setSpecial(false);
        Subscriber<FormList> subscriber = new Subscriber<FormList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mApproveView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(FormList result) {
                // A null result, a code other than 1, or missing data is dropped silently, so the
                // view gets neither a list nor a toast. For example, a response with code 0 leaves
                // the screen as it was.
                if (result == null || result.getCode() != 1 || result.getData() == null){
                    return;
                }
                mApproveView.setFromList(result);
            }
        };
        Observable<FormList> observable = ThindTaskMethod.getInstance().getFormApprovalList(RequestBodyUtil.getRequestBody(request));
        toSubscribe(observable, subscriber);
    }
}
