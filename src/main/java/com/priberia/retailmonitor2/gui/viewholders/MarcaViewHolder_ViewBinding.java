/*
 * Looks up MarcaViewHolder's image and text views in the row view and assigns them to its fields,
 * and unbind sets them back to null.
 */
package com.priberia.retailmonitor2.gui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priberia.retailmonitor2.R;

public class MarcaViewHolder_ViewBinding implements Unbinder {
  private MarcaViewHolder target;

  @UiThread
  public MarcaViewHolder_ViewBinding(MarcaViewHolder target, View source) {
    this.target = target;

    target.ivMarca = Utils.findRequiredViewAsType(source, R.id.ivMarca, "field 'ivMarca'", ImageView.class);
    target.tvMarca = Utils.findRequiredViewAsType(source, R.id.tvMarca, "field 'tvMarca'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarcaViewHolder target = this.target;
    // unbind works only once: target is cleared before the fields, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMarca = null;
    target.tvMarca = null;
  }
}
