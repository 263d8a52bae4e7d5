/*
 * Wraps a plain ListView and feeds it an adapter that forwards count, item and id to the given
 * StickyListHeadersAdapter. Each row is built as a vertical box holding the item view. A header
 * view goes on top of the item when the item starts a new group. Item-click and touch listeners go
 * to the inner list.
 */
package com.nd.hy.android.elearning.eleassist.component.widget.custom.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose items are shown under their group headers: the header view of an item is shown
 * above it where its header id differs from the item before.
 */
public class StickyListHeadersListView extends FrameLayout {
    private final ListView list;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner list fills this frame. getWrappedList exposes it for any other setting.
        list = new ListView(context);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getWrappedList() {
        return list;
    }

    public void setAdapter(final StickyListHeadersAdapter adapter) {
        list.setAdapter(new BaseAdapter() {
            {
                // Registered once per setAdapter call. Each change the source reports refreshes
                // the wrapping adapter and so the list.
                adapter.registerDataSetObserver(new android.database.DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new box is built on every call, and null is passed as convertView to the
                // source adapter. Rows are therefore never recycled.
                LinearLayout box = new LinearLayout(parent.getContext());
                box.setOrientation(LinearLayout.VERTICAL);
                // Header ids [1, 1, 2] put headers on rows 0 and 2 only.
                if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
                    box.addView(adapter.getHeaderView(position, null, box));
                }
                box.addView(adapter.getView(position, null, box));
                return box;
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list.setOnItemClickListener(listener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Touch listeners are set on the inner list, not on this frame.
        list.setOnTouchListener(listener);
    }
}
