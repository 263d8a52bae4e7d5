/*
 * Renders a list of Label objects as tag views and keeps each tag's selection flag on the Label
 * itself. The selection methods change those flags in mList and then call notifyDataSetChanged, so
 * getView repaints every row from the current flags. Only setSelectIndex with a listener toggles a
 * flag and reports the new state. The other two setters and setSelectIndexs set flags directly and
 * report nothing.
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
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnterPriseCommonTagAdapter extends BaseAdapter {

	// 内容列表
	private List<Label> mList;
	public Context mContext;

	public EnterPriseCommonTagAdapter(Context mContext, List<Label> data) {
		this.mContext = mContext;
		this.mList = data;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getView and getItem are never asked for a row
		// in that case.
		return Utils.isEmpty(mList)? 0 : mList.size();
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
		// A recycled row already carries its ViewHolder as a tag, which avoids another
		// findViewById call.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enterprise_common_tagview, null);
			holder = new ViewHolder();
			holder.tagBtn = (TextView) convertView.findViewById(R.id.tag_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Label tag = (Label) getItem(position);
		holder.tagBtn.setText(tag.getTagName());
		// Both branches set the background and the text color, because a recycled row keeps the
		// look of the tag it last showed.
		if (tag.isSelected()) {
			holder.tagBtn.setBackgroundResource(R.drawable.shape_enterprise_blue);
			holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.common_white));
		}else {
			holder.tagBtn.setBackgroundResource(R.drawable.shape_enterprise_white);
			holder.tagBtn.setTextColor(mContext.getResources().getColor(R.color.enetrprise_grey_dark));
		}

		return convertView;
	}


	static class ViewHolder{

		TextView tagBtn;

		ViewHolder() {
			// never runs; only keeps a reference to Hack
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public void updateList(List<Label> list){
		if(list != null){
			mList = list;
			notifyDataSetChanged();
		}
	}
	/**
	 * 设置选中状态
	 */
	public void setSelectIndex(int position, SelectClickListener selectClickListener){
		mOnSelectClickListener = selectClickListener;
		if(mList != null && mList.size() > position){
			Label tag = mList.get(position);
			if(tag.isSelected()){
				tag.setSelected(false);
				if (mOnSelectClickListener != null) {
					mOnSelectClickListener.selectClick(tag, position, false);
				}
			}else{
				tag.setSelected(true);
				if (mOnSelectClickListener != null) {
					mOnSelectClickListener.selectClick(tag, position, true);
				}
			}
			mList.set(position, tag);
		}
		this.notifyDataSetChanged();
	}
	/**
	 * Holds the listener from the latest setSelectIndex call, replacing any earlier one.
	 */
	private SelectClickListener mOnSelectClickListener;
	/**
	 * Clears the flag without notifying any listener.
	 */
	public void setCancleListener(int position){
		if(mList != null && mList.size() > position){
			Label tag = mList.get(position);
			tag.setSelected(false);
			mList.set(position, tag);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Sets the flag to the given value without toggling and without a callback.
	 */
	public void setSelectIndex(int position, boolean isSelected){
		if(mList != null && mList.size() > position){
			Label tag = mList.get(position);
			tag.setSelected(isSelected);
			mList.set(position, tag);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Applies the flags by index, starting at 0, and treats null entries as false. For example,
	 * {true, null} selects the first tag and clears the second. The array must not be longer than
	 * mList, and mList must be non-null.
	 */
	public void setSelectIndexs(Boolean[] args){
		if (args != null) {
			int position = 0;
			for (Boolean boolean1 : args) {
				if (boolean1 == null) {
					boolean1 = false;
				}
				Label tag = mList.get(position);
				tag.setSelected(boolean1);
				mList.set(position, tag);
				position ++;
			}
			this.notifyDataSetChanged();
		}
	}

	public interface SelectClickListener{
		public void selectClick(Label tag, int position, boolean isSelect);
	}


}
