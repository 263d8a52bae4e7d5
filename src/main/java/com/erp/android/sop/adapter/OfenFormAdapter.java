/*
 * Lays out frequently used forms two per list row: row n shows forms 2n and 2n+1, and the second
 * slot is blank when the list has an odd size. Tapping a slot first passes the form's link to
 * AttendenceCheckUtil. Only when that check returns false does the adapter test mobile support and
 * open the form detail with the user fields from CloudPersonInfoBz.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.util.AttendenceCheckUtil;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.ArrayList;

/**
 * 常用订单适配器
 */

public class OfenFormAdapter extends BaseAdapter {

    private ArrayList<FormInstance> mForms;
    private Context mContext;
    private String mobileNoSupport;

    public OfenFormAdapter(ArrayList<FormInstance> forms, Context mContext) {

        mForms = forms;
        this.mContext = mContext;
        // Fetched once and shown as a toast whenever a tapped form's support value is not 1.
        mobileNoSupport = mContext.getString(R.string.ERP_ESOP_Mobile_NoSupportWrite);
    }

    @Override
    public int getCount() {
        //每行显示两个订单
        return mForms == null ? 0 : (mForms.size() % 2 == 1 ? mForms.size() / 2 + 1 : mForms.size()/2);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than a FormInstance.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null) {

            // Inflated without a parent; the holder is stored as the tag so recycled rows skip
            // findViewById.
            convertView = View.inflate(mContext, R.layout.item_esop_ofen_form, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvOrderOne = (TextView) convertView.findViewById(R.id.tv_orderOne);
            viewHolder.mTvOrderTwo = (TextView) convertView.findViewById(R.id.tv_orderTwo);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.mTvOrderOne.setText(mForms.get(position * 2).getSVoucherName());
        // Handles the odd tail: with 5 forms, row 2 reads index 4, and because index 5 does not
        // exist the second slot is cleared.
        if(mForms.size() > position * 2 + 1) {

            viewHolder.mTvOrderTwo.setText(mForms.get(position * 2 + 1).getSVoucherName());
        } else {

            viewHolder.mTvOrderTwo.setText("");
        }

        viewHolder.mTvOrderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FormInstance formInstance = mForms.get(position * 2);

                // When the check returns true, nothing else happens in this listener; only a false
                // result goes on to the support test.
                if(!AttendenceCheckUtil.checkIsNeedToLocalAttendance(formInstance.getSLink(), mContext)) {

                    // Only value 1 counts as supported here. The detail gets an empty key plus the
                    // user ID, org user name and department from CloudPersonInfoBz.
                    if(formInstance.getLSuppostMobile() != 1) {

                        ToastHelper.displayToastShort(mContext, mobileNoSupport);
                        return;
                    }

                    IntentHelp.toFormDetail(mContext, "" + formInstance.getLVoucherCode(), "",
                            formInstance.getSVoucherName(), CloudPersonInfoBz.getUserId(),
                            CloudPersonInfoBz.getOrgUserName(), CloudPersonInfoBz.getOrgDepName());
                }
            }
        });

        viewHolder.mTvOrderTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeats the bounds check at click time, so tapping the empty second slot of the
                // last odd row does nothing.
                if(mForms.size() > position * 2 + 1) {
                    FormInstance formInstance = mForms.get(position * 2 + 1);

                    if(!AttendenceCheckUtil.checkIsNeedToLocalAttendance(formInstance.getSLink(), mContext)) {

                        if(formInstance.getLSuppostMobile() != 1) {

                            ToastHelper.displayToastShort(mContext, mobileNoSupport);
                            return;
                        }

                        IntentHelp.toFormDetail(mContext, "" + formInstance.getLVoucherCode(), "",
                                formInstance.getSVoucherName(), CloudPersonInfoBz.getUserId(),
                                CloudPersonInfoBz.getOrgUserName(), CloudPersonInfoBz.getOrgDepName());
                    }
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {

        public TextView mTvOrderOne;
        public TextView mTvOrderTwo;
    }
}
