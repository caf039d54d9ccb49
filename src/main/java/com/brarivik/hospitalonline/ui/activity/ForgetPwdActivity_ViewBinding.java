/*
 * Assigns ForgetPwdActivity's view fields and its four color fields from a view hierarchy, then
 * clears the views again on unbind.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * With only the activity, lookups start at its window's decor view, so the content layout must
   * already be set.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or wrong view type makes Utils throw with the field
   * name in the message. The activity's fields are package-visible so they can be assigned from
   * here.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
    target.ivSmsCode = Utils.findRequiredViewAsType(source, R.id.iv_sms_code, "field 'ivSmsCode'", ImageView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", MaterialEditText.class);
    target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MaterialEditText.class);
    target.ivPwdConfirm = Utils.findRequiredViewAsType(source, R.id.iv_pwd_confirm, "field 'ivPwdConfirm'", ImageView.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", MaterialEditText.class);
    target.tvSmsCode = Utils.findRequiredViewAsType(source, R.id.tv_sms_code, "field 'tvSmsCode'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);

    // Colors are resolved once through ContextCompat from the source view's context, giving ints
    // ready for setTextColor, setUnderlineColor and setColorFilter.
    Context context = source.getContext();
    target.inputRight = ContextCompat.getColor(context, R.color.input_right);
    target.inputWrong = ContextCompat.getColor(context, R.color.input_wrong);
    target.inputIng = ContextCompat.getColor(context, R.color.input_ing);
    target.inputEmpty = ContextCompat.getColor(context, R.color.input_empty);
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws because target is already null. Views are nulled so the activity no
    // longer holds them, which is why the countdown checks tvSmsCode for null; the color ints stay
    // as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.ivPhone = null;
    target.etPhone = null;
    target.ivSmsCode = null;
    target.etSmsCode = null;
    target.ivPwd = null;
    target.etPwd = null;
    target.ivPwdConfirm = null;
    target.etPwdConfirm = null;
    target.tvSmsCode = null;
    target.btnConfirm = null;
    target.tvBack = null;
    target.llTop = null;
    target.cardView = null;
  }
}
