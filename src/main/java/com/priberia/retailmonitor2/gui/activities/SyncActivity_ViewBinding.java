/*
 * Binds SyncActivity's swipe layout, error text and brand spinner, and routes taps on the download
 * button to descargarPrioridades. The base drawer binding runs first. unbind clears the fields,
 * removes the button listener and then calls the base class; a second unbind throws.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity_ViewBinding;

public class SyncActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {

    private SyncActivity target;
    /**
     * The button is kept only so that unbind can remove its click listener.
     */
    private View btnDescargarView;

    @UiThread
    public SyncActivity_ViewBinding(SyncActivity target) {
        // Searches from the decor view, so setContent must already have run in the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SyncActivity_ViewBinding(final SyncActivity target, View source) {
        super(target, source);
        this.target = target;
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
        target.spMarca = Utils.findRequiredViewAsType(source, R.id.spinnerMarca, "field 'spMarca'", Spinner.class);

        View view;
        // Throws if the layout has no btnDescargar view; the description names the bound method,
        // not a field.
        view = Utils.findRequiredView(source, R.id.btnDescargar, "method 'descargarPrioridades'");
        btnDescargarView = view;
        // Further clicks are ignored until the main thread runs the re-enable post, so a fast
        // double tap calls descargarPrioridades only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.descargarPrioridades();
            }
        });
    }

    @Override
    public void unbind() {
        SyncActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeLayout = null;
        target.tvError = null;
        target.spMarca = null;

        // Removing the listener drops its reference to the activity, which was captured in the
        // constructor.
        btnDescargarView.setOnClickListener(null);
        btnDescargarView = null;

        super.unbind();
    }
}
