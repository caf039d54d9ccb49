/*
 * inject casts target to AnnoucementActivity and sets message from the msg_detail extra. Unlike
 * string params, there is no fallback to the field's existing value, so a launch without that
 * extra leaves message null even if it held one.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Fills the activity's autowired field from its launching intent (route param msg_detail, parcelable).
 */
public class AnnoucementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AnnoucementActivity substitute = (AnnoucementActivity)target;
    substitute.message = substitute.getIntent().getParcelableExtra("msg_detail");
  }
}
