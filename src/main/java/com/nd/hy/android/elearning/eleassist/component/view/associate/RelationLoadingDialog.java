/*
 * Shows a full-screen loading dialog while the current user is linked to one or more student
 * accounts, then reports how it went. Callers build it through one of three newInstance factories,
 * and each stores a single argument under its own key. afterCreate closes the dialog at once when
 * no input is present; otherwise it finds the views and starts the request. A Students object goes
 * to an id-based lookup, while a single account or an account list goes out as a list of names. On
 * success both paths show a message, fire an app event and open the children page, and
 * dismissLoading then closes the dialog 300 ms later.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.module.RelationVo;
import com.nd.hy.android.elearning.eleassist.component.module.Students;
import com.nd.hy.android.elearning.eleassist.component.store.RelationMemberStore;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseDialogFragment;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * cn
 * Description:关联进度Dialog
 * <p/>
 * ela
 * Description:Associate progress Dialog
 */
public class RelationLoadingDialog extends BaseDialogFragment {
    public static final String TAG = RelationLoadingDialog.class.getSimpleName();
    /**
     * Page address opened through AppFactory.goPage after a successful link.
     */
    public static final String MYCHILDRENCMP = "react://com.nd.sdp.component.ele-register/myChildren";
    ProgressBar mPbLoader;
    LinearLayout mLlErr;
    RelativeLayout mIvLoadingProcess;

    /**
     * Key matches the one the Students factory writes into the arguments; stays null when another
     * factory built the dialog.
     */
    @Restore("key_student_info")
    private Students mStudent;

    /**
     * Set only through the String factory.
     */
    @Restore("key_student_account")
    public String mAccount;

    /**
     * Set only through the list factory; an empty list still passes the check in afterCreate.
     */
    @Restore("key_student_accounts")
    public ArrayList<String> accounts;

    /**
     * Each factory puts exactly one of the three keys, so a dialog built this way has at most one
     * of mStudent, mAccount and accounts set.
     */
    public static RelationLoadingDialog newInstance(Students student) {
        RelationLoadingDialog fragment = new RelationLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_student_info", student);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RelationLoadingDialog newInstance(String account) {
        RelationLoadingDialog fragment = new RelationLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_student_account", account);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RelationLoadingDialog newInstance(ArrayList<String> accounts) {
        RelationLoadingDialog fragment = new RelationLoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_student_accounts", accounts);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_assist_dialog_loading;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is created, for the transparent
        // full-screen style to apply.
        setStyle(STYLE_NORMAL, R.style.ElAssistTransparentFullScreen);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // With none of the three inputs there is nothing to link, so the dialog closes before it
        // looks up views or starts a request; a blank account string counts as absent.
        if (mStudent == null && StringUtil.isBlank(mAccount) && accounts == null) {
            Ln.d("mStudent or mClassId err");
            dismiss();
        } else {
            initView();
            initData();
        }
    }


    @Override
    protected int getAnimStyle() {
        return R.style.ElAssistDialogWindowAnimFade;
    }

    public void initView() {
        mPbLoader = (ProgressBar) findViewCall(R.id.pb_loader);
        mLlErr = (LinearLayout) findViewCall(R.id.ll_err);
        mIvLoadingProcess = (RelativeLayout) findViewCall(R.id.iv_loading_process);
    }

    /**
     * member collects names by priority: the student's user name, else the single account, else
     * every entry of the list. Example: no student, blank mAccount and accounts [a, b] give member
     * [a, b].
     */
    private void initData() {
        ArrayList<String> member = new ArrayList<>();
        if (mStudent != null) {
            member.add(mStudent.getUserName());
        } else if (StringUtil.isNotBlank(mAccount)) {
            member.add(mAccount);
        } else if (accounts != null) {
            member.addAll(accounts);
        }
        // A student takes the id-based call, with its numeric id turned into a string by
        // concatenation and the current user's id as the other side of the link.
        if (mStudent != null) {
            bindLifecycle(RelationMemberStore.get()
                .relationsMembersById(UCManagerUtil.getUserId(), mStudent.getStudentId() + ""))
                .subscribe(
                new Action1<RelationVo>() {
                    @Override
                    public void call(RelationVo relationVo) {
                        // Success order: message, then the app-wide relation_children_success
                        // event, then navigation to MYCHILDRENCMP, and finally the delayed close.
                        showMessage(getString(R.string.el_assist_relation_children_success));
                        AppFactory.instance().triggerEvent(getActivity(), "relation_children_success",new MapScriptable<>());
                        AppFactory.instance()
                            .goPage(
                                RelationLoadingDialog.this.getActivity(),
                                MYCHILDRENCMP
                            )
                        ;
                        dismissLoading(true);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A blank error message falls back to the generic failure string;
                        // otherwise the throwable's own message is shown.
                        if (StringUtil.isBlank(throwable.getMessage())) {
                            showMessage(getString(R.string.el_assist_relation_children_fail));
                        } else {
                            showMessage(throwable.getMessage());
                        }
                        dismissLoading(false);
                    }
                }
            );
        } else {
            // Account path: the collected name list is sent with null as the second argument.
            bindLifecycle(RelationMemberStore.get()
                .relationsMembers(UCManagerUtil.getUserId(), null, member))
                .subscribe(
                    new Action1<RelationVo>() {
                        @Override
                        public void call(RelationVo relationVo) {
                            showMessage(getString(R.string.el_assist_relation_children_success));
                            AppFactory.instance().triggerEvent(getActivity(), "relation_children_success",new MapScriptable<>());
                            AppFactory.instance()
                                .goPage(
                                    RelationLoadingDialog.this.getActivity(),
                                    MYCHILDRENCMP

                                )
                            ;
                            dismissLoading(true);
                        }
                    },
                    new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (StringUtil.isBlank(throwable.getMessage())) {
                                showMessage(getString(R.string.el_assist_relation_children_fail));
                            } else {
                                showMessage(throwable.getMessage());
                            }
                            dismissLoading(false);
                        }
                    }
                );
        }

    }


    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; the 300 ms delay leaves the message visible before the dialog goes.
     */
    private void dismissLoading(final boolean success) {
        new Handler()
            .postDelayed(new Runnable() {
                             @Override
                             public void run() {
                                 if (success) {
                                     // Posted only on success, and only after the delay, so
                                     // listeners hear of it after the message and the navigation
                                     // have started.
                                     EventBus.postEvent("assistant_relation_role_success");
                                 }
                                 // isAdded skips the close if the fragment was removed during the
                                 // wait, and dismissAllowingStateLoss avoids the exception a plain
                                 // dismiss throws once state has been saved, for example after
                                 // goPage moves the activity to the background.
                                 if (RelationLoadingDialog.this.isAdded()) {
                                     RelationLoadingDialog.this.dismissAllowingStateLoss();
                                 }
                             }
                         }, 300
            );
    }

}
