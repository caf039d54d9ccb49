/*
 * Binds AppointmentDeptListFragment's views and colours from an inflated layout and clears the
 * view fields again on unbind. The constructor looks up each required view by id and casts it to
 * the field's type. It then resolves three colour resources through the source view's context.
 * unbind nulls only the seven view references and leaves the colour ints in place.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AppointmentDeptListFragment_ViewBinding implements Unbinder {
  private AppointmentDeptListFragment target;

  public AppointmentDeptListFragment_ViewBinding(AppointmentDeptListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout or
    // the view cannot be cast to the requested type.
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    target.tvDeptDesc = Utils.findRequiredViewAsType(source, R.id.tv_dept_desc, "field 'tvDeptDesc'", TextView.class);
    target.tvOutpatientDay = Utils.findRequiredViewAsType(source, R.id.tv_outpatient_day, "field 'tvOutpatientDay'", TextView.class);
    target.rlArrow = Utils.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rlArrow'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);

    Context context = source.getContext();
    // Colours are resolved once at bind time, so later theme or configuration changes need a
    // rebind.
    target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.normalColor = ContextCompat.getColor(context, R.color.color_666666);
    target.white = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    AppointmentDeptListFragment target = this.target;
    // target is cleared below, so a second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeptName = null;
    target.tvDeptDesc = null;
    target.tvOutpatientDay = null;
    target.rlArrow = null;
    target.magicIndicator = null;
    target.vp = null;
    target.ivArrow = null;
  }
}
