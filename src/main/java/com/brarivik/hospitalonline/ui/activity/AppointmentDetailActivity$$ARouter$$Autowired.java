/*
 * Copies the appointment id, doctor id and confirm source from the launching Intent into an
 * AppointmentDetailActivity when ARouter injects it. A missing extra leaves the field's current
 * value in place.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppointmentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointmentDetailActivity substitute = (AppointmentDetailActivity)target;
    // String extras are read through getExtras(), so the null check stops a launch with no extras
    // bundle from failing and keeps the field's existing value.
    substitute.aptId = substitute.getIntent().getExtras() == null ? substitute.aptId : substitute.getIntent().getExtras().getString("appointment_id", substitute.aptId);
    substitute.docId = substitute.getIntent().getIntExtra("doctor_id", substitute.docId);
    substitute.confirm_from = substitute.getIntent().getExtras() == null ? substitute.confirm_from : substitute.getIntent().getExtras().getString("confirm_from", substitute.confirm_from);
  }
}
