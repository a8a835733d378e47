/*
 * Connects MarcasActivity's three annotated view fields to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType throws when an id is missing or has another type, and it names the quoted
 * field in its message. The base drawer bindings are set before these fields and released after
 * them. A second unbind throws IllegalStateException.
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

public class MarcasActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {
  private MarcasActivity target;

  @UiThread
  public MarcasActivity_ViewBinding(MarcasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarcasActivity_ViewBinding(MarcasActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensajeBuscar, "field 'tvMensaje'", TextView.class);
  }

  @Override
  public void unbind() {
    MarcasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.tvMensaje = null;

    super.unbind();
  }
}
