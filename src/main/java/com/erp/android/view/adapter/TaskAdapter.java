/*
 * Lists ThingOrderItem tasks, each showing its title, its start and end time range and a status
 * tag, and opens the task's link when the row is tapped. Rows are replaced through updateData or
 * extended through addNextPageData. The tag comes from bits in extState and from the assigned
 * person code.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.ThingOrderItem;
import com.nd.android.cloudoffice.helper.Helper;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/***
 * 任务列表Adapter
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	
	/**
	 * Starts empty, so getItemCount returns 0 before any data arrives.
	 */
	private List<ThingOrderItem> mData = new ArrayList<ThingOrderItem>();

	public TaskAdapter(Context context) {
		mContext = context;
	}

	/**
	 * A null list is ignored. A non-null list is kept by reference, so it is the list that
	 * addNextPageData appends to.
	 */
	public void updateData(List<ThingOrderItem> data) {
		if (null != data) {
			mData = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends to the current list in place and sends no redraw notice. An empty or null page
	 * changes nothing.
	 */
	public void addNextPageData(List<ThingOrderItem> nextPageData){
		if (null != mData && Helper.isNotEmpty(nextPageData)) {
			mData.addAll(nextPageData);
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.erp_main_item_task, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder tempHolder = (MyViewHolder) holder;
		final ThingOrderItem ent = mData.get(position);

		// The pattern shows month, day, hour and minute but no year.
		String beginDate = Helper.date2String(ent.getDDate(), "MM月dd日 HH:mm");
		String endDate = Helper.date2String(ent.getDDemDate(),"MM月dd日 HH:mm");
		tempHolder.tvTitle.setText(ent.getSTitle() == null ? "" : ent.getSTitle());
		tempHolder.tvTime.setText(beginDate + "-" + endDate);
		// 8: overtime flag, 4: error flag in extState
		tempHolder.tvTime.setTextColor((ent.getExtState() & 8L) == 8L ? 
				mContext.getResources().getColor(R.color.color_red) : mContext.getResources().getColor(R.color.erp_color_gray));
		// Bit 8 is checked first, so overtime wins over the error tag. For example, extState 12
		// (8|4) shows overtime, 4 shows error, and 0 with an empty or "0" person code shows the
		// self tag.
		if ((ent.getExtState() & 8L) == 8L) {
			tempHolder.tvTag.setVisibility(View.VISIBLE);
			tempHolder.tvTag
					.setText(mContext.getResources().getString(R.string.erp_task_state_overtime));
			tempHolder.tvTag.setBackgroundResource(R.drawable.erp_task_state_overtime);
		} else if ((ent.getExtState() & 4L) == 4L) {
			tempHolder.tvTag.setVisibility(View.VISIBLE);
			tempHolder.tvTag.setText(mContext.getResources().getString(
					R.string.erp_task_state_error));
			tempHolder.tvTag.setBackgroundResource(R.drawable.erp_task_state_error);
		} else if (Helper.isEmpty(ent.getSOPersonCode())|| ent.getSOPersonCode().equals("0")) {
			tempHolder.tvTag.setVisibility(View.VISIBLE);
			tempHolder.tvTag.setText(mContext.getResources().getString(
					R.string.erp_task_state_self));
			tempHolder.tvTag.setBackgroundResource(R.drawable.erp_task_state_self);
		} else {
			// INVISIBLE hides the tag but keeps its layout space, so rows stay aligned.
			tempHolder.tvTag.setVisibility(View.INVISIBLE);
		}

		
		tempHolder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 离职访问限制
				if (!RbacRoleManager.getInstance().isDismission(true)) {
					if(Helper.isNotEmpty(ent.getSLinkAdd()) 
							&& ent.getSLinkAdd().contains("cmp")){
						// replace removes every occurrence of the prefix text, not only the
						// leading one.
						if(ent.getSLinkAdd().startsWith("uri：")){
							AppFactory.instance().goPage(mContext, ent.getSLinkAdd().replace("uri：", ""));
						}else{
							AppFactory.instance().goPage(mContext, ent.getSLinkAdd());
						}
					}					
				}
				
			}
		});
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tvTitle;

		TextView tvTime;

		TextView tvTag;

		public MyViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
			
		}
	}

	@Override
	public int getItemCount() {
		return null == mData ? 0 : mData.size();
	}
}
