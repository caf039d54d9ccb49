/*
 * ButterKnife binding for HisDiagnosisListFragment: the constructor finds the magic_indicator view
 * inside source and resolves colorPrimary into selectColor; unbind releases the view reference and
 * can be called only once.
 */
package com.brarivik.hospitalonline.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HisDiagnosisListFragment_ViewBinding implements Unbinder {
  private HisDiagnosisListFragment target;

  public HisDiagnosisListFragment_ViewBinding(HisDiagnosisListFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);

    Context context = source.getContext();
    // The color is resolved once from the source view's context; unbind leaves this int in place.
    target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    HisDiagnosisListFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
  }
}
