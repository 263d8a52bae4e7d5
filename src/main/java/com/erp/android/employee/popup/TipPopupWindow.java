/*
 * Shows a full-screen popup built from the layout_pop_tip layout and closes it when the tv_ensure
 * view is tapped. The constructor inflates the view, sets focus, outside touch and size, and
 * attaches the click listener, so show can be called right after construction; show places the
 * window at the top-left corner of the owner's window.
 */
package com.erp.android.employee.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.erp.android.employee.R;

public class TipPopupWindow extends PopupWindow implements View.OnClickListener {

    private View rootView;

    public TipPopupWindow(Context context) {
        super(context);

        rootView = View.inflate(context, R.layout.layout_pop_tip, null);

        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);

        // PopupWindow relies on a non-null background to handle outside touches and the back key,
        // so this empty drawable lets those settings dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());

        initComponent();
    }

    private void initComponent() {
        rootView.findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    public void show(View owner) {
        showAtLocation(owner, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                dismiss();
                break;
        }
    }
}
