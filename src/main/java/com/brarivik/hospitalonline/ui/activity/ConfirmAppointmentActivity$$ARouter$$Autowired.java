/*
 * Copies the route extras of a ConfirmAppointmentActivity from the Intent that launched it into
 * that activity's fields, so the fields are filled before the activity uses them. Each read falls
 * back to the field's current value when its key is missing.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.Doctor;

public class ConfirmAppointmentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConfirmAppointmentActivity substitute = (ConfirmAppointmentActivity)target;
    // An int extra uses the field's current value as its default. A missing "arrange_info_id"
    // therefore leaves the Java default of 0, which the activity treats as the inquiry flow.
    substitute.arrangeInfoId = substitute.getIntent().getIntExtra("arrange_info_id", substitute.arrangeInfoId);
    // getParcelableExtra takes no default, so a missing "doctor_info" sets the field to null.
    substitute.doctorInfo = (Doctor) substitute.getIntent().getParcelableExtra("doctor_info");
    // String extras are read from the extras Bundle only when that Bundle exists. With no extras
    // at all, the field is left unchanged.
    substitute.inquiryType = substitute.getIntent().getExtras() == null ? substitute.inquiryType : substitute.getIntent().getExtras().getString("inquiry_type", substitute.inquiryType);
    substitute.confirmFrom = substitute.getIntent().getExtras() == null ? substitute.confirmFrom : substitute.getIntent().getExtras().getString("confirm_from", substitute.confirmFrom);
    substitute.deptLimit = substitute.getIntent().getExtras() == null ? substitute.deptLimit : substitute.getIntent().getExtras().getString("dept_limit", substitute.deptLimit);
    substitute.deptId = substitute.getIntent().getIntExtra("dept_id", substitute.deptId);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
    substitute.xinguanType = substitute.getIntent().getExtras() == null ? substitute.xinguanType : substitute.getIntent().getExtras().getString("xinguan_type", substitute.xinguanType);
  }
}
