/*
 * Binds a list of string-keyed maps, one per schedule entry, to rows of a list view. getView
 * reuses recycled rows through a ViewHolder kept as the row's tag. It fills the time, hour and
 * title text from the map, shows an avatar and a vertical line only when head_bg is "1", and
 * switches colours and background when imgtype is 1. getCount and getView read the caller's list
 * directly rather than a copy.
 */
package com.nd.erp.schedule.common;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.android.utils.HeadImageLoader;
import com.nd.cloud.base.util.ImagesLoader;
import com.nd.erp.schedule.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

public class TMListAdapter extends BaseAdapter {
	
 
	private LayoutInflater mLayoutInflater;  
	public boolean mBusy=false;
 	private Context context;
  	private List<Map<String, Object>> listadapter;
     public int mIndex=0;
     public int count=3;
    public TMListAdapter(Context context,List<Map<String, Object>> listadapter){
    	this.listadapter=listadapter;
    	this.context=context; 
    	this.mLayoutInflater=LayoutInflater.from(context);
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }
	@Override
	public int getCount() {
		return listadapter.size();
	}

	@Override
	public Object getItem(int position) {
		// Negative positions give null; positions at or past the size still reach List.get and
		// throw.
		return position<0?null:listadapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id follows the slot, not the entry, if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder mHolder;
		// A null view means there is no recycled row, so the layout is inflated once and its child
		// views are cached in a ViewHolder set as the tag. Recycled rows get the holder back from
		// the tag, which avoids findViewById on every scroll.
		if(view==null){
			view=mLayoutInflater.inflate(R.layout.erp_main_item_tm_eventlist, null);
			mHolder=new ViewHolder();
			mHolder.tm_begintime_txv=(TextView)view.findViewById(R.id.tm_begintime_txv);
			mHolder.tm_endtime_txv=(TextView)view.findViewById(R.id.tm_endtime_txv);
			mHolder.tm_hour=(TextView)view.findViewById(R.id.tm_hour);
			mHolder.tm_content=(TextView)view.findViewById(R.id.tm_content);
			mHolder.tmlist_item_head=(ImageView)view.findViewById(R.id.tm_item_head);
			mHolder.tm_content_layout=(ViewGroup)view.findViewById(R.id.tm_content_layout);
			mHolder.tm_vline=view.findViewById(R.id.tm_vline);
			view.setTag(mHolder);
		}
		else{
			mHolder=(ViewHolder)view.getTag();
		}
		
		// Every map must hold non-null values for head_bg, beginTime, endTime, hour, title and
		// imgtype, since each is read with toString(). head is also needed when head_bg is "1".
		Map<String, Object> listitem=listadapter.get(position);
		
		if(listitem.get("head_bg").toString().equals("1") ){
			mHolder.tmlist_item_head.setVisibility(View.VISIBLE);
			String userCode=listitem.get("head").toString();
			// In cloud mode the head value must parse as a long person id, or Long.parseLong
			// throws. Otherwise it is passed on as a user code, with the default avatar as the
			// placeholder.
			if(SysContext.isCloud){
				ImagesLoader.getInstance(context).displayAvatarWithPId(Long.parseLong(userCode), mHolder.tmlist_item_head);
			} else{
				HeadImageLoader.displayHead(userCode, R.drawable.co_base_default_avatar, mHolder.tmlist_item_head);
			}
			mHolder.tm_vline.setVisibility(View.VISIBLE);
		}else {
			// Both branches set the avatar and line visibility explicitly, because a recycled row
			// may still show them from an earlier item.
			mHolder.tmlist_item_head.setVisibility(View.GONE);
			mHolder.tm_vline.setVisibility(View.GONE);
		}
		
		mHolder.tm_begintime_txv.setText(listitem.get("beginTime").toString());
		mHolder.tm_endtime_txv.setText(listitem.get("endTime").toString());
		mHolder.tm_hour.setText(listitem.get("hour").toString());
		mHolder.tm_content.setText(listitem.get("title").toString());
		
		// imgtype must be an integer string. A value of 1 selects darker text, white hour text and
		// the current-item background; any other value selects the brown-grey palette and the
		// plain background. All five properties are set on each bind so a recycled row never keeps
		// the other style.
		int imgType = Integer.valueOf(listitem.get("imgtype").toString());
		
		mHolder.tm_begintime_txv.setTextColor(imgType == 1 ? 0xff000000: 0xff443a30);
		mHolder.tm_endtime_txv.setTextColor(imgType == 1 ? 0xED333333: 0xff443a30);
		mHolder.tm_content.setTextColor(imgType == 1 ? 0xff000000: 0xff443a30);
		mHolder.tm_hour.setTextColor(imgType == 1 ? 0xffffffff: 0xffededed);
		mHolder.tm_content_layout.setBackgroundResource(imgType == 1 ? R.drawable.erp_tm_item_bg_current : R.drawable.erp_tm_item_bg);
		
		return view;
	}
	/**
	 * item缓存，listview加载不卡顿
	 */
	public class ViewHolder{
		TextView tm_begintime_txv,tm_endtime_txv,tm_hour,tm_content; 
		ImageView tmlist_item_head;
		ViewGroup tm_content_layout;
		View tm_vline;

		public ViewHolder(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	
	
	
	/**
	 * Applies synthetic bold through the TextView's own paint instead of changing its typeface.
	 */
	public void setFakeBoldText(TextView tv){
	     TextPaint tp = tv.getPaint(); 
	     tp.setFakeBoldText(true);
	}
}
