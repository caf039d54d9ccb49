/*
 * Copies the "month" extra from the launch intent into the activity's package-private field. The
 * field is left unchanged when there are no extras or no such key.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AptExpenseListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AptExpenseListActivity substitute = (AptExpenseListActivity)target;
    substitute.month = substitute.getIntent().getExtras() == null ? substitute.month : substitute.getIntent().getExtras().getString("month", substitute.month);
  }
}
