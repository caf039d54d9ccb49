/*
 * Copies the "dept_id", "doctor_id" and "dept_limit" launch extras into the activity's fields, and
 * each field keeps its current value when its extra is missing.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfessorInquiryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfessorInquiryActivity substitute = (ProfessorInquiryActivity)target;
    substitute.deptId = substitute.getIntent().getIntExtra("dept_id", substitute.deptId);
    // The string extras are read only when the extras bundle exists. A null bundle leaves the
    // field unchanged instead of throwing.
    substitute.doctorId = substitute.getIntent().getExtras() == null ? substitute.doctorId : substitute.getIntent().getExtras().getString("doctor_id", substitute.doctorId);
    substitute.deptLimit = substitute.getIntent().getExtras() == null ? substitute.deptLimit : substitute.getIntent().getExtras().getString("dept_limit", substitute.deptLimit);
  }
}
