/*
 * Binds a list of form search results into RecyclerView rows that show the submitter, the form
 * name, a deadline or handled-time badge and an action button. The constructor resolves every
 * color and string once. onBindViewHolder then picks the icon, color and text for each row from
 * the deadline, using getPunishText, getWarnTextToday, sameDate and isTomorrow. The state flag
 * passed in at construction separates pending rows from handled ones. A click on the row button
 * opens the form detail through IntentHelp, or shows a toast when the row is not marked for
 * mobile.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.sop.R;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.common.util.DateUtil;
import com.erp.common.util.ToastHelper;
import com.erp.common.widget.RoundImageView;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 待办任务或历史任务Adapter
 */
public class ApprovalFormAdapter extends BaseFormAdapter {
    //待办或历史标志位
    public static final int NO_APPROVAL = 1;
    public static final int APPROVAL = 2;
    /**
     * Only a value equal to NO_APPROVAL selects the pending layout; any other value, including
     * APPROVAL, takes the handled branches in onBindViewHolder.
     */
    private int state = NO_APPROVAL;

    /**
     * 3,600,000 ms per hour and 86,400,000 ms per day, which still fit in an int.
     */
    private final int millsInHour = 60 * 60 * 1000;
    private final int millsInDay = millsInHour * 24;
    //颜色
    private int punishColor;
    private int warnColor;
    private int generalColor;
    private int approvalColor;

    //字符
    private String tomorrow;
    private String unknown;
    private String approvalDocument;
    private String lookDocument;
    private String noSupported;
    private String mobileNoSupport;
    private String extended;
    private String hourExtened;
    private String soonExtended;
    private String hour;
    private String day;

