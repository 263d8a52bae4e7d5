/*
 * Fills a ListView with a document's history versions, each showing time, size, version number,
 * editor and operation name. The mType chosen at construction picks one of two modes. In mode 1
 * each row has an expand arrow that toggles an action area holding a recover button. In any other
 * mode a row shows only a deleted marker or a forward arrow. One row at a time is tracked as
 * toggled through mClickPosition, and each toggle redraws the whole list so every other row
 * renders collapsed. Recover taps pass the document and version ids to the ResumeOnClickListener,
 * and row or arrow taps reach the item listener only for versions not marked deleted.
 */
package com.nd.cloudoffice.enterprise.file.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.HistoryVersion;
import com.nd.cloudoffice.enterprise.file.utils.SizeUtil;
import com.nd.cloudoffice.enterprise.file.utils.Utils;

import java.util.List;

public class EnterPriseHistoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ResumeOnClickListener mResumeOnClickListener;
	//为 1 时可展开并恢复历史版本，否则只标记已删除的版本
	private int mType;
	/**
	 * Position of the last row whose arrow was tapped; -1 means none, so every row renders
	 * collapsed.
	 */
	private int mClickPosition = -1;
	//当前版本号
	private int mCurrentCode = -1;
	private List<HistoryVersion> mData;
	private Context mContext;
	private OnItemClickListener mItemOnClickListener;

	public interface ResumeOnClickListener {
		void resume(long docId, long verId);
	}

	public interface OnItemClickListener {
		void onClick(int position);
	}

	/**
	 * The list is kept by reference, and setData later clears and refills it, so the caller's list
	 * changes with it.
	 */
	public EnterPriseHistoryAdapter(Context context, List<HistoryVersion> datas, int type) {
		mContext = context;
		mClickPosition = -1;
		mData = datas;
		mType = type;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Clears and refills the held list in place rather than swapping the reference; the current
	 * version code is stored first so the redraw compares rows against the new value.
	 */
	public void setData(List<HistoryVersion> datas, int currentCode) {
		mCurrentCode = currentCode;
		mData.clear();
		mData.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Appends to the held list and redraws; the current version code is left as it was.
	 */
	public void addDate(List<HistoryVersion> datas) {
		mData.addAll(datas);
		notifyDataSetChanged();
	}

	public void setResumeOnClickListener(ResumeOnClickListener resumeOnClickListener) {
		this.mResumeOnClickListener = resumeOnClickListener;
	}

	public void setOnItemClickListener(OnItemClickListener ls) {
		mItemOnClickListener = ls;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		return Utils.isEmpty(mData) ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the row's root layout parameters from the XML are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_enterprise_history, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.fileSize = (TextView) convertView.findViewById(R.id.file_size);
			holder.fileVersion = (TextView) convertView.findViewById(R.id.file_version);
			holder.filePerson = (TextView) convertView.findViewById(R.id.file_person);
			holder.dealType = (TextView) convertView.findViewById(R.id.deal_type);
			holder.dealLayout = (LinearLayout) convertView.findViewById(R.id.deal_layout);
			holder.expanded = (ImageView) convertView.findViewById(R.id.expanded);
			holder.right = (ImageView) convertView.findViewById(R.id.right);
			holder.recover = (Button) convertView.findViewById(R.id.btn_recover);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.deleteBack = (TextView) convertView.findViewById(R.id.delete_back);

			// The expanded state lives in the arrow view's tag and starts collapsed when the row
			// view is first created. It is reset whenever the view shows a row other than the
			// toggled one.
			holder.expanded.setTag(false);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final HistoryVersion history = mData.get(position);
		//时间
		String date = DateUtil.date2Str(history.getOperTime(), "yyyy-MM-dd HH:mm");
		holder.date.setText(date);
		//文件大小
		holder.fileSize.setText(String.format(mContext.getResources()
								.getString(R.string.text_enetrprise_file_history_file_size),
						SizeUtil.getPrintSize((long) history.getDocSize())));
		//文件版本号
		holder.fileVersion.setText(String.format(mContext.getResources()
				.getString(R.string.text_enetrprise_file_history_ver_code), String.valueOf(history.getVerNo())));
		//文件修改人
		holder.filePerson.setText(String.format(mContext.getResources()
				.getString(R.string.text_enetrprise_file_history_edit), history.getOperPersonName()));
		//文件操作类型
		holder.dealType.setText(String.format(mContext.getResources()
				.getString(R.string.text_enetrprise_file_history_deal), history.getOperTypeName()));

		//是否已经被删除
		final int delete = history.getIsDeleted();
		//获取历史版本的版本号
		final int code = history.getVerNo();

		// Mode 1 shows the expand arrow on every row and the deleted badge only on versions marked
		// deleted.
		if (mType == 1) {
			holder.expanded.setVisibility(View.VISIBLE);
			if (delete == 1) {
				holder.deleteBack.setVisibility(View.VISIBLE);
			} else {
				holder.deleteBack.setVisibility(View.GONE);
			}
			//当点击的不是当前行的时候，隐藏底部行
			if (mClickPosition == position) {
				// Only the toggled row reads its flag: true shows the up arrow and the action
				// area, false shows the collapsed arrow and hides both.
				boolean f = (boolean) holder.expanded.getTag();
				if (f) {
					holder.expanded.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_up));
					holder.dealLayout.setVisibility(View.VISIBLE);
					//文件删除后不能进行恢复 版本号相等 说明是当前文件不能进行恢复
					if (delete == 1 || code == mCurrentCode) {
						holder.recover.setVisibility(View.GONE);
					} else {
						holder.recover.setVisibility(View.VISIBLE);
					}
				} else {
					holder.expanded.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_expanded));
					holder.dealLayout.setVisibility(View.GONE);
					holder.recover.setVisibility(View.GONE);
				}
			} else {
				holder.expanded.setTag(false);
				holder.expanded.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_expanded));
				holder.dealLayout.setVisibility(View.GONE);
				holder.recover.setVisibility(View.GONE);
			}
		} else {
			// Outside mode 1 nothing expands; a deleted version shows the delete marker in place
			// of the forward arrow.
			holder.dealLayout.setVisibility(View.GONE);
			holder.expanded.setVisibility(View.GONE);
			holder.recover.setVisibility(View.GONE);
			if (delete == 1) {
				holder.delete.setVisibility(View.VISIBLE);
				holder.right.setVisibility(View.GONE);
			} else {
				holder.delete.setVisibility(View.GONE);
				holder.right.setVisibility(View.VISIBLE);
			}
		}

		// Listeners are set again on each call because each one captures this row's history entry,
		// position and deleted flag; the mode check keeps recover inert outside mode 1.
		holder.recover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mType == 1 && mResumeOnClickListener != null) {
					mResumeOnClickListener.resume(history.getDocId(), history.getVerId());
				}
			}
			});

		// holder is assigned in two branches, so a final copy is needed for the anonymous listener
		// to capture it.
		final ViewHolder holder1 = holder;
		holder.expanded.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mType == 1) {
					// Flips the flag stored on this arrow, records this row as toggled, and
					// redraws; if row 5 was open and row 2's arrow is tapped, row 5 renders
					// collapsed and row 2 reads its flipped flag.
					boolean f = (boolean) holder1.expanded.getTag();
					if (f) {
						holder1.expanded.setTag(false);
					} else {
						holder1.expanded.setTag(true);
					}
					mClickPosition = position;
					notifyDataSetChanged();
				}
			}
		});

		// Versions marked deleted ignore row taps; otherwise the position goes to the item
		// listener.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (delete != 1 && mItemOnClickListener != null) {
					mItemOnClickListener.onClick(position);
				}
			}
		});

		// The forward arrow follows the same rule as a tap on the whole row.
		holder.right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (delete != 1 && mItemOnClickListener != null) {
					mItemOnClickListener.onClick(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches one row's child views; it is stored in the row view's tag so recycled views skip the
	 * findViewById lookups.
	 */
	class ViewHolder {
		private TextView date;
		private TextView fileSize;
		private TextView fileVersion;
		private TextView filePerson;
		private TextView dealType;
		private Button recover;
		private LinearLayout dealLayout;
		private ImageView expanded;
		private ImageView right;
		private TextView delete;
		private TextView deleteBack;
	}


}
