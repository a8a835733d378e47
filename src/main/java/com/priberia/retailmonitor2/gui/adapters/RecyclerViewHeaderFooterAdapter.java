/*
 * Maps adapter positions onto an optional header, the rows of info, and an optional footer, in
 * that order. getItemViewType and getItemCount decide that layout, item positions are shifted back
 * by the header offset before reaching a subclass, and replaceItem shifts forward the same way
 * when it notifies.
 */
package com.priberia.retailmonitor2.gui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base of the list adapters: shows the items of info, with an optional header on top and an
 * optional footer at the bottom (for example the LoadMoreFooterHolder of the paged lists). The
 * positions the subclasses receive are indices into info.
 */
public abstract class RecyclerViewHeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * One holder each; onCreateViewHolder returns these same objects rather than creating new
     * ones.
     */
    private RecyclerView.ViewHolder header;
    private RecyclerView.ViewHolder footer;
    /**
     * The list passed in is stored itself, so clearItems and addItem also change the caller's
     * list.
     */
    protected List<T> info;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.ViewHolder header, RecyclerView.ViewHolder footer, List<T> info) {
        this.header = header;
        this.footer = footer;
        this.info = info;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent);

    public abstract void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position);

    private int getOffset() {
        return header != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return TYPE_HEADER;
        }
        // Example: a header, three items and a footer give a count of 5; position 0 is the header,
        // 4 the footer, and 1 to 3 are items 0 to 2.
        if (footer != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return header;
        }
        if (viewType == TYPE_FOOTER) {
            return footer;
        }
        return onCreateViewHolderItem(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer are never bound here; they keep whatever their holders already show.
        if (getItemViewType(position) == TYPE_ITEM) {
            onBindViewHolderItem(holder, position - getOffset());
        }
    }

    @Override
    public int getItemCount() {
        return info.size() + getOffset() + (footer != null ? 1 : 0);
    }

    public void clearItems() {
        info.clear();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        info.add(item);
        notifyDataSetChanged();
    }

    public void replaceItem(T item, int position) {
        info.set(position, item);
        // The offset turns list index 0 into adapter position 1 when a header exists.
        notifyItemChanged(position + getOffset());
    }

    public List<T> getInfo() {
        return info;
    }

    public int getInfoSize() {
        return info.size();
    }
}
