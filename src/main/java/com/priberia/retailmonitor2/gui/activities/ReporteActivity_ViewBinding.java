/*
 * Binds ReporteActivity's view fields from its layout and routes taps on the send button to
 * validarCuestionario. unbind clears those fields, detaches the click listener and then lets the
 * parent binding clear its own.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity_ViewBinding;

public class ReporteActivity_ViewBinding extends BaseNavDrawerActivity_ViewBinding {
  private ReporteActivity target;

  private View enviarCuestionarioView;

  @UiThread
  public ReporteActivity_ViewBinding(ReporteActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReporteActivity_ViewBinding(final ReporteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.txtTituloCuestionario = Utils.findRequiredViewAsType(source, R.id.txtTituloCuestionario, "field 'txtTituloCuestionario'", TextView.class);
    target.linearLayoutListaPreguntas = Utils.findRequiredViewAsType(source, R.id.linearLayout_lista_preguntas_cuestionario, "field 'linearLayoutListaPreguntas'", LinearLayout.class);
    View view;
    // One lookup serves both the btnEviar field and the click handler. A missing view fails here
    // with the given description.
    view = Utils.findRequiredView(source, R.id.enviarCuestionario, "field 'btnEviar' and method 'validarCuestionario'");
    target.btnEviar = Utils.castView(view, R.id.enviarCuestionario, "field 'btnEviar'", Button.class);
    enviarCuestionarioView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling validarCuestionario.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validarCuestionario();
      }
    });
    target.rlCuestionario = Utils.findRequiredViewAsType(source, R.id.rlCuestionario, "field 'rlCuestionario'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ReporteActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTituloCuestionario = null;
    target.linearLayoutListaPreguntas = null;
    target.btnEviar = null;
    target.rlCuestionario = null;
    target.progressBar = null;

    // Removing the listener stops the view from calling into an unbound activity.
    enviarCuestionarioView.setOnClickListener(null);
    enviarCuestionarioView = null;

    super.unbind();
  }
}
