/*
 * Binds RegisterActivity's input fields, their status icons, buttons, agreement and layout views
 * by id, and also reads six colors from resources into int fields. Views and colors are resolved
 * once, at construction, from the given root and its context. Unbind later nulls only the view
 * fields, since the colors are plain ints holding no reference.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails with an error naming
    // the quoted field, and the later lookups are not reached.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", MaterialEditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MaterialEditText.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", MaterialEditText.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.ivSmsCode = Utils.findRequiredViewAsType(source, R.id.iv_sms_code, "field 'ivSmsCode'", ImageView.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.ivPwdConfirm = Utils.findRequiredViewAsType(source, R.id.iv_pwd_confirm, "field 'ivPwdConfirm'", ImageView.class);
    target.ivAgreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'ivAgreement'", ImageView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);

    // Colors are taken from the source view's context, so they resolve through the same resources
    // and theme as the bound views.
    Context context = source.getContext();
    // android.R.color.transparent is a platform color; the five others are app resources. Each is
    // stored as a resolved ARGB int.
    target.transparent = ContextCompat.getColor(context, android.R.color.transparent);
    target.blue = ContextCompat.getColor(context, R.color.blue_4a71e8);
    target.inputEmpty = ContextCompat.getColor(context, R.color.input_empty);
    target.inputIng = ContextCompat.getColor(context, R.color.input_ing);
    target.inputRight = ContextCompat.getColor(context, R.color.input_right);
    target.inputWrong = ContextCompat.getColor(context, R.color.input_wrong);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call because target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the color ints set in the constructor stay as they are.
    target.etPhone = null;
    target.etSmsCode = null;
    target.etPwd = null;
    target.etPwdConfirm = null;
    target.rlBack = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.btnRegister = null;
    target.ivPhone = null;
    target.ivSmsCode = null;
    target.ivPwd = null;
    target.ivPwdConfirm = null;
    target.ivAgreement = null;
    target.tvAgreement = null;
    target.tvSmsCode = null;
    target.llTop = null;
    target.cardView = null;
  }
}
