package com.brarivik.hospitalonline.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * The message centre's list of one kind of message: msg_type "4" lists the consultations, another
 * type only the server messages of that info_type (/fragment/msg/list's msg_type).
 */
public class MessageListActivity extends MessageActivity {
    @Autowired(name = "msg_type")
    String type;

    @Override
    protected String msgType() {
        return type;
    }
}
