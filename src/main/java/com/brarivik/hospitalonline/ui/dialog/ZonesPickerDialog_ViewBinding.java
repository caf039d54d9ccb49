/*
 * ButterKnife binder for ZonesPickerDialog. The constructor looks up the three pickers and two
 * buttons in the given view by id and assigns them to the dialog's fields, and unbind clears them
 * again. The only constructor takes the view tree from the caller.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;

public class ZonesPickerDialog_ViewBinding implements Unbinder {
  private ZonesPickerDialog target;

  public ZonesPickerDialog_ViewBinding(ZonesPickerDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected type, and names the
    // field in its message.
    target.cpvProvince = Utils.findRequiredViewAsType(source, R.id.cpv_province, "field 'cpvProvince'", EasyPickerView.class);
    target.cpvCity = Utils.findRequiredViewAsType(source, R.id.cpv_city, "field 'cpvCity'", EasyPickerView.class);
    target.cpvArea = Utils.findRequiredViewAsType(source, R.id.cpv_area, "field 'cpvArea'", EasyPickerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ZonesPickerDialog target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cpvProvince = null;
    target.cpvCity = null;
    target.cpvArea = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
