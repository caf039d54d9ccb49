/*
 * Registers the single route of the "dialog" group, mapping its path to an Activity-typed
 * destination with five typed extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.brarivik.hospitalonline.ui.dialog.HisDiagnosisAgreementDialog;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$dialog implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path argument must stay identical, and the router reads each extra using
    // the type code paired with its name.
    atlas.put("/dialog/his/diagnosis/agree", RouteMeta.build(RouteType.ACTIVITY, HisDiagnosisAgreementDialog.class, "/dialog/his/diagnosis/agree", "dialog", new HashMap<String, Integer>() {{put("order_no", 8); put("regular_id", 3); put("type_id", 3); put("view_id", 3); put("agree_list", 9); }}, -1, -2147483648));
  }
}
