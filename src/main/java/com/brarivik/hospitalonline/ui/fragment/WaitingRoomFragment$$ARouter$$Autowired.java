/*
 * Sets a WaitingRoomFragment's waitRoom from the Parcelable stored under wait_room_info in its
 * arguments when ARouter injects it; the arguments bundle must exist, and a missing key leaves
 * waitRoom null.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WaitingRoomFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WaitingRoomFragment substitute = (WaitingRoomFragment)target;
    substitute.waitRoom = substitute.getArguments().getParcelable("wait_room_info");
  }
}
