/*
 * Attaches the four views of an AppointmentManageActivity from a root view and resolves its
 * selectColor, then clears the view fields on unbind.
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
import com.brarivik.hospitalonline.ui.component.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AppointmentManageActivity_ViewBinding implements Unbinder {
  private AppointmentManageActivity target;

  @UiThread
  public AppointmentManageActivity_ViewBinding(AppointmentManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentManageActivity_ViewBinding(AppointmentManageActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view class throws an exception that names
    // the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);

    Context context = source.getContext();
    // selectColor is set here, so it holds the resolved primary color only after this constructor
    // has run; normalColor is not touched.
    target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentManageActivity target = this.target;
    // A second unbind throws because the target reference is cleared first. selectColor keeps its
    // value, since only the views are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vp = null;
    target.magicIndicator = null;
    target.rlBack = null;
  }
}
