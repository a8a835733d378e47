/*
 * Looks up the activity's toolbar, navigation view, drawer layout and floating button in a view
 * tree and stores them on the activity's fields, then routes debounced clicks on the sync footer
 * to the activity's syncro method. unbind reverses this: it nulls those fields, detaches the
 * footer listener and clears the target.
 */
package com.priberia.retailmonitor2.gui.activities.generic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;

public class BaseNavDrawerActivity_ViewBinding implements Unbinder {
  private BaseNavDrawerActivity target;

  private View llSyncFooterView;

  @UiThread
  public BaseNavDrawerActivity_ViewBinding(BaseNavDrawerActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNavDrawerActivity_ViewBinding(final BaseNavDrawerActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar lookup is optional: a layout without R.id.toolbar leaves the field null, while
    // the required lookups below throw when their view is absent.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.llSyncFooter, "method 'syncro'");
    // Kept so unbind can detach the click listener later.
    llSyncFooterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.syncro();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNavDrawerActivity target = this.target;
    // Because target is cleared right after, a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.navView = null;
    target.mDrawerLayout = null;
    target.fab = null;

    llSyncFooterView.setOnClickListener(null);
    llSyncFooterView = null;
  }
}
