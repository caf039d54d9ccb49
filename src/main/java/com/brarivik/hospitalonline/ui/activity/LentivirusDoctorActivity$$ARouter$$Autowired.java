/*
 * Copies the launch extras of a LentivirusDoctorActivity's Intent into its fields, keeping each
 * field's current value as the fallback whenever the key is absent.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LentivirusDoctorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is a LentivirusDoctorActivity; passing any other object throws
    // ClassCastException.
    LentivirusDoctorActivity substitute = (LentivirusDoctorActivity)target;
    // The default is the field's value before injection, so a missing "doctor_id" leaves doctorId
    // at 0 unless it was set earlier.
    substitute.doctorId = substitute.getIntent().getIntExtra("doctor_id", substitute.doctorId);
    substitute.paxzDoctorId = substitute.getIntent().getIntExtra("paxz_doctor_id", substitute.paxzDoctorId);
    substitute.hideArrange = substitute.getIntent().getBooleanExtra("hide_arrange", substitute.hideArrange);
    substitute.isTeam = substitute.getIntent().getBooleanExtra("is_team", substitute.isTeam);
    substitute.fromScan = substitute.getIntent().getBooleanExtra("from_scan", substitute.fromScan);
    // String extras are read through getExtras() with a null check, because an Intent with no
    // extras returns null there; the int and boolean getters take a default directly.
    substitute.arrange_day = substitute.getIntent().getExtras() == null ? substitute.arrange_day : substitute.getIntent().getExtras().getString("arrange_day", substitute.arrange_day);
    // Keys must match the caller exactly, including case, as with the upper-case "NOT_FOCUS".
    substitute.notFocus = substitute.getIntent().getBooleanExtra("NOT_FOCUS", substitute.notFocus);
    substitute.xinguanType = substitute.getIntent().getExtras() == null ? substitute.xinguanType : substitute.getIntent().getExtras().getString("xinguan_type", substitute.xinguanType);
  }
}
