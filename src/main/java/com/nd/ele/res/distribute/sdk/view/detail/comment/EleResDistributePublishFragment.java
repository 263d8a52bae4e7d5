/*
 * Lets the user give a score and write a comment of at most 140 trimmed characters for one
 * commodity, then sends it. afterCreate looks up views in initView and then wires listeners in
 * bindLisnter, which keep the score label and remaining-character counter current and connect the
 * header's back and publish buttons. publishComment validates, shows a loading dialog and
 * subscribes to the publish request; success posts two sticky refresh events and closes the
 * activity, failure shows the error text. Leaving by the header back button or a back press asks
 * for confirmation with SelectDialog2 whenever a score or any text has been entered.
 */
package com.nd.ele.res.distribute.sdk.view.detail.comment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.ele.res.distribute.sdk.R;
import com.nd.ele.res.distribute.sdk.store.GetPublishComment;
import com.nd.ele.res.distribute.sdk.utils.StringUtil;
import com.nd.ele.res.distribute.sdk.utils.ViewUtil;
import com.nd.ele.res.distribute.sdk.view.base.BaseFragment;
import com.nd.ele.res.distribute.sdk.view.detail.FragmentBackHandler;
import com.nd.ele.res.distribute.sdk.view.detail.LoadingFrament;
import com.nd.ele.res.distribute.sdk.view.widget.CustomToast;
import com.nd.ele.res.distribute.sdk.view.widget.FastClickUtils;
import com.nd.ele.res.distribute.sdk.view.widget.SimpleHeader;
import com.nd.ele.res.distribute.sdk.view.widget.SoreView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 发布评论fragment
 */
public class EleResDistributePublishFragment extends BaseFragment implements FragmentBackHandler {

    /**
     * Read from the "commodity_id" argument written by newInstanse and passed unchanged to the
     * publish request.
     */
    @Restore("commodity_id")
    private String commodityId;

    SimpleHeader mHeader;
    TextView mTvYourSore;
    SoreView mSvSore;
    TextView mTvNum;
    EditText mEtComment;
    /**
     * Blocks a second request while one is running; both the success and error callbacks reset it.
     */
    private boolean isPublishIng = false;

    /**
     * Keeps the instance showLoading created so hideLoading can dismiss that same dialog.
     */
    LoadingFrament mLoadingFrament;

