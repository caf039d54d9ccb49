/*
 * Copies the "video_type" int extra from the starting intent into
 * HealthDeptListActivity.video_type when ARouter injects that activity.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HealthDeptListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HealthDeptListActivity substitute = (HealthDeptListActivity)target;
    // If the extra is absent, the field keeps its current value, which is 0 unless it was set
    // earlier.
    substitute.video_type = substitute.getIntent().getIntExtra("video_type", substitute.video_type);
  }
}
