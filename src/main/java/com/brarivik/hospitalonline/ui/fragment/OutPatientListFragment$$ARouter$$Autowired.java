/*
 * Copies the fragment's launch arguments into its fields by key when `inject` is called with the
 * fragment. The fragment must already have an arguments Bundle. A key that is absent leaves its
 * default value: 0 for the ints, false for `is_team` and null for the strings.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OutPatientListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Each call looks up the serialization service again through the ARouter singleton and stores
    // it in this field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OutPatientListFragment substitute = (OutPatientListFragment)target;
    substitute.deptId = substitute.getArguments().getInt("dept_id");
    substitute.arrange_day = substitute.getArguments().getString("arrange_day");
    substitute.doctorId = substitute.getArguments().getInt("doctor_id");
    substitute.isTeam = substitute.getArguments().getBoolean("is_team");
    substitute.confirmFrom = substitute.getArguments().getString("confirm_from");
    substitute.deptLimit = substitute.getArguments().getString("dept_limit");
    substitute.type = substitute.getArguments().getString("type");
  }
}
