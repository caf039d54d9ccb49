/*
 * Binds HisPrescriptionListFragment's MagicIndicator from source and resolves selectColor from the
 * colorPrimary resource in the source view's context.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HisPrescriptionListFragment_ViewBinding implements Unbinder {
  private HisPrescriptionListFragment target;

  public HisPrescriptionListFragment_ViewBinding(HisPrescriptionListFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // The color is copied once as an int, so unbind leaves it set and clears only the view field.
    target.selectColor = ContextCompat.getColor(source.getContext(), R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    HisPrescriptionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
  }
}
