/*
 * Shows collected forms two per list row, wrapping each FormInstance in FormInstanceEx to carry a
 * selection flag. In edit mode, set through setEditState, each cell shows a checkbox that toggles
 * its flag. Outside edit mode, tapping a name opens the form detail if the form allows mobile use.
 * Callers read the selected voucher codes with getWillDeletedOrders and call deleteSelOrders,
 * which deletes selected forms from the database and returns the unselected ones while the
 * adapter's own list stays unchanged.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.da.FormDBManager;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.util.AttendenceCheckUtil;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.ArrayList;

/**
 * 收藏界面的adapter，包括界面的汇总显示，界面的响应事件
 * 内部维护了一个装饰者模式，在每个订单外面又包装了一个类，用来标记选中状态
 */

public class CollectFormAdapter extends BaseAdapter {

    private ArrayList<FormInstanceEx> mForms;
    private Context mContext;
    private boolean isEditState = false;
    private String mobileNoSupport;

    /**
     * A null collectForms yields an empty list; every wrapper starts unselected.
     */
    public CollectFormAdapter(ArrayList<FormInstance> collectForms, Context context) {
        mForms = new ArrayList<>();
        if (collectForms != null)
            for (int i = 0; i < collectForms.size(); i++) {
                FormInstanceEx formInstanceEx = new FormInstanceEx();
                formInstanceEx.formInstance = collectForms.get(i);
                formInstanceEx.isSelected = false;
                mForms.add(formInstanceEx);
            }
        mContext = context;
        mobileNoSupport = context.getString(R.string.ERP_ESOP_Mobile_NoSupportWrite);
    }

