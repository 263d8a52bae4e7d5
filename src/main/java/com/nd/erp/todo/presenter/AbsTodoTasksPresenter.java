/*
 * Presenter for a to-do task list view. It loads task orders in the background and passes them to
 * the view, and it turns each per-task action into either a started action screen or a direct
 * server call. Every list load shares the one ProgressSubscriber field, and each new load cancels
 * the previous subscriber first, so only the latest load is meant to reach the view. Direct
 * actions run their server call on the io scheduler, and processResult then runs on the main
 * thread to refresh the view on success or show a toast on failure. bindContext must run before
 * any load or action, because it stores the Context and view that they use.
 */
package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.presenter.inter.IAbsTodoTasksPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.service.bz.BzPeopleOrder;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoActionAcceptDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionReworkActivity;
import com.nd.erp.todo.view.activity.TodoActionStopActivity;
import com.nd.erp.todo.view.activity.TodoActionUrgeActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;
import com.nd.erp.todo.view.activity.TodoFeedbackActivity;
import com.nd.erp.todo.view.inter.IAbsTodoTasksView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ToDo task view presenter
 */
public class AbsTodoTasksPresenter extends BaseMvpPresenter<IAbsTodoTasksView> implements IAbsTodoTasksPresenter
{
    /**
     * Passed as the request code when the edit screen is started; onActivityResult does not check
     * it.
     */
    private static final int REQUEST_CODE_EDIT = 11;
    /**
     * Passed to the feedback screen launcher as its request code; onActivityResult does not check
     * this one either.
     */
    private static final int REQUEST_CODE_FEEDBACK = 12;
    /**
     * Set only in bindContext and used for subscribers, toasts, the confirm dialog and the edit
     * Intent.
     */
    private Context mContext;

    /**
     * Holds the subscriber of the most recent list load, so the next load or detachView can cancel
     * it.
     */
    private ProgressSubscriber<List<EnPeopleOrder>> mOrderSubscriber;
    /**
     * Captured once in bindContext; modify, processResult and onActivityResult use this copy
     * instead of looking the view up again.
     */
    private IAbsTodoTasksView mIAbsTodoTasksView;

    /**
     * Must be called after the view is attached, since checkViewAttach runs before the view
     * reference is read.
     */
    @Override
    public void bindContext(Context _context)
    {
        this.mContext = _context;
        checkViewAttach();
        mIAbsTodoTasksView = getMvpView();
    }

    /**
     * Detaches through the base class, then cancels any list load still running, so a late result
     * does not start the progress subscriber's work.
     */
    @Override
    public void detachView()
    {
        super.detachView();
        cancelPreOrderSubscriber();
    }

    /**
     * Ignores the anchor and passes request code 0, so the MVP view must be a Fragment or the cast
     * fails.
     */
    @Override
    public void startActivityForUsers( Activity anchor, int viewId )
    {
        UserWrapper.startActivityForUser( (Fragment) getMvpView(), 0, viewId );
    }

    /**
     * Runs the shared query with isNet set to false; queryOrders below is the same call with isNet
     * set to true.
     */
    @Override
    public void preQueryOrders( String loginName, int inOrOut, int flag, String column, String value, String sortName )
    {
        doQueryOrders( false, loginName, inOrOut, flag, column, value, sortName );
    }

    @Override
    public void queryOrders( String loginName, int inOrOut, int flag, String column, String value, String sortName )
    {
        doQueryOrders( true, loginName, inOrOut, flag, column, value, sortName );
    }

