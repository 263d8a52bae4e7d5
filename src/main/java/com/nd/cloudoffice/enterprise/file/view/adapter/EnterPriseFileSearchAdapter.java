/*
 * Shows search results in a RecyclerView, coloring the part of each name that
 * TextViewUtil.findString locates for the current keyword. A -1 in either returned bound means the
 * name is shown plain. Tapping a row opens a folder listing or a file preview, and the edit icon
 * hands the whole entry, not a position, to EditOnClickListener.
 */
package com.nd.cloudoffice.enterprise.file.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.common.util.TextViewUtil;
import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.utils.FileTypeImageUtil;
import com.nd.cloudoffice.enterprise.file.utils.SizeUtil;
import com.nd.cloudoffice.enterprise.file.utils.Utils;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPriseFileListActivity;
import com.nd.cloudoffice.enterprise.file.view.activity.EnterPrisePreviewActivity;

import java.util.List;

public class EnterPriseFileSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Activity activity;
	/**
	 * Public and held by reference; clear() empties the caller's list too.
	 */
	public List<EnterPriseListModel> mData;
	private String mKeyWord;
	EditOnClickListener mEditOnClickListener;

	public EnterPriseFileSearchAdapter(Activity context, List<EnterPriseListModel> data) {
		this.activity = context;
		this.mData = data;
	}

	public void setKeyWord(String keyWord) {
		// Lowercased only when non-empty; null or empty values pass through unchanged to
		// findString.
		mKeyWord = Utils.notEmpty(keyWord) ? keyWord.toLowerCase() : keyWord;
	}

	public void clear() {
		if (mData != null) {
			mData.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with the parent and attachToRoot false, so the XML layout params apply and the
		// RecyclerView adds the view itself.
		View v = LayoutInflater.from(activity).inflate(R.layout.item_enterprise_search, parent, false);
		return new ItemViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		ItemViewHolder tempHolder = (ItemViewHolder) holder;
		final EnterPriseListModel ent = mData.get(position);
		int hightLightColor = activity.getResources().getColor(R.color.enetrprise_red);
		// Recomputed on each bind from the current keyword; setKeyWord does not notify, so a new
		// keyword shows only after a rebind.
		int[] pos = TextViewUtil.findString(ent.getName(), mKeyWord);

		if (pos[0] == -1 || pos[1] == -1) {
			tempHolder.fileName.setText(ent.getName());
		} else {
			TextViewUtil.setTextColor(tempHolder.fileName, ent.getName(), hightLightColor, pos[0], pos[1]);
		}

		if(ent.getDocCommType() == 1){
			FileTypeImageUtil.setFileImage(activity.getApplicationContext(), tempHolder.fileTagImage, ent.getExt());
		}else{
			tempHolder.fileTagImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.enterprise_folder));
		}

		// Folder rows get 24 dp with 29 dp top and bottom margins; file rows get back the layout's own.
		if (ent.getDocCommType() == 0) {
			tempHolder.infoLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.dip2px(activity, 24), Utils.dip2px(activity, 24));
			layoutParams.setMargins(Utils.dip2px(activity, 14), Utils.dip2px(activity, 29), 0, Utils.dip2px(activity, 29));
			tempHolder.fileTagImage.setLayoutParams(layoutParams);
		} else {
			tempHolder.infoLayout.setVisibility(View.VISIBLE);
			// defaultTagParams, saved when the holder was created, undoes the folder params;
			// without it, a file row reusing a folder row's holder would keep the 29 dp margins.
			tempHolder.fileTagImage.setLayoutParams(tempHolder.defaultTagParams);
		}
		tempHolder.fileSize.setText(SizeUtil.getPrintSize((long) ent.getTotalSize()));
		// The date uses date2Str's default pattern only, unlike the list adapter, which reformats
		// it through getFormatCommDateString.
		tempHolder.fileDate.setText(DateUtil.date2Str(ent.getAddTime()));

		// Listeners capture ent, so they act on the entry bound here rather than looking it up
		// again by position.
		tempHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onItemClick(ent);
			}
		});
		tempHolder.fileTagComplie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEditOnClickListener != null) {
					mEditOnClickListener.edit(ent);
				}
			}
		});
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		private ImageView fileTagImage;
		private TextView fileName;
		private TextView fileSize;
		private TextView fileDate;
		private LinearLayout infoLayout;
		private ImageView fileTagComplie;
		private ViewGroup.LayoutParams defaultTagParams;

		public ItemViewHolder(View itemView) {
			super(itemView);
			fileTagImage = (ImageView) itemView.findViewById(R.id.file_tag_image);
			// Read right after lookup, before any bind replaces it, so it holds the params
			// inflated from the XML.
			defaultTagParams = fileTagImage.getLayoutParams();
			fileName = (TextView) itemView.findViewById(R.id.file_name);
			fileSize = (TextView) itemView.findViewById(R.id.file_tag_size);
			fileDate = (TextView) itemView.findViewById(R.id.file_tag_date);
			infoLayout = (LinearLayout) itemView.findViewById(R.id.file_tag_info_layout);
			fileTagComplie = (ImageView) itemView.findViewById(R.id.file_tag_complie);
		}
	}

	public void setOnEditClick(EditOnClickListener editClick) {
        this.mEditOnClickListener = editClick;
    }

	public static interface EditOnClickListener {
        public void edit(EnterPriseListModel data);
    }

	/**
	 * Type 0 opens the list screen with the folder id, its name and type 1 as extras; every other
	 * type opens the preview with the entry put as a Parcelable under "file", which requires
	 * EnterPriseListModel to implement Parcelable.
	 */
	private void onItemClick(EnterPriseListModel data) {
		if (data.getDocCommType() == 0) {
			Intent intent = new Intent(activity, EnterPriseFileListActivity.class);
			intent.putExtra("dirNo", data.getId());
			intent.putExtra("title", data.getName());
			intent.putExtra("type", 1);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, EnterPrisePreviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putParcelable("file", data);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}
}
