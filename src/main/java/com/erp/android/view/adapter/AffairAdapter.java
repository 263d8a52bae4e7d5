/*
 * Shows OrderListItem rows, each with a title and a checkbox that mirrors the item's finished
 * flag. The whole list is replaced through updateData, and getData returns the same list object
 * the adapter renders. A checkbox click is passed to the registered CheckBoxClickListener with the
 * new checked state and the item's id. The adapter never changes the item's finish flag itself, so
 * the title's colour and strike-through only change once the caller updates the data and rebinds
 * the row.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.OrderListItem;

import java.util.ArrayList;
import java.util.List;

/***
 * 事项Adapter
 */
public class AffairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	
	/**
	 * Starts empty, so getItemCount returns 0 before the first updateData call.
	 */
	private List<OrderListItem> mData = new ArrayList<OrderListItem>();
	
	private CheckBoxClickListener mCheckBoxClickListener;

	public AffairAdapter(Context context) {
		mContext = context;
	}

	public void setCheckBoxClickListener(CheckBoxClickListener listener) {
		mCheckBoxClickListener = listener;
	}

	/**
	 * A null list is ignored and the previous rows stay. A non-null list is kept by reference, not
	 * copied.
	 */
	public void updateData(List<OrderListItem> data) {
		if (null != data) {
			mData = data;
			notifyDataSetChanged();
		}
	}
	
	public List<OrderListItem> getData(){
		return mData;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.erp_main_item_affair, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		final MyViewHolder tempHolder = (MyViewHolder) holder;
		final OrderListItem ent = mData.get(position);
		tempHolder.tvTitle.setText(ent.getTitle() == null ? "" : ent.getTitle());
		tempHolder.tvTitle.setTextColor(ent.isFinish() ? mContext.getResources().getColor(R.color.erp_tool_text_grey) 
				: mContext.getResources().getColor(R.color.erp_tool_text_color));
		// The strike-through flag is set for finished items and cleared for unfinished ones,
		// because a recycled holder keeps its old paint flags. For example, a reused row that was
		// struck through loses the line when its new item is unfinished.
		tempHolder.tvTitle.getPaint().setFlags(ent.isFinish() ? tempHolder.tvTitle.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG : tempHolder.tvTitle.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		tempHolder.cbChoice.setChecked(ent.isFinish());
		// A new listener is attached on every bind and captures this row's item, so a recycled
		// holder reports its current item's id. The CheckBox toggles itself before onClick runs,
		// so isChecked already holds the new state.
		tempHolder.cbChoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mCheckBoxClickListener) {
					mCheckBoxClickListener.onCheckedListener(
							tempHolder.cbChoice.isChecked(), ent.getId());
				}
			}
		});
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tvTitle;

		CheckBox cbChoice;
		
		public LinearLayout llItem;
		
		public LinearLayout llHidden;

		public MyViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			cbChoice = (CheckBox) itemView.findViewById(R.id.cb_choice);
			llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
			llHidden = (LinearLayout) itemView.findViewById(R.id.ll_hidden);
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 when the list is null.
		return null == mData ? 0 : mData.size();
	}

	/**
	 * Receives the checkbox state after the click, together with the OrderListItem id of that row.
	 */
	public interface CheckBoxClickListener {

		void onCheckedListener(boolean isChecked, String id);
	}
}
