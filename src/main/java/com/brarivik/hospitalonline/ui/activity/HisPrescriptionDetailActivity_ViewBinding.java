/*
 * Binds the 32 view fields of HisPrescriptionDetailActivity from layout IDs under a root view:
 * header, address and store sections, courier card, drug list, total and pay button. unbind clears
 * all of them. The constructor must run after the activity's layout is set, and unbind may be
 * called only once per binding instance.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.SwitchView;

public class HisPrescriptionDetailActivity_ViewBinding implements Unbinder {
  private HisPrescriptionDetailActivity target;

  @UiThread
  public HisPrescriptionDetailActivity_ViewBinding(HisPrescriptionDetailActivity target) {
    // The decor view is taken from the activity window, so the content layout must be inflated
    // first or every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * With an explicit source view, lookups are limited to that subtree; every ID below must appear
   * in it with the listed type.
   */
  @UiThread
  public HisPrescriptionDetailActivity_ViewBinding(HisPrescriptionDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its ID is absent or its view is of another
    // class, so layout renames show up at bind time rather than later as null fields.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llPrescriptionAddress = Utils.findRequiredViewAsType(source, R.id.ll_prescription_address, "field 'llPrescriptionAddress'", LinearLayout.class);
    // cvAddress and cvCourier must be androidx CardView instances in the layout, because the type
    // check uses CardView.class.
    target.cvAddress = Utils.findRequiredViewAsType(source, R.id.cv_address, "field 'cvAddress'", CardView.class);
    target.tvPrescriptionId = Utils.findRequiredViewAsType(source, R.id.tv_prescription_id, "field 'tvPrescriptionId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'tvSexAge'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvPrescriptionCard = Utils.findRequiredViewAsType(source, R.id.tv_prescription_card, "field 'tvPrescriptionCard'", TextView.class);
    target.tvPrescriptionTime = Utils.findRequiredViewAsType(source, R.id.tv_prescription_time, "field 'tvPrescriptionTime'", TextView.class);
    target.tvPrescriptionDescribe = Utils.findRequiredViewAsType(source, R.id.tv_prescription_describe, "field 'tvPrescriptionDescribe'", TextView.class);
    // rvDrug must be an androidx RecyclerView; a view of another RecyclerView class would fail the
    // type check.
    target.rvDrug = Utils.findRequiredViewAsType(source, R.id.rv_drug, "field 'rvDrug'", RecyclerView.class);
    target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
    // svType is checked against the app's own SwitchView class, so the layout must declare that
    // component and not a platform switch.
    target.svType = Utils.findRequiredViewAsType(source, R.id.sv_type, "field 'svType'", SwitchView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llPrescriptionAddressChoose = Utils.findRequiredViewAsType(source, R.id.ll_prescription_address_choose, "field 'llPrescriptionAddressChoose'", LinearLayout.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressZip = Utils.findRequiredViewAsType(source, R.id.tv_address_zip, "field 'tvAddressZip'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreDetail = Utils.findRequiredViewAsType(source, R.id.tv_store_detail, "field 'tvStoreDetail'", TextView.class);
    target.llPrescriptionStore = Utils.findRequiredViewAsType(source, R.id.ll_prescription_store, "field 'llPrescriptionStore'", LinearLayout.class);
    // The detail screen's pay button is also bound as a plain TextView, matching the same btn_pay
    // ID used on the address screen.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", TextView.class);
    target.tvTotalSum = Utils.findRequiredViewAsType(source, R.id.tv_total_sum, "field 'tvTotalSum'", TextView.class);
    target.tvCourier = Utils.findRequiredViewAsType(source, R.id.tv_courier, "field 'tvCourier'", TextView.class);
    target.tvCourierCopy = Utils.findRequiredViewAsType(source, R.id.tv_courier_copy, "field 'tvCourierCopy'", TextView.class);
    target.cvCourier = Utils.findRequiredViewAsType(source, R.id.cv_courier, "field 'cvCourier'", CardView.class);
    target.llPrescriptionStoreChoose = Utils.findRequiredViewAsType(source, R.id.ll_prescription_store_choose, "field 'llPrescriptionStoreChoose'", LinearLayout.class);
    // rlTopBg is the last lookup; any view added to the activity later needs a matching line here
    // and a matching null assignment in unbind.
    target.rlTopBg = Utils.findRequiredViewAsType(source, R.id.rl_top_bg, "field 'rlTopBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HisPrescriptionDetailActivity target = this.target;
    // The null target marks a binding that was already cleared, so a repeated unbind throws
    // instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity even if a later assignment fails.
    this.target = null;

    // Nulling each field drops the view references held by the activity. The fields are cleared in
    // the same order they were bound, so the two lists can be compared line by line.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvNotice = null;
    target.llPrescriptionAddress = null;
    target.cvAddress = null;
    target.tvPrescriptionId = null;
    target.tvName = null;
    target.tvSexAge = null;
    target.tvDoctorName = null;
    target.tvPrescriptionCard = null;
    target.tvPrescriptionTime = null;
    target.tvPrescriptionDescribe = null;
    target.rvDrug = null;
    target.llTotal = null;
    target.svType = null;
    target.tvType = null;
    target.llPrescriptionAddressChoose = null;
    target.tvAddressName = null;
    target.tvAddressPhone = null;
    target.tvAddressZip = null;
    target.tvAddressDetail = null;
    target.tvStoreName = null;
    target.tvStoreDetail = null;
    target.llPrescriptionStore = null;
    target.btnPay = null;
    target.tvTotalSum = null;
    target.tvCourier = null;
    target.tvCourierCopy = null;
    target.cvCourier = null;
    target.llPrescriptionStoreChoose = null;
    // After this last assignment none of the 32 fields points to a view, and any later use of them
    // in the activity throws a NullPointerException.
    target.rlTopBg = null;
  }
}
