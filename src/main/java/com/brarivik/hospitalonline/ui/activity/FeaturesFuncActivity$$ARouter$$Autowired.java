/*
 * Copies intent extras into a FeaturesFuncActivity. "title" is read as a string and "subject_id"
 * as an int, and each keeps the field's current value when its extra is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeaturesFuncActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeaturesFuncActivity substitute = (FeaturesFuncActivity)target;
    // getExtras() can be null when nothing was sent, so title is left unchanged in that case.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.subjectId = substitute.getIntent().getIntExtra("subject_id", substitute.subjectId);
  }
}
