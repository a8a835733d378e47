/*
 * Supplies the item rows of a Marca list to RecyclerViewHeaderFooterAdapter, which keeps the list
 * in info and calls the two item hooks below. Rows are inflated from list_item_marca and filled by
 * position.
 */
package com.priberia.retailmonitor2.gui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.gui.viewholders.MarcaViewHolder;
import com.priberia.retailmonitor2.interfaces.IMarcaSelector;

import java.util.List;

/**
 * Lists Marca items above the given footer; item clicks reach the selector through each
 * MarcaViewHolder.
 */
public class MarcaAdapter extends RecyclerViewHeaderFooterAdapter<Marca> {

    private IMarcaSelector selector;
    private Context mContext;
    private Activity mActivity;


    public MarcaAdapter(RecyclerView.ViewHolder footer, List<Marca> info, IMarcaSelector selector, Activity mActivity) {
        // Passes null where the base class takes a header holder, so only the footer and the items
        // are handed to it.
        super(null, footer, info);
        this.selector = selector;
        this.mActivity= mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_marca, parent, false);
        return new MarcaViewHolder(view, selector);

    }

    @Override
    public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
        // position indexes info directly, so it must already exclude any header or footer slot; a
        // value outside the list makes List.get throw IndexOutOfBoundsException.
        Marca marca = info.get(position);

        ((MarcaViewHolder) holder).bindMarca(marca);

    }



}
