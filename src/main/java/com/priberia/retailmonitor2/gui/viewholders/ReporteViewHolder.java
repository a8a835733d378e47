/*
 * Shows one Cuestionario as a row with its date, brand and shop text and either a completed or a
 * pending icon. A tap on the row passes the last bound Cuestionario to the IReporteSelector.
 * ButterKnife fills the views once in the constructor, and bindReporte can then be called again
 * each time the holder is reused.
 */
package com.priberia.retailmonitor2.gui.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.interfaces.IReporteSelector;

public class ReporteViewHolder extends RecyclerView.ViewHolder {

    /* Views */
    @BindView(R.id.ivCompleto)
    ImageView ivCompleto;
    @BindView(R.id.ivPendiente)
    ImageView ivPendiente;
    @BindView(R.id.tvMarca)
    TextView tvMarca;
    @BindView(R.id.tvFecha)
    TextView tvFecha;
    @BindView(R.id.tvTienda)
    TextView tvTienda;


    /* Cuestionario */
    private Cuestionario mCuestionario;

    /* Click listener */
    private IReporteSelector selector;


    public ReporteViewHolder(View itemView, final IReporteSelector reporteSelector) {
        super(itemView);
        /* View binding */
        ButterKnife.bind(this,itemView);

        selector = reporteSelector;

        // The listener reads mCuestionario at tap time, so after a rebind it passes the new
        // Cuestionario; a tap before any bindReporte passes null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selector.seleccionarReporte(mCuestionario);
            }
        });
    }


    public void bindReporte(Cuestionario cuestionario, Context context) {

        // Both icons are hidden first because a reused holder may still show the previous item's
        // icon; exactly one is then made visible.
        ivCompleto.setVisibility(View.GONE);
        ivPendiente.setVisibility(View.GONE);
        mCuestionario = cuestionario;
        tvFecha.setText(cuestionario.getFechaStr());
        tvMarca.setText(cuestionario.getMarca());
        tvTienda.setText(cuestionario.getTienda());

        if(cuestionario.isTerminado())
            ivCompleto.setVisibility(View.VISIBLE);
        else
            ivPendiente.setVisibility(View.VISIBLE);

    }

}
