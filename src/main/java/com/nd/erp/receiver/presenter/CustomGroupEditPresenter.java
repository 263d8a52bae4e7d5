/*
 * Drives a screen that edits one custom group: it loads the group's current members, turns picked
 * UC user ids into person entries, and saves or deletes the group through ReceiverMethods. init
 * must run first, since it stores the Activity and caches the attached view that every callback
 * reports to. Network calls go through ProgressSubscriber with the Activity, and only their
 * success path is handled here. After a successful save or delete, the Activity result is set to
 * RESULT_OK and the view is asked to go back. The lookup of users by id runs on an IO thread and
 * its result is delivered on the main thread.
 */
package com.nd.erp.receiver.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.cloudoffice.library.mvp.BaseMvpPresenter;
import com.nd.cloudoffice.library.ui.utils.ToastUtils;
import com.nd.erp.receiver.R;
import com.nd.erp.receiver.model.CallResult;
import com.nd.erp.receiver.model.Model;
import com.nd.erp.receiver.presenter.interfaces.ICustomGroupEditPresenter;
import com.nd.erp.receiver.service.ReceiverMethods;
import com.nd.erp.receiver.view.interfaces.ICustomGroupEditView;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomGroupEditPresenter extends BaseMvpPresenter<ICustomGroupEditView> implements ICustomGroupEditPresenter {

    private ICustomGroupEditView mCustomGroupEditView;
    private Activity mContext;

    @Override
    public void init(Activity context) {
        mContext = context;
        checkViewAttach();
        mCustomGroupEditView = getMvpView();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadData(Model model) {
        // A null group is ignored, and no request is made.
        if (model == null) return;
        SubscriberOnNextListener<List<Model>> loadDataOnNext = new SubscriberOnNextListener<List<Model>>() {
            @Override
            public void onNext(List<Model> results) {
                // Drops members flagged IsQuit in place through the iterator, which avoids the
                // ConcurrentModificationException that removing inside a for-each would throw; for
                // example, three members with one quit leave two for the view.
                Iterator<Model> iterator = results.iterator();
                while (iterator.hasNext()) {
                    Model member = iterator.next();
                    if (member.isQuit()) {
                        iterator.remove();
                    }
                }
                mCustomGroupEditView.onDataLoaded(results);
            }
        };

        // Requests the group's members by its NodeCode; "3" is passed as is, while GroupPresenter
        // passes "1" to the same call.
        ReceiverMethods.getInstance().getSelectMultPeoFromDepCodeOrCotCode(new ProgressSubscriber<>(loadDataOnNext, null, mContext),
                "3", model.getNodeCode(), "");
    }

    @Override
    public void saveGroup(Model model, List<Model> people) {
        // Rejects a null group or a name that is empty or only whitespace with a toast, before any
        // request; for example "  " trims to empty and is refused, while " A " is sent untrimmed.
        if (model == null || TextUtils.isEmpty(model.getDepName())
                || TextUtils.isEmpty(model.getDepName().trim())) {
            ToastUtils.showShortSafe(mContext, R.string.receiver_group_custom_verify_name);
            return;
        }
        SubscriberOnNextListener<CallResult> saveDataOnNext = new SubscriberOnNextListener<CallResult>() {
            @Override
            public void onNext(CallResult result) {
                // Reports RESULT_OK with an empty Intent to the Activity that started this one;
                // the returned CallResult's Code is not inspected.
                mContext.setResult(Activity.RESULT_OK, new Intent());
                mCustomGroupEditView.back();
            }
        };

        ReceiverMethods.getInstance().savePersonDefinedTeam(new ProgressSubscriber<>(saveDataOnNext, null, mContext), model, people);
    }

    @Override
    public void deleteGroup(Model model) {
        if (model == null) return;
        SubscriberOnNextListener<CallResult> deleteDataOnNext = new SubscriberOnNextListener<CallResult>() {
            @Override
            public void onNext(CallResult result) {
                // Same success handling as save, but no Intent is attached to the result.
                mContext.setResult(Activity.RESULT_OK);
                mCustomGroupEditView.back();
            }
        };
        // The server call identifies the group only by its NodeCode.
        ReceiverMethods.getInstance().delPersonDefinedTeam(new ProgressSubscriber<>(deleteDataOnNext, null, mContext), model.getNodeCode());
    }

    @Override
    public void addGroupMembers(List<String> userIds) {
        // Runs the conversion on the IO scheduler because ucId2Model makes a synchronous user
        // lookup, then switches to the main thread to update the view.
        Observable.just(userIds)
                .map(new Func1<List<String>, List<Model>>() {
                    @Override
                    public List<Model> call(List<String> ucIds) {
                        return ucId2Model(ucIds);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Model>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, such as a NumberFormatException from a non-numeric id, are only
                        // printed, and the view receives no callback.
                        ThrowableExtension.printStackTrace(e);
                    }

                    @Override
                    public void onNext(List<Model> models) {
                        mCustomGroupEditView.onMemberAdd(models);
                    }
                });
    }

    /**
     * Builds person entries for UC user ids: it parses each id as a long, fetches all users in one
     * call, and copies the user code and real name from each user's org extra info. A null list
     * yields an empty list; on a DaoException a toast is shown and the entries built before the
     * failure are returned.
     */
    private List<Model> ucId2Model(List<String> ucIds) {
        List<Model> ret = new ArrayList<>();
        if (ucIds == null) return ret;
        long[] ids = new long[ucIds.size()];
        for (int i = 0; i < ucIds.size(); i++) {
            ids[i] = Long.parseLong(ucIds.get(i));
        }
        try {
            List<User> users = UCDaoFactory.getInstance().newUserDao().getUserInfo(ids, null);
            for (User user : users) {
                Model m = new Model();
                m.setPersonCode((String) user.getOrgExInfo().get("org_user_code"));
                m.setPersonName((String) user.getOrgExInfo().get("real_name"));
                // Setting UcUid makes the entry a person for getType, equals and the row layout.
                m.setUcUid(String.valueOf(user.getUid()));
                ret.add(m);
            }
        } catch (DaoException e) {
            ToastUtils.showShortSafe(mContext, R.string.receiver_group_custom_get_user_fail);
            ThrowableExtension.printStackTrace(e);
        }
        return ret;
    }
}