    /**
     * Shared body of both order queries; isNet is handed both to the ProgressSubscriber and to
     * BzPeopleOrder.syncToDoData.
     */
    private void doQueryOrders( final boolean isNet, final String loginName, final int inOrOut, final int flag,
                                final String column, final String value, final String sortName )
    {
        // Cancels the previous load before the field is replaced, because once it is overwritten
        // that subscriber can no longer be reached.
        cancelPreOrderSubscriber();
        mOrderSubscriber = new ProgressSubscriber<>( isNet, true,
                new OrderSubscriberListener(), null, mContext );
        Observable.create( new Observable.OnSubscribe<List<EnPeopleOrder>>() {
            @Override
            public void call( Subscriber<? super List<EnPeopleOrder>> subscriber )
            {
                // Runs on the io thread; the trailing 0 is passed through to syncToDoData
                // unchanged.
                List<EnPeopleOrder> enPeopleOrderLis = BzPeopleOrder.syncToDoData(
                        isNet, inOrOut, flag, column, value, sortName, 0, loginName );
                // Sorts the list in place by getDemDate in ascending order before handing it on,
                // so the view receives the earliest demand date first.
                Collections.sort( enPeopleOrderLis, new Comparator<EnPeopleOrder>() {
                    @Override
                    public int compare( EnPeopleOrder lhs, EnPeopleOrder rhs )
                    {
                        return lhs.getDemDate().compareTo( rhs.getDemDate() );
                    }
                } );
                subscriber.onNext( enPeopleOrderLis );
                subscriber.onCompleted();
            }
        } )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( mOrderSubscriber );
    }

    /**
     * Shifts both indexes by one before calling the API, so inOrOut 0 and orderType 0 are sent as
     * 1 and 1; callers pass zero-based values.
     */
    @Override
    public void queryCompletedOrders( final String loginName, final int inOrOut, final int orderType,
                                      final int currentPage )
    {
        cancelPreOrderSubscriber();
        mOrderSubscriber = new ProgressSubscriber<>( true, true,
                new OrderSubscriberListener(), null, mContext );
        Observable.create( new Observable.OnSubscribe<List<EnPeopleOrder>>() {
            @Override
            public void call( Subscriber<? super List<EnPeopleOrder>> subscriber )
            {
                // The currentPage value is passed through unchanged, with no offset.
                List<EnPeopleOrder> enPeopleOrderLis = ApiWrapper.getEndTodo(
                        inOrOut + 1, orderType + 1, loginName, currentPage );
                // Uses the same ascending getDemDate sort as the other loads, so every list
                // reaches the view in one order.
                Collections.sort( enPeopleOrderLis, new Comparator<EnPeopleOrder>() {
                    @Override
                    public int compare( EnPeopleOrder lhs, EnPeopleOrder rhs )
                    {
                        return lhs.getDemDate().compareTo( rhs.getDemDate() );
                    }
                });
                subscriber.onNext( enPeopleOrderLis );
                subscriber.onCompleted();
            }
        } )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( mOrderSubscriber );
    }

    /**
     * Calls onCancelProgress but leaves the field set, so a later call cancels the same subscriber
     * again until it is replaced.
     */
    private void cancelPreOrderSubscriber()
    {
        if ( mOrderSubscriber != null )
        {
            mOrderSubscriber.onCancelProgress();
        }
    }

    /**
     * Loads matching orders through the same single-subscriber path, so a new search cancels any
     * query still running.
     */
    @Override
    public void searchOrders( final String loginName, final int inOrOut, final String column, final String content,
                              final int currentPage )
    {
        cancelPreOrderSubscriber();
        mOrderSubscriber = new ProgressSubscriber<>( true, true,
                new OrderSubscriberListener(), null, mContext );
        Observable.create( new Observable.OnSubscribe<List<EnPeopleOrder>>() {
            @Override
            public void call( Subscriber<? super List<EnPeopleOrder>> subscriber )
            {
                // Shifts inOrOut by one, like the completed list does, and always sends 1 as the
                // second argument.
                List<EnPeopleOrder> enPeopleOrderLis = ApiWrapper.searchToDo( inOrOut
                        + 1, 1, loginName, column, content, currentPage );
                Collections.sort( enPeopleOrderLis, new Comparator<EnPeopleOrder>() {
                    @Override
                    public int compare( EnPeopleOrder lhs, EnPeopleOrder rhs )
                    {
                        return lhs.getDemDate().compareTo( rhs.getDemDate() );
                    }
                });
                subscriber.onNext( enPeopleOrderLis );
                subscriber.onCompleted();
            }
        } )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( mOrderSubscriber );
    }

