/*
 * Copies the "appointment_id" extra from WaitRoomActivity's launch intent into its aptId field
 * when the ARouter injector runs.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaitRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaitRoomActivity substitute = (WaitRoomActivity)target;
    // If there are no extras or the key is absent, aptId keeps its current value rather than
    // becoming null.
    substitute.aptId = substitute.getIntent().getExtras() == null ? substitute.aptId : substitute.getIntent().getExtras().getString("appointment_id", substitute.aptId);
  }
}
