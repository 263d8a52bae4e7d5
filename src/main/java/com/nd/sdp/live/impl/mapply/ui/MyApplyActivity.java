/*
 * Lists the current user's applications under a fixed first row that opens the new-application
 * page. Each row shows the form's name and a status text, and a tap opens that form's detail page.
 * onResume clears and reloads the list, so returning from adding or viewing an application shows
 * fresh data. The request in flight is kept in mSubscription so that a reload cancels the one
 * before it.
 */
package com.nd.sdp.live.impl.mapply.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.mapply.dao.MyApplyListDao;
import com.nd.sdp.live.core.mapply.entity.ApplyForm;
import com.torsavio.smartbaseutils.utils.RemindUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 我的申请: a new application, and the user's applications with their audit state.
 */
public class MyApplyActivity extends SimpleListActivity {
    /**
     * The list request last started; it is unsubscribed before each reload so an older response
     * cannot add rows to the rebuilt list.
     */
    private Subscription mSubscription;

    public static void startThisActivity(Context context) {
        Intent intent = new Intent(context, MyApplyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.ndl_apply_menu_my_apply;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the reload when the row column has not been found yet; otherwise
        // the rows are cleared first so a reload does not append to the old ones.
        if (llList != null) {
            llList.removeAllViews();
            loadRows();
        }
    }

    /**
     * Unlike the parent, this does not call loadRows; onResume loads the rows instead, so the list
     * is not filled twice.
     */
    @Override
    public void initComponent(android.os.Bundle savedInstanceState) {
        llList = (android.widget.LinearLayout) findViewById(R.id.ll_list);
        initActionBar(getTitleRes());
    }

    @Override
    protected void loadRows() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        addRow(getString(R.string.ndl_apply_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyAddActivity.startThisActivity(MyApplyActivity.this);
            }
        });
        // The new-application row is added before the request starts, so it stays at the top;
        // getObservable(null) passes no request body.
        mSubscription = new MyApplyListDao().getObservable(null).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyApplyListDao.Resp>() {
                    @Override
                    public void call(MyApplyListDao.Resp resp) {
                        String[] states = getResources().getStringArray(R.array.ndl_apply_status);
                        for (final ApplyForm form : resp.items) {
                            // The status indexes the status names, capped at the last entry; e.g.
                            // with three names, status 1 shows the second name and status 5 shows
                            // the third.
                            addRow(form.getName() + " · " + states[Math.min(form.getStatus(), states.length - 1)],
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ApplyFormDetailActivity.startThisActivity(MyApplyActivity.this, form.getAid());
                                        }
                                    });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RemindUtils.instance.showMessage(MyApplyActivity.this, R.string.live_remind_load_fail_load_fail);
                    }
                });
    }

    @Override
    public String getThisActivityName() {
        return "我的申请";
    }
}
