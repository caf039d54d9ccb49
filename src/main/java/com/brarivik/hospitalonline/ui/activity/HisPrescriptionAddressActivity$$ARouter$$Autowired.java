/*
 * Reads the Parcelable extra "prescriptionListInfo" from the activity's launching intent and
 * stores it in the activity's prescriptionListInfo field. The field must be filled this way before
 * the activity's initView runs, since initView reads it without a null check.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.PrescriptionListInfo;

public class HisPrescriptionAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is looked up on every injection, but the parcelable extra is read
    // directly from the intent.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisPrescriptionAddressActivity substitute = (HisPrescriptionAddressActivity)target;
    substitute.prescriptionListInfo = (PrescriptionListInfo) substitute.getIntent().getParcelableExtra("prescriptionListInfo");
  }
}
