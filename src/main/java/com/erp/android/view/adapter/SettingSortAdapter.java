/*
 * Lists SettingSortData entries. Each row shows a title looked up from the entry's tag, a switch
 * for whether the entry is shown, and a sort handle. Switch changes are written straight into the
 * data objects, so getData returns the edited list. A long press on the handle passes the holder
 * to SortClickListener. The adapter refuses to switch off the last shown entry and notifies
 * LastCliclListener instead.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.SettingSortData;
import com.erp.android.utils.CPResourceUtil;
import com.erp.android.utils.WorkBenchBizUtil;
import com.erp.android.widget.SwitchView;

import java.util.List;

public class SettingSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<SettingSortData> mData;

	private Context mContext;

	private SortClickListener mSortClickListener;

	private LastCliclListener mLastCliclListener;

	public SettingSortAdapter(Context context, List<SettingSortData> data) {
		mContext = context;
		mData = data;
	}

	public void setData(List<SettingSortData> data) {
		mData = data;
		this.notifyDataSetChanged();
	}

	public List<SettingSortData> getData() {
		return mData;
	}

	public void setSortClickListener(SortClickListener listener) {
		mSortClickListener = listener;
	}

	public void setLastCliclListener(LastCliclListener listener) {
		mLastCliclListener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_setting_item, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		MyViewHolder tempHolder = (MyViewHolder) holder;
		final SettingSortData data = mData.get(position);
		// When the lookup returns 0, the text is not set, so a recycled row keeps its previous
		// title.
		int titleResId  = CPResourceUtil.getStringId(mContext, WorkBenchBizUtil.getTabByTag(data.getTag()));
		if(titleResId != 0){
			tempHolder.name.setText(titleResId);
		}		
		tempHolder.switchView.setOpened(data.isShow());
		tempHolder.sortName.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (null != mSortClickListener) {
					mSortClickListener.onClick(holder);
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		// The listener is replaced on each bind and tied to this row's data. The switch is moved
		// only through toggleSwitch, and only after the data flag is updated.
		tempHolder.switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

			@Override
			public void toggleToOn(SwitchView view) {
				data.setShow(true);
				view.toggleSwitch(true);
			}

			@Override
			public void toggleToOff(SwitchView view) {
				// Example: with three entries and only this one shown, num is 1, so isLast returns
				// true. The switch is then forced back on and the listener is told.
				if (true == isLast()) {
					if (null != mLastCliclListener) {
						mLastCliclListener.onClick();
					}					
					data.setShow(true);
					view.toggleSwitch(true);
				} else {
					data.setShow(false);
					view.toggleSwitch(false);
				}
			}
		});
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView name;

		ImageView sortName;
		
		SwitchView switchView;

		public MyViewHolder(View itemView) {
			super(itemView);
			name = ((TextView) itemView.findViewById(R.id.name));
			sortName = ((ImageView) itemView.findViewById(R.id.sort_image));
			switchView = (SwitchView) itemView.findViewById(R.id.switch_todo);
		}
	}

	@Override
	public int getItemCount() {
		return null == mData ? 0 : mData.size();
	}

	public interface SortClickListener {
		void onClick(RecyclerView.ViewHolder holder);
	}

	/**
	 * Counts the shown entries and returns true when that count is 0 or 1, which includes a null
	 * or empty list.
	 */
	private boolean isLast() {
		boolean flag = true;
		int num = 0;
		if (null != mData && mData.size() > 0) {
			for (SettingSortData data : mData) {
				if (data.isShow()) {
					num++;
				}
			}
		}
		if (num > 1) {
			flag = false;
		}
		return flag;
	}

	public interface LastCliclListener {

		void onClick();
	}
}
