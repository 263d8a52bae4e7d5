/*
 * Spinner adapter over user ids. The collapsed spinner and each drop-down row bind a user id into
 * their own view class. The drop-down also marks the currently selected row and the last row.
 * setCurPosition stores the selection and notifies observers so open rows redraw their highlight.
 */
package com.nd.sdp.android.todoui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.nd.sdp.android.todoui.view.widget.todoUser.TDLTodoUserSpinnerDropDownView;
import com.nd.sdp.android.todoui.view.widget.todoUser.TDLTodoUserSpinnerView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.todoui.R;

/**
 * 待办用户SpinnerAdapter
 */

public class TDLTodoUserSpinnerAdapter extends TDLBaseAdapter<Long> implements SpinnerAdapter {

    /**
     * Index of the selected row, compared against each drop-down position; starts at the first
     * row.
     */
    private int mCurPosition = 0;

    public TDLTodoUserSpinnerAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCurPosition(int curPosition) {
        this.mCurPosition = curPosition;
        // Notifying makes visible drop-down rows rebind so the highlight follows the new position.
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Long tdlUserId = mDataList.get(position);
        // The recycled or freshly inflated view is cast directly, so the root of this layout must
        // be a TDLTodoUserSpinnerView.
        TDLTodoUserSpinnerView tdlTodoUserSpinnerView = (TDLTodoUserSpinnerView) (convertView == null ? LayoutInflater.from(mContext).inflate(R.layout.tdl_todo_user_spinner_view, parent, false) : convertView);
        tdlTodoUserSpinnerView.setData(tdlUserId);
        return tdlTodoUserSpinnerView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Long tdlUserId = mDataList.get(position);
        TDLTodoUserSpinnerDropDownView tdlTodoUserSpinnerDropDownView = (TDLTodoUserSpinnerDropDownView) (convertView == null ? LayoutInflater.from(mContext).inflate(R.layout.tdl_todo_user_spinner_item, parent, false) : convertView);
        // Passes whether this row is the selected one and whether it is the last; with three users
        // only position 2 gets the last-row flag.
        tdlTodoUserSpinnerDropDownView.setData(tdlUserId, (mCurPosition == position), position == (getCount() - 1));
        return tdlTodoUserSpinnerDropDownView;
    }
}
