/*
 * Binds the activity's six view fields by id from a root view and resolves its six colour fields
 * from resources through that view's context. unbind releases the view references once and refuses
 * a second call.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class HisInspectionDetailActivity_ViewBinding implements Unbinder {
  private HisInspectionDetailActivity target;

  public HisInspectionDetailActivity_ViewBinding(HisInspectionDetailActivity target) {
    // With only the activity given, the window's decor view is used as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  public HisInspectionDetailActivity_ViewBinding(HisInspectionDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvInspectionName = Utils.findRequiredViewAsType(source, R.id.tv_inspection_name, "field 'tvInspectionName'", TextView.class);
    target.tvInspectionPlace = Utils.findRequiredViewAsType(source, R.id.tv_inspection_place, "field 'tvInspectionPlace'", TextView.class);
    target.rvInspectionDetail = Utils.findRequiredViewAsType(source, R.id.rv_inspection_detail, "field 'rvInspectionDetail'", RecyclerView.class);
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);

    // Colours are resolved once here with ContextCompat.getColor, so the int fields hold final
    // colour values.
    Context context = source.getContext();
    target.orange2 = ContextCompat.getColor(context, R.color.color_FF812C);
    target.blue = ContextCompat.getColor(context, R.color.blue);
    target.orange = ContextCompat.getColor(context, R.color.orange);
    target.green = ContextCompat.getColor(context, R.color.color_1EC565);
    target.gray = ContextCompat.getColor(context, R.color.color_D0D0D0);
    target.red = ContextCompat.getColor(context, R.color.color_F82625);
  }

  @Override
  public void unbind() {
    HisInspectionDetailActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the colour ints are plain values and stay set.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvInspectionName = null;
    target.tvInspectionPlace = null;
    target.rvInspectionDetail = null;
    target.rlTopBg = null;
  }
}
