/*
 * Switches between two list views with animations and keeps a page index. The list on screen is
 * bound to a TMListAdapter built from maps of row data. initSwitcher must run first: it installs
 * the factory that supplies the views and stores the animation ids used by every switch. After a
 * switch, setViewData rebinds whichever list is now on screen. A shared scroll listener sets the
 * adapter's busy flag while the user drags.
 */
package com.nd.erp.schedule.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 切换器
 *
 */
public class NDListSwitcher extends ViewSwitcher
{
    /** 上下文 **/
    private Context context;
    /** 当前视图索引 **/
    private int index;
    /** 动画 **/
    private int[] anims;
    /** 当前视图列表 **/
    private ListView view;
    /** 适配器 **/
    private TMListAdapter listAdapter;
    private int[] resNames;
    private String[] dataNames;
    private int itemResID;
    private int itemCount;

    public NDListSwitcher(Context context)
    {
        super(context);
        this.context = context;
    }

    public NDListSwitcher(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public int getIndex()
    {
        return index;
    }

    public ListView getView()
    {
        return view;
    }

    public void setItemCount(int itemCount)
    {
        this.itemCount = itemCount;
    }

    /**
     * 初始化
     * @param viewFactory 视图工厂
     * @param anims 动画xml
     * @param data 数据
     */
    public void initSwitcher(ViewSwitcher.ViewFactory viewFactory, int[] anims, List<Map<String, Object>> data)
    {
        this.index = 0;
        this.setFactory(viewFactory);
        this.anims = anims;
        // Read after setFactory, which is what gives the switcher its views. The adapter and the
        // scroll listener are attached only when data is non-null.
        this.view = (ListView) this.getCurrentView();
        if (data != null)
        {
            listAdapter = new TMListAdapter(context, data);
            view.setAdapter(listAdapter);
            view.setOnScrollListener(mScrollListener);
        }
    }

    /**
     * 设置事件
     * @param listener
     */
    public void setTouchListener(View.OnTouchListener listener)
    {
        this.setOnTouchListener(listener);
    }

    /**
     * 显示下一屏
     */
    public void showNextScreen()
    {
        this.index++;
        // anims holds four animation ids: 0 and 1 are the in and out animations for moving
        // forward, and 2 and 3 are for moving back, so the array needs at least four entries.
        this.setInAnimation(AnimationUtils.loadAnimation(context, anims[0]));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[1]));
        this.showNext();
    }

    /**
     * 显示上一屏
     */
    public void showPreviousScreen()
    {
        this.index--;
        this.setInAnimation(AnimationUtils.loadAnimation(context, anims[2]));
        this.setOutAnimation(AnimationUtils.loadAnimation(context, anims[3]));
        this.showPrevious();
    }

    public void showScreenByIndex(int index)
    {
        // Plays one switch toward the target and then stores the target itself. For example, from
        // 2 to 5 it plays one forward switch and leaves index at 5. An equal target also counts as
        // forward.
        if (index < this.index)
            this.showPreviousScreen();
        else
            this.showNextScreen();
        this.index = index;
    }

    /**
     * 设置当前视图显示数据
     * @param data
     */
    public void setViewData(List<Map<String, Object>> data)
    {
        data = data == null ? new ArrayList<Map<String, Object>>() : data;
        // Reads the current view again because a switch changes which list is on screen. A null
        // list becomes an empty one before the adapter is built.
        this.view = (ListView) this.getCurrentView();
        this.listAdapter = new TMListAdapter(context, data);
        view.setAdapter(listAdapter);
        view.setOnScrollListener(mScrollListener);
        listAdapter.notifyDataSetChanged();
    }

    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            // Only a finger drag marks the adapter busy; idle and fling both clear the flag. The
            // adapter is refreshed after every state change.
            switch (scrollState)
            {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                setFlagBusy(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                setFlagBusy(true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                setFlagBusy(false);
                break;
            }
            if (listAdapter!=null)
                listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
        }
    };

    public void setFlagBusy(boolean flag)
    {
        // Assumes an adapter exists, meaning initSwitcher got data or setViewData has run. Unlike
        // the no-argument overload, this method does not check for null.
        listAdapter.mBusy = flag;
    }

    public void setFlagItemCount(int index)
    {
        listAdapter.mIndex = index;
    }

    /**
     * Clears both flags and refreshes the adapter, and does nothing when no adapter has been set.
     */
    public void setFlagBusy()
    {
        if (listAdapter != null)
        {
            listAdapter.mBusy = false;
            listAdapter.mIndex = 0;
            listAdapter.notifyDataSetChanged();
        }
    }

}
