/*
 * Copies the "dept_type" string from the fragment's arguments Bundle into its deptType field when
 * ARouter injects the fragment.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DeptDetailListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DeptDetailListFragment substitute = (DeptDetailListFragment)target;
    // Requires the fragment to have arguments; if the key is absent, deptType is set to null.
    substitute.deptType = substitute.getArguments().getString("dept_type");
  }
}
