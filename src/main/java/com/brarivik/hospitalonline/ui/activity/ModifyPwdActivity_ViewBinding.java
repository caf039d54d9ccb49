/*
 * Wires ModifyPwdActivity to its layout. The constructor looks up every annotated view by id under
 * the given root and resolves the four state colors into the activity's fields. unbind releases
 * those view references. The one-argument constructor uses the window's decor view as root, so the
 * layout must already be set.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout must contain all nine views.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPwdOld = Utils.findRequiredViewAsType(source, R.id.iv_pwd_old, "field 'ivPwdOld'", ImageView.class);
    target.etPwdOld = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'etPwdOld'", MaterialEditText.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MaterialEditText.class);
    target.ivPwdConfirm = Utils.findRequiredViewAsType(source, R.id.iv_pwd_confirm, "field 'ivPwdConfirm'", ImageView.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", MaterialEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);

    // The colors are resolved once from the root's context and stored as plain ints.
    Context context = source.getContext();
    target.inputRight = ContextCompat.getColor(context, R.color.input_right);
    target.inputWrong = ContextCompat.getColor(context, R.color.input_wrong);
    target.inputIng = ContextCompat.getColor(context, R.color.input_ing);
    target.inputEmpty = ContextCompat.getColor(context, R.color.input_empty);
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // After the first call target is null, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are nulled; the color ints stay in place.
    target.rlBack = null;
    target.tvTitle = null;
    target.ivPwdOld = null;
    target.etPwdOld = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.ivPwdConfirm = null;
    target.etPwdConfirm = null;
    target.btnConfirm = null;
  }
}
