/*
 * Fills LivePlayActivity.liveBean from the launching intent's parcelable extra live_play_bean, and
 * leaves it null when that extra is absent; inject has to run before initView, which dereferences
 * liveBean.
 */
package com.brarivik.hospitalonline.playerkit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LivePlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LivePlayActivity substitute = (LivePlayActivity)target;
    substitute.liveBean = substitute.getIntent().getParcelableExtra("live_play_bean");
  }
}
