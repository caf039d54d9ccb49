/*
 * Fills a HisInspectionFragment's type, regular_id and check_title fields from its argument Bundle
 * when ARouter runs injection for that fragment.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisInspectionFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisInspectionFragment substitute = (HisInspectionFragment)target;
    substitute.type = substitute.getArguments().getInt("type_id");
    substitute.regular_id = substitute.getArguments().getInt("regular_id");
    // The Bundle key "title" feeds the field check_title, so callers must use "title", not the
    // field name.
    substitute.check_title = substitute.getArguments().getString("title");
  }
}
