/*
 * When inject runs, it copies the "title" string extra from the launching intent into
 * AllFuncActivity.title.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AllFuncActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AllFuncActivity substitute = (AllFuncActivity)target;
    // If there are no extras, or the extras lack "title", the field keeps its current value,
    // because that value is also the getString default.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
