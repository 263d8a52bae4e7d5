/*
 * Shows a list of search keywords as tappable rows and reports the tapped word to the
 * OnWordClickListener given at construction. setKeyWords swaps in a new list and refreshes the
 * view, and getView binds one word per row through a recycled holder.
 */
package com.nd.erp.esop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.fjsygzxx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class EsopSearchWordAdapter extends BaseAdapter
{

	/**
	 * Replaced, not copied, by setKeyWords. It must not become null, because getCount calls size
	 * on it.
	 */
	private ArrayList<String> mKeyWords = new ArrayList<String>();

	private Context mContext;

	private OnWordClickListener mOnWordClickListener;

	public EsopSearchWordAdapter(Context context, OnWordClickListener onWordClickListener)
	{
		this.mContext = context;
		this.mOnWordClickListener = onWordClickListener;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount()
	{
		return mKeyWords.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.item_form_search_word, null);
			viewHolder = new ViewHolder();
			viewHolder.tvWord = (TextView) convertView.findViewById(R.id.tv_word);
			
			// 缓存转入
			convertView.setTag(viewHolder);
		}
		else
		{
			// 缓存读取
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The click handler reads the word from the TextView at click time instead of capturing
		// the position, so a recycled row reports the word it shows at that moment. The text is
		// set below, after the listener.
		final ViewHolder holder = viewHolder;

		// 关键字点击监听
		viewHolder.tvWord.setOnClickListener(new View.OnClickListener()
		{
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onClick(View v)
			{
              // With a null listener, taps do nothing.
              if(mOnWordClickListener != null){
            	  mOnWordClickListener.onWordClicked(holder.tvWord.getText().toString());
              }
			}
		});
		
		viewHolder.tvWord.setText(mKeyWords.get(position));

		return convertView;
	}

	private class ViewHolder
	{
		public TextView tvWord;

		private ViewHolder()
		{
			if (Boolean.FALSE)
			{
				System.out.println(Hack.class);
			}
		}
	}

	public void setKeyWords(ArrayList<String> keyWords)
	{
		this.mKeyWords = keyWords;
		
		this.notifyDataSetChanged();
	}

	/**
	 * Receives the text of the tapped row.
	 */
	public interface OnWordClickListener
	{
		public void onWordClicked(String keyWord);
	}

}
