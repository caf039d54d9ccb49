/*
 * Fills the activity's selectType field from the launching intent's int extra "type"; when the
 * extra is missing, getIntExtra returns the field's current value, so the default of 0 stays.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfessorListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfessorListActivity substitute = (ProfessorListActivity)target;
    // The field's own value is the fallback, so an intent without "type" leaves selectType
    // unchanged.
    substitute.selectType = substitute.getIntent().getIntExtra("type", substitute.selectType);
  }
}
