/*
 * Lets a user enter one to five child account names in rows inside mLlAdd, add and delete rows,
 * and submit the non-blank entries. Rows are numbered by position, and each row's Integer tag is
 * its index; deleting renumbers the labels and tags so the two stay in step. The header's right
 * button toggles delete mode through isEditMode and doRefreshLlMode(), and it is visible only
 * while there is more than one row. doSave() passes the entered accounts to RelationLoadingDialog.
 * Bus events then either close the activity once linking succeeds or offer a join-class page when
 * the child has no class.
 */
package com.nd.hy.android.elearning.eleassist.component.view.associate;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.eleassist.component.R;
import com.nd.hy.android.elearning.eleassist.component.utils.StringUtil;
import com.nd.hy.android.elearning.eleassist.component.utils.ViewUtil;
import com.nd.hy.android.elearning.eleassist.component.view.base.BaseFragment;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.FastClickUtils;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.SimpleHeader;
import com.nd.hy.android.elearning.eleassist.component.widget.custom.TextNameValueEditLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

/**
 * <p>Title:RelationChildrenByInputFrament.java </p>
 * <p>Description: 填写学生帐号名称与家长</p>
 */
public class RelationChildrenByInputFrament extends BaseFragment implements View.OnClickListener {

    SimpleHeader mHeaderView;
    /**
     * The built-in first row, tagged 0 so its delete callback removes index 0.
     */
    TextNameValueEditLayout mLlAddChild;
    TextView mTvAdd;
    TextView mTvSave;
    LinearLayout mLlRoot;
    LinearLayout mLlAdd;
    /**
     * Opens GetClassNumLoading instead of typing accounts.
     */
    TextView mTvAddFormClass;//班级添加

    /**
     * Page address that AppFactory opens when the user confirms joining a class as a guardian.
     */
    public static final String JOINCLASSGUARDIANCMP = "react://com.nd.sdp.component.ele-register/joinClass?role=guardian";
    /**
     * Set only after the views exist; the bus handlers finish the activity only when it is true.
     */
    boolean isInitShow = false;
    /**
     * True while rows show their delete controls; the header's right button reads "complete" in
     * that state and "delete" otherwise.
     */
    boolean isEditMode = false;

    public RelationChildrenByInputFrament() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RelationChildrenByInputFrament newInstance() {

        // An empty argument bundle; the fragment needs no input.
        Bundle args = new Bundle();

        RelationChildrenByInputFrament fragment = new RelationChildrenByInputFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_assist_relation_children_by_input;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
        bindListener();
        isInitShow = true;
    }

