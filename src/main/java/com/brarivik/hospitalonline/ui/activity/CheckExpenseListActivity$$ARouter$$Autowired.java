/*
 * Sets CheckExpenseListActivity.month from the launching intent's month extra. With no extras, no
 * such key, a null value or a value stored under month that is not a String, month keeps whatever
 * it already held.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckExpenseListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckExpenseListActivity substitute = (CheckExpenseListActivity)target;
    substitute.month = substitute.getIntent().getExtras() == null ? substitute.month : substitute.getIntent().getExtras().getString("month", substitute.month);
  }
}
