/*
 * Hosts a set of buttons that drive the role component by hand. Some buttons open its pages
 * through AppFactory component URIs, one fires the synchronous role query event and shows the
 * returned display name, and the select buttons overwrite the cached current role for the
 * logged-in user. Every handler is attached once in afterCreate, and apart from CurrentRoleCache
 * the handlers share no state.
 */
package com.nd.sdp.android.ele.role.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.base.BaseActivity;
import com.nd.sdp.android.ele.role.utils.CurrentRoleCache;
import com.nd.sdp.android.ele.role.utils.UserRoleUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleRoleContainerActivity extends BaseActivity {
    public static final String TAG = "EleRoleContainerActivity";

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity, such as an application
     * or service context, because starting an activity from such a context needs a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EleRoleContainerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_role_activity_contain;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ((Button) findViewCall(R.id.btn_from_login)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from query parameter tells the select page whether it was reached from login
                // or from settings; the two buttons differ only in that value.
                String cmp = "cmp://com.nd.sdp.component.e101-role/select?from=login";
                AppFactory.instance().goPage(EleRoleContainerActivity.this, cmp);
            }
        });

        ((Button) findViewCall(R.id.btn_from_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmp = "cmp://com.nd.sdp.component.e101-role/select?from=setting";
                AppFactory.instance().goPage(EleRoleContainerActivity.this, cmp);
            }
        });

        ((Button) findViewCall(R.id.role_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cmp = "cmp://com.nd.sdp.component.e101-role/multitab";
                AppFactory.instance().goPage(EleRoleContainerActivity.this, cmp);
            }
        });

        ((Button) findViewCall(R.id.btn_query_role)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // defer postpones the synchronous event call until subscription, so it runs under
                // the scheduling set by the composed transformer rather than directly inside the
                // click handler.
                Observable.defer(new Func0<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        // Only the first result's display_name is read, and a null or empty result
                        // array leaves the message as an empty string.
                        MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(EleRoleContainerActivity.this, "EVENT_QUERY_CURRENT_ROLE", null);
                        String str = "";
                        if (resultArray != null && resultArray.length > 0) {
                            str = (String) resultArray[0].get("display_name");
                        }
                        return Observable.just(str);
                    }
                }).compose(EleRoleContainerActivity.this.<String>applyIoSchedulers())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String str) {
                                showMessage(str);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failure in the event call is shown as a message with the
                                // throwable's text instead of ending in an unhandled error.
                                showMessage(throwable.getMessage());
                            }
                        });
            }
        });

        ((Button) findViewCall(R.id.btn_new_multi_tab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two buttons open the multitab2 and select2 pages through getIApfPage
                // rather than through AppFactory's own goPage.
                AppFactory.instance().getIApfPage().goPage(EleRoleContainerActivity.this, "cmp://com.nd.sdp.component.e101-role/multitab2");
            }
        });

        ((Button) findViewCall(R.id.btn_new_role_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().getIApfPage().goPage(EleRoleContainerActivity.this, "cmp://com.nd.sdp.component.e101-role/select2");
            }
        });
        ((Button) findViewCall(R.id.select1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets both the in-memory currentTole field and the persisted value keyed by the
                // current user id, so readers of either one see the same role.
                CurrentRoleCache.currentTole = UserRoleUtil.STUDENT;
                CurrentRoleCache.save(UCManagerUtil.getUserId(), UserRoleUtil.STUDENT);
            }
        });
        ((Button) findViewCall(R.id.select2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentRoleCache.currentTole = UserRoleUtil.TEACHER;
                CurrentRoleCache.save(UCManagerUtil.getUserId(), UserRoleUtil.TEACHER);
            }
        });
        ((Button) findViewCall(R.id.select3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentRoleCache.currentTole = UserRoleUtil.GUARDIAN;
                CurrentRoleCache.save(UCManagerUtil.getUserId(), UserRoleUtil.GUARDIAN);
            }
        });
        ((Button) findViewCall(R.id.select4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrentRoleCache.currentTole = "PRE_MANAGE";
                CurrentRoleCache.save(UCManagerUtil.getUserId(), "PRE_MANAGE");
            }
        });
    }
}
