/*
 * Shows approval form instances grouped under string keys, with one header per key and one row per
 * FormInstance under it. The TreeMap holds the data. mKeys is an array snapshot of its keys in
 * sorted order, and group positions index into that array, so every method that changes the map
 * rebuilds mKeys straight away. Child rows show the submitter's name, the deal time and the
 * voucher title, load the submitter's avatar, and open the form page when tapped. None of the data
 * methods calls notifyDataSetChanged, so the list only redraws when the caller notifies it.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.entity.FormInstance;
import com.erp.common.widget.RoundImageView;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.cloud.org.dao.PeopleDao;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.TreeMap;

/***
 * 审批模块下，可展开的适配器
 */
public class ApproveExpendListAdapter extends BaseExpandableListAdapter {

	private Context mContext;

	private LayoutInflater mLayoutInflater;

	/**
	 * If the map changes without this array being rebuilt, group positions point at wrong or
	 * missing keys.
	 */
	private Object[] mKeys;

	private TreeMap<String, ArrayList<FormInstance>> mDataMapList;

	/**
	 * The map must be non-null because its key set is read at once. It is kept by reference, so
	 * clearData and addData also change the caller's map.
	 */
	public ApproveExpendListAdapter(Context context,
			TreeMap<String, ArrayList<FormInstance>> list) {
		mContext = context;
		mDataMapList = list;
		mKeys = list.keySet().toArray();
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void clearData() {
		if (null != mDataMapList) {
			mDataMapList.clear();
			// After clearing, the key array is empty and getGroupCount returns 0.
			mKeys = mDataMapList.keySet().toArray();
		}
	}

	public void setData(TreeMap<String, ArrayList<FormInstance>> list) {
		mDataMapList = list;
		mKeys = list.keySet().toArray();
	}

	public void addData(TreeMap<String, ArrayList<FormInstance>> list) {
		if (null != list) {
			// putAll replaces the whole child list of a key that already exists instead of
			// appending to it. For example, adding key K with two items when K already had three
			// leaves K with two.
			mDataMapList.putAll(list);
			mKeys = mDataMapList.keySet().toArray();
		}
	}

	@Override
	public int getGroupCount() {
		return mKeys.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String key = mKeys[groupPosition].toString();
		// Expects every key to map to a non-null list.
		return mDataMapList.get(key).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mKeys[groupPosition].toString();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String key = mKeys[groupPosition].toString();
		return mDataMapList.get(key).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Puts the group position in the upper bits and the child position in the lower 16 bits.
		// Group 2, child 5 gives 2<<16|5 = 131077. Ids stay distinct only while child positions
		// are below 65536.
		return groupPosition << 16 | childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.erp_main_approve_list_group, null);
			holder = new ViewHolder();
			holder.list_item_tv_date = (TextView) convertView
					.findViewById(R.id.list_item_tv_date);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String text = getGroup(groupPosition).toString();
		holder.list_item_tv_date.setText(text);
		// A clickable group view takes the tap itself, so the list's own group-click handling does
		// not receive it.
		convertView.setClickable(true);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.erp_main_approve_list_item, null);
			holder = new ViewHolder();
			holder.list_item_head = (RoundImageView) convertView
					.findViewById(R.id.list_item_head_iv);
			holder.list_item_tv_name = (TextView) convertView
					.findViewById(R.id.list_item_tv_name);
			holder.list_item_tv_timeline = (TextView) convertView
					.findViewById(R.id.list_item_tv_timeline);
			holder.text_content = (TextView) convertView
					.findViewById(R.id.text_content);
			holder.list_item_head_iv = (RoundImageView) convertView
					.findViewById(R.id.list_item_head_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String key = mKeys[groupPosition].toString();
		// When the key has no list, the recycled view is returned without being rebound or given a
		// new click listener.
		if (null != mDataMapList.get(key)) {
			final FormInstance approveData = mDataMapList.get(key).get(
					childPosition);
			if (null != approveData) {
				holder.list_item_tv_name.setText(approveData
						.getSSubmitPersonName());
				holder.list_item_tv_timeline.setText(DateUtil.date2Str(
						approveData.getDDealTime(), DateUtil.FORMAT_HM));
				holder.text_content.setText(mContext.getResources().getString(
						R.string.erp_main_approve_title,
						approveData.getSVoucherName()));
			}
			// The avatar is loaded only when both the company id and the submitter id are
			// non-empty. Both are parsed as longs, so a non-numeric value throws
			// NumberFormatException. When the load is skipped, a recycled row keeps its previous
			// avatar.
			if (null != approveData
					&& !TextUtils.isEmpty(CloudPersonInfoBz.getComId())
					&& !TextUtils.isEmpty(approveData.getSSubmitPerson())) {
				long uid = PeopleDao.getUcIdByPId(
						Long.parseLong(CloudPersonInfoBz.getComId()),
						Long.parseLong(approveData.getSSubmitPerson()));
				ImagesLoader.getInstance(mContext).displayAvatar(uid,
						holder.list_item_head_iv);
			}
			// The listener captures this row's approveData and builds the target page from its
			// page code and key. A tap does nothing when approveData is null or when
			// isDismission(true) returns true.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 离职访问限制
					if (null != approveData
							&& !RbacRoleManager.getInstance().isDismission(true)) {
						AppFactory
								.instance()
								.goPage(
										mContext,
										"cmp://com.nd.cloudoffice.cloudoffice-esop/esopForm?pageCode="
												+ approveData.getLPageCode()
												+ "&pkey="
												+ approveData.getLPkey());
					}
				}
			});
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * list_item_head and list_item_head_iv are both looked up from the same view id, so they refer
	 * to one view.
	 */
	public class ViewHolder {
		TextView list_item_tv_date;
		TextView list_item_tv_name;
		TextView list_item_tv_timeline;
		TextView text_content;
		RoundImageView list_item_head;
		RoundImageView list_item_head_iv;
	}
}
