/*
 * Copies route extras into an AppointmentSuccessActivity. inject reads the "appointment_id" and
 * "order_id" strings from the launching intent, and keeps each field's current value when there
 * are no extras or the key is absent. It logs an error when aptId is still null, because that
 * field is declared required.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppointmentSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointmentSuccessActivity substitute = (AppointmentSuccessActivity)target;
    substitute.aptId = substitute.getIntent().getExtras() == null ? substitute.aptId : substitute.getIntent().getExtras().getString("appointment_id", substitute.aptId);
    if (null == substitute.aptId) {
      Log.e("ARouter::", "The field 'aptId' is null, in class '" + AppointmentSuccessActivity.class.getName() + "!");
    }
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("order_id", substitute.orderId);
  }
}
