/*
 * Fills the activity's routed fields from the Intent that launched it. The two Parcelable extras
 * are read straight from the Intent. Each String field keeps its current value when the Intent has
 * no extras bundle or lacks that key.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and stored in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyInfoActivity substitute = (ModifyInfoActivity)target;
    substitute.regular = (com.brarivik.hospitalonline.bean.Regular) substitute.getIntent().getParcelableExtra("regular_info");
    // Example: if the extras lack "real_type", getString returns the passed default, so real_type
    // stays as it was, which is null if nothing set it.
    substitute.real_type = substitute.getIntent().getExtras() == null ? substitute.real_type : substitute.getIntent().getExtras().getString("real_type", substitute.real_type);
    substitute.patient = (com.brarivik.hospitalonline.bean.Patient) substitute.getIntent().getParcelableExtra("patient_info");
    substitute.auth_type = substitute.getIntent().getExtras() == null ? substitute.auth_type : substitute.getIntent().getExtras().getString("auth_type", substitute.auth_type);
    substitute.methodType = substitute.getIntent().getExtras() == null ? substitute.methodType : substitute.getIntent().getExtras().getString("method_type", substitute.methodType);
  }
}
