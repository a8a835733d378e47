/*
 * Binds the swipe layout, the list and the message text of BandejaPendientesActivity by id, after
 * the base class binds its own views, and sets them back to null on unbind. The one-argument
 * constructor uses the window's decor view as the search root.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity_ViewBinding;

public class BandejaPendientesActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {
  private BandejaPendientesActivity target;

  @UiThread
  public BandejaPendientesActivity_ViewBinding(BandejaPendientesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BandejaPendientesActivity_ViewBinding(BandejaPendientesActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws when the id is missing or has another type; the quoted string names the field in that
    // error.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensajeBuscar, "field 'tvMensaje'", TextView.class);
  }

  @Override
  public void unbind() {
    BandejaPendientesActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.tvMensaje = null;

    // Subclass fields are cleared before the base class clears its own.
    super.unbind();
  }
}
