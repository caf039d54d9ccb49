/*
 * Looks up the nine view fields of RealNameHealthActivity by id under a root view and assigns
 * them, then sets them back to null in unbind. The one-argument constructor passes the activity
 * window's decor view as the root to the two-argument one. Each lookup throws, naming the field,
 * if the id is missing or the view has another type. unbind may run only once per instance,
 * because a second call throws.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class RealNameHealthActivity_ViewBinding implements Unbinder {
  private RealNameHealthActivity target;

  public RealNameHealthActivity_ViewBinding(RealNameHealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameHealthActivity_ViewBinding(RealNameHealthActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ivHelp reads id ig_help and ivHealth reads ig_health_front, so the layout must use those ig_
    // ids.
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ig_help, "field 'ivHelp'", ImageView.class);
    target.ivHealth = Utils.findRequiredViewAsType(source, R.id.ig_health_front, "field 'ivHealth'", ImageView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.etEmergencyContact = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact, "field 'etEmergencyContact'", EditText.class);
    target.etEmergencyContactPhone = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_phone, "field 'etEmergencyContactPhone'", EditText.class);
    target.llEmergency = Utils.findRequiredViewAsType(source, R.id.ll_emergency, "field 'llEmergency'", LinearLayout.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RealNameHealthActivity target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw instead of silently
    // nulling an already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds any of these views after unbind.
    target.rlBack = null;
    target.tvTitle = null;
    target.ivHelp = null;
    target.ivHealth = null;
    target.btnConfirm = null;
    target.etEmergencyContact = null;
    target.etEmergencyContactPhone = null;
    target.llEmergency = null;
    target.llConfirm = null;
  }
}