    @Override
    public int getCount() {
        // Rows are pairs of forms rounded up: 5 forms give 5 / 2 + 1 = 3 rows, the last holding
        // only index 4; 4 forms give 2 rows.
        return mForms == null ? 0 : mForms.size() % 2 == 1 ? mForms.size() / 2 + 1 : mForms.size() / 2;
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_esop_collect_form, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvOrderOne = (TextView) convertView.findViewById(R.id.tv_orderOne);
            viewHolder.mTvOrderTwo = (TextView) convertView.findViewById(R.id.tv_orderTwo);
            viewHolder.mCbOrderOne = (CheckBox) convertView.findViewById(R.id.cb_orderOne);
            viewHolder.mCbOrderTwo = (CheckBox) convertView.findViewById(R.id.cb_orderTwo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility is set on every bind because a recycled row keeps the state of whatever it
        // showed last.
        if (isEditState) {
            viewHolder.mCbOrderOne.setVisibility(View.VISIBLE);
            viewHolder.mCbOrderTwo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCbOrderOne.setVisibility(View.INVISIBLE);
            viewHolder.mCbOrderTwo.setVisibility(View.INVISIBLE);
        }


        // The checkbox is made to mirror the stored flag for the same reason, so a recycled row
        // never shows another form's tick.
        if (mForms.get(position * 2).isSelected) {
            viewHolder.mCbOrderOne.setChecked(true);
        } else if (!mForms.get(position * 2).isSelected) {
            viewHolder.mCbOrderOne.setChecked(false);
        }
        viewHolder.mTvOrderOne.setText(mForms.get(position * 2).formInstance.getSVoucherName());

        if (mForms.size() > position * 2 + 1) {
            viewHolder.mTvOrderTwo.setText(mForms.get(position * 2 + 1).formInstance.getSVoucherName());
            if (isEditState) {
                viewHolder.mCbOrderTwo.setVisibility(View.VISIBLE);
            }

            if (mForms.get(position * 2 + 1).isSelected) {
                viewHolder.mCbOrderTwo.setChecked(true);
            } else if (!mForms.get(position * 2 + 1).isSelected) {
                viewHolder.mCbOrderTwo.setChecked(false);
            }
        } else {
            // Last row of an odd-length list: the second cell is blanked and its checkbox hidden
            // even in edit mode.
            viewHolder.mTvOrderTwo.setText("");
            viewHolder.mCbOrderTwo.setVisibility(View.INVISIBLE);
        }
        // Listeners are rebound on every bind so they capture this row's position; a click flips
        // the flag and redraws all rows so checkboxes and flags agree.
        viewHolder.mCbOrderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForms.get(position * 2).isSelected = !mForms.get(position * 2).isSelected;
                CollectFormAdapter.this.notifyDataSetChanged();
            }
        });

        viewHolder.mCbOrderTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mForms.get(position * 2 + 1).isSelected = !mForms.get(position * 2 + 1).isSelected;
                CollectFormAdapter.this.notifyDataSetChanged();
            }
        });

        viewHolder.mTvOrderOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode taps only select through the checkboxes, so opening a form is
                // ignored.
                if (isEditState) {
                    return;
                }

                FormInstance formInstance = mForms.get(position * 2).formInstance;

                // Stops here when AttendenceCheckUtil.checkIsNeedToLocalAttendance returns true
                // for the form's link.
                if (AttendenceCheckUtil.checkIsNeedToLocalAttendance(formInstance.getSLink(), mContext)) {
                    return;
                }

                // Only forms whose getLSuppostMobile value is 1 open; others show the
                // not-supported toast.
                if (formInstance.getLSuppostMobile() != 1) {
                    ToastHelper.displayToastShort(mContext, mobileNoSupport);
                    return;
                }
                // The voucher code is made a string by concatenation with an empty string and
                // passed with the name and the current user's id, organization user name and
                // department name.
                IntentHelp.toFormDetail(mContext, "" + formInstance.getLVoucherCode(), "", formInstance.getSVoucherName(), CloudPersonInfoBz.getUserId(), CloudPersonInfoBz.getOrgUserName(), CloudPersonInfoBz.getOrgDepName());
            }
        });

        viewHolder.mTvOrderTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditState) {
                    return;
                }

                // Guards the empty second cell of the last row in an odd-length list.
                if (mForms.size() <= (position * 2 + 1)) {
                    return;
                }
                FormInstance formInstance = mForms.get(position * 2 + 1).formInstance;

                if (AttendenceCheckUtil.checkIsNeedToLocalAttendance(formInstance.getSLink(), mContext)) {
                    return;
                }

                if (formInstance.getLSuppostMobile() != 1) {
                    ToastHelper.displayToastShort(mContext, mobileNoSupport);
                    return;
                }

                IntentHelp.toFormDetail(mContext, "" + formInstance.getLVoucherCode(), "", formInstance.getSVoucherName(), CloudPersonInfoBz.getUserId(), CloudPersonInfoBz.getOrgUserName(), CloudPersonInfoBz.getOrgDepName());

            }
        });

        return convertView;
    }

    /**
     * Redraws all rows so checkboxes appear or hide; selection flags are kept across mode changes.
     */
    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        notifyDataSetChanged();
    }

    /**
     * Returns the unselected forms in their original order and deletes each selected one from the
     * collect table by voucher name, voucher code and the current user's NdOid and user id; mForms
     * itself keeps every entry.
     */
    public ArrayList<FormInstance> deleteSelOrders() {
        ArrayList<FormInstance> mNewEsopOrders = new ArrayList<>();
        for (int i = 0; i < mForms.size(); i++) {
            if (!mForms.get(i).isSelected) {
                mNewEsopOrders.add(mForms.get(i).formInstance);
            } else {
                //已选中的订单，直接删除
                FormDBManager.delCollectForm(mContext, mForms.get(i).formInstance.getSVoucherName(), mForms.get(i).formInstance.getLVoucherCode(), CloudPersonInfoBz.getNdOid(), CloudPersonInfoBz.getUserId());
            }
        }
        return mNewEsopOrders;
    }

    /**
     * Returns null, not an empty array, when nothing is selected; otherwise the voucher codes of
     * selected forms in list order. The first pass counts to size the array, the second fills it.
     */
    public int[] getWillDeletedOrders() {
        int[] willDeletedOrders = null;
        int count = 0;
        for (int i = 0; i < mForms.size(); i++) {
            if (mForms.get(i).isSelected) {
                count++;
            }
        }
        if (count > 0) {
            willDeletedOrders = new int[count];
            int pos = 0;
            for (int i = 0; i < mForms.size(); i++) {
                if (mForms.get(i).isSelected) {
                    willDeletedOrders[pos] = mForms.get(i).formInstance.getLVoucherCode();
                    pos++;
                }
            }
        }
        return willDeletedOrders;
    }

    private class ViewHolder {
        public TextView mTvOrderOne;
        public TextView mTvOrderTwo;
        public CheckBox mCbOrderOne;
        public CheckBox mCbOrderTwo;
    }

    /**
     * 基于FormInstance扩展了一个选择状态.
     */
    private class FormInstanceEx {
        public FormInstance formInstance;
        public boolean isSelected;

    }
}
