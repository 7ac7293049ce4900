/*
 * Wraps a row source so that a RecyclerView shows fixed views before and after its rows. A
 * position is split by the counts: headers first, then intermediary rows shifted down by the
 * header count, then footers; getItemViewType, onCreateViewHolder and onBindViewHolder all follow
 * this split. Header and footer holders wrap the added views as they are and are never bound.
 * Intermediary rows are created and filled by the intermediary.
 */
package com.nd.hy.android.edu.study.commune.view.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the header views first, then the intermediary's rows, then the footer views. Each
 * header and footer has a view type of its own, taken from ranges far below the intermediary's
 * (which should use small non-negative types). The intermediary sees row positions without the
 * headers.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types count up from MIN_VALUE: the second header gets MIN_VALUE + 1.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    /**
     * Footer types start at -1073741824, leaving room for 2^30 header types before the two ranges
     * meet.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    /**
     * Supplies the rows between the headers and the footers.
     */
    public interface IRecyclerViewIntermediary<VH extends RecyclerView.ViewHolder> {
        VH getViewHolder(ViewGroup viewGroup, int viewType);

        void populateViewHolder(VH viewHolder, int position);

        int getItemViewType(int position);

        int getItemCount();

        Object getItem(int position);
    }

    /**
     * A raw type, so holders pass to it unchecked.
     */
    private final IRecyclerViewIntermediary mIntermediary;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager,
                                           IRecyclerViewIntermediary intermediary) {
        mIntermediary = intermediary;
    }

    public void addHeader(View header) {
        mHeaders.add(prepare(header));
        // The new header takes the position just after the previous headers, and every row and
        // footer moves down by one.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void addFooter(View footer) {
        mFooters.add(prepare(footer));
        // Counted after the add, so the new footer sits at the last position.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        return mFooters.size();
    }

    public int getIntermediaryItemCount() {
        return mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getIntermediaryItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            // Each header gets its own type, so RecyclerView never gives one header's holder to
            // another header.
            return TYPE_HEADER_BASE + position;
        }
        int itemCount = getIntermediaryItemCount();
        if (position < headerCount + itemCount) {
            return mIntermediary.getItemViewType(position - headerCount);
        }
        // Example with 2 headers, 3 rows and 1 footer: positions 0 and 1 give MIN_VALUE and
        // MIN_VALUE + 1, positions 2 to 4 ask the intermediary about rows 0 to 2, and position 5
        // gives TYPE_FOOTER_BASE.
        return TYPE_FOOTER_BASE + (position - headerCount - itemCount);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The range test maps a type back to its view: MIN_VALUE + 1 gives mHeaders.get(1).
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) {
            return new HeaderFooterViewHolder(mHeaders.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooters.size()) {
            return new HeaderFooterViewHolder(mFooters.get(viewType - TYPE_FOOTER_BASE));
        }
        // Every other type goes to the intermediary, which is why its types must stay outside both
        // ranges.
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers and footers hold ready-made views, so nothing is bound for them.
        if (isIntermediaryPosition(position)) {
            mIntermediary.populateViewHolder(holder, position - getHeaderCount());
        }
    }

    private boolean isIntermediaryPosition(int position) {
        int headerCount = getHeaderCount();
        return position >= headerCount && position < headerCount + getIntermediaryItemCount();
    }

    /**
     * Views inflated without a parent carry no LayoutParams; they get a full-width row.
     */
    private static View prepare(View view) {
        // A view that already has LayoutParams keeps them.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
