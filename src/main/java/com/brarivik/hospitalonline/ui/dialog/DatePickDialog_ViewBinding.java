/*
 * Fills the cancel, confirm and three wheel fields of a DatePickDialog from a root view, and nulls
 * them on unbind.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;

public class DatePickDialog_ViewBinding implements Unbinder {
  private DatePickDialog target;

  /**
   * Uses the dialog window's decor view as the root, so the content view must already be set,
   * which DatePickDialog.init does before binding.
   */
  public DatePickDialog_ViewBinding(DatePickDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DatePickDialog_ViewBinding(DatePickDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is of another type.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", YearWheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", MonthWheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", DayWheelView.class);
  }

  @Override
  public void unbind() {
    DatePickDialog target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
  }
}
