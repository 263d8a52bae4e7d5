/*
 * Shows ranking rows of EnComRank entries, each with rank, name, points and an avatar loaded from
 * the person code, and highlights the row whose position equals selectItem. The public scroll and
 * paging fields are only stored here and are read and written by callers. cotyDataToTempList
 * snapshots rankList into tempRankList once, and setPageSize turns a total count into a page
 * count.
 */
package com.example.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.widget.RoundImageView;
import com.example.integral.R;
import com.example.integral.entity.EnComRank;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @as:积分排行榜列表Adapter
 *
 */
public class IntergralRankItem extends BaseAdapter {

	private Context context;
	public  List<EnComRank> rankList;

	public List<EnComRank> tempRankList;
	public boolean scrollFlag = false;//标记是否滑动
	public int lastVisibleItemPosition = 0;//标记上次滑动位置
	private ImageLoader mImageLoader;
	public int  pageIndex=2 ;
	public int visibleLastIndex = 0;//可视区域最后索引

	/**
	 * -1 matches no position, so no row is highlighted at first; setSelectItem does not refresh
	 * the list itself.
	 */
	private int selectItem = -1;//选中

	public int pageSize=0;
	public boolean operStatus=true; //操作状态

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	// 按每页10条计算总页数
	public  void setPageSize(int totalSize){
		// This is a ceiling division by 10, so 25 gives 2 + 1 = 3 and 30 gives 3. A total of zero
		// or less leaves pageSize unchanged.
		if (totalSize>0){
			if (totalSize % 10==0){
				pageSize=totalSize/10;
			}else{
				pageSize=(totalSize/10)+1;
			}
		}
		
	}
	
	public IntergralRankItem(Context context, List<EnComRank> rankList) {
		this.rankList = rankList;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


	public void cotyDataToTempList(){
		// The copy is made only while tempRankList is null, so later calls do nothing even if
		// rankList has changed. The copy is a new list that holds the same element objects.
		if(rankList!=null&&tempRankList == null){
			tempRankList = new ArrayList<EnComRank>();
			tempRankList.addAll(rankList);
		}

	}

	@Override
	public int getCount() {
		return rankList==null ? 0 : rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.integralrank_item, null);
		}
		TextView ranking = (TextView) convertView.findViewById(R.id.ranking);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView points = (TextView) convertView.findViewById(R.id.points);
		RoundImageView roundImageView = (RoundImageView) convertView.findViewById(R.id.roundImage_network);

		EnComRank enComRank = rankList.get(position);
		try {
			// The person code is trimmed and parsed as a long. A null or non-numeric code throws,
			// and the catch clears the image so a recycled row does not keep the previous person's
			// avatar.
			AvatarLoaderUtil.displayAvatar(Long.parseLong(enComRank.getSpersoncode().trim()), roundImageView,null);
    	}catch (Exception ex){
    		roundImageView.setImageDrawable(null);
    		ex.printStackTrace();
    	}
    	
		 

		ranking.setText(""+enComRank.getLrank());
		name.setText(enComRank.getSpersonname());
		points.setText(enComRank.getlPoint());
		if(position == selectItem){ 
			convertView.setBackgroundColor(Color.parseColor("#C9DFF6"));
		}else{
			// The reset is needed because a recycled view keeps the highlight colour it was last
			// given.
			convertView.setBackgroundColor(Color.TRANSPARENT); 
		} 
		return convertView;
	}
}
