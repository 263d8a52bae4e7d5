/*
 * Builds the list views that a ViewSwitcher swaps between: it inflates the given list layout and
 * wires touch, click, long-click and context-menu listeners. Each list gets an empty footer whose
 * minimum height is set on the first draw from the size passed to setListViewSize. Until
 * setListViewSize has been called with two non-zero values, the footer stays unsized.
 */
package com.nd.erp.schedule.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.nd.erp.schedule.R;

import nd.erp.android.common.ListViewGestureListener;

public class ListViewFactory implements ViewSwitcher.ViewFactory
	{
		/** 布局 **/
		private LayoutInflater inflater;
		private int listResID;
		private View.OnCreateContextMenuListener contextMenuListener;
		private ListViewGestureListener listener;
		private String[] menuItems;
		private String menuTitle;
		int mListViewHeight;
		int mListViewWidth;
		
		/**
		 * 构造函数
		 * @param context 上下文
		 */
		public ListViewFactory(Context context, int listRes,ListViewGestureListener listener)
		{
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listResID = listRes;
			this.listener=listener;
		}
		
		public void setListViewSize(int w, int h)
		{
			mListViewWidth = w;
			mListViewHeight = h;
		}

		@Override
		public View makeView()
		{
			final View footer= new View(inflater.getContext());
			final ListView view = (ListView) inflater.inflate(listResID, null);
			// Keeps returning true until both sizes are known. It then measures one event item at
			// the exact list width and gives the footer the list height minus that item height
			// (for example 800 - 120 = 680 px). After that it removes itself and returns false,
			// which cancels this draw pass.
			view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					if (mListViewWidth == 0 || mListViewHeight == 0)
						return true;
					view.setVerticalScrollBarEnabled(false);
					View tmItemView = inflater.inflate(R.layout.erp_main_item_tm_eventlist, null);
					tmItemView.measure(View.MeasureSpec.makeMeasureSpec(mListViewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
					int tmItemViewHeight = tmItemView.getMeasuredHeight();
					footer.setMinimumHeight(mListViewHeight - tmItemViewHeight);
					view.getViewTreeObserver().removeOnPreDrawListener(this);
					return false;
				}
			});
			view.addFooterView(footer);
			
			view.setSelector(new ColorDrawable(0));
			view.setOnTouchListener(listener);
			view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

				}
			});
			// Uses whatever listener was set before makeView runs. A later
			// setOnCreateContextMenuListener call does not reach lists that were already made.
			view.setOnCreateContextMenuListener(contextMenuListener);
			view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// Returning true consumes the long press.
					return true;
				}
			});
			return view;
		}
		
		public void setOnCreateContextMenuListener(View.OnCreateContextMenuListener listener)
		{
			contextMenuListener=listener;
		}
	}
