/*
 * Binds WaitRoomActivity's nine view fields to views found by id, searching the window's decor
 * view unless a source is given. Each lookup is required, so a missing id or wrong type fails at
 * bind time, naming the field. unbind clears every field and the target reference, and a second
 * call throws instead of running again.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WaitRoomActivity_ViewBinding implements Unbinder {
  private WaitRoomActivity target;

  @UiThread
  public WaitRoomActivity_ViewBinding(WaitRoomActivity target) {
    // The decor view covers the whole window, so ids from the activity layout are all reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitRoomActivity_ViewBinding(WaitRoomActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // viewEmpty is declared as a plain View, so it is looked up without a type cast.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.rlToAppointment = Utils.findRequiredViewAsType(source, R.id.rl_to_appointment, "field 'rlToAppointment'", RelativeLayout.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // MagicIndicator comes from a library, not the framework, but is bound the same way as the
    // framework views.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitRoomActivity target = this.target;
    // The null target after the first unbind is what makes repeated unbinding fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.viewEmpty = null;
    target.vp = null;
    target.rlToAppointment = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvRight = null;
    target.magicIndicator = null;
  }
}
