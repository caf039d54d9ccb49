/*
 * Copies the "is_team" flag from the fragment's arguments into isTeam when inject is called with a
 * FocusOnDoctorListFragment.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FocusOnDoctorListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FocusOnDoctorListFragment substitute = (FocusOnDoctorListFragment)target;
    // Bundle.getBoolean yields false when the key is absent; getArguments must not be null here,
    // or this line throws.
    substitute.isTeam = substitute.getArguments().getBoolean("is_team");
  }
}
