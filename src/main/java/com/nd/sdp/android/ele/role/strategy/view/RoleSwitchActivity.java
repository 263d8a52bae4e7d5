/*
 * Screen where the user picks a role. On start it shows a loading state, fetches the role list
 * through RoleContext and fills the list behind RoleListAdapter, or else shows a failure view
 * whose retry fetches again. Tapping a role's status icon reveals the next button, labelled with
 * that role. Pressing the button stores the role, closes this screen and opens
 * RoleTabSwitchActivity with the type. Skip and back both check whether a role was ever stored: if
 * not, teacher is opened as the default, otherwise the screen just closes.
 */
package com.nd.sdp.android.ele.role.strategy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.sdp.android.ele.role.R;
import com.nd.sdp.android.ele.role.base.BaseActivity;
import com.nd.sdp.android.ele.role.strategy.RoleContext;
import com.nd.sdp.android.ele.role.strategy.adapter.RoleListAdapter;
import com.nd.sdp.android.ele.role.strategy.base.IRoleInfo;
import com.nd.sdp.android.ele.role.strategy.listener.OnItemClickListener;
import com.nd.sdp.android.ele.role.strategy.role.TeacherRole;
import com.nd.sdp.android.ele.role.utils.TransformerUtil;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.SimpleHeader;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 角色切换页面
 */
public class RoleSwitchActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private SimpleHeader simpleHeader;
    private StateViewManager stateViewManager;
    private Button btnNext;
    private RoleListAdapter mAdapter;
    /**
     * The same list instance the adapter reads, so remoteData refills it in place.
     */
    private List<IRoleInfo> mData = new ArrayList<>();


    public static void start(Context context) {
        Intent intent = new Intent(context, RoleSwitchActivity.class);
        // 如果是activity 不用putFlag
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as an application or service,
            // needs the new-task flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_role_activity_role_switch;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: views are found before use, the state manager exists before remoteData
        // can show content or failure, and the adapter exists before bindListeners attaches its
        // click listener.
        findViews();
        initStateView();
        initHeader();
        initRecyclerView();
        bindListeners();
        remoteData();
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewCall(R.id.recyclerView);
        simpleHeader = (SimpleHeader) findViewCall(R.id.simple_header);
        btnNext = (Button) findViewCall(R.id.btn_next);
    }

    private void initStateView() {
        stateViewManager = StateViewManager.with(this)
                .loading(R.layout.ele_role_include_loading)
                .loadFail(new CustomLoadFailView(this, R.layout.ele_role_include_load_failed))
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Returns to the loading state before refetching, so the failure view is
                        // replaced while the request runs.
                        stateViewManager.showLoading();
                        remoteData();
                    }
                })
                .build();
        this.stateViewManager.showLoading();
    }

    private void initHeader() {
        simpleHeader.setCenterText(R.string.ele_role_switch_your_role);
        // Skip runs the same role check as the back button.
        simpleHeader.bindRightView(0, getString(R.string.ele_role_skip), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSkip();
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new RoleListAdapter(this, mData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    private void bindListeners() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String roleType = mAdapter.getRoleType();
                // An empty type means nothing was cached and no icon was tapped, so the user is
                // asked to pick first.
                if (TextUtils.isEmpty(roleType)) {
                    showMessage(R.string.ele_role_select_role_first);
                } else {
                    setRoleType(roleType);
                }
            }
        });

        mAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against a position outside the current list, which changes when
                // remoteData refills it.
                if (position < 0 || position >= mData.size()) {
                    return;
                }
                IRoleInfo info = mData.get(position);
                // The button is revealed on the first pick and relabelled on each later one, for
                // example with the teacher name after tapping the teacher row.
                if (btnNext.getVisibility() == View.GONE) {
                    btnNext.setVisibility(View.VISIBLE);
                }
                btnNext.setText(getString(R.string.ele_role_selected_next_step, getString(info.getRoleNameId())));
            }
        });
    }

    private void setRoleType(final String roleType) {
        showLoadingDialog();
        // defer runs the cache write only on subscribe, inside the chain composed by
        // TransformerUtil, so an exception from it reaches the error callback.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                RoleContext.getInstance().setCurRoleType(roleType);
                return Observable.just(true);
            }
        }).compose(TransformerUtil.<Boolean>getIoTransformer())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isSuccess) {
                            hideLoadingDialog();
                            // The screen is finished before the next one starts, so it is not kept
                            // on the back stack.
                            finish();
                            RoleTabSwitchActivity.start(RoleSwitchActivity.this, roleType);
                        }
                    }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    hideLoadingDialog();
                    // The dialog is hidden on failure too, so the screen is not left blocked.
                    showMessage(throwable.getMessage());
                }
            });
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close: it goes through the same role check as skip.
        onSkip();
    }

    private void onSkip() {
        showLoadingDialog();
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(RoleContext.getInstance().hadSetRole());
            }
        }).compose(TransformerUtil.<Boolean>getIoTransformer())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean hadSet) {
                            hideLoadingDialog();
                            // With no stored role, teacher is opened as the default, and this
                            // screen is not finished in that branch.
                            if (!hadSet) {
                                // 默认设置为老师身份
                                RoleTabSwitchActivity.start(RoleSwitchActivity.this, TeacherRole.TYPE);
                            } else {
                                // A role already exists, so this screen just closes and leaves it
                                // as it is.
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    hideLoadingDialog();
                    showMessage(throwable.getMessage());
                }
            });
    }


    /**
     * Called from afterCreate and from the retry listener. Each success replaces the list contents
     * rather than appending to them.
     */
    private void remoteData() {
        Observable.defer(new Func0<Observable<List<IRoleInfo>>>() {
            @Override
            public Observable<List<IRoleInfo>> call() {
                return Observable.just(RoleContext.getInstance().getRoleList());
            }
        }).compose(TransformerUtil.<List<IRoleInfo>>getIoTransformer())
                    .subscribe(new Action1<List<IRoleInfo>>() {
                        @Override
                        public void call(List<IRoleInfo> iRoleInfos) {
                            mData.clear();
                            mData.addAll(iRoleInfos);
                            mAdapter.notifyDataSetChanged();
                            // Content is shown only after the adapter is notified, so the list is
                            // drawn with the fetched rows.
                            stateViewManager.showContent();
                        }
                    }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Any error swaps in the failure view, whose retry calls this method again.
                    stateViewManager.showLoadFail();
                }
            });
    }
}
