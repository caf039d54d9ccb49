/*
 * Injects a QuestionListActivity's route argument from its launching intent. The target must be
 * that activity, or the cast fails.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills QuestionListActivity.type from the "question_type" extra.
 */
public class QuestionListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuestionListActivity substitute = (QuestionListActivity)target;
    // With no "question_type" extra, the field keeps its current value instead of being reset to
    // 0.
    substitute.type = substitute.getIntent().getIntExtra("question_type", substitute.type);
  }
}
