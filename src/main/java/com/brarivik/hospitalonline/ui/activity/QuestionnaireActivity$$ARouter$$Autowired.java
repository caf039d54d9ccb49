/*
 * Fills QuestionnaireActivity's routed fields from the intent that launched it. questions_type is
 * read from the extras bundle, and the field keeps its current value when there are no extras or
 * no such key. answers is read as a Parcelable extra.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.Answers;

public class QuestionnaireActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QuestionnaireActivity substitute = (QuestionnaireActivity)target;
    substitute.question_type = substitute.getIntent().getExtras() == null ? substitute.question_type : substitute.getIntent().getExtras().getString("questions_type", substitute.question_type);
    substitute.answers = (Answers) substitute.getIntent().getParcelableExtra("answers");
  }
}
