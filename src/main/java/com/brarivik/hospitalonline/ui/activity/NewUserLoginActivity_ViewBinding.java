/*
 * Binds the six views of the new-user password page into a NewUserLoginActivity: the back row,
 * title, phone text, the two MaterialEditText password fields and the confirm button. unbind sets
 * those six fields back to null. The single-argument constructor finds the views under the
 * activity's window decor view.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class NewUserLoginActivity_ViewBinding implements Unbinder {
  private NewUserLoginActivity target;

  public NewUserLoginActivity_ViewBinding(NewUserLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewUserLoginActivity_ViewBinding(NewUserLoginActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The password fields are cast to MaterialEditText, so the layout must declare that widget
    // class for et_pwd and et_pwd_confirm, or the lookup throws.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MaterialEditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", MaterialEditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    NewUserLoginActivity target = this.target;
    // unbind works only once: the target reference is cleared first, and a repeated call throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvPhone = null;
    target.etPwd = null;
    target.etPwdConfirm = null;
    target.btnConfirm = null;
  }
}
