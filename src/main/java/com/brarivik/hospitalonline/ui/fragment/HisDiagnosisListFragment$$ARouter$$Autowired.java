/*
 * Copies a HisDiagnosisListFragment's "regular_id" int and "check_type" string from its argument
 * Bundle into its fields when ARouter runs injection for that fragment.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisDiagnosisListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisDiagnosisListFragment substitute = (HisDiagnosisListFragment)target;
    // getArguments() must be non-null before inject runs; a missing key gives regular_id 0 and
    // checkType null.
    substitute.regular_id = substitute.getArguments().getInt("regular_id");
    substitute.checkType = substitute.getArguments().getString("check_type");
  }
}
