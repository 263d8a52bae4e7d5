/*
 * A SwitchCompat that keeps its own copy of the listener, so setCheckedFromCode can change the
 * state without calling that listener while user taps still call it.
 */
package com.nd.sdp.im.group.banned.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 可以由代码设置状态而不触发监听的开关
 */
public class ExtendSwitchCompat extends SwitchCompat {
    private CompoundButton.OnCheckedChangeListener mListener;

    public ExtendSwitchCompat(Context context) {
        super(context);
    }

    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The copy is needed to restore the listener later, since CompoundButton offers no getter
        // for it.
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * 设置状态, 不通知监听者
     */
    public void setCheckedFromCode(boolean checked) {
        // The order matters: detach, change, then reattach. If setChecked ran first, the listener
        // would see the change made in code.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
