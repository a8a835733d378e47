package com.priberia.retailmonitor2.gui.viewholders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Notificacion;
import com.priberia.retailmonitor2.interfaces.INotificacionSelector;

/**
 * ViewHolder for one row of the Notificaciones list.
 */
public class NotificacionViewHolder extends RecyclerView.ViewHolder {

    /* Notificacion */
    private Notificacion mNotificacion;

    /* Click listener */
    private INotificacionSelector selector;

    /* Views */
    @BindView(R.id.tvTituloNotificacion)
    TextView tvTitulo;
    @BindView(R.id.tvTextoNotificacion)
    TextView tvContenido;
    @BindView(R.id.tvFechaNotificacion)
    TextView tvFecha;
    @BindView(R.id.tvLink)
    TextView tvLink;
    @BindView(R.id.tvLinkImagen)
    TextView tvLinkImagen;
    @BindView(R.id.llImgLink)
    LinearLayout llImgLink;
    @BindView(R.id.rlNotificacion)
    RelativeLayout rlNotificaciones;

    /**
     * Builds the ViewHolder for a Notificacion row.
     * Sets the click listener.
     * @param itemView The row view.
     * @param notificacionSelector Listener for the click.
     */
    public NotificacionViewHolder(View itemView, final INotificacionSelector notificacionSelector) {
        super(itemView);

        /* View binding */
        ButterKnife.bind(this,itemView);

        selector = notificacionSelector;

        // Reads mNotificacion at click time, so a recycled holder reports the item it currently
        // shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selector.seleccionarNotificacion(mNotificacion);
            }
        });

    }


    /**
     * Fills the row with the values of the given Notificacion.
     * @param notificacion The Notificacion to show. Its values are not checked again here.
     * @param context Context
     */
    public void bindNotificacion(Notificacion notificacion, Context context) {
        // Hides both optional sections first, so a recycled row does not keep the link or
        // attachment of its previous item. Link and archivo must be non-null, and an empty string
        // means the section is absent.
        tvLink.setVisibility(View.GONE);
        llImgLink.setVisibility(View.GONE);

        mNotificacion = notificacion;
        tvTitulo.setText(notificacion.getTitulo());
        tvFecha.setText(notificacion.getFechaStr());
        tvContenido.setText(notificacion.getMensaje());
        if(!notificacion.getLink().isEmpty()){
            tvLink.setVisibility(View.VISIBLE);
            tvLink.setText(notificacion.getLink());
        }
        if(!notificacion.getArchivo().isEmpty()){
            llImgLink.setVisibility(View.VISIBLE);
            // htmlEncode escapes quotes and angle brackets in the file path, so it cannot end the
            // href attribute early.
            String enlaceArchivo = "<a href='" +  TextUtils.htmlEncode(notificacion.getArchivo()) + "'>" + "Archivo adjunto " + "</a> ";
            tvLinkImagen.setText(Html.fromHtml(enlaceArchivo));
            // Without LinkMovementMethod the anchor only looks like a link and does not respond to
            // taps.
            tvLinkImagen.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Unread items get the accent background. Both branches set a colour, so a recycled row
        // never keeps the old one.
        if (notificacion.isVista())
            rlNotificaciones.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        else
            rlNotificaciones.setBackgroundColor(ContextCompat.getColor(context,R.color.colorAccent));
    }

}
