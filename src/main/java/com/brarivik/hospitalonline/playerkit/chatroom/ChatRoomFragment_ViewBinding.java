/*
 * Fills the fragment's three widget fields with views found by id in the given source view, and
 * clears them again on unbind.
 */
package com.brarivik.hospitalonline.playerkit.chatroom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class ChatRoomFragment_ViewBinding implements Unbinder {
    private ChatRoomFragment target;

    /**
     * Each lookup throws if the id is missing from source or the view is not of the expected type,
     * naming the field in the message.
     */
    public ChatRoomFragment_ViewBinding(ChatRoomFragment target, View source) {
        this.target = target;

        target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", Button.class);
    }

    @Override
    public void unbind() {
        ChatRoomFragment target = this.target;
        // Clearing target first makes a second unbind call fail here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etText = null;
        target.ivClose = null;
        target.tvSend = null;
    }
}
