/*
 * Feeds a list of Cuestionario entries into RecyclerViewHeaderFooterAdapter as report rows, with
 * no header and the given footer: each row is inflated from list_item_bandeja, gets the selector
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
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.gui.viewholders.ReporteViewHolder;
import com.priberia.retailmonitor2.interfaces.IReporteSelector;

import java.util.List;

public class ReporteAdapter extends RecyclerViewHeaderFooterAdapter<Cuestionario> {

    private IReporteSelector selector;
    private Context mContext;
    private Activity mActivity;


    public ReporteAdapter(RecyclerView.ViewHolder footer, List<Cuestionario> info, IReporteSelector selector, Activity mActivity) {
        super(null, footer, info);
        this.selector = selector;
        // The activity, not the parent's context, is what each holder receives in bindReporte.
        this.mActivity= mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_bandeja, parent, false);
        return new ReporteViewHolder(view, selector);

    }

    @Override
    public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
        // position indexes info directly, so it must already exclude any header or footer slot.
        Cuestionario cuestionario = info.get(position);

        ((ReporteViewHolder) holder).bindReporte(cuestionario, mActivity);

    }



}
