/*
 * Fills the activity's date field from the launching intent's "date" extra and keeps the current
 * value when there are no extras or no such key.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DrugRecordDetailDateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DrugRecordDetailDateActivity substitute = (DrugRecordDetailDateActivity)target;
    // With no extras the field keeps its value; getString with a default also keeps it when the
    // "date" key is missing.
    substitute.date = substitute.getIntent().getExtras() == null ? substitute.date : substitute.getIntent().getExtras().getString("date", substitute.date);
  }
}
