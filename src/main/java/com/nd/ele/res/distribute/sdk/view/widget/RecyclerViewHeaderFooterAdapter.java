/*
 * Adapter that maps one position space onto three sources. Positions below the header count are
 * headers, the next getItemCount() positions go to the intermediary shifted down by the header
 * count, and the rest are footers. Headers and footers get negative view types that encode their
 * index, so onCreateViewHolder can find the view from the type alone. Binding is delegated only
 * for the intermediary's items.
 */
package com.nd.ele.res.distribute.sdk.view.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows header views, then the items of an intermediary, then footer
 * views. On a grid, headers and footers take a whole row.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types are TYPE_HEADER + 2 + 2 × index (even offsets) and footer types are TYPE_FOOTER
     * + 2 + 2 × index (odd offsets), so the two never collide. Intermediary view types must stay
     * outside this negative range.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /** Makes, fills and counts the items between the headers and the footers. */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        int getItemCount();

        Object getItem(int position);

        VH getViewHolder(ViewGroup parent, int viewType);

        int getItemViewType(int position);

        void populateViewHolder(VH holder, int position);
    }

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final IRecyclerViewIntermediary intermediary;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager,
                                           IRecyclerViewIntermediary intermediary) {
        this.intermediary = intermediary;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Evaluated on each layout, so the full-row span follows the header and footer
                    // counts as they change.
                    return isHeader(position) || isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addHeader(View header) {
        // A view that is already a header is ignored rather than added twice.
        if (!headers.contains(header)) {
            headers.add(header);
            notifyDataSetChanged();
        }
    }

    public void addFooter(View footer) {
        if (!footers.contains(footer)) {
            footers.add(footer);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public int getIntermediaryItemCount() {
        return intermediary.getItemCount();
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    private boolean isFooter(int position) {
        return position >= headers.size() + intermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + intermediary.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // With 2 headers, 5 items and 1 footer, position 0 gives MIN+2, position 1 gives
            // MIN+4, and position 7, footer 0, gives MIN+3.
            return TYPE_HEADER + 2 + position * 2;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER + 2 + (position - headers.size() - intermediary.getItemCount()) * 2;
        }
        return intermediary.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType < 0 test keeps non-negative intermediary types out, and the upper bound
        // covers every type a current header or footer can have.
        if (viewType < 0 && viewType >= TYPE_HEADER && viewType < TYPE_HEADER + 2 + (headers.size() + footers.size()) * 2 + 2) {
            int offset = viewType - TYPE_HEADER - 2;
            // Even offsets are headers and odd ones are footers: MIN+4 gives offset 2, which is
            // header 1, and MIN+3 gives offset 1, which is footer 0.
            View v = offset % 2 == 0 ? headers.get(offset / 2) : footers.get((offset - 1) / 2);
            // A view can have only one parent, so a view still attached elsewhere is detached
            // before the holder takes it.
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            // ViewHolder is abstract, so an empty anonymous subclass is used.
            return new RecyclerView.ViewHolder(v) {
            };
        }
        return intermediary.getViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views need no binding. Items are passed on with positions relative to
        // the intermediary.
        if (!isHeader(position) && !isFooter(position)) {
            intermediary.populateViewHolder(holder, position - headers.size());
        }
    }
}
