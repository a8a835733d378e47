/*
 * Feeds a list of Prioridad entries into RecyclerViewHeaderFooterAdapter as item rows, with no
 * header and the given footer: each row is inflated from list_item_prioridad, gets the selector
 * for clicks and is filled from info by position.
 */
package com.priberia.retailmonitor2.gui.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Prioridad;
import com.priberia.retailmonitor2.gui.viewholders.PrioridadViewHolder;
import com.priberia.retailmonitor2.interfaces.IPrioridadSelector;

import java.util.List;

public class PrioridadAdapter extends RecyclerViewHeaderFooterAdapter<Prioridad> {

    private IPrioridadSelector selector;
    private Context mContext;
    private Activity mActivity;


    public PrioridadAdapter(RecyclerView.ViewHolder footer, List<Prioridad> info, IPrioridadSelector selector, Activity mActivity) {
        super(null, footer, info);
        this.selector = selector;
        // The activity, not the parent's context, is what each holder receives when bound.
        this.mActivity= mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_prioridad, parent, false);
        return new PrioridadViewHolder(view, selector);

    }

    @Override
    public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
        // position indexes info directly, so it must already exclude any header or footer slot.
        Prioridad prioridad = info.get(position);

        ((PrioridadViewHolder) holder).bindPrioridad(prioridad, mActivity);

    }



}
