/*
 * ButterKnife binder that assigns the four views of TimePickerDialog from a view tree by id, and
 * nulls them again on unbind. The one-argument constructor searches the dialog window's decor
 * view, so the content view must already be set when it runs.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.zyyoona7.wheel.WheelView;

public class TimePickerDialog_ViewBinding implements Unbinder {
  private TimePickerDialog target;

  public TimePickerDialog_ViewBinding(TimePickerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimePickerDialog_ViewBinding(TimePickerDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and uses
    // the quoted field label in its message.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
    target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
  }

  @Override
  public void unbind() {
    TimePickerDialog target = this.target;
    // unbind works once only; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.wvHour = null;
    target.wvMinute = null;
  }
}
