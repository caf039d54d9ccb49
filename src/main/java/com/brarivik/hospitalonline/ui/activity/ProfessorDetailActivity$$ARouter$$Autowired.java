/*
 * Copies the int extras "professor_id" and "position" from the launching intent into
 * ProfessorDetailActivity's fields of the same names.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfessorDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfessorDetailActivity substitute = (ProfessorDetailActivity)target;
    // Each extra falls back to the field's current value, so a missing one leaves that field
    // unchanged.
    substitute.professor_id = substitute.getIntent().getIntExtra("professor_id", substitute.professor_id);
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
