/*
 * Copies launch extras from the target activity's intent into its package-private fields, keeping
 * each field's current value when an extra is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppointmentTypeChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointmentTypeChooseActivity substitute = (AppointmentTypeChooseActivity)target;
    // getIntExtra uses the field itself as the default, so a missing key leaves pageIndex or
    // dept_id unchanged.
    substitute.pageIndex = substitute.getIntent().getIntExtra("index", substitute.pageIndex);
    // String extras need the getExtras() null check because the Bundle may be absent, in which
    // case the field is left as it was.
    substitute.apt_id = substitute.getIntent().getExtras() == null ? substitute.apt_id : substitute.getIntent().getExtras().getString("appointment_id", substitute.apt_id);
    substitute.dept_id = substitute.getIntent().getIntExtra("dept_id", substitute.dept_id);
    substitute.deptLimit = substitute.getIntent().getExtras() == null ? substitute.deptLimit : substitute.getIntent().getExtras().getString("dept_limit", substitute.deptLimit);
  }
}
