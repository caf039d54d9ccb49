/*
 * Implements ARouter's ISyringe for HisDiagnosisListActivity: inject casts the target and fills
 * its regular_id from the launching Intent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisDiagnosisListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisDiagnosisListActivity substitute = (HisDiagnosisListActivity)target;
    // The field's current value is the default, so a missing extra leaves it at zero on a fresh
    // activity.
    substitute.regular_id = substitute.getIntent().getIntExtra("regular_id", substitute.regular_id);
  }
}
