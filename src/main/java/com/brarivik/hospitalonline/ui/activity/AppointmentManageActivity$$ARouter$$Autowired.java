/*
 * Copies the "apt_type" and "index" intent extras into an AppointmentManageActivity's fields,
 * keeping each field's current value when its extra is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppointmentManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointmentManageActivity substitute = (AppointmentManageActivity)target;
    // getExtras can return null, hence the explicit check; getIntExtra handles a missing bundle
    // itself.
    substitute.apt_type = substitute.getIntent().getExtras() == null ? substitute.apt_type : substitute.getIntent().getExtras().getString("apt_type", substitute.apt_type);
    substitute.pageIndex = substitute.getIntent().getIntExtra("index", substitute.pageIndex);
  }
}
