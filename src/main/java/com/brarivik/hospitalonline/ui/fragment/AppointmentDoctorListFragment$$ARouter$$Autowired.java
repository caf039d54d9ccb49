/*
 * Fills an AppointmentDoctorListFragment's deptId from the int argument dept_id and apt_id from
 * the string argument appointment_id. The argument bundle must not be null; a missing dept_id
 * reads as 0 and a missing appointment_id reads as null.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AppointmentDoctorListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AppointmentDoctorListFragment substitute = (AppointmentDoctorListFragment)target;
    substitute.deptId = substitute.getArguments().getInt("dept_id");
    substitute.apt_id = substitute.getArguments().getString("appointment_id");
  }
}
