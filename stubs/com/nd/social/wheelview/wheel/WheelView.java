// Stand-in for the maker's wheel picker: the current item between an "up" and a "down" step
// (no fling animation); cyclic wheels wrap around.
package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private final TextView mText;
    private final List<OnWheelChangedListener> mListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        TextView up = new TextView(context);
        up.setText("▲");
        up.setGravity(Gravity.CENTER);
        up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        TextView down = new TextView(context);
        down.setText("▼");
        down.setGravity(Gravity.CENTER);
        down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        addView(up);
        addView(mText);
        addView(down);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        show();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        show();
        if (old != index) {
            for (OnWheelChangedListener l : new ArrayList<>(mListeners)) {
                l.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mListeners.add(listener);
    }

    private void step(int delta) {
        setCurrentItem(mCurrentItem + delta);
    }

    private void show() {
        mText.setText(mAdapter == null ? "" : mAdapter.getItemText(mCurrentItem));
    }
}
