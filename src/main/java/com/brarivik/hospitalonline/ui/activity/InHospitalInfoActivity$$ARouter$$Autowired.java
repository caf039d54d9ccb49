/*
 * Sets InHospitalInfoActivity.regular_id from the launching intent's "regular_id" int extra, and
 * keeps the field's current value when that extra is absent. Before reading the extra, it fetches
 * ARouter's SerializationService into a field.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InHospitalInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InHospitalInfoActivity substitute = (InHospitalInfoActivity)target;
    substitute.regular_id = substitute.getIntent().getIntExtra("regular_id", substitute.regular_id);
  }
}
