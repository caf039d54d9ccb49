/*
 * Looks up eight views of the health page and stores them in a NewHealthActivity's fields: the
 * back row, title, the classify, new and recommend lists, the live image, the search box and the
 * clear text. unbind sets the same eight fields back to null. The binding holds its target only
 * until unbind, which drops that reference before it clears the views.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class NewHealthActivity_ViewBinding implements Unbinder {
  private NewHealthActivity target;

  public NewHealthActivity_ViewBinding(NewHealthActivity target) {
    // With no explicit root, the search runs over the whole window decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewHealthActivity_ViewBinding(NewHealthActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different class, and the quoted
    // text names the field in that error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHealthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvClassify = null;
    target.rvNew = null;
    target.rvRecommend = null;
    target.ivLive = null;
    target.etSearch = null;
    target.tvClear = null;
  }
}