    /**
     * Passes the order as the "EnPeopleOrder" extra and starts the edit screen from the stored
     * view, which must be a Fragment.
     */
    @Override
    public void modify( EnPeopleOrder order, View anchor )
    {
        Intent intent = new Intent( mContext, TodoEditActivity.class );
        intent.putExtra( "EnPeopleOrder", order );
        ((Fragment) mIAbsTodoTasksView)
                .startActivityForResult( intent, REQUEST_CODE_EDIT );
    }

    /**
     * This and the other action screens are started through their own startForResult helpers, and
     * onActivityResult refreshes the list when they return RESULT_OK.
     */
    @Override
    public void stop( EnPeopleOrder order, View anchor )
    {
        TodoActionStopActivity.startForResult( (Fragment) mMvpView, order );
    }

    @Override
    public void acceptDelay( EnPeopleOrder order, View anchor )
    {
        TodoActionAcceptDelayActivity.startForResult( (Fragment) mMvpView, order );
    }

    @Override
    public void refuseDelay( final EnPeopleOrder order, View anchor )
    {
        TodoActionRefuseDelayActivity.startForResult( (Fragment) mMvpView, order );
    }

    @Override
    public void finish( final EnPeopleOrder order, View anchor )
    {
        doFinish( order );
    }

    /**
     * Ends the task right away with no confirm step, sending the order's person code and task
     * code.
     */
    private void doFinish( final EnPeopleOrder order )
    {
        Observable.create( new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call( Subscriber<? super EnResponse> subscriber )
            {
                EnResponse res = ApiWrapper.endTask( order.getPersonCode(), order.getCode() );
                subscriber.onNext( res );
                subscriber.onCompleted();
            }
        })
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<EnResponse>() {
                    @Override
                    public void onCompleted()
                    {

                    }

                    // A thrown error only prints its stack trace and shows the generic failure
                    // toast; the list is not refreshed.
                    @Override
                    public void onError( Throwable e )
                    {
                        e.printStackTrace();
                        ToastUtils.showShortSafe( mContext, mContext.getString( R.string.erp_todo_task_operate_failure ) );
                    }

                    @Override
                    public void onNext( EnResponse res )
                    {
                        processResult( order, res );
                    }
                } );
    }

    @Override
    public void rework( final EnPeopleOrder order, View anchor )
    {
        TodoActionReworkActivity.startForResult( (Fragment) mMvpView, order );
    }

    @Override
    public void refuse( final EnPeopleOrder order, View anchor )
    {
        TodoActionRefuseActivity.startForResult( (Fragment) mMvpView, order );
    }

    /**
     * Confirms the task as the current user with an empty string and true, then reports through
     * processResult like the other direct actions.
     */
    @Override
    public void selfAccept( final EnPeopleOrder order, View anchor )
    {
        Observable.create( new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call( Subscriber<? super EnResponse> subscriber )
            {
                EnResponse res = ApiWrapper.affirmTask( order.getCode(), "", true, UserWrapper.getCurrentUserId() );
                subscriber.onNext( res );
                subscriber.onCompleted();
            }
        })
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<EnResponse>() {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError( Throwable e )
                    {
                        e.printStackTrace();
                        ToastUtils.showShortSafe( mContext, mContext.getString( R.string.erp_todo_task_operate_failure ) );
                    }

                    @Override
                    public void onNext( EnResponse res )
                    {
                        processResult( order, res );
                    }
                } );
    }

    /**
     * Accepts the rework as the current user, with the same refresh or toast handling as finish.
     */
    @Override
    public void acceptRework( final EnPeopleOrder order, View anchor )
    {
        Observable.create( new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call( Subscriber<? super EnResponse> subscriber )
            {
                EnResponse res = ApiWrapper.acceptReworkTask( UserWrapper.getCurrentUserId(), order.getCode() );
                subscriber.onNext( res );
                subscriber.onCompleted();
            }
        } )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<EnResponse>() {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError( Throwable e )
                    {
                        e.printStackTrace();
                        ToastUtils.showShortSafe( mContext, mContext.getString( R.string.erp_todo_task_operate_failure ) );
                    }

                    @Override
                    public void onNext( EnResponse res )
                    {
                        processResult( order, res );
                    }
                } );
    }

    @Override
    public void applyDelay( EnPeopleOrder order, View anchor )
    {
        TodoActionApplyDelayActivity.startForResult( (Fragment) mMvpView, order );
    }

    @Override
    public void feedback( EnPeopleOrder order, View anchor )
    {
        TodoFeedbackActivity.startForResult( (Fragment) getMvpView(), order, REQUEST_CODE_FEEDBACK );
    }

    /**
     * Asks first in a dialog; only the positive button calls doComplete, and the neutral cancel
     * button does nothing.
     */
    @Override
    public void complete( final EnPeopleOrder order, View anchor )
    {
        final AlertDialog.Builder dialog = new AlertDialog.Builder( mContext );
        dialog.setTitle( R.string.erp_todo_detail_feedback_complete_hint );

        dialog.setPositiveButton( R.string.erp_library_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface arg0, int arg1 )
            {
                doComplete( order );
            }
        } );

        dialog.setNeutralButton( R.string.erp_library_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
            }
        } );
        dialog.show();
    }

    /**
     * Sends feedback under the order's sOuPersonCode, with the fixed value 100, an empty string
     * and null as its remaining arguments.
     */
    private void doComplete( final EnPeopleOrder order )
    {
        Observable.create( new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call( Subscriber<? super EnResponse> subscriber )
            {
                EnResponse res = ApiWrapper.feedbackTask( order.getsOuPersonCode(),
                        order.getCode(), 100, "", null );
                subscriber.onNext( res );
                subscriber.onCompleted();
            }
        })
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<EnResponse>() {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError( Throwable e )
                    {
                        e.printStackTrace();
                        ToastUtils.showShortSafe( mContext, mContext.getString( R.string.erp_todo_task_operate_failure ) );
                    }

                    @Override
                    public void onNext( EnResponse res )
                    {
                        processResult( order, res );
                    }
                } );
    }

    @Override
    public void urge( final EnPeopleOrder order, View anchor )
    {
        TodoActionUrgeActivity.startForResult( (Fragment) mMvpView, order );
    }

    /**
     * Ignores requestCode, so a RESULT_OK from any screen this presenter started refreshes the
     * list, and any other result does nothing.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if ( resultCode == Activity.RESULT_OK )
        {
            mIAbsTodoTasksView.refresh();
        }
    }

    /**
     * Only a non-null response whose code is exactly "Y" counts as success; otherwise the toast
     * shows the server's resultStr, or the generic failure text when the response is null.
     */
    private void processResult( EnPeopleOrder order, EnResponse res )
    {
        if ( res != null && "Y".equals( res.getcode() ) )
        {
            mIAbsTodoTasksView.refresh();
        }
        else
        {
            ToastUtils.showShortSafe( mContext, res == null ?
                    mContext.getString( R.string.erp_todo_task_operate_failure ) : res.getresultStr() );
        }
    }

    /**
     * Checks for a null view on each delivery, since the view can detach while a load is still on
     * its way back.
     */
    private class OrderSubscriberListener implements SubscriberOnNextListener<List<EnPeopleOrder>>
    {
        @Override
        public void onNext( List<EnPeopleOrder> result )
        {
            if ( getMvpView() != null )
            {
                getMvpView().onDataLoaded( result );
            }
        }
    }
}
