/*
 * Assigns the five views of a ReporteViewHolder from its row view, each looked up by id and
 * checked against the field's type; unbind clears them once so the holder no longer references
 * those views.
 */
package com.priberia.retailmonitor2.gui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;

public class ReporteViewHolder_ViewBinding implements Unbinder {
  private ReporteViewHolder target;

  @UiThread
  public ReporteViewHolder_ViewBinding(ReporteViewHolder target, View source) {
    this.target = target;

    // An id missing from the layout, or a view of another type, makes the lookup throw with the
    // field description, so the holder is never left with a null view.
    target.ivCompleto = Utils.findRequiredViewAsType(source, R.id.ivCompleto, "field 'ivCompleto'", ImageView.class);
    target.ivPendiente = Utils.findRequiredViewAsType(source, R.id.ivPendiente, "field 'ivPendiente'", ImageView.class);
    target.tvMarca = Utils.findRequiredViewAsType(source, R.id.tvMarca, "field 'tvMarca'", TextView.class);
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.tvTienda = Utils.findRequiredViewAsType(source, R.id.tvTienda, "field 'tvTienda'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReporteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompleto = null;
    target.ivPendiente = null;
    target.tvMarca = null;
    target.tvFecha = null;
    target.tvTienda = null;
  }
}
