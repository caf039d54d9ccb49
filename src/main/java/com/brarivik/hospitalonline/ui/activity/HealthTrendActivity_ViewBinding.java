/*
 * ButterKnife binding for HealthTrendActivity. It finds the indicator, title, back button and
 * pager by id, and resolves the two tab colors from resources. unbind clears only the view fields.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HealthTrendActivity_ViewBinding implements Unbinder {
  private HealthTrendActivity target;

  public HealthTrendActivity_ViewBinding(HealthTrendActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HealthTrendActivity_ViewBinding(HealthTrendActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The colors are resolved through ContextCompat with the source view's context. Because they
    // are ints, unbind leaves them in place.
    Context context = source.getContext();
    target.selectColor = ContextCompat.getColor(context, R.color.blue_4a64ea);
    target.normalColor = ContextCompat.getColor(context, R.color.color_666666);
  }

  @Override
  public void unbind() {
    HealthTrendActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.tvTitle = null;
    target.rlBack = null;
    target.vp = null;
  }
}
