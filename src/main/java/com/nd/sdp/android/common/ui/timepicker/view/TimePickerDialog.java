/*
 * Builds a Material dialog that hosts a date or time wheel chosen by the config's subclass and
 * reports the pick through a listener. newInstance first assembles a Builder with the picker as
 * its custom view plus confirm and cancel buttons, and it adds a neutral button when the config's
 * isUnlimited is set. It then builds the dialog and restyles each button. Confirm passes the
 * view's date result to the listener, and the neutral button makes the no-argument result call;
 * both read the one static listener set through setOnResultListener.
 */
package com.nd.sdp.android.common.ui.timepicker.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.internal.MDButton;
import com.nd.sdp.android.common.ui.timepicker.OnResultListener;
import com.nd.sdp.android.common.ui.timepicker.R;
import com.nd.sdp.android.common.ui.timepicker.config.DateAndTimeConfig;
import com.nd.sdp.android.common.ui.timepicker.config.DateOfHourMinuteConfig;
import com.nd.sdp.android.common.ui.timepicker.config.DateOfSonarConfig;
import com.nd.sdp.android.common.ui.timepicker.config.DateOfSonarLunarConfig;
import com.nd.sdp.android.common.ui.timepicker.config.DateOfYearMonthConfig;
import com.nd.sdp.android.common.ui.timepicker.config.DateOfYearRangeConfig;
import com.nd.sdp.android.common.ui.timepicker.config.PickerConfig;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 日期选择器弹框
 */
public class TimePickerDialog extends MaterialDialog {

    /**
     * Because this field is static, every instance shares it: the listener set last through any
     * dialog receives the results of all of them.
     */
    private static OnResultListener mListener;

    private TimePickerDialog(Builder builder) {
        super(builder);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建实例
     *
     * @param context 上下文
     * @param pickerConfig 弹框配置项
     * @return 弹框实例
     */
     public static TimePickerDialog newInstance(Context context, PickerConfig pickerConfig) {
         Builder dialogBuilder = initDialogBuilder(context, pickerConfig);
         TimePickerDialog dialog = new TimePickerDialog(dialogBuilder);
         initDialogBtn(context, dialog, DialogAction.POSITIVE);
         initDialogBtn(context, dialog, DialogAction.NEGATIVE);
         // The neutral button is styled only under the same condition that made initDialogBuilder
         // add it.
         if (pickerConfig.isUnlimited) {
             initDialogBtn(context, dialog, DialogAction.NEUTRAL);
         }
        return dialog;
     }

    /**
     * 初始化弹框选择器内容View
     *
     * @param context 上下文
     * @param pickerConfig 弹框配置项
     * @return 弹框构造器
     */
    private static Builder initDialogBuilder(Context context, PickerConfig pickerConfig) {

        Builder builder = new Builder(context).theme(Theme.LIGHT);
        final View pickerView;
        // The first matching instanceof wins, so the order matters if one config class extends
        // another; a config that matches none falls back to DateOfSonarView.
        if (pickerConfig instanceof DateOfSonarConfig) {
            pickerView = new DateOfSonarView(context, pickerConfig);
        } else if (pickerConfig instanceof DateAndTimeConfig) {
            pickerView = new DateAndTimeView(context, pickerConfig);
        } else if (pickerConfig instanceof DateOfYearRangeConfig) {
            pickerView = new DateAndTimeByYearView(context, pickerConfig);
        } else if (pickerConfig instanceof DateOfSonarLunarConfig) {
            pickerView = new DateOfSonarLunarView(context, pickerConfig);
        } else if (pickerConfig instanceof DateOfYearMonthConfig) {
            pickerView = new DateOfYearMonthView(context, pickerConfig);
        } else if (pickerConfig instanceof DateOfHourMinuteConfig) {
            pickerView = new DateOfHourMinuteView(context, pickerConfig);
        } else {
            pickerView = new DateOfSonarView(context, pickerConfig);
        }

        // The true argument asks MaterialDialog to wrap the picker in a scroll view.
        builder.customView(pickerView, true);
        builder.positiveText(context.getResources().getString(R.string.nd_time_picker_confirm));
        builder.positiveColor(ContextCompat.getColor(context, R.color.nd_time_picker_color_three));
        builder.negativeText(context.getResources().getString(R.string.nd_time_picker_cancel));
        builder.negativeColor(ContextCompat.getColor(context, R.color.nd_time_picker_color_three));

        //确定按钮监听
        builder.onPositive(new SingleButtonCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The result is read only when the picker implements IWheelView, so with any other
                // view confirm reports nothing.
                if (null != mListener && pickerView instanceof IWheelView) {
                    mListener.onResult(((IWheelView) pickerView).getDateResult());
                }
            }
        });

        if (pickerConfig.isUnlimited) {
            builder.neutralText(context.getResources().getString(R.string.nd_time_picker_automate));
            builder.neutralColor(ContextCompat.getColor(context, R.color.nd_time_picker_color_three));
            builder.onNeutral(new SingleButtonCallback() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (null != mListener) {
                        // The neutral choice is reported through the no-argument onResult, which
                        // carries no date.
                        mListener.onResult();
                    }
                }
            });
        }
        return builder;
    }

    /**
     * 初始化弹框按钮
     * @param context 上下文
     * @param dialog 弹框
     * @param dialogAction 弹框按钮
     */
    private static void initDialogBtn(Context context, MaterialDialog dialog, DialogAction dialogAction) {
        MDButton actionButton = dialog.getActionButton(dialogAction);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.nd_time_picker_four));
        // setTextAppearance(int) exists only from API 23, so older versions need the Context
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            actionButton.setTextAppearance(0);
        } else {
            actionButton.setTextAppearance(context, 0);
        }
    }

    /**
     * This writes the static field, so it replaces the listener for every other TimePickerDialog
     * too. It needs to be called before the user can press a button, or the press reports nothing.
     */
    public void setOnResultListener(OnResultListener mListener) {
        TimePickerDialog.mListener = mListener;
    }
}
