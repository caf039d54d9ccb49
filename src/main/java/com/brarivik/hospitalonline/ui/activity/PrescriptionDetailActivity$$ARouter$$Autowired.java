/*
 * Sets PrescriptionDetailActivity.prescriptionId from the int extra "prescription_id". getIntExtra
 * falls back to the field's current value, 0 on a new activity, so a missing extra makes both
 * detail requests ask for id 0.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrescriptionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrescriptionDetailActivity substitute = (PrescriptionDetailActivity)target;
    substitute.prescriptionId = substitute.getIntent().getIntExtra("prescription_id", substitute.prescriptionId);
  }
}
