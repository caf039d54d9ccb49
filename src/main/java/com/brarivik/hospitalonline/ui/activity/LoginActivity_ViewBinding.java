/*
 * Binds the login screen's views and a set of colour values onto LoginActivity. The constructor
 * first finds every required view under the root view, then reads colours from the resources of
 * that view's context. unbind reverses only the view fields; the colour fields are plain ints and
 * keep their values. Each binding is meant to be unbound once.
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

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Without an explicit root, the activity window's decor view is used, so every id must
        // exist in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Views are looked up before colours are read; a failed required lookup stops the constructor
     * before any colour is assigned.
     */
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        // The phone, password, picture-code and SMS-code inputs are bound as MaterialEditText, so
        // the layout must use that class for each of these ids.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", MaterialEditText.class);
        target.ivPwd = Utils.findRequiredViewAsType(source, R.id.iv_pwd, "field 'ivPwd'", ImageView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", MaterialEditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.tvToRegister = Utils.findRequiredViewAsType(source, R.id.tv_to_register, "field 'tvToRegister'", TextView.class);
        target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        target.btnLoginType = Utils.findRequiredViewAsType(source, R.id.btn_login_type, "field 'btnLoginType'", Button.class);
        target.rlPwd = Utils.findRequiredViewAsType(source, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
        target.ivCodePic = Utils.findRequiredViewAsType(source, R.id.iv_code_pic, "field 'ivCodePic'", ImageView.class);
        target.etCodePic = Utils.findRequiredViewAsType(source, R.id.et_code_pic, "field 'etCodePic'", MaterialEditText.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.rlCodePic = Utils.findRequiredViewAsType(source, R.id.rl_code_pic, "field 'rlCodePic'", RelativeLayout.class);
        target.ivCodeSms = Utils.findRequiredViewAsType(source, R.id.iv_code_sms, "field 'ivCodeSms'", ImageView.class);
        target.etCodeSms = Utils.findRequiredViewAsType(source, R.id.et_code_sms, "field 'etCodeSms'", MaterialEditText.class);
        target.tvCodeSms = Utils.findRequiredViewAsType(source, R.id.tv_code_sms, "field 'tvCodeSms'", TextView.class);
        target.rlCodeSms = Utils.findRequiredViewAsType(source, R.id.rl_code_sms, "field 'rlCodeSms'", RelativeLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.ivAgreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'ivAgreement'", ImageView.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        // Colours are resolved through the root view's context, so they follow that context's
        // resources and theme at bind time.
        Context context = source.getContext();
        // The four input colours come from app resources and are stored as resolved ARGB ints, not
        // as resource ids.
        target.inputRight = ContextCompat.getColor(context, R.color.input_right);
        target.inputWrong = ContextCompat.getColor(context, R.color.input_wrong);
        target.inputIng = ContextCompat.getColor(context, R.color.input_ing);
        target.inputEmpty = ContextCompat.getColor(context, R.color.input_empty);
        target.blue = ContextCompat.getColor(context, R.color.blue_4a71e8);
        // The transparent colour comes from the platform's own resources rather than the app's.
        target.transparent = ContextCompat.getColor(context, android.R.color.transparent);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, since the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before any field is touched, so this binding releases
        // the activity even mid-unbind.
        this.target = null;

        // Only view fields are nulled here; inputRight, inputWrong, inputIng, inputEmpty, blue and
        // transparent stay set on the activity.
        target.ivPhone = null;
        target.etPhone = null;
        target.ivPwd = null;
        target.etPwd = null;
        target.btnLogin = null;
        target.tvToRegister = null;
        target.tvForgetPwd = null;
        target.btnLoginType = null;
        target.rlPwd = null;
        target.ivCodePic = null;
        target.etCodePic = null;
        target.ivPic = null;
        target.rlCodePic = null;
        target.ivCodeSms = null;
        target.etCodeSms = null;
        target.tvCodeSms = null;
        target.rlCodeSms = null;
        target.tvTip = null;
        target.llTop = null;
        target.cardView = null;
        target.ivAgreement = null;
        target.tvAgreement = null;
    }
}
