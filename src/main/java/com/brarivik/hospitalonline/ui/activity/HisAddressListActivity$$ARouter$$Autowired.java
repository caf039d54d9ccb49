/*
 * Copies the "type_id" and "address_manage" intent extras into HisAddressListActivity's typeId and
 * isAddressManage fields whenever inject is called with that activity; a missing extra leaves the
 * field's current value.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HisAddressListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisAddressListActivity substitute = (HisAddressListActivity)target;
    // The extras bundle is null-checked before getString, and getString's default keeps the
    // existing typeId when the key is absent.
    substitute.typeId = substitute.getIntent().getExtras() == null ? substitute.typeId : substitute.getIntent().getExtras().getString("type_id", substitute.typeId);
    substitute.isAddressManage = substitute.getIntent().getBooleanExtra("address_manage", substitute.isAddressManage);
  }
}
