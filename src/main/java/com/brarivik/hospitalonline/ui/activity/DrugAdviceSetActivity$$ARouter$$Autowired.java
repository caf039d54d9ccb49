/*
 * Injects ARouter route arguments into DrugAdviceSetActivity: inject casts the target and copies
 * the Parcelable extra under "drug_advice_item" into its drugAdviceItem field, which stays null
 * when the extra is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.DrugAdviceItem;

public class DrugAdviceSetActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DrugAdviceSetActivity substitute = (DrugAdviceSetActivity)target;
    substitute.drugAdviceItem = substitute.getIntent().getParcelableExtra("drug_advice_item");
  }
}
