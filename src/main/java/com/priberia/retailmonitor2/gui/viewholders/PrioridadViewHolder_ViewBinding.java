/*
 * Binds five view fields of a PrioridadViewHolder from the row view and routes clicks on llImagen
 * to the holder's verImagen through a DebouncingOnClickListener. The clicked view is also kept in
 * llImagenView so that unbind can remove the listener after nulling the holder's fields, then drop
 * that reference too.
 */
package com.priberia.retailmonitor2.gui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;

public class PrioridadViewHolder_ViewBinding implements Unbinder {
  private PrioridadViewHolder target;

  /**
   * Kept apart from target.llImagen because unbind nulls that field before it removes the
   * listener.
   */
  private View llImagenView;

  @UiThread
  public PrioridadViewHolder_ViewBinding(final PrioridadViewHolder target, View source) {
    this.target = target;

    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombrePrioridad, "field 'tvNombre'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.llTareas = Utils.findRequiredViewAsType(source, R.id.llTareas, "field 'llTareas'", LinearLayout.class);
    View view;
    // Found untyped first so the same instance receives both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.llImagen, "field 'llImagen' and method 'verImagen'");
    target.llImagen = Utils.castView(view, R.id.llImagen, "field 'llImagen'", LinearLayout.class);
    llImagenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verImagen();
      }
    });
    target.ivFoto = Utils.findRequiredViewAsType(source, R.id.ivFoto, "field 'ivFoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrioridadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNombre = null;
    target.tvLink = null;
    target.llTareas = null;
    target.llImagen = null;
    target.ivFoto = null;

    llImagenView.setOnClickListener(null);
    llImagenView = null;
  }
}