    private void initView() {
        mHeaderView = (SimpleHeader) findViewCall(R.id.headerView);
        mLlAddChild = (TextNameValueEditLayout) findViewCall(R.id.ll_add_child);
        mLlAddChild.setTag(0);
        mLlAddChild.setImageDelLinearLayout(new TextNameValueEditLayout.ImageDelLinearLayout() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void imageDelLinearLayoutOnClick(View v) {
                // The view's Integer tag is used as the row index to remove.
                doRefreshDelLl((Integer) v.getTag());
            }
        });
        mLlRoot = (LinearLayout) findViewCall(R.id.ll_root);
        mLlAdd = (LinearLayout) findViewCall(R.id.ll_add);
        mTvAdd = (TextView) findViewCall(R.id.tv_add);
        mTvSave = (TextView) findViewCall(R.id.tv_save);
        mLlAddChild.setTvName(String.format(getString(R.string.el_assist_relation_children_accounts), "1"));
        mLlAddChild.setTvValueHit(getString(R.string.el_assist_relation_children_account_hit));
        mTvAddFormClass = (TextView) findViewCall(R.id.tv_add_form_class);
    }

    protected void bindListener() {

        mHeaderView.setCenterText(getString(R.string.el_assist_relation_my_children));
        mHeaderView.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Ignores a second tap that follows too quickly, so the activity is not finished
                // twice.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mTvSave.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);

        mHeaderView.bindRightView(0, getString(R.string.el_assist_del), new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Toggles: in edit mode setEditMode(true) leaves it, otherwise setEditMode(false)
                // enters it.
                if (isEditMode) {
                    setEditMode(true);
                } else {
                    setEditMode(false);
                }
            }
        });
        // Hidden until a second row exists, since deleting from a single row is not offered.
        mHeaderView.getRightView().setVisibility(View.INVISIBLE);
        mTvAddFormClass.setOnClickListener(this);

    }


    public void setEditMode(boolean mode) {
        // true leaves delete mode and labels the button "delete"; false enters it and labels it
        // "complete". Both then push the new state to every row.
        if (mode) {
            mHeaderView.getRightView().setText(getString(R.string.el_assist_del));
            isEditMode = false;
        } else {
            mHeaderView.getRightView().setText(getString(R.string.el_assist_complete));
            isEditMode = true;
        }
        doRefreshLlMode();
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.tv_save == id) {//保存,进行绑定
            doSave();

        } else if (R.id.tv_add == id) {
            doLlAdd();
        } else if (R.id.tv_add_form_class == id) {
            showGetClassNumLoading();
        }
    }

    public void showGetClassNumLoading() {
        // The dialog is built inside the builder and shown through the child fragment manager
        // under GetClassNumLoading.TAG.
        ViewUtil.safeShowDialogFragment(this.getChildFragmentManager(),
                new ViewUtil.IDialogBuilder<GetClassNumLoading>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public GetClassNumLoading build() {
                        return GetClassNumLoading.newInstance();
                    }
                }, GetClassNumLoading.TAG);
    }

    /**
     * 添加孩子
     */
    public void doLlAdd() {
        if (mLlAdd != null) {

            TextNameValueEditLayout textNameValueEditLayout = new TextNameValueEditLayout(getContext());
            // Numbered from the current child count, so with two rows the new one is labelled "3"
            // and tagged 2, its index once added.
            textNameValueEditLayout.setTvName(String.format(getString(R.string.el_assist_relation_children_accounts), mLlAdd.getChildCount() + 1 + ""));
            textNameValueEditLayout.setTvValueHit(getString(R.string.el_assist_relation_children_account_hit));
            textNameValueEditLayout.setTag(mLlAdd.getChildCount());
            // A row added during delete mode shows its delete control right away.
            textNameValueEditLayout.setEditMode(isEditMode);
            textNameValueEditLayout.setImageDelLinearLayout(new TextNameValueEditLayout.ImageDelLinearLayout() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void imageDelLinearLayoutOnClick(View v) {
                    doRefreshDelLl((Integer) v.getTag());
                }
            });
            mLlAdd.addView(textNameValueEditLayout);
        }
        if (mLlAdd != null) {
            // Once there are two rows the delete toggle appears.
            if (mLlAdd.getChildCount() > 1) {
                mHeaderView.getRightView().setVisibility(View.VISIBLE);
            }
            // Five rows is the limit: the add button hides at five and shows again at four or
            // fewer.
            if (mLlAdd.getChildCount() >= 5) {
                mTvAdd.setVisibility(View.GONE);
            }
            if (mLlAdd.getChildCount() <= 4) {
                mTvAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 删除孩子模式
     */
    public void doRefreshLlMode() {
        // Applies the current isEditMode to every row.
        if (mLlAdd != null && mLlAdd.getChildCount() > 0) {
            for (int i = 0; i < mLlAdd.getChildCount(); i++) {
                View v = mLlAdd.getChildAt(i);
                if (v instanceof TextNameValueEditLayout) {
                    ((TextNameValueEditLayout) v).setEditMode(isEditMode);
                }
            }
        }
    }

    /**
     * 删除孩子
     */
    public void doRefreshDelLl(int num) {
        // An index past the last row removes nothing, but the renumbering below still runs.
        if (mLlAdd != null && mLlAdd.getChildCount() > num) {
            mLlAdd.removeViewAt(num);
        }
        if (mLlAdd != null && mLlAdd.getChildCount() > 0) {
            // Renumbers from 1 and resets tags to positions, e.g. deleting row 1 of rows 0, 1, 2
            // makes the old row 2 read "2" and carry tag 1.
            for (int i = 0; i < mLlAdd.getChildCount(); i++) {
                View v = mLlAdd.getChildAt(i);
                if (v instanceof TextNameValueEditLayout) {
                    ((TextNameValueEditLayout) v).setTvName(String.format(getString(R.string.el_assist_relation_children_accounts), i + 1 + ""));
                    ((TextNameValueEditLayout) v).setTag(i);
                }
            }
        }
        // With one row left there is nothing to delete, so the toggle hides and delete mode ends.
        if (mLlAdd.getChildCount() <= 1) {
            mHeaderView.getRightView().setVisibility(View.INVISIBLE);
            setEditMode(true);
        }
        // Dropping below five rows makes the add button available again.
        if (mLlAdd.getChildCount() <= 4) {
            mTvAdd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 保存
     */
    public void doSave() {

        // With no rows at all, saving does nothing.
        if (mLlAdd != null && mLlAdd.getChildCount() > 0) {
            boolean isNoEmpty = false;
            final ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < mLlAdd.getChildCount(); i++) {
                View v = mLlAdd.getChildAt(i);
                if (v instanceof TextNameValueEditLayout) {
                    // Blank entries are skipped, so rows "", "a", "b" submit ["a", "b"].
                    if (!StringUtil.isBlank(((TextNameValueEditLayout) v).getTvValue())) {
                        arrayList.add(((TextNameValueEditLayout) v).getTvValue());
                        isNoEmpty = true;
                    }
                }

            }

            // At least one non-blank account is required; otherwise a message is shown and nothing
            // is submitted.
            if (!isNoEmpty) {
                showMessage(getString(R.string.el_assist_children_accounts));
                return;
            }

            ViewUtil.safeShowDialogFragment(this.getChildFragmentManager(),
                    new ViewUtil.IDialogBuilder<RelationLoadingDialog>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public RelationLoadingDialog build() {
                            // The list is final so the builder can capture it; the loading dialog
                            // takes over submitting these accounts.
                            return RelationLoadingDialog.newInstance(arrayList);
                        }
                    }, RelationLoadingDialog.TAG);
        }

    }

    // 关系绑定成功
    @ReceiveEvents(name = "assistant_relation_role_success")
    private void onRelationRoleSuccess() {
        // Clearing the sticky event stops it being delivered again; a sticky follow-up event is
        // then posted for other listeners.
        EventBus.clearStickyEvents("assistant_relation_role_success");
        // 粘性推送一个绑定成功事件
        EventBus.postEventSticky("assistant_relation_role_success_transparent");
        Ln.d("ReceiveEvents input:onRelationRoleSuccess:isInitShow:" + isInitShow);
        // Finishes only after the views were built and while the fragment is attached to its
        // activity.
        if (getActivity() != null && isAdded() && isInitShow) {
            getActivity().finish();
        }
    }

    // 关系绑定成功
    @ReceiveEvents(name = "assistant_relation_role_success_transparent2")
    private void onRelationRoleSuccessTransparent() {
        // Same finish rule as onRelationRoleSuccess, but no follow-up event is posted.
        EventBus.clearStickyEvents("assistant_relation_role_success_transparent2");
        Ln.d("ReceiveEvents input:onRelationRoleSuccessTransparent:isInitShow:" + isInitShow);
        if (getActivity() != null && isAdded() && isInitShow) {
            getActivity().finish();
        }
    }

    // 通过代码输入绑定关联家长的时候，孩子还没有加入班级，引导加入班级
    @ReceiveEvents(name = "GUARDIAN_HAS_NO_JOIN_CLASS")
    private void guardianHasNoJoinClass() {
        // Cleared first so that the prompt is not shown again when the sticky event is
        // redelivered.
        EventBus.clearStickyEvents("GUARDIAN_HAS_NO_JOIN_CLASS");
        if (getActivity() != null) {
            ViewUtil.safeShowDialogFragment(this.getChildFragmentManager(),
                    new ViewUtil.IDialogBuilder<NoJoinClassTipDialog>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public NoJoinClassTipDialog build() {
                            NoJoinClassTipDialog noJoinClassTipDialog = NoJoinClassTipDialog.newInstance();
                            noJoinClassTipDialog.setOnConfirmListener(new NoJoinClassTipDialog.OnConfirmListener() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    // Ignores rapid repeat taps so the join-class page is not
                                    // opened twice.
                                    if (FastClickUtils.isFastDoubleClick()) {
                                        return;
                                    }
                                    AppFactory.instance().goPage(RelationChildrenByInputFrament.this.getActivity(), JOINCLASSGUARDIANCMP);
                                }
                            });
                            return noJoinClassTipDialog;
                        }
                    }, NoJoinClassTipDialog.TAG);
        }

    }

}
