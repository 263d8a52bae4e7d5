/*
 * Builds the grid of form types a user can start, each with an icon chosen from its voucher type,
 * optionally followed by one extra sign entry. setmFormTypes stores the list and builds
 * mFormTypeIcons aligned by index. getCount depends on that icon list existing, so only the
 * optional sign entry shows until setmFormTypes is called, even if the constructor received page
 * codes. Tapping a form type opens a new form detail when the device is online, or shows a network
 * tip otherwise.
 */
package com.nd.erp.esop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.common.util.BaseHelper;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.erp.esop.common.EsopConfig;
import com.nd.erp.esop.common.IntentHelp;
import com.nd.erp.esop.entity.PageCode;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

public class FormTypesAdapter extends BaseAdapter {

    private ArrayList<PageCode> mFormTypes;

    /**
     * Icon ids, one per entry of mFormTypes at the same index; null until setmFormTypes runs.
     */
    private ArrayList<Integer> mFormTypeIcons;

    private Context mContext;
    private String checkNetTip;
    private String sign;
    /**
     * When true, one extra cell after the form types opens the sign page.
     */
    private boolean hasSignEntrance = false;

    public FormTypesAdapter(Context context, ArrayList<PageCode> pageCodes, boolean hasEntrance) {
        this.mFormTypes = pageCodes;
        this.mContext = context;
        checkNetTip = context.getResources().getString(R.string.CloudEsop_CheckNetTip);
        sign = context.getResources().getString(R.string.CloudEsop_Sign);
        hasSignEntrance = hasEntrance;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<PageCode> getmFormTypes() {
        return mFormTypes;
    }

    public void setmFormTypes(ArrayList<PageCode> mFormTypes) {
        this.mFormTypes = mFormTypes;
        getFormTypeIcons();
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds the icon list from scratch in the order of mFormTypes, and types not matched below
     * fall back to the leave icon. mFormTypes must be non-null here.
     */
    private void getFormTypeIcons() {
        mFormTypeIcons = new ArrayList<Integer>();

        for (int i = 0; i < mFormTypes.size(); i++) {
            int voucherType = mFormTypes.get(i).getsVoucherType();

            if (voucherType == EsopConfig.FormType.Leave) {
                // 请假
                mFormTypeIcons.add(R.drawable.cloudesop_leave);
            }
            else if (voucherType == EsopConfig.FormType.WorkOut) {
                // 外出
                mFormTypeIcons.add(R.drawable.cloudesop_workout);
            }
            else if (voucherType == EsopConfig.FormType.BusinessTrip) {
                // 公出
                mFormTypeIcons.add(R.drawable.cloudesop_business_trip);
            }
            else if (voucherType == EsopConfig.FormType.MoneyBack) {
                // 还款
                mFormTypeIcons.add(R.drawable.cloudesop_money_back);
            }
            else if (voucherType == EsopConfig.FormType.ThingGet) {
                // 领用
                mFormTypeIcons.add(R.drawable.cloudesop_thing_get);
            }
            else if (voucherType == EsopConfig.FormType.WorkAsk) {
                mFormTypeIcons.add(R.drawable.cloudesop_work_ask);
            }
            else {
                // 其他类型
                mFormTypeIcons.add(R.drawable.cloudesop_leave);
            }
        }

    }

    @Override
    public int getCount() {
        // Example: with the sign entry and 5 form types the count is 6. Before any setmFormTypes
        // call it is 1, or 0 without the sign entry.
        int defaultPosition = hasSignEntrance ? 1 : 0;

        if (mFormTypeIcons == null) {
            return defaultPosition;
        } else {
            return hasSignEntrance ? mFormTypes.size() + 1 : mFormTypes.size();
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_form_type, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvFormType = (ImageView) convertView.findViewById(R.id.iv_formType);
            viewHolder.mTvFormName = (TextView) convertView.findViewById(R.id.tv_formName);
            viewHolder.mLlytForm = (LinearLayout) convertView.findViewById(R.id.llyt_form);
            // 缓存转入
            convertView.setTag(viewHolder);
        } else {
            // 缓存读取
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any position past the last form type renders the sign entry; for example, with 5 types,
        // position 5 is the sign cell.
        if (mFormTypes == null || position >= mFormTypes.size()) {
            //签到位置
            viewHolder.mTvFormName.setText(sign);
            viewHolder.mIvFormType.setImageResource(R.drawable.cloudesop_icon_registration);
            viewHolder.mLlytForm.setOnClickListener(new View.OnClickListener()
            {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v)
                {
                    AppFactory.instance().goPage(mContext, "cmp://com.nd.cloudoffice.sign/");
                }
            });
        } else {
            final PageCode pageCode = mFormTypes.get(position);

            if (pageCode != null) {
                viewHolder.mTvFormName.setText(pageCode.getsVoucherName());
                viewHolder.mIvFormType.setImageResource(mFormTypeIcons.get(position));

                viewHolder.mLlytForm.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked at tap time, so the same cell can open the form
                        // or only show checkNetTip, depending on the network at that moment.
                        if (BaseHelper.hasInternet(mContext)) {
                            // The new form starts from the page code with no instance code or key,
                            // prefilled with the signed-in person's name and department; the
                            // voucher type is passed as a string.
                            IntentHelp.toFormDetail(mContext, pageCode.getPageCodeId(), "", "", "",
                                    CloudPersonInfoBz.getPersonName(), CloudPersonInfoBz.getDeptName(), false,
                                    pageCode.getsVoucherType() + "");
                        } else {
                            ToastHelper.displayToastShort(mContext, checkNetTip);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    private class ViewHolder {
        public ImageView mIvFormType;

        public TextView mTvFormName;

        public LinearLayout mLlytForm;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
