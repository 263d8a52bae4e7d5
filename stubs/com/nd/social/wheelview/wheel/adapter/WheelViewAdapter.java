// Stand-in for the maker's wheel picker: the items of a wheel.
package com.nd.social.wheelview.wheel.adapter;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
