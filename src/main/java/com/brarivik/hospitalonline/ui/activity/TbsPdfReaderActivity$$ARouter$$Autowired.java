/*
 * Fills TbsPdfReaderActivity's url and title from the launching intent's extras, under the keys
 * web_url and web_title.
 */
package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TbsPdfReaderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TbsPdfReaderActivity substitute = (TbsPdfReaderActivity)target;
    // If there is no extras bundle or no such key, the field keeps its current value, which
    // getString uses as its default.
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("web_url", substitute.url);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("web_title", substitute.title);
  }
}
