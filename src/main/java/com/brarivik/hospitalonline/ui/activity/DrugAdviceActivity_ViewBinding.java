/*
 * Fills DrugAdviceActivity's four view fields by looking up each ID in a source view, and clears
 * them again on unbind.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class DrugAdviceActivity_ViewBinding implements Unbinder {
  private DrugAdviceActivity target;

  public DrugAdviceActivity_ViewBinding(DrugAdviceActivity target) {
    // Without an explicit source, the activity window's decor view is searched, which covers its
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public DrugAdviceActivity_ViewBinding(DrugAdviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or the view has another type, and names
    // the field in its message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
  }

  @Override
  public void unbind() {
    DrugAdviceActivity target = this.target;
    // Nulling target before the fields makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rv = null;
    target.btnAdd = null;
  }
}
