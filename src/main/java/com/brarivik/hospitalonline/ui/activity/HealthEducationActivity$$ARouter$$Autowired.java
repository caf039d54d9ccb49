/*
 * Copies launch extras from the target activity's Intent into its four injected fields when
 * ARouter calls inject. Each read falls back to the field's current value, so a missing extra
 * leaves the field unchanged.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HealthEducationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HealthEducationActivity substitute = (HealthEducationActivity)target;
    // getIntExtra returns the field's current value when the extra is absent, so with no type_id
    // extra the field keeps its int default of 0.
    substitute.type_id = substitute.getIntent().getIntExtra("type_id", substitute.type_id);
    // getExtras() is null when the Intent carries no extras, so it is checked before getString; a
    // missing key also keeps the current value.
    substitute.dept_name = substitute.getIntent().getExtras() == null ? substitute.dept_name : substitute.getIntent().getExtras().getString("dept_name", substitute.dept_name);
    // The extra key "search_key" differs from the field name, matching the name given in the
    // field's @Autowired annotation.
    substitute.video_search = substitute.getIntent().getExtras() == null ? substitute.video_search : substitute.getIntent().getExtras().getString("search_key", substitute.video_search);
    substitute.video_type = substitute.getIntent().getIntExtra("video_type", substitute.video_type);
  }
}
