/*
 * Fills RealNameSelectActivity's fields from the intent that started it. The two parcelables are
 * read directly by key, and real_type keeps its current value unless the extras hold a string
 * under that key.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.Regular;

public class RealNameSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealNameSelectActivity substitute = (RealNameSelectActivity)target;
    substitute.regular = (Regular) substitute.getIntent().getParcelableExtra("regular_info");
    substitute.patient = (Patient) substitute.getIntent().getParcelableExtra("patient_info");
    // If there is no extras bundle, real_type keeps its current value, and the getString default
    // covers a missing key.
    substitute.real_type = substitute.getIntent().getExtras() == null ? substitute.real_type : substitute.getIntent().getExtras().getString("real_type", substitute.real_type);
  }

}
