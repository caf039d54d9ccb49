/*
 * Wires RegularListActivity's annotated fields. The constructor looks up each view under the given
 * root, casts it to the declared type and fails at once if a view is missing, then resolves
 * selectColor for the source's context. unbind later clears the view references.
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

public class RegularListActivity_ViewBinding implements Unbinder {
  private RegularListActivity target;

  public RegularListActivity_ViewBinding(RegularListActivity target) {
    // When only the activity is given, its window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RegularListActivity_ViewBinding(RegularListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    Context context = source.getContext();
    target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    RegularListActivity target = this.target;
    // A second unbind call throws instead of being ignored; selectColor is a primitive and is left
    // as is.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlBack = null;
    target.magicIndicator = null;
    target.vp = null;
  }
}
