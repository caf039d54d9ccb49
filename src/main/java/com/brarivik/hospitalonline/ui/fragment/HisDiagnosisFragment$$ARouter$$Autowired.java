/*
 * Copies the fragment's arguments into its fields: type_id and regular_id as ints, check_type as a
 * String. It must run before the fragment reads those fields.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisDiagnosisFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisDiagnosisFragment substitute = (HisDiagnosisFragment)target;
    // getInt gives 0 for a missing key, which the fragment treats as no filter or no patient.
    substitute.type = substitute.getArguments().getInt("type_id");
    substitute.regular_id = substitute.getArguments().getInt("regular_id");
    substitute.checkType = substitute.getArguments().getString("check_type");
  }
}
