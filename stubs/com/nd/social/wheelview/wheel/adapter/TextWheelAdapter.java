// Stand-in for the maker's wheel picker: a wheel of texts.
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TextWheelAdapter implements WheelViewAdapter {
    protected final Context mContext;
    private final List<String> mData = new ArrayList<>();

    public TextWheelAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getItemsCount() {
        return mData.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < mData.size() ? mData.get(index) : "";
    }
}
