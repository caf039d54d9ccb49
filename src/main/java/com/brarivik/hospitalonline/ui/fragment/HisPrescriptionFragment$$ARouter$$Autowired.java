/*
 * Fills a HisPrescriptionFragment's type and regular_id fields from its arguments bundle during
 * ARouter injection, after fetching ARouter's SerializationService.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisPrescriptionFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisPrescriptionFragment substitute = (HisPrescriptionFragment)target;
    // These keys match the withInt names used when the fragment is built, and an absent key reads
    // as 0.
    substitute.type = substitute.getArguments().getInt("type_id");
    substitute.regular_id = substitute.getArguments().getInt("regular_id");
  }
}
