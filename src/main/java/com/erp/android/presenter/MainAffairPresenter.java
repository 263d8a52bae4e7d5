/*
 * Presenter for the affairs list. It loads pending to-do items and paged task lists, and sends
 * finish, cancel and adjustment actions for a single item through AffairMethod or ThindTaskMethod.
 * Every call wraps its Observable in a Subscriber and hands both to the base presenter's
 * toSubscribe. Loads pass their data to the view's setters, while the three actions ignore the
 * returned payload and only call dealFinish.
 */
package com.erp.android.presenter;

import android.content.Context;
import android.util.Log;

import com.erp.android.entity.OrderListDate;
import com.erp.android.entity.OrderListItem;
import com.erp.android.entity.ThingOrderData;
import com.erp.android.presenter.inter.IMainAffairPresenter;
import com.erp.android.service.AffairMethod;
import com.erp.android.service.ThindTaskMethod;
import com.erp.android.view.fragment.inter.IMainAffairView;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

public class MainAffairPresenter extends BaseMvpPresenter<IMainAffairView> implements IMainAffairPresenter {
    public MainAffairPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String TAG = MainAffairPresenter.class.getSimpleName();
    private Context mContext;
    /**
     * Set from the constructor argument, then replaced by getMvpView() in init. With the
     * no-argument constructor it is null until init has run, and every callback below dereferences
     * it.
     */
    private IMainAffairView mMainAffairsView;

    public MainAffairPresenter(IMainAffairView mMainAffairsView) {
        this.mMainAffairsView = mMainAffairsView;
    }

    @Override
    public void init(Context context) {
        mContext = context;
        checkViewAttach();
        mMainAffairsView = getMvpView();
    }

    @Override
    public void getTodo(String moduleCode) {
        // Loads without a progress dialog and forwards the OrderListDate as it arrives.
        Subscriber<OrderListDate> subscriber = new Subscriber<OrderListDate>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every error handler in this class logs the message at info level with the same
                // tag and text before showing it as a toast.
                Log.i("---ErpMainWorkBench----","--getTaskInfoCount--"+e.getMessage());
                mMainAffairsView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(OrderListDate orderListDate) {
                mMainAffairsView.setTodo(orderListDate);
            }
        };
        Observable<OrderListDate> observable = AffairMethod.getInstance().getTodo(moduleCode);
        toSubscribe(observable,subscriber);
    }

    /**
     * orderNature, pageIndex and pageSize are passed through unchanged, with no range check here.
     */
    @Override
    public void getTaskInfoList(int orderNature, int pageIndex, int pageSize) {
        Subscriber<ThingOrderData> subscriber = new Subscriber<ThingOrderData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("---ErpMainWorkBench----","--getTaskInfoCount--"+e.getMessage());
                mMainAffairsView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(ThingOrderData thingOrderData) {
                mMainAffairsView.setTaskInfoList(thingOrderData);
            }
        };
        Observable<ThingOrderData> observable = ThindTaskMethod.getInstance().getTaskInfoList(orderNature, pageIndex, pageSize);
        toSubscribe(observable,subscriber);
    }

    @Override
    public void finish(String id) {
        Subscriber<OrderListItem> subscriber = new Subscriber<OrderListItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("---ErpMainWorkBench----","--getTaskInfoCount--"+e.getMessage());
                mMainAffairsView.showToastMessage(e.getMessage());
            }

            // The OrderListItem returned by the server is not read, and success reaches the view
            // only through dealFinish.
            @Override
            public void onNext(OrderListItem orderListItem) {
                mMainAffairsView.dealFinish();
            }
        };
        Observable<OrderListItem> observable = AffairMethod.getInstance().finishTask(id);
        toSubscribe(observable,subscriber);
    }

    @Override
    public void cancel(String id) {
        // Same flow as finish but through cancelTask. The view gets the same dealFinish call, so
        // the callback alone does not tell it which action succeeded.
        Subscriber<OrderListItem> subscriber = new Subscriber<OrderListItem>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("---ErpMainWorkBench----","--getTaskInfoCount--"+e.getMessage());
                mMainAffairsView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(OrderListItem orderListItem) {
                mMainAffairsView.dealFinish();
            }
        };
        Observable<OrderListItem> observable = AffairMethod.getInstance().cancelTask(id);
        toSubscribe(observable,subscriber);
    }

    @Override
    public void adjustment(String activityId, String guid, String touid) {
        Subscriber<OrderListDate> subscriber = new Subscriber<OrderListDate>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("---ErpMainWorkBench----","--getTaskInfoCount--"+e.getMessage());
                mMainAffairsView.showToastMessage(e.getMessage());
            }

            @Override
            public void onNext(OrderListDate orderListDate) {
                mMainAffairsView.dealFinish();
            }
        };
        Observable<OrderListDate> observable = AffairMethod.getInstance().adjustmentTask(activityId, guid, touid);
        toSubscribe(observable,subscriber);
    }
}
