/*
 * Copies the qr_code_string intent extra into QrCodeActivity.qrCodeString when inject is called
 * with that activity.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class QrCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QrCodeActivity substitute = (QrCodeActivity)target;
    // With no extras, or extras lacking the key, the field keeps its current value, because
    // getString falls back to the default passed in.
    substitute.qrCodeString = substitute.getIntent().getExtras() == null ? substitute.qrCodeString : substitute.getIntent().getExtras().getString("qr_code_string", substitute.qrCodeString);
  }
}
