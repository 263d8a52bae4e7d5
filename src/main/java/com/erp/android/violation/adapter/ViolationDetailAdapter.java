/*
 * Shows four kinds of violation records in one list, in a fixed order: task, attendance, log and
 * ESOP. Positions are mapped onto the four lists by running sums of their sizes, so each section
 * fills a contiguous range. The first row of a section shows a coloured type badge, and the last
 * row shows vlLine in place of vsLine. setWGLists swaps in new lists and redraws, and attendance
 * rows whose operate flag is 1 get a button that opens the attendance form for that date.
 */
package com.erp.android.violation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.violation.R;
import com.erp.android.violation.entity.EsopWGDetail;
import com.erp.android.violation.entity.KQWGDetail;
import com.erp.android.violation.entity.LGWGDetail;
import com.erp.android.violation.entity.TaskWGDetail;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 惩罚详情适配器
 */

public class ViolationDetailAdapter extends BaseAdapter {

    private List<TaskWGDetail> mTaskWGDetails;
    private List<KQWGDetail> mKQWGDetails;
    private List<LGWGDetail> mLGWGDetails;
    private List<EsopWGDetail> mEsopWGDetails;
    private Context mContext;

    public ViolationDetailAdapter(Context context) {
        mContext = context;

        // Each list starts empty, so getCount is 0 until setWGLists is called.
        mTaskWGDetails = new ArrayList<>();
        mKQWGDetails = new ArrayList<>();
        mLGWGDetails = new ArrayList<>();
        mEsopWGDetails = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        // The row count is the sum of the four sizes: with sizes 2, 3, 1 and 4 there are 10 rows.
        return mTaskWGDetails.size() + mKQWGDetails.size() + mLGWGDetails.size() + mEsopWGDetails.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a record, so callers cannot get the violation object
        // from here.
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
            // Rows are inflated without a parent, and their views are cached in a ViewHolder tag
            // so recycled rows skip the lookups.
            convertView = View.inflate(mContext, R.layout.item_violation_detail, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.tvWgType = (TextView) convertView.findViewById(R.id.tv_wgType);
            viewHolder.tvWgMoney = (TextView) convertView.findViewById(R.id.tv_wgMoney);
            viewHolder.tvWgReason = (TextView) convertView.findViewById(R.id.tv_reason);
            viewHolder.tvWgTime = (TextView) convertView.findViewById(R.id.tv_wgTime);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvDeal = (TextView) convertView.findViewById(R.id.tv_deal);

            viewHolder.tvLine = (TextView) convertView.findViewById(R.id.tv_line);
            viewHolder.vlLine = convertView.findViewById(R.id.vl_line);
            viewHolder.vsLine = convertView.findViewById(R.id.vs_line);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Sections follow in the order task, attendance, log, ESOP. With sizes 2, 3, 1 and 4,
        // positions 0–1 are task, 2–4 attendance, 5 log and 6–9 ESOP.
        if (position < mTaskWGDetails.size()) {//任务违规数据

            // Rows are recycled, so every branch sets the badge, title and deal views explicitly
            // and a reused row never keeps another section's state.
            if (position == 0) {//第一条设置标题
                viewHolder.tvWgType.setVisibility(View.VISIBLE);
                viewHolder.tvWgType.setText(mContext.getResources().getString(R.string.task_text));
                viewHolder.tvWgType.setTextColor(mContext.getResources().getColor(R.color.Violation_task));
                viewHolder.tvWgType.setBackgroundResource(R.drawable.violation_round_renwu);

            } else {
                viewHolder.tvWgType.setVisibility(View.GONE);
                setTvLineParam(viewHolder.tvLine);
            }

            // Money is shown as a yuan sign and a space before the value.
            viewHolder.tvWgMoney.setText("¥ " + mTaskWGDetails.get(position).getWgmoney());
            viewHolder.tvWgReason.setText(mTaskWGDetails.get(position).getWgmemo());
            viewHolder.tvWgTime.setText(mTaskWGDetails.get(position).getWgdate());
            viewHolder.tvTitle.setText(mTaskWGDetails.get(position).getTaskname());
            viewHolder.tvTitle.setVisibility(View.VISIBLE);

            boolean isLastItem = false;
            // The last task row is at size minus 1: with two task rows, it is position 1.
            if (position == mTaskWGDetails.size() - 1) {
                isLastItem = true;
            }

            setVLineParam(viewHolder.vlLine, viewHolder.vsLine, isLastItem);

            viewHolder.tvDeal.setVisibility(View.GONE);//任务违规无处理事件

        } else if (position < mTaskWGDetails.size() + mKQWGDetails.size()) {//考勤状态

            // The first attendance row comes right after the task rows: with two task rows, it is
            // position 2.
            if (position == mTaskWGDetails.size()) {
                viewHolder.tvWgType.setVisibility(View.VISIBLE);
                viewHolder.tvWgType.setText(mContext.getResources().getString(R.string.attendance_text));
                viewHolder.tvWgType.setTextColor(mContext.getResources().getColor(R.color.Violation_workAttendance));
                viewHolder.tvWgType.setBackgroundResource(R.drawable.violation_round_kaoqin);
            } else {
                viewHolder.tvWgType.setVisibility(View.GONE);
                setTvLineParam(viewHolder.tvLine);
            }

            // Converts the position to an index into the attendance list, so position 4 with two
            // task rows gives index 2. It is final because the click listener below captures it.
            final int taskPosition = position - mTaskWGDetails.size();
            viewHolder.tvWgMoney.setText("¥ " + mKQWGDetails.get(taskPosition).getWgmoney());
            viewHolder.tvWgReason.setText(mKQWGDetails.get(taskPosition).getWgmemo());
            viewHolder.tvWgTime.setText(mKQWGDetails.get(taskPosition).getWgdate());
            viewHolder.tvTitle.setVisibility(View.GONE);

            // Only attendance records whose operate flag equals 1 get the deal button. The
            // listener is set again on each bind, so a recycled row points at its current record.
            if (mKQWGDetails.get(taskPosition).getBoperate() == 1) {//处理
                viewHolder.tvDeal.setVisibility(View.VISIBLE);
                viewHolder.tvDeal.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Log.d("起点-场景3:", System.currentTimeMillis() + "ms");
                        // The record is read from mKQWGDetails at click time, and the form opens
                        // with OrderType=0 and that record's violation date as dateStr. The two
                        // log lines bracket the navigation call with millisecond timestamps.
                        AppFactory.instance().goPage(mContext, "cmp://com.nd.social.ERP/fillAttendanceOrder?OrderType=0&dateStr=" + mKQWGDetails.get(taskPosition).getWgdate());
                        Log.d("终点-场景3:", System.currentTimeMillis() + "ms");
                    }
                });
            } else {
                viewHolder.tvDeal.setVisibility(View.GONE);
            }

