/*
 * Feeds a list of Notificacion entries into RecyclerViewHeaderFooterAdapter as item rows, with no
 * header and the given footer: each row is inflated from list_item_notificacion, wired to the
 * selector and filled from info by position.
 */
package com.priberia.retailmonitor2.gui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Notificacion;
import com.priberia.retailmonitor2.gui.viewholders.NotificacionViewHolder;
import com.priberia.retailmonitor2.interfaces.INotificacionSelector;

import java.util.List;

public class NotificacionAdapter extends RecyclerViewHeaderFooterAdapter<Notificacion> {

    private INotificacionSelector selector;
    private Context mContext;

    public NotificacionAdapter(RecyclerView.ViewHolder footer, List<Notificacion> info, INotificacionSelector selector) {
        super(null, footer, info);
        this.selector = selector;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent) {
        // Saved because onBindViewHolderItem hands it to each holder; RecyclerView creates a
        // holder before binding it, so the field is set by then.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_notificacion, parent, false);
        return new NotificacionViewHolder(view, selector);

    }

    @Override
    public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position) {
        Notificacion notificacion = info.get(position);

        ((NotificacionViewHolder) holder).bindNotificacion(notificacion, mContext);

    }



}
