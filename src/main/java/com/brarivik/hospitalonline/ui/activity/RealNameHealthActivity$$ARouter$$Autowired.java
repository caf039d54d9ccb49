/*
 * Fills the routed fields of a RealNameHealthActivity from the intent that started it, with the
 * activity passed in as the target. The record and patient parcelables are read straight from the
 * intent. The two string extras keep the field's current value when the intent has no extras
 * bundle or lacks the key.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.Regular;

public class RealNameHealthActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealNameHealthActivity substitute = (RealNameHealthActivity)target;
    substitute.regular = (Regular) substitute.getIntent().getParcelableExtra("regular_info");
    substitute.patient = (Patient) substitute.getIntent().getParcelableExtra("patient_info");
    // For example, an intent with no extras at all leaves real_type unchanged, while a bundle
    // without the key falls back to the same current value through getString's default.
    substitute.real_type = substitute.getIntent().getExtras() == null ? substitute.real_type : substitute.getIntent().getExtras().getString("real_type", substitute.real_type);
    substitute.methodType = substitute.getIntent().getExtras() == null ? substitute.methodType : substitute.getIntent().getExtras().getString("method_type", substitute.methodType);
  }
}
