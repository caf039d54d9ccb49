/*
 * Copies launch-intent extras into the matching fields of an X5WebActivity, keeping each field's
 * current value when its extra is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.HisHealthPayInfo;
import com.brarivik.hospitalonline.bean.HisPayBean;

public class X5WebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    X5WebActivity substitute = (X5WebActivity)target;
    // String extras are read through the extras bundle, which is null when the intent carries no
    // extras at all, so the check keeps the existing field value in that case instead of
    // dereferencing null.
    substitute.webUrl = substitute.getIntent().getExtras() == null ? substitute.webUrl : substitute.getIntent().getExtras().getString("web_url", substitute.webUrl);
    // Int extras use the field's current value as the default when the key is missing.
    substitute.webType = substitute.getIntent().getIntExtra("web_type", substitute.webType);
    // Parcelable fields are overwritten unconditionally, so they become null whenever the intent
    // lacks the key.
    substitute.payBean = (HisPayBean) substitute.getIntent().getParcelableExtra("his_info");
    substitute.hisHealthPayInfo = (HisHealthPayInfo) substitute.getIntent().getParcelableExtra("his_health_pay_info");
    substitute.aptId = substitute.getIntent().getExtras() == null ? substitute.aptId : substitute.getIntent().getExtras().getString("appointment_id", substitute.aptId);
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("order_id", substitute.orderId);
    substitute.orderForm = substitute.getIntent().getExtras() == null ? substitute.orderForm : substitute.getIntent().getExtras().getString("order_form", substitute.orderForm);
    substitute.type_id = substitute.getIntent().getIntExtra("type_id", substitute.type_id);
    substitute.webTitle = substitute.getIntent().getExtras() == null ? substitute.webTitle : substitute.getIntent().getExtras().getString("web_title", substitute.webTitle);
  }
}
