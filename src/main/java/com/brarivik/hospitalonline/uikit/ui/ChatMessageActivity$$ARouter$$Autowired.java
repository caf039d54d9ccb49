/*
 * Copies extras from a ChatMessageActivity's launch intent into that activity's fields when inject
 * is called with it.
 */
package com.brarivik.hospitalonline.uikit.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.uikit.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatMessageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ChatMessageActivity, or this cast throws ClassCastException.
    ChatMessageActivity substitute = (ChatMessageActivity)target;
    substitute.customization = (SessionCustomization) substitute.getIntent().getSerializableExtra("session_customization");
    // accountId keeps its current value when the intent has no extras bundle or lacks the key.
    // customization and anchor become null when their extras are absent, and remote keeps its
    // current value as the default.
    substitute.accountId = substitute.getIntent().getExtras() == null ? substitute.accountId : substitute.getIntent().getExtras().getString("accountId", substitute.accountId);
    substitute.anchor = (IMMessage) substitute.getIntent().getSerializableExtra("anchor");
    substitute.remote = substitute.getIntent().getBooleanExtra("remote", substitute.remote);
  }
}
