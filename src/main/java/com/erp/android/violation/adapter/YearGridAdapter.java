/*
 * Grid adapter that shows one text cell per year string and highlights the selected one. The
 * selection starts at the last array entry. Tapping a cell reports its year to the listener, then
 * stores it as the selection and calls notifyDataSetChanged, so every visible cell rebinds its
 * selected state.
 */
package com.erp.android.violation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.android.violation.R;

public class YearGridAdapter extends BaseAdapter {

    public interface OnYearSelListener {
        void onYearSel(String year);
    }

    private String[] years;
    private Context mContext;
    private OnYearSelListener mOnYearSelListener;
    /**
     * Year whose cell is drawn selected; it is matched with equals, so repeated year strings would
     * all be highlighted.
     */
    private String selYear;

    public YearGridAdapter(String[] years, Context context, OnYearSelListener onYearSelListener) {

        this.years = years;
        mContext = context;
        mOnYearSelListener = onYearSelListener;
        // Defaults the selection to the last entry; an empty array throws here, so callers must
        // pass at least one year.
        selYear = years[years.length - 1];
    }

    @Override
    public int getCount() {
        return years.length;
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

        ViewHolder viewHolder = null;
        // Recycled views carry their ViewHolder in the tag, so findViewById runs only when a cell
        // is first inflated.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_violation_year, null);
            viewHolder = new ViewHolder();
            viewHolder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvYear.setText(years[position]);

        // Both branches set the state, because a recycled view may still hold the previous cell's
        // selection.
        if (years[position].equals(selYear)) {

            viewHolder.tvYear.setSelected(true);
        } else {

            viewHolder.tvYear.setSelected(false);
        }

        // A new listener is attached on every bind so it captures this position, replacing the one
        // from the view's earlier use.
        viewHolder.tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnYearSelListener != null) {

                    mOnYearSelListener.onYearSel(years[position]);
                }

                // The listener is told before the selection changes, so during its callback
                // selYear still holds the old year.
                selYear = years[position];
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    private class ViewHolder {

        public TextView tvYear;
    }
}
