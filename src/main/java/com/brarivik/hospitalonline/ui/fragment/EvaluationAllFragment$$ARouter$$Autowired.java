/*
 * Fills an EvaluationAllFragment's fields from its arguments Bundle when inject is called. The
 * parcelable "evaluationItem" goes to evaluationItem, the int "position" to pos, and the int
 * "content" to count.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.EvaluationItem;

public class EvaluationAllFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EvaluationAllFragment, or the cast throws ClassCastException.
    EvaluationAllFragment substitute = (EvaluationAllFragment)target;
    substitute.evaluationItem = substitute.getArguments().getParcelable("evaluationItem");
    substitute.pos = substitute.getArguments().getInt("position");
    substitute.count = substitute.getArguments().getInt("content");
  }
}
