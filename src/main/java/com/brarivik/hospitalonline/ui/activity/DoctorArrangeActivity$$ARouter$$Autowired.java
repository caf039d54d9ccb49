/*
 * Copies route parameters from the launch intent into a DoctorArrangeActivity's fields when
 * ARouter injects it. A field keeps its current value whenever its key is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DoctorArrangeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DoctorArrangeActivity substitute = (DoctorArrangeActivity)target;
    substitute.doctorId = substitute.getIntent().getIntExtra("doctor_id", substitute.doctorId);
    // getExtras() is null when the intent has no extras, so both string fields are read only after
    // that check; getIntExtra needs no such guard.
    substitute.arrange_day = substitute.getIntent().getExtras() == null ? substitute.arrange_day : substitute.getIntent().getExtras().getString("arrange_day", substitute.arrange_day);
    substitute.apt_id = substitute.getIntent().getExtras() == null ? substitute.apt_id : substitute.getIntent().getExtras().getString("appointment_id", substitute.apt_id);
  }
}
