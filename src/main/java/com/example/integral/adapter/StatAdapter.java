/*
 * Fills the rows of a distribution list. Each map supplies "typename" and "spercent", which are
 * shown as the name, four spaces, the percent value and a "%" sign, beside a colour swatch picked
 * by row position from a fixed palette. The palette is rebuilt on every getView call. A null list
 * gives zero rows.
 */
package com.example.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.integral.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @as:积分分布列表Adapter
 *
 */
public class StatAdapter extends BaseAdapter {



	public List<Map<String,String>> mData;

	private Context context;

	public StatAdapter(Context context, List<Map<String, String>> mData) {
		this.mData = mData;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	@Override
	public int getCount() {
		return mData==null ? 0 : mData.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.stat_item, null);
		}
		// Absent keys appear as "null". For example, {"typename":"A","spercent":"12.5"} shows "A
		// 12.5%".
		Map<String, String> stamap = mData.get(position);
		TextView colortextview = (TextView) convertView.findViewById(R.id.color);
		// Row color is chosen by position from a fixed list of 32. Positions past 31 wrap around
		// and reuse the list from the start.
		List<Integer> pieColors = getPieColors();
		// For example, position 33 gives 33 % 32 = 1 and takes the second colour.
		colortextview.setBackgroundColor(pieColors.get(position % pieColors.size()));
		TextView contextview = (TextView) convertView.findViewById(R.id.content);
		String contentstr = stamap.get("typename")+"    "+stamap.get("spercent")+"%";
		contextview.setText(contentstr);
		return convertView;
	}


	/**
	 * Builds a new list of 32 parsed colours on each call. Because rows index into it by position,
	 * inserting or removing an entry changes the colour of every later row and the point at which
	 * the colours wrap.
	 */
	private List<Integer> getPieColors(){
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#ffc845"));
		colors.add(Color.parseColor("#4d96e0"));
		colors.add(Color.parseColor("#54d89e"));
		colors.add(Color.parseColor("#ff7e70"));
		colors.add(Color.parseColor("#8A2BE2"));
		colors.add(Color.parseColor("#9370DB"));
		colors.add(Color.parseColor("#4169E1"));
		colors.add(Color.parseColor("#6495ED"));
		colors.add(Color.parseColor("#B0C4DE"));
		colors.add(Color.parseColor("#1E90FF"));
		colors.add(Color.parseColor("#87CEFA"));
		colors.add(Color.parseColor("#5F9EA0"));
		colors.add(Color.parseColor("#008B8B"));
		colors.add(Color.parseColor("#48D1CC"));
		colors.add(Color.parseColor("#CDB79E"));
		colors.add(Color.parseColor("#ADFF2F"));
		colors.add(Color.parseColor("#6B8E23"));
		colors.add(Color.parseColor("#DAA520"));
		colors.add(Color.parseColor("#F5DEB3"));
		colors.add(Color.parseColor("#FFA500"));
		colors.add(Color.parseColor("#F08080"));
		colors.add(Color.parseColor("#C67171"));
		colors.add(Color.parseColor("#C1FFC1"));
		colors.add(Color.parseColor("#C0FF3E"));
		colors.add(Color.parseColor("#9ACD32"));
		colors.add(Color.parseColor("#8E8E38"));
		colors.add(Color.parseColor("#668B8B"));
		colors.add(Color.parseColor("#CD5B45"));
		colors.add(Color.parseColor("#C1FFC1"));
		colors.add(Color.parseColor("#636363"));
		colors.add(Color.parseColor("#3CB371"));
		colors.add(Color.parseColor("#00E5EE"));

		return colors;
	}


}
