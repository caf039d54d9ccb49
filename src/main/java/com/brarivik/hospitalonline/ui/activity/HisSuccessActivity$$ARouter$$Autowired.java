/*
 * Copies two values from the launching Intent's extras into a HisSuccessActivity: the order id
 * from key order_id and the order source from key order_form. When the activity has no extras
 * bundle, or a key is absent, the field keeps whatever value it already held.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisSuccessActivity substitute = (HisSuccessActivity)target;
    // The extras bundle is fetched again on each read rather than stored once. A null bundle is
    // checked first so that getString is never called on null.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("order_id", substitute.orderId);
    substitute.orderFrom = substitute.getIntent().getExtras() == null ? substitute.orderFrom : substitute.getIntent().getExtras().getString("order_form", substitute.orderFrom);
  }
}
