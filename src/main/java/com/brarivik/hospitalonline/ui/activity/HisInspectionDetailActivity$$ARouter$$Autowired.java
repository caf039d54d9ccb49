/*
 * Copies launch extras into a HisInspectionDetailActivity's fields when ARouter injects it. The
 * two string fields and check_title are read from the extras bundle, and each keeps its current
 * value when the bundle is null or lacks the key. The two int fields go through getIntExtra with
 * the current value as the default.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisInspectionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisInspectionDetailActivity substitute = (HisInspectionDetailActivity)target;
    substitute.order_no = substitute.getIntent().getExtras() == null ? substitute.order_no : substitute.getIntent().getExtras().getString("order_no", substitute.order_no);
    substitute.item_code = substitute.getIntent().getExtras() == null ? substitute.item_code : substitute.getIntent().getExtras().getString("item_code", substitute.item_code);
    // getIntExtra returns the default when there are no extras, so no bundle null check is needed;
    // an unset field defaults to 0.
    substitute.regular_id = substitute.getIntent().getIntExtra("regular_id", substitute.regular_id);
    substitute.check_report_id = substitute.getIntent().getIntExtra("check_report_id", substitute.check_report_id);
    // This field is read from the key "title", not "check_title".
    substitute.check_title = substitute.getIntent().getExtras() == null ? substitute.check_title : substitute.getIntent().getExtras().getString("title", substitute.check_title);
  }
}
