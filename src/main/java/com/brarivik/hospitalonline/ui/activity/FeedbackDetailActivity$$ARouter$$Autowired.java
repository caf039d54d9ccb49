/*
 * Sets FeedbackDetailActivity's id from the "feed_id" int extra. When the extra is missing, the
 * field keeps its current value, which is 0 for that uninitialised int.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FeedbackDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FeedbackDetailActivity substitute = (FeedbackDetailActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("feed_id", substitute.id);
  }
}
