/*
 * Copies the dept_id, title, dept_limit and type route params from the launching intent into
 * AppointmentOutPatientListActivity, and keeps a field's current value when its param is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppointmentOutPatientListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointmentOutPatientListActivity substitute = (AppointmentOutPatientListActivity)target;
    // getIntExtra handles a missing bundle by itself and falls back to the current deptId, which
    // is 0 for a new activity.
    substitute.deptId = substitute.getIntent().getIntExtra("dept_id", substitute.deptId);
    // getString(key, default) also returns the default for a null value, and the getExtras() check
    // covers intents with no extras at all.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.deptLimit = substitute.getIntent().getExtras() == null ? substitute.deptLimit : substitute.getIntent().getExtras().getString("dept_limit", substitute.deptLimit);
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);
  }
}
