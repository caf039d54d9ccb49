/*
 * Copies the "appointment_id" and "CATEGORY" string extras from the launching Intent into an
 * AppointmentMessageListActivity's aptId and category fields.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppointmentMessageListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointmentMessageListActivity substitute = (AppointmentMessageListActivity)target;
    // When the Intent has no extras bundle or lacks the key, the field keeps the value it already
    // held.
    substitute.aptId = substitute.getIntent().getExtras() == null ? substitute.aptId : substitute.getIntent().getExtras().getString("appointment_id", substitute.aptId);
    substitute.category = substitute.getIntent().getExtras() == null ? substitute.category : substitute.getIntent().getExtras().getString("CATEGORY", substitute.category);
  }
}
