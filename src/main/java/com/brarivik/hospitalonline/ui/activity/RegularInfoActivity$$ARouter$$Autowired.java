/*
 * Fills a RegularInfoActivity's fields from the intent that started it. The parcelable extra
 * "regular_info" becomes `regular`. The "method_type" and "regular_type" strings replace
 * `methodType` and `regularType` only when the intent has extras and carries the key; otherwise
 * each field keeps its current value.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.Regular;

public class RegularInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes `target` is a RegularInfoActivity; any other object throws
    // ClassCastException.
    RegularInfoActivity substitute = (RegularInfoActivity)target;
    substitute.regular = (Regular) substitute.getIntent().getParcelableExtra("regular_info");
    // With no extras at all, or no "method_type" key, the current `methodType` is kept as the
    // default.
    substitute.methodType = substitute.getIntent().getExtras() == null ? substitute.methodType : substitute.getIntent().getExtras().getString("method_type", substitute.methodType);
    substitute.regularType = substitute.getIntent().getExtras() == null ? substitute.regularType : substitute.getIntent().getExtras().getString("regular_type", substitute.regularType);
  }
}
