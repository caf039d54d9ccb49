/*
 * Connects AppointmentMessageListActivity's 22 view fields to views found by id under a root view,
 * and also loads the icon_chat_upload_img drawable into uploadImg. The constructor does every
 * lookup at once, so the layout must contain each id with a matching view class. unbind then nulls
 * the 22 views and leaves uploadImg as it is, after which the binding is spent.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppointmentMessageListActivity_ViewBinding implements Unbinder {
  private AppointmentMessageListActivity target;

  /**
   * Searches the window's decor view, so it must run after setContentView or every lookup fails.
   */
  public AppointmentMessageListActivity_ViewBinding(AppointmentMessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This form lets a caller pass any root view, such as an inflated layout, instead of the decor
   * view.
   */
  public AppointmentMessageListActivity_ViewBinding(AppointmentMessageListActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the quoted field when the id is missing or the
    // view is of another class; for example slid must be a SlidingPaneLayout and refreshLayout a
    // SmartRefreshLayout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvHeadCount = Utils.findRequiredViewAsType(source, R.id.tv_head_count, "field 'tvHeadCount'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tvMessageCount'", TextView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    target.slid = Utils.findRequiredViewAsType(source, R.id.slid, "field 'slid'", SlidingPaneLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    // Field and id names differ here (scroll) and for ivHead (iv_head_img), so renaming the id in
    // the layout means editing this line, not the field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHead'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

    // A resource rather than a view: it needs no id in the layout, and it is resolved with
    // source's context, so themed attributes follow that context.
    target.uploadImg = ContextCompat.getDrawable(source.getContext(), R.drawable.icon_chat_upload_img);
  }

  @Override
  public void unbind() {
    AppointmentMessageListActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views are released here, and uploadImg keeps its drawable after unbind.
    target.tvTitle = null;
    target.tvClose = null;
    target.rlTime = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvHeadCount = null;
    target.etDesc = null;
    target.btnConfirm = null;
    target.tvMessageCount = null;
    target.rvMessage = null;
    target.rvImg = null;
    target.llAudio = null;
    target.slid = null;
    target.llCancel = null;
    target.llMessage = null;
    target.scrollView = null;
    target.llContent = null;
    target.tvDoctorName = null;
    target.ivHead = null;
    target.tvMessage = null;
    target.rlBack = null;
    target.refreshLayout = null;
  }
}
