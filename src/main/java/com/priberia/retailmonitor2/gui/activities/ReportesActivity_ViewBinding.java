/*
 * Connects ReportesActivity's view fields to views in its layout and later detaches them. The
 * constructor first lets the base drawer binding do its own lookups, then finds the swipe layout,
 * the recycler and the message text by id; unbind nulls those fields before handing off to the
 * base class.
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

public class ReportesActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {

    private ReportesActivity target;

    @UiThread
    public ReportesActivity_ViewBinding(ReportesActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportesActivity_ViewBinding(ReportesActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The field tvMensaje is filled from the view with id tvMensajeBuscar; the field name and
        // the id do not match.
        target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensajeBuscar, "field 'tvMensaje'", TextView.class);
    }

    @Override
    public void unbind() {
        ReportesActivity target = this.target;
        // Unbinding works once: the first call nulls this.target, so a second call reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeLayout = null;
        target.mRecyclerView = null;
        target.tvMensaje = null;
        // The base class clears its own bindings only after this class has cleared its fields.
        super.unbind();
    }
}
