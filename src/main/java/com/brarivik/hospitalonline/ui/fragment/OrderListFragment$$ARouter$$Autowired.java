/*
 * Fills an OrderListFragment's payStatus and orderType from the pay_status and order_type strings
 * in its arguments bundle when ARouter injects it; the fragment must have been given arguments, or
 * getArguments() returns null and inject fails.
 */
package com.brarivik.hospitalonline.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderListFragment substitute = (OrderListFragment)target;
    substitute.payStatus = substitute.getArguments().getString("pay_status");
    substitute.orderType = substitute.getArguments().getString("order_type");
  }
}
