/*
 * Fills the activity's mList from the intent's "drug_item_key" extra, read as a serializable
 * ArrayList of DrugItemInfo.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DrugReplenishActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DrugReplenishActivity substitute = (DrugReplenishActivity)target;
    // Without the extra the field becomes null, and initView replaces a null list with a new one.
    substitute.mList = (java.util.ArrayList<com.brarivik.hospitalonline.bean.DrugItemInfo>)substitute.getIntent().getSerializableExtra("drug_item_key");
  }
}
