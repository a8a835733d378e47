/*
 * Fills the seven view fields of a NotificacionViewHolder by id and type from the row view, and
 * unbind sets them back to null so the holder no longer references those views. No listeners are
 * attached here; the holder sets its own row click.
 */
package com.priberia.retailmonitor2.gui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;

public class NotificacionViewHolder_ViewBinding implements Unbinder {
  private NotificacionViewHolder target;

  @UiThread
  public NotificacionViewHolder_ViewBinding(NotificacionViewHolder target, View source) {
    this.target = target;

    // If an id is missing from the layout or belongs to a view of another type, the lookup throws
    // with the given field description, so construction stops instead of leaving a null field.
    target.tvTitulo = Utils.findRequiredViewAsType(source, R.id.tvTituloNotificacion, "field 'tvTitulo'", TextView.class);
    target.tvContenido = Utils.findRequiredViewAsType(source, R.id.tvTextoNotificacion, "field 'tvContenido'", TextView.class);
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFechaNotificacion, "field 'tvFecha'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.tvLinkImagen = Utils.findRequiredViewAsType(source, R.id.tvLinkImagen, "field 'tvLinkImagen'", TextView.class);
    target.llImgLink = Utils.findRequiredViewAsType(source, R.id.llImgLink, "field 'llImgLink'", LinearLayout.class);
    target.rlNotificaciones = Utils.findRequiredViewAsType(source, R.id.rlNotificacion, "field 'rlNotificaciones'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificacionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.tvTitulo = null;
    target.tvContenido = null;
    target.tvFecha = null;
    target.tvLink = null;
    target.tvLinkImagen = null;
    target.llImgLink = null;
    target.rlNotificaciones = null;
  }
}
