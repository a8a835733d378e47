/*
 * Binds the swipe layout, list, message text and progress bar of BandejaSalidaActivity by id,
 * after the base class binds its own views, and loads the upload icon. unbind clears the four
 * views but leaves the icon field set. The one-argument constructor searches from the window's
 * decor view.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity_ViewBinding;

public class BandejaSalidaActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {
  private BandejaSalidaActivity target;

  @UiThread
  public BandejaSalidaActivity_ViewBinding(BandejaSalidaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BandejaSalidaActivity_ViewBinding(BandejaSalidaActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or has another view type; the quoted text names the
    // field in that error.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensajeBuscar, "field 'tvMensaje'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The icon is loaded from the root view's context rather than found by id, so no required-view
    // check applies.
    target.upload = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_file_upload_white_24dp);
  }

  @Override
  public void unbind() {
    BandejaSalidaActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.tvMensaje = null;
    target.progressBar = null;

    // Subclass fields are cleared first, then the base class clears its own bindings.
    super.unbind();
  }
}
