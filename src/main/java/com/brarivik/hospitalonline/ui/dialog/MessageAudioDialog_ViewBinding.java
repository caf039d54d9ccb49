/*
 * Binds MessageAudioDialog's fields: the constructor looks up five views and loads the two
 * background drawables from the source view's context, and unbind clears the view references.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

public class MessageAudioDialog_ViewBinding implements Unbinder {
    private MessageAudioDialog target;

    public MessageAudioDialog_ViewBinding(MessageAudioDialog target) {
        // With no source given, the dialog window's decor view is searched, so the content view
        // must already be set; init calls setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    public MessageAudioDialog_ViewBinding(MessageAudioDialog target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
        target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
        target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
        Context context = source.getContext();
        // Both drawables are loaded once here and reused on every toggle. unbind leaves them in
        // place.
        target.normalBg = ContextCompat.getDrawable(context, R.drawable.shape_message_audio_normal_bg);
        target.recordingBg = ContextCompat.getDrawable(context, R.drawable.shape_message_audio_recording_bg);
    }

    @Override
    public void unbind() {
        MessageAudioDialog target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.tvTime = null;
        target.tvReset = null;
        target.tvSuccess = null;
        target.tvAudio = null;
    }
}
