/*
 * Looks up the check-in screen's views in a source view, stores them in fields of the target
 * activity, and attaches debounced click listeners that call four of the activity's methods. The
 * two-argument constructor does all the work, after the base binding has bound its own views. The
 * one-argument form uses the window's decor view as the source. unbind undoes this in reverse
 * layering: it clears this class's fields and listeners first, then calls the base unbind, and may
 * run only once.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity_ViewBinding;

public class CheckInActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {
  private CheckInActivity target;

  /**
   * Clicked views are kept here so unbind can still remove their listeners after the target's
   * fields are nulled.
   */
  private View btnSelfieView;
  private View btnChekInView;
  private View tvErrorView;

  private View ibRotateView;
  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    // The decor view covers the whole window, so every required id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or of the wrong type; the quoted text names
    // the field in that error message.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.spMarca = Utils.findRequiredViewAsType(source, R.id.spinnerMarca, "field 'spMarca'", Spinner.class);
    target.spSucursal = Utils.findRequiredViewAsType(source, R.id.spinnerTienda, "field 'spSucursal'", Spinner.class);
    View view = Utils.findRequiredView(source, R.id.btnSelfie, "field 'btnSelfie' and method 'abrirCamara'");
    target.btnSelfie = Utils.castView(view, R.id.btnSelfie, "field 'btnSelfie'", ImageView.class);
    btnSelfieView = view;
    // Debouncing drops repeated clicks that arrive before a posted re-enable runs, so a quick
    // double tap calls abrirCamara once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.abrirCamara();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChekIn, "field 'btnChekIn' and method 'checarQuiz'");
    target.btnChekIn = Utils.castView(view, R.id.btnChekIn, "field 'btnChekIn'", Button.class);
    btnChekInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // checarQuiz is the only handler here that receives the clicked view.
        target.checarQuiz(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvError, "field 'tvError' and method 'reintentar'");
    target.tvError = Utils.castView(view, R.id.tvError, "field 'tvError'", TextView.class);
    tvErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reintentar();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibRotate, "field 'btnRotar' and method 'girar'");
    target.btnRotar = Utils.castView(view, R.id.ibRotate, "field 'btnRotar'", ImageButton.class);
    ibRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.girar();
      }
    });
    target.tilOtra = Utils.findRequiredViewAsType(source, R.id.tilOtra, "field 'tilOtra'", TextInputLayout.class);
    target.etOtra = Utils.findRequiredViewAsType(source, R.id.etOtra, "field 'etOtra'", TextInputEditText.class);

    Context context = source.getContext();
    // The drawable is read from resources once at binding time, and unbind leaves it in place.
    target.cameraDrawable = ContextCompat.getDrawable(context, R.drawable.tomarfoto);
  }

  @Override
  public void unbind() {
    CheckInActivity target = this.target;
    // A null target marks an earlier unbind, so a second call throws instead of dereferencing the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.spMarca = null;
    target.spSucursal = null;
    target.btnSelfie = null;
    target.btnChekIn = null;
    target.tvError = null;
    target.btnRotar = null;
    target.tilOtra = null;
    target.etOtra = null;

    btnSelfieView.setOnClickListener(null);
    btnSelfieView = null;
    btnChekInView.setOnClickListener(null);
    btnChekInView = null;
    tvErrorView.setOnClickListener(null);
    tvErrorView = null;
    ibRotateView.setOnClickListener(null);
    ibRotateView = null;

    // The base unbind runs last, after this class's own state is cleared.
    super.unbind();
  }
}
