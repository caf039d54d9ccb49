/*
 * Unlike an int extra read with a default, getParcelableExtra returns null when upgrade_info is
 * absent. In that case upgrade is overwritten with null rather than keeping an earlier value, so
 * code reading upgrade has to handle null.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the activity's autowired field from its launching intent (route param upgrade_info, parcelable).
 */
public class UpgradeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UpgradeActivity substitute = (UpgradeActivity)target;
    substitute.upgrade = substitute.getIntent().getParcelableExtra("upgrade_info");
  }
}
