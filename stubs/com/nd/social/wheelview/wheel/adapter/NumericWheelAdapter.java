// Stand-in for the maker's wheel picker: a wheel of the numbers min to max, in a format.
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

public class NumericWheelAdapter implements WheelViewAdapter {
    private final int mMin;
    private final int mMax;
    private final String mFormat;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        mMin = min;
        mMax = max;
        mFormat = format;
    }

    @Override
    public int getItemsCount() {
        return mMax - mMin + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int value = mMin + index;
        return mFormat == null ? String.valueOf(value) : String.format(mFormat, value);
    }
}
