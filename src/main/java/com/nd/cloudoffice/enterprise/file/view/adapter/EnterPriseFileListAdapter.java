/*
 * Binds folder and file entries to ListView rows, reusing each row's widgets through a ViewHolder
 * stored as the row view's tag. Checkbox state is kept per list position in a map. setData,
 * addData, resetSelect and setCheckedAdd rebuild or overwrite that map, so its keys have to follow
 * the current list. Tag chips in every row share one list of selected tag ids, which is reported
 * through SelectTagListener after each chip toggle. Clicks go to the registered callbacks
 * depending on whether selection mode is on and whether the entry is a folder (type 0) or a file
 * (type 1). updataName and updateCollect patch a visible row in place without rebinding it.
 */
package com.nd.cloudoffice.enterprise.file.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cloudoffice.utils.DateUtil;
import com.nd.app.factory.fjsygzxx.R;
import com.nd.cloudoffice.enterprise.file.entity.EnterPriseListModel;
import com.nd.cloudoffice.enterprise.file.entity.LableModel;
import com.nd.cloudoffice.enterprise.file.utils.FileTypeImageUtil;
import com.nd.cloudoffice.enterprise.file.utils.SizeUtil;
import com.nd.cloudoffice.enterprise.file.utils.Utils;
import com.nd.cloudoffice.library.ui.lable.Label;
import com.nd.cloudoffice.library.ui.tag.TagCloudLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public class EnterPriseFileListAdapter extends BaseAdapter {

    /**
     * Checked state keyed by list position, not by entry id. The field is static, so all instances
     * share it, and each constructor call or setIsSelected replaces it for every adapter.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private Context mContext;
    /**
     * Held by reference: setData clears and refills this same list object, so the list passed to
     * the constructor changes in place, and getData returns it.
     */
    private List<EnterPriseListModel> mData;
    private LayoutInflater mInflater;
    /** 是否显示选择框 */
    private boolean isShowCheckBox;
    private EditOnClickListener mEditOnClickListener;
    private CollectOnClickListener mCollectOnClickListener;
    private ItemOnLongClickListener mItemOnLongClickListener;
    private FolderOnClickListener mFolderOnClickListener;
    private FileOnClickListener mFileOnClickListener;
    private OnCheckClickListener mCheckClickListener;
    /**
     * Tag ids picked across all rows; resetListData adds an id only when absent, so it holds no
     * duplicates, and the same list object is handed to SelectTagListener.
     */
    private List<Long> mSelectList;
    private SelectTagListener mOnSelectTagListener;
    /**
     * When false, the collect toggle is hidden on file rows; folder rows hide it in either case.
     */
    private boolean isShowAtt;
    /**
     * initData calls size() on datas, so datas must not be null here, even though getCount
     * tolerates a null list.
     */
    public EnterPriseFileListAdapter(Context context, List<EnterPriseListModel> datas
    		,SelectTagListener listener,boolean isShowAtt) {
        super();
        this.mContext = context;
        this.mData = datas;
        mInflater = LayoutInflater.from(context);
        isSelected = new HashMap<Integer, Boolean>();
        mSelectList = new ArrayList<Long>();
        this.mOnSelectTagListener = listener;
        this.isShowAtt = isShowAtt;
        initData();
    }

    /**
     * Writes false for each position 0..size-1 but removes no keys above the size, which is why
     * setData clears the map before calling this.
     */
    private void initData() {
        for (int i = 0; i < mData.size(); i++) {
            isSelected.put(i, false);
        }
    }

    /**
     * 重置所有选中状态
     */
    public void resetSelect() {
        for (int i = 0; i < mData.size(); i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setOnEditClick(EditOnClickListener editClick) {
        this.mEditOnClickListener = editClick;
    }

    public void setOnCollectClick(CollectOnClickListener collectClick) {
        this.mCollectOnClickListener = collectClick;
    }

    public void setOnFolderOnClickListener(
            FolderOnClickListener folderOnClickListener) {
        this.mFolderOnClickListener = folderOnClickListener;
    }

    public void setOnFileOnClickListener(
            FileOnClickListener fileOnClickListener) {
        this.mFileOnClickListener = fileOnClickListener;
    }

    public void setOnItemOnLongClickListener(
            ItemOnLongClickListener longClickListener) {
        this.mItemOnLongClickListener = longClickListener;
    }

    public void setOnCheckClickListener(OnCheckClickListener ls) {
        this.mCheckClickListener = ls;
    }

    /**
     * 重置数据
     */
    public void setData(List<EnterPriseListModel> datas) {
        // Clears and then refills the same list object, so datas must be a different list from
        // mData; passing the result of getData() would leave the adapter empty.
        this.mData.clear();
        this.mData.addAll(datas);
        // Cleared first so keys left from a longer previous list do not survive with stale checks.
        isSelected.clear();
        initData();
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<EnterPriseListModel> datas) {
        // start is the old size, so only appended positions get a false entry; with 20 rows plus
        // 10 new ones, keys 20..29 are added and any checks on 0..19 are kept.
        int start = mData.size();
        mData.addAll(datas);
        // 设置新增的checkbox状态
        for (int i = start; i < mData.size(); i++) {
            isSelected.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置checkbox显示隐藏
     */
    public void setCheckBoxVisibe(Boolean b) {
        // Only the flag changes here; getView reads it to pick checkbox visibility and which click
        // handlers each row gets.
        isShowCheckBox = b;
        notifyDataSetChanged();
    }

    /**
     * 设置所有checkbox的选中状态
     */
    public void setCheckedAdd(boolean b) {
        // true checks and false unchecks every position below the current size.
        for (int i = 0; i < mData.size(); i++) {
            if (b) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public List<EnterPriseListModel> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes whenever setData reorders the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is given; the holder kept as the tag lets
        // recycled rows skip findViewById and lets updataName and updateCollect reach the widgets.
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.enterprise_file_list_item, null);
            holder = new ViewHolder();
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.select_cb);
            holder.fileTagImage = (ImageView) convertView
                    .findViewById(R.id.file_tag_image);
            holder.fileName = (TextView) convertView
                    .findViewById(R.id.file_name);
            holder.fileTagComplie = (ImageView) convertView
                    .findViewById(R.id.file_tag_complie);
            holder.infoLayout = (LinearLayout) convertView
                    .findViewById(R.id.file_tag_info_layout);
            holder.fileSize = (TextView) convertView
                    .findViewById(R.id.file_tag_size);
            holder.fileDate = (TextView) convertView
                    .findViewById(R.id.file_tag_date);
            holder.fileTagCollect = (CheckedTextView) convertView
                    .findViewById(R.id.file_tag_collect);
            holder.tagOption = (TagCloudLayout) convertView
                    .findViewById(R.id.tag_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EnterPriseListModel data = mData.get(position);
        // Type 0 takes the folder layout and icon, and type 1 takes the file icon; an isAttention
        // of 1 checks the collect toggle below.
        final int type = data.getDocCommType();
        final int isCollect = data.getIsAttention();

        if (isShowCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // A position with no entry, for example after setIsSelected with a smaller map, skips
            // setChecked, so the recycled checkbox keeps its previous state.
            if (isSelected.get(position) != null) {
                holder.checkBox.setChecked(isSelected.get(position));
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        //标签
        List<Label> labelList = new ArrayList<Label>();
        List<LableModel> modelList = data.getLabels() ;
        if(modelList!=null){
	        for(LableModel model : modelList){
	        	Label label = new Label();
	        	label.setTagName(model.getLabName());
	        	label.setTagId(model.getLabId());
	        	if(mSelectList.contains(model.getLabId())){
	        		label.setSelected(true);
	        	}else{
	        		label.setSelected(false);
	        	}
	        	labelList.add(label);
	        }
        }

        // A fresh 24x24 dp params object is built on each bind because the icon's margins depend
        // on the row kind and on whether labels exist; reusing the recycled params would carry
        // over the old margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.dip2px(mContext, 24), Utils.dip2px(mContext, 24));

        if (type == 0) {
        	holder.tagOption.setVisibility(View.GONE);
        	holder.infoLayout.setVisibility(View.GONE);
    		holder.fileTagCollect.setVisibility(View.GONE);
        	layoutParams.setMargins(Utils.dip2px(mContext, 14), Utils.dip2px(mContext, 29), 0, Utils.dip2px(mContext, 29));
        	holder.fileTagImage.setLayoutParams(layoutParams);
		} else {
			holder.infoLayout.setVisibility(View.VISIBLE);
	        if(isShowAtt){
	        	holder.fileTagCollect.setVisibility(View.VISIBLE);
	        }else{
	        	holder.fileTagCollect.setVisibility(View.GONE);
	        }
			// File rows get a 22 dp top margin when they have no labels and 11 dp when the tag
			// cloud is shown.
			if(Utils.isEmpty(labelList)){
				layoutParams.setMargins(Utils.dip2px(mContext, 14), Utils.dip2px(mContext, 22), 0, 0);
            	holder.fileTagImage.setLayoutParams(layoutParams);
				holder.tagOption.setVisibility(View.GONE);
			}else{
				layoutParams.setMargins(Utils.dip2px(mContext, 14), Utils.dip2px(mContext, 11), 0, 0);
            	holder.fileTagImage.setLayoutParams(layoutParams);
            	holder.tagOption.setVisibility(View.VISIBLE);
			}
        }
        // Set on every bind, including folder rows where the toggle is hidden, so a recycled view
        // never shows the previous row's state.
        if(isCollect == 1){
        	holder.fileTagCollect.setChecked(true);
		}else{
			holder.fileTagCollect.setChecked(false);
		}
        //设置图片
		String fileType = data.getExt();
		if(type == 1){
			FileTypeImageUtil.setFileImage(mContext.getApplicationContext(), holder.fileTagImage, fileType);
		} else {
			holder.fileTagImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.enterprise_folder));
		}
		holder.fileName.setText(data.getName());
        holder.fileSize.setText(SizeUtil.getPrintSize((long) data.getTotalSize()));
    	holder.fileDate.setText(DateUtil.getFormatCommDateString(DateUtil.date2Str(data.getAddTime(), DateUtil.FORMAT_YMDHMS), DateUtil.FORMAT_YMDHMS));

    	if(!Utils.isEmpty(labelList)){

    		// A new tag adapter is created per bind and captured by the click listener, so a chip
    		// toggle acts on this row's labels; with no labels no adapter is set, and the cloud is
    		// hidden in that case.
    		final EnterPriseTagAdapter tagAdapter = new EnterPriseTagAdapter(mContext, labelList);
        	holder.tagOption.setAdapter(tagAdapter);
        	tagAdapter.notifyDataSetChanged();
        	holder.tagOption.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
                @Override
                public void itemClick(int position) {
                	tagAdapter.setSelectIndex(position, new EnterPriseTagAdapter.SelectClickListener() {
    					@Override
    					public void selectClick(long tagId, boolean isSelect) {
    						// mSelectList is updated before the listener runs, so the listener
    						// receives the new selection; other rows show it only after they are
    						// rebound.
    						resetListData(tagId , isSelect);
    						if(mOnSelectTagListener!=null){
    							mOnSelectTagListener.tagSelect(mSelectList);
    						}
    					}
            		});
                }
            });
    	}

		// Final copy so the anonymous listeners can reach this row's widgets.
		final ViewHolder holder1 = holder;
		holder.fileTagCollect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the toggle's current state: checked sends false (uncollect) and unchecked
				// sends true (collect). The toggle is not flipped here; updateCollect sets both it
				// and the model's isAttention.
				if (holder1.fileTagCollect.isChecked()) {
					if (mCollectOnClickListener != null) {
						mCollectOnClickListener.collect(data.getId(), type, position, false);
					}
				} else {
					if (mCollectOnClickListener != null) {
						mCollectOnClickListener.collect(data.getId(), type,  position, true);
					}
				}
			}
		});

        // Outside selection mode the edit icon reports the row position; in selection mode its
        // listener is cleared so a recycled row cannot fire edit.
        if (!isShowCheckBox) {
        	holder.fileTagComplie.setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			if (mEditOnClickListener != null) {
        				mEditOnClickListener.edit(position);
        			}
        		}
        	});
        } else {
        	holder.fileTagComplie.setOnClickListener(null);
        }
        // In selection mode a tap toggles the checkbox, stores the new state in isSelected by
        // position and then calls check, and long-press is removed. Otherwise taps go to the
        // folder or file callback by type, and long-press returns true (consumed) even with no
        // listener set.
        if (isShowCheckBox) {
            convertView.setOnLongClickListener(null);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    holder1.checkBox.toggle();
                    isSelected.put(position, holder1.checkBox.isChecked());
                    if (mCheckClickListener != null) {
                        mCheckClickListener.check(position);
                    }
                }
            });
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Types other than 0 and 1 reach neither callback.
                    if (mFolderOnClickListener != null && type == 0) {
                        mFolderOnClickListener.onItemClick(position);
                    } else if (mFileOnClickListener != null && type == 1) {
                        mFileOnClickListener.onItemClick(position);
                    }
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (mItemOnLongClickListener != null) {
                        mItemOnLongClickListener.onLongClick(position);
                    }
                    return true;
                }
            });
        }
        return convertView;
    }

	/**
	 * isSelect true adds tagId only if it is absent; false removes every matching id through the
	 * iterator, since removing from the list inside a for-each would throw
	 * ConcurrentModificationException. With [5, 7], selecting 7 leaves it unchanged and
	 * deselecting 5 gives [7].
	 */
	private void resetListData(long tagId, boolean isSelect) {
		if(isSelect){
			boolean falg = false ;
			for(int i = 0;i<mSelectList.size();i++){
				if(tagId ==  mSelectList.get(i).longValue()){
					falg = true ;
					break ;
				}
			}
			if(!falg){
				mSelectList.add(Long.valueOf(tagId)) ;
			}
		}else{
			Iterator<Long> it = mSelectList.iterator();
			while(it.hasNext()){
				long data = it.next().longValue();
				if (data == tagId) {
					it.remove();
				}
			}
		}
	}

    public static interface EditOnClickListener {
        public void edit(int position);
    }

    public static interface CollectOnClickListener {
        /**
         * isCollect is the requested new state, the opposite of the toggle's state at click time.
         */
        public void collect(long attId, int type, int position, boolean isCollect);
    }

    public static interface FolderOnClickListener {
        public void onItemClick(int position);
    }

    public static interface FileOnClickListener {
        public void onItemClick(int position);
    }

    public static interface ItemOnLongClickListener {
        public void onLongClick(int position);
    }

    public static interface OnCheckClickListener {
        /**
         * Called after isSelected already holds the new state for position.
         */
        public void check(int position);
    }

	public static interface SelectTagListener {
		public void tagSelect(List<Long> selectList);
	}

    /**
     * 修改文件名字
     */
    public void updataName(int position, ListView listView, String name) {
        // Only on-screen rows are touched; the child index is position minus the first visible
        // position, so first visible 10 and position 13 gives child 3. mData is not changed here,
        // so a later rebind shows whatever name the model holds.
        int firstvisible = listView.getFirstVisiblePosition();
        int lastvisible = listView.getLastVisiblePosition();
        if (position - firstvisible >= 0 && position <= lastvisible) {
            View view = listView.getChildAt(position - firstvisible);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.fileName.setText(name);
        }
    }

    /**
     * 修改文件收藏的状态
     */
    public void updateCollect(int position, ListView listView, Boolean b) {
        int firstvisible = listView.getFirstVisiblePosition();
        int lastvisibale = listView.getLastVisiblePosition();
        if (position >= firstvisible && position <= lastvisibale) {
            View view = listView.getChildAt(position - firstvisible);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // Updates the model as well as the view, but only when the row is visible; an
            // off-screen row keeps its old isAttention.
            mData.get(position).setIsAttention(b?1:0);
            viewHolder.fileTagCollect.setChecked(b);
        }
    }

    /**
     * Returns the live map, so a caller's edits show on the next bind.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        EnterPriseFileListAdapter.isSelected = isSelected;
    }
    
    /**
     * One holder per inflated row, attached with setTag and read back for recycled rows.
     */
    class ViewHolder {
        private CheckBox checkBox;
        private ImageView fileTagImage;
        private CheckedTextView fileTagCollect;
        private TextView fileName;
        private LinearLayout infoLayout;
        private TextView fileSize;
        private TextView fileDate;
        private ImageView fileTagComplie;
        private TagCloudLayout tagOption;
    }
}
