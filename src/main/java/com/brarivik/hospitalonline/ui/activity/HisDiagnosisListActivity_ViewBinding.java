/*
 * Binds HisDiagnosisListActivity's views and color by id through ButterKnife's Unbinder, and
 * clears the views again on unbind.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HisDiagnosisListActivity_ViewBinding implements Unbinder {
  private HisDiagnosisListActivity target;

  @UiThread
  public HisDiagnosisListActivity_ViewBinding(HisDiagnosisListActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HisDiagnosisListActivity_ViewBinding(HisDiagnosisListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, naming the field in the message.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // The color is resolved once at bind time from the source view's context.
    target.colorBlue = ContextCompat.getColor(source.getContext(), R.color.blue_4a71e8);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisDiagnosisListActivity target = this.target;
    // A second unbind throws, since the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.magicIndicator = null;
  }
}
