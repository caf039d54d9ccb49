/*
 * Supplies ChatListAdapter's four drawable fields by resolving them through ContextCompat from a
 * context. The View-based constructor only takes the view's context and delegates to the other
 * constructor.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class ChatListAdapter_ViewBinding implements Unbinder {

    @Deprecated
    public ChatListAdapter_ViewBinding(ChatListAdapter target, View source) {
        this(target, source.getContext());
    }

    public ChatListAdapter_ViewBinding(ChatListAdapter target, Context context) {
        target.patientBg = ContextCompat.getDrawable(context, R.drawable.shape_message_patient_bg);
        target.doctorBg = ContextCompat.getDrawable(context, R.drawable.shape_message_doctor_bg);
        target.audioPause = ContextCompat.getDrawable(context, R.drawable.chat_audio_pause);
        target.audioStart = ContextCompat.getDrawable(context, R.drawable.chat_audio_start);
    }

    /**
     * Nothing to release: only resource values are assigned, and no views or listeners are held.
     */
    @Override
    public void unbind() {}
}
