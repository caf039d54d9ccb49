/*
 * Wires the progress dialog's image and text fields to views in its layout and clears them again
 * in unbind. unbind can run only once, and it drops the target reference before nulling the
 * fields.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class BrarivikProgressDialog_ViewBinding implements Unbinder {
  private BrarivikProgressDialog target;

  @UiThread
  public BrarivikProgressDialog_ViewBinding(BrarivikProgressDialog target) {
    // Searches from the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrarivikProgressDialog_ViewBinding(BrarivikProgressDialog target, View source) {
    this.target = target;

    // Looks the view up by resource ID and casts it; the quoted field name appears in the error if
    // the view is missing or has another type.
    target.igLoading = Utils.findRequiredViewAsType(source, R.id.ig_loading, "field 'igLoading'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrarivikProgressDialog target = this.target;
    // A second call fails at once instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.igLoading = null;
    target.tvLoading = null;
  }
}
