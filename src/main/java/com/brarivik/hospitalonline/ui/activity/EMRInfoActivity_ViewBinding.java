/*
 * Fills EMRInfoActivity's seven view fields by finding each id under a root view, and sets them
 * back to null when unbind is called.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class EMRInfoActivity_ViewBinding implements Unbinder {
  private EMRInfoActivity target;

  @UiThread
  public EMRInfoActivity_ViewBinding(EMRInfoActivity target) {
    // This constructor uses the activity window's decor view as the root, so every view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EMRInfoActivity_ViewBinding(EMRInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if an id is missing or its view has a different
    // type, rather than leaving the field null.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRegularName = Utils.findRequiredViewAsType(source, R.id.tv_regular_name, "field 'tvRegularName'", TextView.class);
    target.tvRegularIdCard = Utils.findRequiredViewAsType(source, R.id.tv_regular_id_card, "field 'tvRegularIdCard'", TextView.class);
    target.tvRegularPhone = Utils.findRequiredViewAsType(source, R.id.tv_regular_phone, "field 'tvRegularPhone'", TextView.class);
    target.rvEmrInfo = Utils.findRequiredViewAsType(source, R.id.rv_emr_info, "field 'rvEmrInfo'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EMRInfoActivity target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every bound field is null, so code in the activity that runs later must not
    // touch these views.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRegularName = null;
    target.tvRegularIdCard = null;
    target.tvRegularPhone = null;
    target.rvEmrInfo = null;
    target.btnSave = null;
  }
}