    /**
     * Colors and strings are read from resources here once, so binding a row never has to look
     * them up again.
     */
    public ApprovalFormAdapter(Context mContext, ArrayList<FormSearchResponse> forms, int state) {
        super(mContext, forms);
        this.state = state;
        Resources resources = mContext.getResources();
        punishColor = resources.getColor(R.color.esop_red);
        warnColor = resources.getColor(R.color.esop_light_golden);
        generalColor = resources.getColor(R.color.esop_blue);
        approvalColor = resources.getColor(R.color.esop_text_black);
        tomorrow = resources.getString(R.string.ERP_ESOP_Tomorrow);
        unknown = resources.getString(R.string.ERP_ESOP_Unknown);
        approvalDocument = resources.getString(R.string.ERP_ESOP_Approval_Documents);
        lookDocument = resources.getString(R.string.ERP_ESOP_Look_Documents);
        noSupported = resources.getString(R.string.ERP_ESOP_No_Supported);
        mobileNoSupport = resources.getString(R.string.ERP_ESOP_Mobile_NoSupport);
        extended = resources.getString(R.string.ERP_ESOP_Extended);
        hourExtened = resources.getString(R.string.ERP_ESOP_HourExtended);
        soonExtended = resources.getString(R.string.ERP_ESOP_SoonExtended);
        hour = resources.getString(R.string.ERP_ESOP_Hour);
        day = resources.getString(R.string.ERP_ESOP_Day);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View v = mInflater.inflate(R.layout.item_esop_approval, parent, false);
        ViewHolder holder = new ViewHolder(v);

        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerHolder, int position) {
        // Every view property that changes is set on each branch, because holders are reused and
        // would otherwise keep values from an earlier row.
        final FormSearchResponse mItem = forms.get(position);
        ViewHolder holder = (ViewHolder) recyclerHolder;
        // Any non-zero mobile flag gets the blue button, but the click handler below opens the
        // form only for 1 or 2.
        if (mItem.getLSuppostMobile() != 0) {
            holder.btnOrder.setBackgroundResource(R.drawable.selector_erp_btn_blue);
        } else {
            holder.btnOrder.setBackgroundResource(R.drawable.erp_esop_btn_grey_press);
        }
        holder.tvPersonName.setText(mItem.getSSubmitPersonName());
        holder.tvOrderName.setText(mItem.getSVoucherName());
        // The connector line above the first row is hidden; INVISIBLE keeps its space so the rows
        // line up.
        if (position == 0) {
            holder.tvLineUp.setVisibility(View.INVISIBLE);
        } else {
            holder.tvLineUp.setVisibility(View.VISIBLE);
        }
        Date endDate = mItem.getDDealLine();
        if (endDate != null) {
            if (state == NO_APPROVAL) {
                Date curDate = new Date();
                // Past the deadline: when the overdue text starts with "已", the row gets the
                // expired icon and red color; otherwise it gets the warning icon and color.
                if (curDate.after(endDate)) {
                    String punishText = getPunishText(endDate, curDate);
                    if (punishText.startsWith("已")) {
                        holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_expire);
                        holder.tvDate.setTextColor(punishColor);
                    } else {
                        holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_warning);
                        holder.tvDate.setTextColor(warnColor);
                    }
                    holder.tvDate.setText(punishText);
                } else if (sameDate(curDate, endDate)) {
                    String warnText = getWarnTextToday(curDate, endDate);
                    holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_warning);
                    holder.tvDate.setTextColor(warnColor);
                    holder.tvDate.setText(warnText);
                } else if (isTomorrow(curDate, endDate)) {
                    holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_warning);
                    holder.tvDate.setTextColor(warnColor);
                    // Due on the next calendar day: the tomorrow label plus the hour and minute of
                    // the deadline.
                    holder.tvDate.setText(tomorrow + "  " + DateUtil.getHhMm(endDate));
                } else {
                    holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_normal);
                    holder.tvDate.setTextColor(generalColor);
                    holder.tvDate.setText(DateUtil.getYyyyMmDd_Cn(endDate));
                }
            } else {
                holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_haveapprove);
                holder.tvDate.setTextColor(approvalColor);
                // Handled rows show when the form was dealt with instead of its deadline, and that
                // date is what the check below tests.
                endDate = mItem.getDDealTime();
                holder.tvDate.setText(DateUtil.getYyyyMmDd_Cn(endDate));
            }
            // A date that formats as 2000-01-01 is shown as the unknown label instead.
            if(DateUtil.getYyyyMmDd_Cn(endDate).equals("2000-01-01")){
                holder.tvDate.setText(unknown);
            }
        }else{
            // With no deadline, the row keeps the icon and color of its state, but the date reads
            // unknown.
            if (state == NO_APPROVAL) {
                holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_time_normal);
                holder.tvDate.setTextColor(generalColor);
            } else {
                holder.ivTimeIcon.setImageResource(R.drawable.erp_esop_icon_haveapprove);
                holder.tvDate.setTextColor(approvalColor);
            }
            holder.tvDate.setText(unknown);
        }
        if (state == NO_APPROVAL) {
            if (mItem.getLSuppostMobile() != 0) {
                holder.btnOrder.setText(approvalDocument);
            } else {
                holder.btnOrder.setText(noSupported);
            }
        }else{
            if (mItem.getLSuppostMobile() != 0) {
                holder.btnOrder.setText(lookDocument);
            } else {
                holder.btnOrder.setText(noSupported);
            }
        }
        // Opening the detail needs a mobile flag of exactly 1 or 2; code and key are passed as
        // strings by concatenating with "".
        holder.btnOrder.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if ((mItem.getLSuppostMobile() == 1) || (mItem.getLSuppostMobile() == 2)) {
                    IntentHelp.toFormDetail(mContext, mItem.getLVoucherCode() + "", mItem.getPkey() + "",
                            mItem.getSVoucherName(), mItem.getSSubmitPerson(), mItem.getSSubmitPersonName(), mItem.getSSubmitDepName());
                } else {
                    ToastHelper.displayToastShort(mContext, mobileNoSupport);
                }

            }
        });
        //载入头像
        if (mItem.getSSubmitPerson() != null) {
            // A submitter id that is not a number falls back to uid 0, and the finally block still
            // loads an avatar for that id.
            long uid = 0;
            try {
                uid = Long.parseLong(mItem.getSSubmitPerson());
            } catch (Exception e) {
                // 解析失败时使用默认头像
                uid = 0;
            } finally {

                AvatarLoaderUtil.displayAvatar(uid, holder.rIvAvatar, null);
            }
        }


    }
    //获得已超时间字符信息
    private String getPunishText(Date endDate, Date curDate) {
        // Rounds the overdue time: under half a day it counts hours, otherwise days. For example,
        // 3 h overdue gives 0.125 days, so the text is floor(3 + 0.5) = 3 hours. For 1.6 days,
        // floor(1.6 + 0.5) = 2 days. For 13 h, 0.54 days rounds to 1 day.
        long diffMills = curDate.getTime() - endDate.getTime();
        String punishText;
        long exdiffMills = diffMills;
        if (exdiffMills > 0) {
            //已过去多少天
            double diffDay = exdiffMills / (double) millsInDay;
            //半天以内
            if (diffDay < 0.5) {
                punishText = extended + (int) Math.floor(diffDay * 24 + 0.5) + hour;
            } else {
                diffDay = diffDay + 0.5;
                punishText = extended + (int) Math.floor(diffDay) + day;
            }
        } else {
            double diffHour = (exdiffMills / (double) millsInHour) + 0.5;
            if (diffHour > 1) {
                punishText = (int)Math.floor(diffHour) + hourExtened;
            } else {
                punishText = soonExtended;
            }
        }
        return punishText;
    }

    //获得即将超时间字符信息
    private String getWarnTextToday(Date curDate, Date endDate) {
        // Rounds the hours left to the nearest whole hour. For example, 2.6 h gives floor(3.1) = 3
        // hours. Anything under 0.5 h gives a sum of 1.0 or less, so it falls back to the soon-due
        // text.
        long diffMills = endDate.getTime() - curDate.getTime();
        String warnText;
        //即将化小时
        double diffHour = (diffMills / (double) millsInHour) + 0.5;
        if (diffHour > 1) {
            warnText = (int)Math.floor(diffHour) + hourExtened;
        } else {
            warnText = soonExtended;
        }
        return warnText;
    }
    //判断是否同一天
    private boolean sameDate(Date d1, Date d2) {
        // Compares day, month and year in the default time zone, so times on the same local day
        // match whatever their hour.
        return d1 != null && d2 != null && d1.getDate() == d2.getDate()
                && d1.getMonth() == d2.getMonth() && d1.getYear() == d2.getYear();
    }
    //判断是不是明天
    private boolean isTomorrow(Date curDate, Date endDate) {
        // The end calendar is cloned from the current one, so both share the same time-of-day
        // fields and are built the same way. After one day is added to the current date, compareTo
        // is 0 only when the end date is exactly the next day, including across month and year
        // ends.
        Calendar curCalendar = Calendar.getInstance();
        Calendar endCalendar = (Calendar) curCalendar.clone();
        curCalendar.set(curDate.getYear(), curDate.getMonth(), curDate.getDate());
        endCalendar.set(endDate.getYear(), endDate.getMonth(), endDate.getDate());
        curCalendar.add(Calendar.DAY_OF_YEAR, 1);
        if (curCalendar.compareTo(endCalendar) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private Button btnOrder;
        private ImageView ivTimeIcon;
        private RoundImageView rIvAvatar;
        private TextView tvDate;
        private TextView tvLineUp;
        private TextView tvOrderName;
        private TextView tvPersonName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.btnOrder = (Button) itemView.findViewById(R.id.btn_order);
            this.ivTimeIcon = (ImageView) itemView.findViewById(R.id.iv_timeIcon);
            this.rIvAvatar = (RoundImageView) itemView.findViewById(R.id.rIv_avatar);
            this.tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            this.tvLineUp = (TextView) itemView.findViewById(R.id.tv_lineUp);
            this.tvOrderName = (TextView) itemView.findViewById(R.id.tv_orderName);
            this.tvPersonName = (TextView) itemView.findViewById(R.id.tv_personName);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