    SelectDialog2 mSelectDialog;

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public static EleResDistributePublishFragment newInstanse(String commodityId) {
        EleResDistributePublishFragment fragment = new EleResDistributePublishFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("commodity_id", commodityId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_res_distribute_publish_comment_fragment;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView has to run first, because bindLisnter attaches listeners to the views it looks
        // up.
        initView();
        bindLisnter();
    }




    /**
     * 绑定监听事件
     */
    protected void bindLisnter() {
        mSvSore.onSoreChangeListener(new SoreView.onSoreChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void onSoreChange(int score) {
                // The score goes into the label string as text; for example, score 4 puts "4" into
                // the string's placeholder.
                String string = String.format(EleResDistributePublishFragment.this.getString(R.string.ele_res_distribute_your_score), "" + score);

                mTvYourSore.setText(string);
            }
        });
        mHeader.bindLeftView(null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void onClick(View v) {
                // Taps that FastClickUtils counts as a fast double click are dropped, so one tap
                // cannot open two dialogs or finish twice.
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                // With no score and blank text the activity closes at once; otherwise
                // showCannelComment shows the confirm dialog, returns true, and the screen stays
                // open.
                if (!showCannelComment()) {
                    getActivity().finish();
                }

            }
        });
        mHeader.bindRightView(0, getString(R.string.ele_res_distribute_publish), new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isFastDoubleClick()) {
                    return;
                }
                publishComment();

            }
        });
        mEtComment.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter uses the trimmed text, the same string publishComment checks and
                // sends, so leading and trailing spaces are not counted.
                String temp = s.toString().trim();
                // At 140 or more trimmed characters the counter turns color13; 150 characters
                // shows "-10", while exactly 140 shows "0" and is still accepted.
                if (temp.length() >= 140) {
                    mTvNum.setTextColor(getActivity().getResources().getColor(R.color.color13));
                } else {
                    mTvNum.setTextColor(getActivity().getResources().getColor(R.color.color4));
                }
                mTvNum.setText("" + (140 - temp.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void showLoading() {
        // The builder records the new dialog in mLoadingFrament as it creates it, which is what
        // lets hideLoading find it later.
        ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<LoadingFrament>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public LoadingFrament build() {
                mLoadingFrament = LoadingFrament.newInstance();
                return mLoadingFrament;
            }
        }, "LoadingFramentpublish");
    }

    private void hideLoading() {
        // Nothing happens before the first showLoading, when the field is null, or when the dialog
        // is no longer added.
        if (mLoadingFrament != null && mLoadingFrament.isAdded()) {
            mLoadingFrament.dismiss();
        }
    }

    protected void publishComment() {
        // Checks run in this order and stop at the first failure: score 0, then blank trimmed
        // text, then more than 140 trimmed characters; for example, 141 characters with score 3
        // gets the length message.
        if (mSvSore.getScore() == 0) {
            CustomToast.showToastCenter(getContext(), getString(R.string.ele_res_distribute_give_score));
            return;
        } else if (StringUtil.isBlank(mEtComment.getText().toString().trim())) {
            CustomToast.showToastCenter(getContext(), getString(R.string.ele_res_distribute_give_content));
            return;
        } else if (mEtComment.getText().toString().trim().length() > 140) {
            CustomToast.showToastCenter(getContext(), getString(R.string.ele_res_distribute_content_length_exceed));
            return;
        }

        // Once a request is running, further taps that pass validation do nothing until a callback
        // clears the flag.
        if (!isPublishIng) {
            showLoading();
            isPublishIng = true;
            // Sends the score and the trimmed text, the same string that passed the length check,
            // through the bindLifecycle wrapper.
            bindLifecycle(GetPublishComment.get().doPublishComment(commodityId, mSvSore.getScore(), mEtComment.getText().toString().trim()))
                    .subscribe(new Action1<Void>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }
                        @Override
                        public void call(Void aVoid) {
                            // Both refresh event names are posted as sticky events before the
                            // screen closes, so listeners for them can react to the new comment.
                            EventBus.postEventSticky("ele_res_dis_refresh_user_comment");
                            EventBus.postEventSticky("ele_res_dis_refresh_user_comment_refresh");

                            CustomToast.showToastCenter(getContext(), getString(R.string.ele_res_distribute_comment_success));
                            hideLoading();
                            isPublishIng = false;
                            // The loading dialog is hidden and the flag cleared before the
                            // activity is finished.
                            getActivity().finish();

                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }
                        @Override
                        public void call(Throwable throwable) {
                            // Clearing the flag allows a retry, and the screen stays open with the
                            // score and text intact.
                            isPublishIng = false;
                            showMessage(throwable.getMessage());
                            hideLoading();
                        }
                    });
        }

    }

    protected void initView() {

        mHeader = (SimpleHeader) findViewCall(R.id.header);
        mTvYourSore = (TextView) findViewCall(R.id.tv_your_sore);
        mSvSore = (SoreView) findViewCall(R.id.sv_sore);
        mTvNum = (TextView) findViewCall(R.id.tv_num);
        mEtComment = (EditText) findViewCall(R.id.et_comment);

        mHeader.setCenterText(getString(R.string.ele_res_distribute_comment));
        // Starts the label at "0", the same score publishComment rejects, until the first
        // onSoreChange.
        String string = String.format(getString(R.string.ele_res_distribute_your_score), "0");
        mTvYourSore.setText(string);
        mHeader.getRightView().setTextColor(getActivity().getResources().getColor(R.color.color2));

    }

    @Override
    public boolean onBackPressed() {

        // Returns true, consuming the back press, exactly when the cancel dialog is shown.
        return showCannelComment();
    }

    /**
     * 展示取消评论对话框
     */
    public boolean showCannelComment() {
        // Only a zero score together with blank trimmed text counts as nothing entered; a score
        // without text, or text without a score, still triggers the dialog.
        if (mSvSore.getScore() == 0 && StringUtil.isBlank(mEtComment.getText().toString().trim())) {
            return false;
        } else {
            ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<SelectDialog2>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
                @Override
                public SelectDialog2 build() {
                    mSelectDialog = SelectDialog2.newInstance(getString(R.string.ele_res_distribute_cannel_comment));
                    mSelectDialog.setOnConfirmListener(new SelectDialog2.OnConfirmListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }
                        @Override
                        public void onConfirm() {
                            // Confirming finishes the hosting activity and discards the score and
                            // text; in SelectDialog2 the confirming button is the left one.
                            getActivity().finish();
                        }
                    });
                    return mSelectDialog;
                }


            }, SelectDialog2.TAG);
            return true;
        }

    }
}
