/*
 * Finds the title, back button and record list of HospitalRecordActivity by id and assigns them to
 * its fields; findRequiredViewAsType fails if a view is missing or has the wrong type. When no
 * view is passed, the window's decor view is searched. unbind drops the target and then sets the
 * three fields to null, and calling it a second time throws IllegalStateException.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HospitalRecordActivity_ViewBinding implements Unbinder {
  private HospitalRecordActivity target;

  public HospitalRecordActivity_ViewBinding(HospitalRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HospitalRecordActivity_ViewBinding(HospitalRecordActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HospitalRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlBack = null;
    target.rvRecord = null;
  }
}
