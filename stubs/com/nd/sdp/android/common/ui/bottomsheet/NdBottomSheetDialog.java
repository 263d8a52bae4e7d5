// Stand-in for the maker's bottom sheet widget: a dialog listing a menu resource's items; a tap on
// one hands it to the listener and closes the dialog.
package com.nd.sdp.android.common.ui.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.nd.sdp.android.common.ui.bottomsheet.common.NdBottomSheetConstant;

public class NdBottomSheetDialog extends Dialog {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    private OnMenuItemClickListener mListener;

    private NdBottomSheetDialog(Context context, Menu menu) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onMenuItemClick(item);
                    }
                }
            });
            list.addView(row);
        }
        setContentView(list);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public static class NdBottomSheetBuilder {
        private final Context mContext;
        private final int mMenuRes;

        public NdBottomSheetBuilder(Context context, int menuRes) {
            mContext = context;
            mMenuRes = menuRes;
        }

        public NdBottomSheetBuilder setStyle(NdBottomSheetConstant.Style style) {
            return this;
        }

        public NdBottomSheetBuilder setColumn(int column) {
            return this;
        }

        public NdBottomSheetDialog create() {
            PopupMenu holder = new PopupMenu(mContext, new View(mContext));
            holder.getMenuInflater().inflate(mMenuRes, holder.getMenu());
            return new NdBottomSheetDialog(mContext, holder.getMenu());
        }
    }
}
