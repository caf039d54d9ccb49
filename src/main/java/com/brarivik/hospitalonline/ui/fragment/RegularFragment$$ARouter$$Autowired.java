/*
 * Copies the "regular_type" string from RegularFragment's argument bundle into regularType when
 * ARouter injection runs. A null bundle would cause a NullPointerException.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegularFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegularFragment substitute = (RegularFragment)target;
    substitute.regularType = substitute.getArguments().getString("regular_type");
  }
}
