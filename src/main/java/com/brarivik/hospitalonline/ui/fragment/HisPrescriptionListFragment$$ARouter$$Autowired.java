/*
 * Copies the "regular_id" argument into a HisPrescriptionListFragment's regular_id field during
 * ARouter injection, after fetching ARouter's SerializationService.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisPrescriptionListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisPrescriptionListFragment substitute = (HisPrescriptionListFragment)target;
    // A missing key yields 0, which the child tabs treat as having no list to load.
    substitute.regular_id = substitute.getArguments().getInt("regular_id");
  }
}
