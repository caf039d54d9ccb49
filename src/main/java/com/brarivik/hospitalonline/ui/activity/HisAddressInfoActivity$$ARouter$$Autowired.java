/*
 * Fills the activity's address field from the Parcelable intent extra under "address_info" when
 * ARouter injects into it; HisAddressInfoActivity then treats a null address as a new entry.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.bean.Address;

public class HisAddressInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HisAddressInfoActivity substitute = (HisAddressInfoActivity)target;
    // A missing extra leaves the field null. A present extra must be an Address, or the cast
    // fails.
    substitute.address = (Address) substitute.getIntent().getParcelableExtra("address_info");
  }
}
