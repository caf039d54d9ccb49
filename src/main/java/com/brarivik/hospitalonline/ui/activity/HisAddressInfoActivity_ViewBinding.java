/*
 * Finds each view field of HisAddressInfoActivity by id under a root view and assigns it to the
 * activity, then resolves colorPrimary into selectColor. The root is the window's decor view
 * unless another view is passed in. unbind later clears the view fields and the stored target.
 * Because of that, a second unbind call throws instead of running again.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HisAddressInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a repeat call can be detected.
   */
  private HisAddressInfoActivity target;

  @UiThread
  public HisAddressInfoActivity_ViewBinding(HisAddressInfoActivity target) {
    // Uses the decor view as the root so that ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisAddressInfoActivity_ViewBinding(HisAddressInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etAddressName = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'etAddressName'", EditText.class);
    target.etAddressPhone = Utils.findRequiredViewAsType(source, R.id.et_address_phone, "field 'etAddressPhone'", EditText.class);
    target.tvAddressArea = Utils.findRequiredViewAsType(source, R.id.tv_address_area, "field 'tvAddressArea'", TextView.class);
    target.etAddressZip = Utils.findRequiredViewAsType(source, R.id.et_address_zip, "field 'etAddressZip'", EditText.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);

    Context context = source.getContext();
    // Resolved through the view's context, the same value the activity compares against when
    // styling the default label.
    target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisAddressInfoActivity target = this.target;
    // A second unbind call lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; selectColor is a primitive and keeps its value.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etAddressName = null;
    target.etAddressPhone = null;
    target.tvAddressArea = null;
    target.etAddressZip = null;
    target.etAddressDetail = null;
    target.ivDefault = null;
    target.llDefault = null;
    target.btnSave = null;
    target.tvDefault = null;
  }
}
