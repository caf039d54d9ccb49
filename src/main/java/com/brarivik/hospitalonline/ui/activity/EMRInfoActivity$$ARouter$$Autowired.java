/*
 * Copies the "regular_info" and "dept_limit" extras from the launching intent into
 * EMRInfoActivity's fields when inject is called with that activity.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.Regular;

public class EMRInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EMRInfoActivity substitute = (EMRInfoActivity)target;
    // getParcelableExtra gives null when the extra is absent, and initData then closes the screen.
    substitute.regular = (Regular) substitute.getIntent().getParcelableExtra("regular_info");
    // When there are no extras at all, or the key is missing, deptLimit keeps its current value,
    // because that value is also passed as the getString default.
    substitute.deptLimit = substitute.getIntent().getExtras() == null ? substitute.deptLimit : substitute.getIntent().getExtras().getString("dept_limit", substitute.deptLimit);
  }
}
