/*
 * Lists voucher types by name and highlights one selected position, starting at the first. A tap
 * on a different type moves the highlight and tells the OnTypeChangeListener with reload true; a
 * tap on the highlighted type reports it again with reload false, so the listener can tell a
 * change of type from a repeat tap.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.entity.FormType;

import java.util.ArrayList;

public class FormTypesAdapter extends BaseAdapter {

    private ArrayList<FormType> mFormTypes;
    private Context mContext;

    /**
     * Index of the highlighted row; 0 highlights the first type before any tap.
     */
    private int mSelFormType = 0;
    private OnTypeChangeListener mOnTypeChangeListener;

    public FormTypesAdapter(Context ctx, ArrayList<FormType> formTypes, OnTypeChangeListener l) {
        mContext = ctx;
        mFormTypes = formTypes;
        mOnTypeChangeListener = l;
    }

    @Override
    public int getCount() {
        return mFormTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_form_type, null);
            viewHolder = new ViewHolder();

            viewHolder.tvFormName = (TextView) convertView.findViewById(R.id.tvFormName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvFormName.setText(mFormTypes.get(position).getSVoucherTypeName());
        // Selected state is set on both branches because recycled views keep the last value.
        if (mSelFormType == position) {
            viewHolder.tvFormName.setSelected(true);
        } else {
            viewHolder.tvFormName.setSelected(false);
        }
        viewHolder.tvFormName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps change nothing, not even the highlight.
                if (mOnTypeChangeListener != null) {
                    if (mSelFormType != position) {
                        mSelFormType = position;
                        mOnTypeChangeListener.OnTypeSelect(mFormTypes.get(position).getSVoucherType(), true);
                        // Redraw only on a real change so the previously highlighted row loses its
                        // highlight.
                        notifyDataSetChanged();
                    } else {
                        mOnTypeChangeListener.OnTypeSelect(mFormTypes.get(position).getSVoucherType(), false);
                    }
                }
            }
        });
        return convertView;
    }

    public void setmOnTypeChangeListener(OnTypeChangeListener listener) {
        mOnTypeChangeListener = listener;
    }

    /**
     * type is the voucher type code from getSVoucherType, not the display name.
     */
    public interface OnTypeChangeListener {
        void OnTypeSelect(String type, boolean reload);
    }

    private class ViewHolder {
        public TextView tvFormName;
    }

}
