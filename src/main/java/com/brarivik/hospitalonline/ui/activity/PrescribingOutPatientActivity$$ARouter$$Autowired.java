/*
 * Fills PrescribingOutPatientActivity's deptId and title from the launching intent's dept_id and
 * title extras, falling back to each field's current value when an extra is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrescribingOutPatientActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrescribingOutPatientActivity substitute = (PrescribingOutPatientActivity)target;
    substitute.deptId = substitute.getIntent().getIntExtra("dept_id", substitute.deptId);
    // The null check on getExtras() is needed only here; getIntExtra above already falls back to
    // its default when there are no extras.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
