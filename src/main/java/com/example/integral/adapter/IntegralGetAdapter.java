/*
 * Binds a list of string-keyed maps to list rows, showing each map's "PointName" and "PointValue"
 * entries in a title and an amount text view. The caller's list is held by reference: updateList
 * swaps it and refreshes the view, while addItem appends to the current list without refreshing.
 */
package com.example.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.integral.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;

/**
 * @as:积分获得历史列表Adapter
 *
 */
public class IntegralGetAdapter extends BaseAdapter {
	private List<Map<String, Object>> items;
	private Context context;

	public IntegralGetAdapter(Context context, List<Map<String, Object>> items) {
		this.items = items;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public void updateList(List<Map<String, Object>> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Assumes the list is non-null; a null list passed to the constructor or updateList throws
		// here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and a new row is inflated only when none is supplied.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.integralget_item, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView account = (TextView) convertView.findViewById(R.id.account);
		
		Map<String, Object> item = items.get(position);
		// Appending "" turns a missing key into the text "null" instead of throwing.
		title.setText(item.get("PointName")+"");
		account.setText(item.get("PointValue")+"");
		return convertView;
	}
	public void addItem(Map<String, Object> item){
		// Adds to the caller's list, which must be mutable, and does not call
		// notifyDataSetChanged, so the new row appears only after a later refresh.
		items.add(item);
	}
}
