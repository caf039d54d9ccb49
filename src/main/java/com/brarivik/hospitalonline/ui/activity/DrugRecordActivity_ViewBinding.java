/*
 * Fills DrugRecordActivity's back button, title and record list fields from the window by resource
 * id. unbind() nulls them and throws if it is called a second time.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class DrugRecordActivity_ViewBinding implements Unbinder {
  private DrugRecordActivity target;

  /**
   * Uses the decor view as the root, so the content view must be set before this constructor runs.
   */
  public DrugRecordActivity_ViewBinding(DrugRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrugRecordActivity_ViewBinding(DrugRecordActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Fails with an IllegalStateException naming rvRecordList if the layout lacks that id or holds
    // a different view type there.
    target.rvRecordList = Utils.findRequiredViewAsType(source, R.id.rv_record_list, "field 'rvRecordList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrugRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields marks this binding as used, so a later
    // unbind() reaches the throw above.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvRecordList = null;
  }
}
