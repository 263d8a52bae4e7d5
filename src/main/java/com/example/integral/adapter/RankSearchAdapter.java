/*
 * Lists account users from a search. Each row shows the user's avatar by uid and the text
 * "realName(uid)-nodeName", built from the user's additional properties "org.real_name" and
 * "org.node_name". A null list gives zero rows.
 */
package com.example.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.common.widget.RoundImageView;
import com.example.integral.R;
import com.nd.cloudoffice.library.util.AvatarLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;
import java.util.Map;

/**
 * @as:积分搜索Adapter
 *
 */
public class RankSearchAdapter extends BaseAdapter {



	public List<User> mData;

	private Context context;

	public RankSearchAdapter(Context context, List<User> mData) {
		this.mData = mData;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return  mData==null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ranksearch_item, null);
		}
		TextView personinfo = (TextView) convertView.findViewById(R.id.person_info);
		RoundImageView roundImageView = (RoundImageView) convertView.findViewById(R.id.avatar);
		// Any exception while binding is printed and swallowed, so a failing row is returned with
		// whatever text its recycled view last held.
		try {
			User user = mData.get(position);
			AvatarLoaderUtil.displayAvatar(user.getUid(), roundImageView,null);
			Map<String,Object> p = user.getAdditionalProperties();
			Object realName = p.get("org.real_name");
			Object nodeName = p.get("org.node_name");
			// Missing properties print as "null", so uid 123 with no properties shows
			// "null(123)-null".
			personinfo.setText(realName+"("+user.getUid()+")"+"-"+nodeName);
		}catch (Exception ex){
			ex.printStackTrace();
		}
			return convertView;
	}


}
