/*
 * Copies launch-intent extras into the agreement screen's fields, keeping each field's current
 * value as the default when its key is absent.
 */
package com.brarivik.hospitalonline.ui.dialog;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class HisDiagnosisAgreementDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisDiagnosisAgreementDialog substitute = (HisDiagnosisAgreementDialog)target;
    // getIntExtra falls back to the field's existing value, so a value set earlier survives a
    // missing key.
    substitute.type_id = substitute.getIntent().getIntExtra("type_id", substitute.type_id);
    substitute.regular_id = substitute.getIntent().getIntExtra("regular_id", substitute.regular_id);
    // Bundle.getString needs a bundle, so when the intent has no extras order_no is left as it is.
    substitute.order_no = substitute.getIntent().getExtras() == null ? substitute.order_no : substitute.getIntent().getExtras().getString("order_no", substitute.order_no);
    substitute.view_id = substitute.getIntent().getIntExtra("view_id", substitute.view_id);

    // Unlike the other fields this has no default: a missing "agree_list" extra sets the list to
    // null.
    substitute.diagnosisAgreeInfoItems = (ArrayList<com.brarivik.hospitalonline.bean.DiagnosisAgreeInfoItem>) substitute.getIntent().getSerializableExtra("agree_list");
  }
}
