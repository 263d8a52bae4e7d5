/*
 * Backs a list widget with Label items. getView inflates one tag view per row, reuses it through
 * the view's tag, and paints every tag in the selected style. updateList swaps in the backing list
 * and asks the widget to redraw.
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

/**
 * The tags chosen for a document, each shown as a selected tag button; a tap removes it.
 */
public class EnterPriseSelectTagAdapter extends BaseAdapter {

	private List<Label> mList;
	public Context mContext;

	public EnterPriseSelectTagAdapter(Context mContext, List<Label> data) {
		this.mContext = mContext;
		this.mList = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tagBtn;
		// The first inflation stores the TextView as the view's tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enterprise_common_tagview, null);
			tagBtn = (TextView) convertView.findViewById(R.id.tag_btn);
			convertView.setTag(tagBtn);
		} else {
			tagBtn = (TextView) convertView.getTag();
		}
		Label tag = (Label) getItem(position);
		tagBtn.setText(tag.getTagName());
		// The style is set on every bind, so recycled views always show the selected look.
		tagBtn.setBackgroundResource(R.drawable.shape_enterprise_blue);
		tagBtn.setTextColor(mContext.getResources().getColor(R.color.common_white));
		return convertView;
	}

	public void updateList(List<Label> list) {
		// A null list is ignored and the old data is kept; a new list is stored by reference, not
		// copied.
		if (list != null) {
			mList = list;
			notifyDataSetChanged();
		}
	}
}
