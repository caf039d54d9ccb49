/*
 * Copies the regular_id int extra into RegularChooseActivity.regularId.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegularChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegularChooseActivity substitute = (RegularChooseActivity)target;
    // The field's own value is the default, so without the extra regularId stays 0, since it has
    // no initializer.
    substitute.regularId = substitute.getIntent().getIntExtra("regular_id", substitute.regularId);
  }
}
