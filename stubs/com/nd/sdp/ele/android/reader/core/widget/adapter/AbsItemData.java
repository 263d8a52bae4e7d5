// Stand-in for the maker's document reader SDK: the items a page adapter shows, over one object.
package com.nd.sdp.ele.android.reader.core.widget.adapter;

public abstract class AbsItemData<T> {
    private final T data;

    public AbsItemData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }

    public abstract int getCount();

    public abstract Object getItem(int position);
}
