/*
 * Copies the launching Intent's extras into the activity's checkType, regular_id and order_no
 * fields before the activity uses them, writing the fields directly. If an extra is absent, or the
 * Intent has no extras bundle, the field keeps the value it already holds.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisDiagnosisDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisDiagnosisDetailActivity substitute = (HisDiagnosisDetailActivity)target;
    // The null check on the extras bundle avoids calling getString on a missing Bundle. An error
    // is logged only when checkType is still null after this step.
    substitute.checkType = substitute.getIntent().getExtras() == null ? substitute.checkType : substitute.getIntent().getExtras().getString("check_type", substitute.checkType);
    if (null == substitute.checkType) {
      Log.e("ARouter::", "The field 'checkType' is null, in class '" + HisDiagnosisDetailActivity.class.getName() + "!");
    }
    // getIntExtra takes the current field value as its default, so a missing regular_id leaves the
    // field unchanged, normally 0.
    substitute.regular_id = substitute.getIntent().getIntExtra("regular_id", substitute.regular_id);

    substitute.order_no = substitute.getIntent().getExtras() == null ? substitute.order_no : substitute.getIntent().getExtras().getString("order_no", substitute.order_no);

  }
}
