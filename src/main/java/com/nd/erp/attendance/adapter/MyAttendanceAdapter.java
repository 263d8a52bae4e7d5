/*
 * Shows attendance problems from an EnAppMonthSurvey as an expandable list: each group is one
 * category (abnormal punches, early leave, absence, late arrival) and its children are that
 * category's day records. setDataSource turns the entity into DataHolder groups, skipping empty
 * categories, and the getters and view builders read only that list. Each child row has a button
 * whose tag holds the record's date, and tapping it opens FillOrderActivity for that date. The
 * sliding callbacks shift group rows sideways through OffsetLinearLayout.
 */
package com.nd.erp.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nd.erp.attendance.FillOrderActivity;
import com.nd.erp.attendance.R;
import com.nd.erp.attendance.entity.EnAppMonthSurvey;
import com.nd.erp.attendance.entity.EnAppMonthSurvey.AbsItem;
import com.nd.erp.attendance.entity.EnAppMonthSurvey.EarlyItem;
import com.nd.erp.attendance.entity.EnAppMonthSurvey.LateItem;
import com.nd.erp.attendance.entity.EnAppMonthSurvey.YCItem;
import com.nd.erp.attendance.view.OffsetLinearLayout;
import com.nd.erp.attendance.view.SlidingExpandableListView.OnSlidingListener;
import com.nd.sdp.imapp.fix.Hack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyAttendanceAdapter extends BaseExpandableListAdapter implements OnSlidingListener{

	private final Context mContext;
	/**
	 * Groups in display order; setDataSource rebuilds this list whole rather than editing it in
	 * place.
	 */
	private List<DataHolder> mDataSource;
	/**
	 * Fixed year-month-day pattern used for every child title.
	 */
	private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

	/**
	 * One group: tag is its title and list holds its child records, whose element type decides how
	 * getChildView renders them.
	 */
	public class DataHolder {
		String tag;
		List<?> list;
		DataHolder(String tag, List<?> list) {
			this.tag = tag;
			this.list = list;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public MyAttendanceAdapter(Context context, EnAppMonthSurvey entity) {
		this.mContext = context;
		// Must come after mContext is set, because setDataSource reads the group titles from
		// string resources.
		setDataSource(entity);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Groups are added in a fixed order (abnormal, early, absence, late), and a null or empty
	 * category is left out, so group positions shift with the data; for example, with no early
	 * items, absence becomes group 1.
	 */
	void setDataSource(EnAppMonthSurvey entity) {
		mDataSource = new ArrayList<DataHolder>();

		List<YCItem> yclist = entity.getYCList();
		if (yclist != null && yclist.size() > 0) {
			mDataSource.add(new DataHolder(mContext.getString(R.string.erp_attendance_group_abnormal), yclist));
		}
		List<EarlyItem> earlylist = entity.getEarlyList();
		if (earlylist != null && earlylist.size() > 0) {
			mDataSource.add(new DataHolder(mContext.getString(R.string.erp_attendance_group_early), earlylist));
		}
		List<AbsItem> abslist = entity.getAbsList();
		if (abslist != null && abslist.size() > 0) {
			mDataSource.add(new DataHolder(mContext.getString(R.string.erp_attendance_group_absence), abslist));
		}
		List<LateItem> latelist = entity.getLateList();
		if (latelist != null && latelist.size() > 0) {
			mDataSource.add(new DataHolder(mContext.getString(R.string.erp_attendance_group_late), latelist));
		}
	}
	
	/**
	 * Rebuilds the groups from a new entity and tells the list to redraw.
	 */
	public void resetDataSouce(EnAppMonthSurvey entity){
		setDataSource(entity);
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mDataSource.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mDataSource.get(groupPosition).list.size();
	}

	@Override
	public DataHolder getGroup(int groupPosition) {
		return mDataSource.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns Object because each group's list has a different element type.
		return mDataSource.get(groupPosition).list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Puts the group in the upper bits and the child in the low 16 bits, e.g. group 2, child 3
		// gives 131075. These ids are positional, so hasStableIds reports false.
		return (groupPosition << 16) | childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			 convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.erp_attendance_item_myattendance_bill_group,
							null);
		}
		DataHolder holder = getGroup(groupPosition);
		TextView type = (TextView) convertView.findViewById(R.id.type);
		TextView count = (TextView) convertView.findViewById(R.id.count);
		type.setText(holder.tag);
		
		// The formatted count must start with the number itself, because the 75% size span begins
		// right after its digits; for 12 items, the text from index 2 to the end is shrunk.
		String size = String.format(mContext.getString(R.string.erp_attendance_unit_item), holder.list.size());
		SpannableStringBuilder span = new SpannableStringBuilder(size);
		span.setSpan(new RelativeSizeSpan(0.75f), String.valueOf(holder.list.size()).length(), size.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		count.setText(span);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.erp_attendance_item_myattendance_bill_child,
							null);
		}
		Object item = getChild(groupPosition, childPosition);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView process = (TextView) convertView.findViewById(R.id.btn);
		// The button's tag starts as the record, and each known type below replaces it with the
		// record's date, which the click handler reads.
		process.setTag(item);
		process.setOnClickListener(mChildClick);

		if (item instanceof YCItem) {
			
			YCItem ycitem = (YCItem) item;
			String ret = "";
			// "01" marks a normal punch result
			if (!"01".equals(ycitem.getsInResult())) {
				ret = mContext
						.getString(R.string.erp_attendance_item_fmt_abnormal1);
			} else if (!"01".equals(ycitem
					.getsRestResult1())) {
				ret = mContext
						.getString(R.string.erp_attendance_item_fmt_abnormal2);
			} else if (!"01".equals(ycitem
					.getsRestResult2())) {
				ret = mContext
						.getString(R.string.erp_attendance_item_fmt_abnormal3);
			} else if (!"01".equals(ycitem
					.getsOutResult())) {
				ret = mContext
						.getString(R.string.erp_attendance_item_fmt_abnormal4);
			}
			title.setText(mFormat.format(((YCItem) item).getdDate()) + " " + ret);
			process.setTag(ycitem.getdDate());
		} else if (item instanceof LateItem) {
			LateItem lateItem = (LateItem) item;
			String late = "";
			// The second minute figure wins over the third, and when both are zero or less only
			// the date is shown.
			if (lateItem.getlLateMinute2() > 0) {
				late = String.format(
						mContext.getString(R.string.erp_attendance_item_fmt_late1),
						lateItem.getlLateMinute2());
			} else if (lateItem.getlLateMinute3() > 0) {
				late = String.format(
						mContext.getString(R.string.erp_attendance_item_fmt_late2),
						lateItem.getlLateMinute3());
			}
			title.setText(mFormat.format(lateItem.getdDate()) + " " + late);
			process.setTag(lateItem.getdDate());
		} else if (item instanceof EarlyItem) {
			EarlyItem earlyItem = (EarlyItem) item;
			String early = "";
			// Same rule as the late case: the second early figure is preferred, then the third.
			if (earlyItem.getlEarlyMinute2() > 0) {
				early = String.format(
						mContext.getString(R.string.erp_attendance_item_fmt_early1),
						earlyItem.getlEarlyMinute2());
			} else if (earlyItem.getlEarlyMinute3() > 0) {
				early = String.format(
						mContext.getString(R.string.erp_attendance_item_fmt_early2),
						earlyItem.getlEarlyMinute3());
			}
			title.setText(mFormat.format(earlyItem.getdDate()) + " " + early);
			process.setTag(earlyItem.getdDate());
		} else if (item instanceof AbsItem) {
			Date date = ((AbsItem) item).getdDate();
			// Absence rows append the suffix directly, with no space, unlike the other types.
			title.setText(mFormat.format(date)
					+ mContext.getString(R.string.erp_attendance_item_fmt_absence));
			process.setTag(date);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are not selectable; the only action is the button click handled below.
		return false;
	}

	/**
	 * Shared by all child buttons; the record's date travels in the view tag, so one listener
	 * serves every row.
	 */
	private View.OnClickListener mChildClick = new View.OnClickListener() {

		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			v.getTag();
			if (R.id.btn == v.getId()) {
				Intent intent = new Intent(mContext, FillOrderActivity.class);
				intent.putExtra("date", (Date) v.getTag());
				// Needed because mContext may not be an Activity, and starting an activity from a
				// non-Activity context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
	};

	@Override
	public void slideReset(View slide) {
		// Puts a row back to no offset; views of other types are ignored.
		if(slide instanceof OffsetLinearLayout){
			((OffsetLinearLayout)slide).setLayoutOffset(0);
		}
	}

	@Override
	public boolean onSliding(int group, int child, int offset, View slide) {
		// A child value of -1 marks a group row, and only those rows are shifted, by the given
		// offset.
		if(child == -1 && slide instanceof OffsetLinearLayout){
			OffsetLinearLayout view = (OffsetLinearLayout)slide;
			view.setLayoutOffset(offset);
		}
		return false;
	}

	@Override
	public void onSlided(int group, int child, boolean show,
			View view) {
		
	}
	
}
