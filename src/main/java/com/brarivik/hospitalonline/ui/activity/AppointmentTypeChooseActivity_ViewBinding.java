/*
 * Binds the activity's annotated views and colors from its layout, and clears the view fields
 * again on unbind.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.DeptViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AppointmentTypeChooseActivity_ViewBinding implements Unbinder {
  private AppointmentTypeChooseActivity target;

  @UiThread
  public AppointmentTypeChooseActivity_ViewBinding(AppointmentTypeChooseActivity target) {
    // The window's decor view is the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentTypeChooseActivity_ViewBinding(AppointmentTypeChooseActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // change breaks binding at once rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", DeptViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    Context context = source.getContext();
    //获取颜色时，注意使用的接口（getResources().getColor()在Android6.0中被弃用）
    target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
    target.normalColor = ContextCompat.getColor(context, R.color.color_666666);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentTypeChooseActivity target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are reset, and the color ints keep their values.
    target.tvTitle = null;
    target.vp = null;
    target.magicIndicator = null;
    target.rlBack = null;
  }
}
