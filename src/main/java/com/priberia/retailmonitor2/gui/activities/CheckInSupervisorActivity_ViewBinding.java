/*
 * Binds the views of CheckInSupervisorActivity's layout into the activity's fields and loads its
 * camera drawable. It also connects four clickable views to activity methods through debounced
 * listeners. Before the activity's own views are bound, the base drawer binding runs. unbind
 * undoes this work in reverse order and may run only once.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity_ViewBinding;

public class CheckInSupervisorActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings are gone, and unbind
   * rejects a second call on that basis.
   */
  private CheckInSupervisorActivity target;

  /**
   * Clicked views are kept apart from the activity's typed fields, so that unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View btnSelfieView;
  private View btnChekInView;
  private View tvErrorView;
  private View ibRotateView;

  @UiThread
  public CheckInSupervisorActivity_ViewBinding(CheckInSupervisorActivity target) {
    // Binds against the window's decor view, so every ID is looked up in the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInSupervisorActivity_ViewBinding(final CheckInSupervisorActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent or the view has the wrong type, and quotes
    // the description string in the message. A layout change therefore fails at bind time.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.llMarcas = Utils.findRequiredViewAsType(source, R.id.llMarcas, "field 'llMarcas'", LinearLayout.class);
    // The field name differs from the layout ID here, as btnRotar does from ibRotate below. The
    // field, the ID and the description must be changed together.
    target.spSucursal = Utils.findRequiredViewAsType(source, R.id.spinnerTienda, "field 'spSucursal'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnSelfie, "field 'btnSelfie' and method 'abrirCamara'");
    target.btnSelfie = Utils.castView(view, R.id.btnSelfie, "field 'btnSelfie'", ImageView.class);
    btnSelfieView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls abrirCamara once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.abrirCamara();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChekIn, "field 'btnChekIn' and method 'checarQuiz'");
    target.btnChekIn = Utils.castView(view, R.id.btnChekIn, "field 'btnChekIn'", Button.class);
    btnChekInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the clicked view on to the activity.
        target.checarQuiz(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvError, "field 'tvError' and method 'reintentar'");
    target.tvError = Utils.castView(view, R.id.tvError, "field 'tvError'", TextView.class);
    tvErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reintentar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibRotate, "field 'btnRotar' and method 'girar'");
    target.btnRotar = Utils.castView(view, R.id.ibRotate, "field 'btnRotar'", ImageButton.class);
    ibRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.girar();
      }
    });
    target.tilOtra = Utils.findRequiredViewAsType(source, R.id.tilOtra, "field 'tilOtra'", TextInputLayout.class);
    target.etOtra = Utils.findRequiredViewAsType(source, R.id.etOtra, "field 'etOtra'", TextInputEditText.class);

    target.cameraDrawable = ContextCompat.getDrawable(source.getContext(), R.drawable.tomarfoto);
  }

  @Override
  public void unbind() {
    CheckInSupervisorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.llMarcas = null;
    target.spSucursal = null;
    target.btnSelfie = null;
    target.btnChekIn = null;
    target.tvError = null;
    target.btnRotar = null;
    target.tilOtra = null;
    target.etOtra = null;

    // Listeners are removed so that the views no longer reach the activity through the anonymous
    // listeners.
    btnSelfieView.setOnClickListener(null);
    btnSelfieView = null;
    btnChekInView.setOnClickListener(null);
    btnChekInView = null;
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    ibRotateView.setOnClickListener(null);
    ibRotateView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
