/*
 * Copies the intent extras "type", "title" and "type_id" into the EvaluationManageActivity passed
 * to inject. When an extra is absent, each field keeps the value it already held.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EvaluationManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EvaluationManageActivity substitute = (EvaluationManageActivity)target;
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    // getExtras can be null, so the two string reads check it first; getIntExtra takes its default
    // directly.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.typeId = substitute.getIntent().getExtras() == null ? substitute.typeId : substitute.getIntent().getExtras().getString("type_id", substitute.typeId);
  }
}
