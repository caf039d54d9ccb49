/*
 * Binds the views of PersonInfoActivity's profile form to its fields by resource ID, resolves two
 * text colors, and releases the views on unbind. Either constructor must run after the layout is
 * in place, because each view is looked up inside the given source view. unbind clears every view
 * field and may run only once.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.CustomKeyboardEditText;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PersonInfoActivity target;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Uses the activity window's decor view as the search root; it contains the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired call throws if its ID is absent, so the layout must contain all of these
   * IDs. The typed lookups also check the view's class.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The field tvIdcard is bound to the ed_idcard view as a CustomKeyboardEditText, and tvName on
    // the next line to ed_name as an EditText. The IDs, not the field names, decide which views
    // are used.
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.ed_idcard, "field 'tvIdcard'", CustomKeyboardEditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'tvName'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // Bound without a type check, so this field receives a plain View; rlProvinceClerk is bound
    // the same way.
    target.rlMedicalInsurance = Utils.findRequiredView(source, R.id.rl_medical_insurance, "field 'rlMedicalInsurance'");
    target.ivMedicalInsurance = Utils.findRequiredViewAsType(source, R.id.iv_medical_insurance, "field 'ivMedicalInsurance'", ImageView.class);
    target.tvMedicalInsurance = Utils.findRequiredViewAsType(source, R.id.tv_medical_insurance, "field 'tvMedicalInsurance'", TextView.class);
    target.rlProvinceClerk = Utils.findRequiredView(source, R.id.rl_province_clerk, "field 'rlProvinceClerk'");
    target.ivProvinceClerk = Utils.findRequiredViewAsType(source, R.id.iv_province_clerk, "field 'ivProvinceClerk'", ImageView.class);
    target.tvProvinceClerk = Utils.findRequiredViewAsType(source, R.id.tv_province_clerk, "field 'tvProvinceClerk'", TextView.class);
    target.rlMedicalCard = Utils.findRequiredViewAsType(source, R.id.rl_medical_card, "field 'rlMedicalCard'", RelativeLayout.class);
    target.ivMedicalCardFront = Utils.findRequiredViewAsType(source, R.id.iv_medical_card_front, "field 'ivMedicalCardFront'", ImageView.class);
    target.tvMedicalCardNo = Utils.findRequiredViewAsType(source, R.id.tv_medical_card_no, "field 'tvMedicalCardNo'", TextView.class);
    target.rlPatientType = Utils.findRequiredViewAsType(source, R.id.rl_patient_type, "field 'rlPatientType'", RelativeLayout.class);
    target.rlPatientTypeNotice = Utils.findRequiredViewAsType(source, R.id.rl_patient_type_notice, "field 'rlPatientTypeNotice'", RelativeLayout.class);
    target.ivMedicalPublic = Utils.findRequiredViewAsType(source, R.id.iv_medical_public, "field 'ivMedicalPublic'", ImageView.class);
    target.tvMedicalPublic = Utils.findRequiredViewAsType(source, R.id.tv_medical_public, "field 'tvMedicalPublic'", TextView.class);
    target.rlMedicalPublic = Utils.findRequiredViewAsType(source, R.id.rl_medical_public, "field 'rlMedicalPublic'", RelativeLayout.class);
    target.ivMedicalOwn = Utils.findRequiredViewAsType(source, R.id.iv_medical_own, "field 'ivMedicalOwn'", ImageView.class);
    target.tvMedicalOwn = Utils.findRequiredViewAsType(source, R.id.tv_medical_own, "field 'tvMedicalOwn'", TextView.class);
    target.rlMedicalOwn = Utils.findRequiredViewAsType(source, R.id.rl_medical_own, "field 'rlMedicalOwn'", RelativeLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rlIdcard = Utils.findRequiredViewAsType(source, R.id.rl_idcard, "field 'rlIdcard'", RelativeLayout.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.etEmergencyContact = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact, "field 'etEmergencyContact'", EditText.class);
    target.etEmergencyContactPhone = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_phone, "field 'etEmergencyContactPhone'", EditText.class);

    // Colors are read through the source view's context, so they come from that context's
    // resources when binding runs: blue from text_color_blue and black from
    // text_color_grey_666666.
    Context context = source.getContext();
    target.blue = ContextCompat.getColor(context, R.color.text_color_blue);
    target.black = ContextCompat.getColor(context, R.color.text_color_grey_666666);
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Reading target into a local first allows it to be cleared right away while the fields below
    // are still reset through the local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared here; the int colors blue and black keep their values.
    target.rlBack = null;
    target.tvTitle = null;
    target.ivHeadImg = null;
    target.tvSex = null;
    target.rlSex = null;
    target.tvBirthday = null;
    target.rlBirthday = null;
    target.tvPhone = null;
    target.tvIdcard = null;
    target.tvName = null;
    target.btnConfirm = null;
    target.rlMedicalInsurance = null;
    target.ivMedicalInsurance = null;
    target.tvMedicalInsurance = null;
    target.rlProvinceClerk = null;
    target.ivProvinceClerk = null;
    target.tvProvinceClerk = null;
    target.rlMedicalCard = null;
    target.ivMedicalCardFront = null;
    target.tvMedicalCardNo = null;
    target.rlPatientType = null;
    target.rlPatientTypeNotice = null;
    target.ivMedicalPublic = null;
    target.tvMedicalPublic = null;
    target.rlMedicalPublic = null;
    target.ivMedicalOwn = null;
    target.tvMedicalOwn = null;
    target.rlMedicalOwn = null;
    target.rlHead = null;
    target.rlIdcard = null;
    target.rlName = null;
    target.etEmergencyContact = null;
    target.etEmergencyContactPhone = null;
  }
}
