/*
 * Shows one search-result form per list row. A tap runs the attendance check on the form's link,
 * then the mobile-support test, then opens the detail with an empty key and the user fields from
 * CloudPersonInfoBz.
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
import com.erp.common.util.ViewControlUtil;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.ArrayList;

/**
 * 搜索结果适配器
 */

public class SearchResultFormAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<FormInstance> forms;
    private String mobileNoSupport;

    public SearchResultFormAdapter(Context mContext, ArrayList<FormInstance> forms) {

        this.mContext = mContext;
        this.forms = forms;
        mobileNoSupport = mContext.getString(R.string.ERP_ESOP_Mobile_NoSupportWrite);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row view is built and forms is never indexed.
        return forms != null ? forms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the FormInstance.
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

            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_esop_keysearch_form, null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {

            // Reuses the holder that was set as the tag when this row view was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(forms.get(position).getSVoucherName());

        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled before the checks so that a quick second tap cannot start another
                // navigation while this one is being handled.
                ViewControlUtil.disableViewForSeconds(v);//短时间内不允许继续点击

                FormInstance formInstance = forms.get(position);
                // A true result stops here. A false result goes on to the support test, where only
                // value 1 opens the detail and any other value shows mobileNoSupport.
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
        });

        return convertView;
    }

    private class ViewHolder {

        public TextView tvName;
    }
}
