/*
 * Backs an AdapterView of selectable tag labels. Selected tags are drawn with a blue background
 * and white text, unselected ones with a white background and dark grey text. Selection is stored
 * on each Label object in the held list, and the setSelect methods change those flags and then
 * redraw. The toggle form that takes a listener also reports each change with the tag id and
 * whether the tag was added or removed. The other forms change flags without reporting.
 */
package com.nd.cloudoffice.enterprise.file.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.utils.Utils;
import com.nd.cloudoffice.library.ui.lable.Label;

import java.util.List;

public class EnterPriseTagAdapter extends BaseAdapter{

    public Context mContext;
    private List<Label> mList;
    private SelectClickListener mOnSelectClickListener;

    public interface SelectClickListener {
        void selectClick(long newTagId,boolean isAdd);
    }

    /**
     * Flips one tag's selection and reports the new state; a selected tag becomes unselected and
     * produces selectClick(id, false). The listener passed here replaces any earlier one, and an
     * out-of-range position changes nothing but still redraws.
     */
    public void setSelectIndex(int position,SelectClickListener onSelectClickListener) {
        mOnSelectClickListener = onSelectClickListener;
        if (mList != null && mList.size() > position) {
            Label tag = mList.get(position);
            if (tag.isSelected()) {
                tag.setSelected(false);
                if(mOnSelectClickListener != null) {
                    mOnSelectClickListener.selectClick(mList.get(position).getTagId(),false);
                }
            } else {
                tag.setSelected(true);
                if(mOnSelectClickListener != null) {
                    mOnSelectClickListener.selectClick(mList.get(position).getTagId(),true);
                }
            }
            mList.set(position, tag);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and the previous list stays in place.
     */
    public void updateList(List<Label> list) {
        if (list != null) {
            mList = list;
            notifyDataSetChanged();
        }

    }

    /**
     * Applies each array entry to the tag at the same list index, treating a null entry as
     * unselected; for instance {true, null} selects tag 0 and clears tag 1.
     */
    public void setSelectIndexs(Boolean[] tagSels) {
        if (tagSels != null) {
            int i = 0;
            for (Boolean tagSel : tagSels) {
                tagSel = tagSel == null ? false : tagSel;
                Label tag = mList.get(i);
                tag.setSelected(tagSel);
                mList.set(i++, tag);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets an explicit state on one tag without calling the select listener; an out-of-range
     * position only redraws.
     */
    public void setSelectIndex(int position, boolean isSel) {
        if (mList != null && mList.size() > position) {
            Label tag = mList.get(position);
            tag.setSelected(isSel);
            mList.set(position, tag);
        }
        notifyDataSetChanged();
    }

    public EnterPriseTagAdapter(Context context, List<Label> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero tags.
        return Utils.isEmpty(mList) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {

        ViewHolder holder = null;
        if (rowView == null) {
            LayoutInflater inflate = LayoutInflater.from(mContext);
            // Inflated without a parent, so the root layout parameters from the item XML are not
            // applied.
            rowView = inflate.inflate(R.layout.item_enterprise_tagview, null);
            holder = new ViewHolder();
            holder.tagBtn = (TextView) rowView.findViewById(R.id.tag_btn);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        Label tag = (Label) getItem(position);
        holder.tagBtn.setText(tag.getTagName());

        // The look is chosen on every call so a recycled row never keeps the colors of the tag it
        // showed before.
        if (tag.isSelected()) {
            holder.tagBtn.setBackgroundResource(R.drawable.shape_enterprise_blue);
            holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.common_white));
        } else {
            holder.tagBtn.setBackgroundResource(R.drawable.shape_enterprise_white);
            holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.enetrprise_grey_dark));
        }

        return rowView;
    }

    static class ViewHolder {
        TextView tagBtn;
    }

}
