/*
 * Binds PrioridadesActivity's views from a root view and later releases them. The base constructor
 * runs first, so the drawer's views are bound before this screen's five fields, and a required
 * view whose id is missing from the layout makes the lookup throw. The message text and the
 * download button also get click listeners that call refrescarPrioridades and
 * descargarPrioridades. unbind works in reverse: it clears this screen's fields and listeners,
 * then lets the base clear its own, and a second call throws.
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

public class PrioridadesActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {
  private PrioridadesActivity target;

  /**
   * The clickable views are kept apart from the target's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View tvMensajeView;
  private View btnDescargarView;

  @UiThread
  public PrioridadesActivity_ViewBinding(PrioridadesActivity target) {
    // With no root given, the whole window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrioridadesActivity_ViewBinding(final PrioridadesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvMensaje, "field 'tvMensaje' and method 'refrescarPrioridades'");
    target.tvMensaje = Utils.castView(view, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    tvMensajeView = view;
    // The debouncing listener ignores a tap that comes right after one it has just handled, so a
    // quick double tap starts one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refrescarPrioridades();
      }
    });
    // This is the activity's own toolbar field, required here; the base binding fills the
    // optional one declared in BaseNavDrawerActivity.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnDescargar, "field 'btnDescargar' and method 'descargarPrioridades'");
    target.btnDescargar = Utils.castView(view, R.id.btnDescargar, "field 'btnDescargar'", Button.class);
    btnDescargarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.descargarPrioridades();
      }
    });
  }

  @Override
  public void unbind() {
    PrioridadesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.tvMensaje = null;
    target.toolbar = null;
    target.btnDescargar = null;

    // The anonymous listeners hold the target, so they are removed here as well as the fields.
    tvMensajeView.setOnClickListener(null);
    tvMensajeView = null;
    btnDescargarView.setOnClickListener(null);
    btnDescargarView = null;

    super.unbind();
  }
}
