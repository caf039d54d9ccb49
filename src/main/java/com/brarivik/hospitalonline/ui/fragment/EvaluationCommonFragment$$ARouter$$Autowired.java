/*
 * Fills an EvaluationCommonFragment's fields from its arguments Bundle when inject is called: the
 * parcelable under "evaluationItem", and the ints "position" and "count", which the fragment uses
 * as its page index and page total. A missing int key reads as 0.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.EvaluationItem;

public class EvaluationCommonFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EvaluationCommonFragment substitute = (EvaluationCommonFragment)target;
    substitute.evaluationItem = substitute.getArguments().getParcelable("evaluationItem");
    substitute.pos = substitute.getArguments().getInt("position");
    substitute.count = substitute.getArguments().getInt("count");
  }
}
