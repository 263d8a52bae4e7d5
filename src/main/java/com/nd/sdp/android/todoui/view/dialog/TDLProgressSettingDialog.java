/*
 * Shows a confirm/cancel dialog with a non-cyclic wheel of progress steps and a label showing the
 * starting progress. The constructor builds it in a fixed order. The layout is set before the
 * views inside it are looked up, and those views are filled before the button callbacks are
 * attached. A confirmed choice goes to the listener as the wheel index times ten.
 */
package com.nd.sdp.android.todoui.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.TextWheelAdapter;

import java.util.Arrays;
import java.util.List;

import nd.sdp.android.todoui.R;

/**
 * 自定义进度设置dialog
 */
public class TDLProgressSettingDialog extends TDLBaseCustomDialog{
    /**
     * Optional; when it is null, confirm does nothing, and because auto-dismiss is off the dialog
     * stays open.
     */
    private ICustomDialogButtonClickListener mICustomDialogButtonClickListener;
    private WheelView mWheelViewProgress;
    private TextView mTvDisplay;

    private int mProgress;

    public TDLProgressSettingDialog(Context context, int progress) {
        super(context);
        this.mProgress = progress;
        initEvent();
    }

    public void setICustomDialogButtonClickListener(ICustomDialogButtonClickListener ICustomDialogButtonClickListener) {
        mICustomDialogButtonClickListener = ICustomDialogButtonClickListener;
    }

    private void initEvent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        customView(R.layout.tdl_todolist_dialog_progress_setting, false);
        mTvDisplay = (TextView) customView.findViewById(R.id.tv_display);
        mWheelViewProgress = (WheelView) customView.findViewById(R.id.wheel_view_progress);
        negativeText(R.string.tdl_todolist_button_cancel);
        positiveText(R.string.tdl_todolist_button_confirm);
        // With auto-dismiss off, neither button closes the dialog by itself: cancel dismisses
        // explicitly, and confirm leaves closing to the listener, which receives the dialog.
        autoDismiss(false);
    }

    private void initData() {
        String text = String.format(mContext.getString(R.string.tdl_progress_setting_show), mProgress);
        mTvDisplay.setText(text);


        TextWheelAdapter textWheelAdapter = new TextWheelAdapter(mContext);
        String[] progressArray = mContext.getResources().getStringArray(R.array.tdl_progress_setting_array);
        List<String> list = Arrays.asList(progressArray);
        textWheelAdapter.setData(list);
        mWheelViewProgress.setViewAdapter(textWheelAdapter);
        mWheelViewProgress.setCyclic(false);

        // The index is the progress divided by ten and truncated: 35 selects item 3, so confirming
        // without moving the wheel reports 30.
        mWheelViewProgress.setCurrentItem(mProgress / 10);
    }

    private void initListener() {
        onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                materialDialog.dismiss();
            }
        });

        onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                if ((mICustomDialogButtonClickListener) != null) {
                    mICustomDialogButtonClickListener.onConfirm(materialDialog, getSelectProgress());
                }
            }
        });
    }

    /**
     * Inverse of the starting mapping: item 7 gives 70.
     */
    private int getSelectProgress() {
        return mWheelViewProgress.getCurrentItem() * 10;
    }

}
