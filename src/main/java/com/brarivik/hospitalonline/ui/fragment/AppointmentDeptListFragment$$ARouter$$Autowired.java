/*
 * Copies route arguments into an AppointmentDeptListFragment. inject reads dept_id as an int, and
 * dept_limit and type as strings, from the fragment's argument bundle.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppointmentDeptListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointmentDeptListFragment substitute = (AppointmentDeptListFragment)target;
    // getArguments() must not be null here. A missing dept_id reads as 0 and missing strings read
    // as null.
    substitute.deptId = substitute.getArguments().getInt("dept_id");
    substitute.deptLimit = substitute.getArguments().getString("dept_limit");
    substitute.type = substitute.getArguments().getString("type");
  }
}
