/*
 * Item decoration for a linear RecyclerView that groups items by the adapter's header id and draws
 * one header per group. getItemOffsets opens a gap the size of the header above, or to the left
 * of, each group's first item, and onDrawOver paints the headers into those gaps after the items
 * are drawn. The first visible child always gets its group's header, clamped to the list's edge,
 * so that header stays pinned until the next group's header pushes it out. Header views come from
 * HeaderViewCache, which builds and measures each one once per header id.
 */
package com.nd.erp.recyclerview.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.nd.erp.recyclerview.sticky.caching.HeaderProvider;
import com.nd.erp.recyclerview.sticky.util.OrientationProvider;

/**
 * Draws a header above the first item of each group of items that share a header id
 * ({@link StickyRecyclerHeadersAdapter#getHeaderId}), and keeps the header of the topmost visible
 * group pinned at the top of the list until the next group's header pushes it out.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final HeaderProvider mHeaderProvider;
    private final OrientationProvider mOrientationProvider;
    /**
     * Optional; no header is drawn for positions it reports as not visible.
     */
    private ItemVisibilityAdapter mVisibilityAdapter;
    private final Rect mTempRect = new Rect();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
        mOrientationProvider = new LinearOrientationProvider();
        mHeaderProvider = new HeaderViewCache(adapter, mOrientationProvider);
    }

    public void setItemVisibilityAdapter(ItemVisibilityAdapter visibilityAdapter) {
        mVisibilityAdapter = visibilityAdapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Only an item that starts a group gets room: the cached header's measured height in a
        // vertical list, or its width in a horizontal one.
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) {
            return;
        }
        View header = mHeaderProvider.getHeader(parent, position);
        if (mOrientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = header.getHeight();
        } else {
            outRect.left = header.getWidth();
        }
    }

    /** Whether the item at this position starts a group, so a header goes above it. */
    public boolean hasNewHeader(int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) {
            return false;
        }
        long headerId = mAdapter.getHeaderId(position);
        // A negative header id marks an item with no header. For ids 1, 1, 2 at positions 0 to 2,
        // positions 0 and 2 start groups.
        if (headerId < 0) {
            return false;
        }
        return position == 0 || mAdapter.getHeaderId(position - 1) != headerId;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int childCount = parent.getChildCount();
        if (childCount <= 0 || mAdapter.getItemCount() <= 0) {
            return;
        }
        boolean vertical = mOrientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL;
        for (int i = 0; i < childCount; i++) {
            View itemView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(itemView);
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) < 0) {
                continue;
            }
            if (mVisibilityAdapter != null && !mVisibilityAdapter.isPositionVisible(position)) {
                continue;
            }
            // The first attached child gets its group's header even in the middle of a group,
            // which is what keeps the header pinned.
            boolean first = i == 0;
            if (!first && !hasNewHeader(position)) {
                continue;
            }
            View header = mHeaderProvider.getHeader(parent, position);
            int left;
            int top;
            if (vertical) {
                left = itemView.getLeft();
                // For the pinned header, the max with 0 holds it at the top edge once its item
                // scrolls past; other headers sit right above their item, in the gap from
                // getItemOffsets.
                top = first ? Math.max(0, itemView.getTop() - header.getHeight()) : itemView.getTop() - header.getHeight();
                if (first) {
                    // The pinned header is pushed up by the next group's first item.
                    for (int j = i + 1; j < childCount; j++) {
                        View next = parent.getChildAt(j);
                        int nextPos = parent.getChildAdapterPosition(next);
                        if (nextPos != RecyclerView.NO_POSITION && hasNewHeader(nextPos)) {
                            int nextHeaderTop = next.getTop() - mHeaderProvider.getHeader(parent, nextPos).getHeight();
                            // Only the nearest later group start matters. With 40-pixel headers,
                            // the pinned header at top 0 and the next group's item at top 60, that
                            // header starts at 20 and overlaps, so the pinned header moves up to
                            // -20.
                            if (nextHeaderTop < top + header.getHeight()) {
                                top = nextHeaderTop - header.getHeight();
                            }
                            break;
                        }
                    }
                }
            } else {
                top = itemView.getTop();
                // A horizontal list pins the header at the left edge the same way but has no
                // push-out step.
                left = first ? Math.max(0, itemView.getLeft() - header.getWidth()) : itemView.getLeft() - header.getWidth();
            }
            // Headers are laid out at 0,0, so the canvas is moved to the target spot and then
            // restored for the next header.
            canvas.save();
            canvas.translate(left, top);
            mTempRect.set(left, top, left + header.getWidth(), top + header.getHeight());
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** Drops the cached header views, so the next draw binds them afresh. */
    public void invalidateHeaders() {
        // Call this after header contents change; otherwise the cached views keep showing the old
        // binding.
        mHeaderProvider.invalidate();
    }

    private static class LinearOrientationProvider implements OrientationProvider {
        @Override
        public int getOrientation(RecyclerView parent) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) lm).getOrientation();
            }
            // Any other layout manager is treated as vertical.
            return LinearLayoutManager.VERTICAL;
        }

        @Override
        public boolean isReverseLayout(RecyclerView parent) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getReverseLayout();
        }
    }

    /** Creates each header once per header id and keeps it until invalidated. */
    private static class HeaderViewCache implements HeaderProvider {
        private final StickyRecyclerHeadersAdapter mAdapter;
        private final OrientationProvider mOrientationProvider;
        /**
         * Keyed by header id, so the view bound for the first position asked serves the whole
         * group until invalidate clears it.
         */
        private final LongSparseArray<View> mHeaderViews = new LongSparseArray<>();

        HeaderViewCache(StickyRecyclerHeadersAdapter adapter, OrientationProvider orientationProvider) {
            mAdapter = adapter;
            mOrientationProvider = orientationProvider;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getHeader(RecyclerView parent, int position) {
            long headerId = mAdapter.getHeaderId(position);
            View header = mHeaderViews.get(headerId);
            if (header == null) {
                RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
                mAdapter.onBindHeaderViewHolder(holder, position);
                header = holder.itemView;
                // A header without layout params is measured as wrap-content.
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                int widthSpec;
                int heightSpec;
                // In a vertical list the header is bounded by the list's width and free in height;
                // in a horizontal list it is the reverse.
                if (mOrientationProvider.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
                } else {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                    heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
                }
                // getChildMeasureSpec subtracts the list's padding and applies the header's own
                // width and height params, as a parent layout would.
                int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                        parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
                int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                        parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
                header.measure(childWidth, childHeight);
                // Laid out at the origin so onDrawOver can place it with a canvas translation.
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                mHeaderViews.put(headerId, header);
            }
            return header;
        }

        @Override
        public void invalidate() {
            mHeaderViews.clear();
        }
    }
}
