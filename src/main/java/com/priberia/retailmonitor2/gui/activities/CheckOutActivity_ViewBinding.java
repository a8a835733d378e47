/*
 * Butter Knife binding that, after the base drawer binding, finds the check-out screen's views in
 * a source view, stores them in the activity's fields and wires click handlers. Five views also
 * get a debounced click listener that calls an activity method. unbind clears every field and
 * listener once, then lets the base binding clear its own. The constructors are for the UI thread,
 * once the layout is set, since every lookup is required and fails for a missing id.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity_ViewBinding;

public class CheckOutActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private CheckOutActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View btnCheckOutView;
  private View tvIrReporteView;
  private View btnLunchView;
  private View tvMensajeView;
  private View btnDescargarView;

  @UiThread
  public CheckOutActivity_ViewBinding(CheckOutActivity target) {
    // Binding against the decor view searches the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckOutActivity_ViewBinding(final CheckOutActivity target, View source) {
    // The base binding runs first and binds the drawer fields.
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException with the quoted field
    // description.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCheckOut, "field 'btnCheckOut' and method 'hacerCheckOut'");
    target.btnCheckOut = Utils.castView(view, R.id.btnCheckOut, "field 'btnCheckOut'", Button.class);
    btnCheckOutView = view;
    // The debouncing listener drops a second click that arrives before the first one's reset has
    // run, so hacerCheckOut is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hacerCheckOut();
      }
    });
    // This is the activity's own toolbar field, required here; the base binding fills the
    // optional one declared in BaseNavDrawerActivity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvIrReporte, "field 'tvIrReporte' and method 'irReporte'");
    target.tvIrReporte = Utils.castView(view, R.id.tvIrReporte, "field 'tvIrReporte'", TextView.class);
    tvIrReporteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.irReporte();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLunch, "field 'btnLunch' and method 'irLunch'");
    target.btnLunch = Utils.castView(view, R.id.btnLunch, "field 'btnLunch'", Button.class);
    btnLunchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.irLunch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMensaje, "field 'tvMensaje' and method 'refrescarPrioridades'");
    target.tvMensaje = Utils.castView(view, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    tvMensajeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refrescarPrioridades();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDescargar, "field 'btnDescargar' and method 'descargarPrioridades'");
    target.btnDescargar = Utils.castView(view, R.id.btnDescargar, "field 'btnDescargar'", Button.class);
    btnDescargarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.descargarPrioridades();
      }
    });
    // divisor needs no cast, as the field is a plain View.
    target.divisor = Utils.findRequiredView(source, R.id.divisor, "field 'divisor'");
    target.tvMsgComida = Utils.findRequiredViewAsType(source, R.id.tvMsgComida, "field 'tvMsgComida'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckOutActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here.
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.btnCheckOut = null;
    target.toolbar = null;
    target.tvIrReporte = null;
    target.btnLunch = null;
    target.tvMensaje = null;
    target.btnDescargar = null;
    target.divisor = null;
    target.tvMsgComida = null;

    // Removing the listeners stops the views from holding the activity through them.
    btnCheckOutView.setOnClickListener(null);
    btnCheckOutView = null;
    tvIrReporteView.setOnClickListener(null);
    tvIrReporteView = null;
    btnLunchView.setOnClickListener(null);
    btnLunchView = null;
    tvMensajeView.setOnClickListener(null);
    tvMensajeView = null;
    btnDescargarView.setOnClickListener(null);
    btnDescargarView = null;

    // The base binding is cleared last, after this class's fields.
    super.unbind();
  }
}
