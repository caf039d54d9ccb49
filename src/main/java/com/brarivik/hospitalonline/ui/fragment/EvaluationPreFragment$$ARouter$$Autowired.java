/*
 * Sets EvaluationPreFragment.contextStr, when inject runs, from the string argument stored under
 * the key "evaluationItem". The fragment shows that text as its page content.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EvaluationPreFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EvaluationPreFragment substitute = (EvaluationPreFragment)target;
    substitute.contextStr = substitute.getArguments().getString("evaluationItem");
  }
}
