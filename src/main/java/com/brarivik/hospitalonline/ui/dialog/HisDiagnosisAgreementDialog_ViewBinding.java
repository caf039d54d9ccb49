/*
 * Looks up the agreement screen's list, commit button, close icon and title views and assigns them
 * to the screen's fields, then nulls them in unbind. The one-argument constructor searches from
 * the window's decor view, so it must run after the content view is set. unbind throws if called a
 * second time.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HisDiagnosisAgreementDialog_ViewBinding implements Unbinder {
  private HisDiagnosisAgreementDialog target;

  @UiThread
  public HisDiagnosisAgreementDialog_ViewBinding(HisDiagnosisAgreementDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisDiagnosisAgreementDialog_ViewBinding(HisDiagnosisAgreementDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the ID is missing from the layout or the
    // view has another type.
    target.rvDiagnosisAgree = Utils.findRequiredViewAsType(source, R.id.rv_diagnosis_agree, "field 'rvDiagnosisAgree'", RecyclerView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisDiagnosisAgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields makes any further unbind hit the check above.
    this.target = null;

    target.rvDiagnosisAgree = null;
    target.btnCommit = null;
    target.ivClose = null;
    target.tvTitle = null;
  }
}