            boolean isLastItem = false;
            if (position == (mTaskWGDetails.size() + mKQWGDetails.size() - 1)) {
                isLastItem = true;
            }

            setVLineParam(viewHolder.vlLine, viewHolder.vsLine, isLastItem);

        } else if (position < mTaskWGDetails.size() + mKQWGDetails.size() + mLGWGDetails.size()) {//日志数据

            // Log rows begin after the task and attendance rows.
            if (position == mTaskWGDetails.size() + mKQWGDetails.size()) {
                viewHolder.tvWgType.setVisibility(View.VISIBLE);
                viewHolder.tvWgType.setText(mContext.getResources().getString(R.string.log_text));
                viewHolder.tvWgType.setTextColor(mContext.getResources().getColor(R.color.Violation_journal));
                viewHolder.tvWgType.setBackgroundResource(R.drawable.violation_round_rizhi);
            } else {
                viewHolder.tvWgType.setVisibility(View.GONE);
                setTvLineParam(viewHolder.tvLine);
            }

            // With 2 task and 3 attendance rows ahead of it, position 5 gives log index 0.
            int LGPositon = position - mTaskWGDetails.size() - mKQWGDetails.size();
            viewHolder.tvWgMoney.setText("¥ " + mLGWGDetails.get(LGPositon).getWgmoney());
            viewHolder.tvWgReason.setText(mLGWGDetails.get(LGPositon).getWgmemo());
            viewHolder.tvWgTime.setText(mLGWGDetails.get(LGPositon).getWgdate());
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.tvDeal.setVisibility(View.GONE);//日志违规无处理事件

            boolean isLastItem = false;
            if (position == (mTaskWGDetails.size() + mKQWGDetails.size() + mLGWGDetails.size() - 1)) {
                isLastItem = true;
            }

            setVLineParam(viewHolder.vlLine, viewHolder.vsLine, isLastItem);

        } else if (position < mTaskWGDetails.size() + mKQWGDetails.size() + mLGWGDetails.size() + mEsopWGDetails.size()) {//Esop违规数据

            // ESOP rows begin after the first three sections. The badge text is the literal
            // "ESOP", not a string resource.
            if (position == mTaskWGDetails.size() + mKQWGDetails.size() + mLGWGDetails.size()) {
                viewHolder.tvWgType.setVisibility(View.VISIBLE);
                viewHolder.tvWgType.setText("ESOP");
                viewHolder.tvWgType.setTextColor(mContext.getResources().getColor(R.color.Violation_esop));
                viewHolder.tvWgType.setBackgroundResource(R.drawable.violation_round_esop);
            } else {
                viewHolder.tvWgType.setVisibility(View.GONE);
                setTvLineParam(viewHolder.tvLine);
            }

            // With 2, 3 and 1 rows ahead, position 6 maps to ESOP index 0 and position 9 to index
            // 3.
            int esopPosition = position - mTaskWGDetails.size() - mKQWGDetails.size() - mLGWGDetails.size();
            viewHolder.tvWgMoney.setText("¥ " + mEsopWGDetails.get(esopPosition).getWgmoney());
            viewHolder.tvWgReason.setText(mEsopWGDetails.get(esopPosition).getWgmemo());
            viewHolder.tvWgTime.setText(mEsopWGDetails.get(esopPosition).getWgdate());
            viewHolder.tvTitle.setText(mEsopWGDetails.get(esopPosition).getTaskname());
            viewHolder.tvTitle.setVisibility(View.VISIBLE);

            boolean isLastItem = false;
            // The last ESOP row is also the last row of the whole list.
            if (position == (mTaskWGDetails.size() + mKQWGDetails.size() + mLGWGDetails.size() + mEsopWGDetails.size() - 1)) {
                isLastItem = true;
            }

            setVLineParam(viewHolder.vlLine, viewHolder.vsLine, isLastItem);

            viewHolder.tvDeal.setVisibility(View.GONE);//Esop暂时无处理事件

        }


        return convertView;
    }

    private void setTvLineParam(TextView tvLine) {
        int width = dip2px(mContext, 3);
        int margins = dip2px(mContext, 18);
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(width, 500);
        lParam.setMargins(margins, 0, margins, 0);
        tvLine.setLayoutParams(lParam);
    }

    private void setVLineParam(View vlLine, View vsLine, boolean isLastItem) {
        // vsLine and vlLine are never shown together: the last row of each section shows vlLine,
        // and every other row shows vsLine.
        if (isLastItem) {//是否是最后一条
            vsLine.setVisibility(View.GONE);
            vlLine.setVisibility(View.VISIBLE);

            // Changes the layout params already on vlLine, which must be LinearLayout params,
            // giving a 26 dp left margin and 5 dp top and bottom margins.
            LinearLayout.LayoutParams lParam = (LinearLayout.LayoutParams) vlLine.getLayoutParams();
            int leftMargins = dip2px(mContext, 26);
            int margins = dip2px(mContext, 5);
            lParam.setMargins(leftMargins, margins, 0, margins);
            vlLine.setLayoutParams(lParam);

        } else {
            vsLine.setVisibility(View.VISIBLE);
            vlLine.setVisibility(View.GONE);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 with the sign of the dp value before the cast truncates, which rounds to the
        // nearest pixel with halves away from zero. At density 1.5, 3 dp gives 0.5 + 4.5 = 5, and
        // -3 dp gives -5.
        return (int) ((dpValue >= 0 ? 1 : -1) * 0.5f + dpValue * scale);
    }

    /**
     * Keeps the given list references rather than copying them. None of them may be null, because
     * getCount calls size() on each.
     */
    public void setWGLists(List<TaskWGDetail> taskWGList, List<KQWGDetail> kqWGList, List<LGWGDetail> LGWGList, List<EsopWGDetail> EsopWGList) {
        mTaskWGDetails = taskWGList;
        mKQWGDetails = kqWGList;
        mLGWGDetails = LGWGList;
        mEsopWGDetails = EsopWGList;

        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row so getView can rebind a recycled row without calling
     * findViewById.
     */
    private class ViewHolder {
        public TextView tvWgType;
        public TextView tvWgMoney;
        public TextView tvWgReason;
        public TextView tvWgTime;
        public TextView tvTitle;
        public TextView tvDeal;//处理

        public TextView tvLine;
        public View vlLine;
        public View vsLine;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }
}
