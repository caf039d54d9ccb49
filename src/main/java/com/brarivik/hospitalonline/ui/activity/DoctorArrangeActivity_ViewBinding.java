/*
 * Binds DoctorArrangeActivity's view fields: the constructor looks up each view by id under a root
 * view and assigns it to the matching field, and unbind sets every one of those fields back to
 * null. The single-argument constructor searches the activity's whole window, so it must run after
 * the content layout is set. unbind may be called once; a second call throws.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.TagTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DoctorArrangeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private DoctorArrangeActivity target;

  @UiThread
  public DoctorArrangeActivity_ViewBinding(DoctorArrangeActivity target) {
    // Uses the decor view as root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorArrangeActivity_ViewBinding(DoctorArrangeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class; the quoted field name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ivDoctorImg = Utils.findRequiredViewAsType(source, R.id.iv_doctor_img, "field 'ivDoctorImg'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
    target.tvDoctorInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'", TagTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // RefreshLayout is an interface, so the view found must implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ivFocusOn = Utils.findRequiredViewAsType(source, R.id.iv_focus_on, "field 'ivFocusOn'", ImageView.class);
    target.rlArrow = Utils.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rlArrow'", RelativeLayout.class);
    target.svDoctor = Utils.findRequiredViewAsType(source, R.id.sv_doctor, "field 'svDoctor'", NestedScrollView.class);
    target.tvDoctorSkill = Utils.findRequiredViewAsType(source, R.id.tv_doctor_skill, "field 'tvDoctorSkill'", TagTextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llAppointmentDoctor = Utils.findRequiredViewAsType(source, R.id.ll_appointment_doctor, "field 'llAppointmentDoctor'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.llAppointmentTeam = Utils.findRequiredViewAsType(source, R.id.ll_appointment_team, "field 'llAppointmentTeam'", LinearLayout.class);
    target.tvOutpatientDay = Utils.findRequiredViewAsType(source, R.id.tv_outpatient_day, "field 'tvOutpatientDay'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorArrangeActivity target = this.target;
    // target is cleared before the fields are, so a second unbind fails fast instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference leaves the activity holding none of its former view tree.
    target.tvTitle = null;
    target.rlBack = null;
    target.ivDoctorImg = null;
    target.tvDoctorName = null;
    target.tvDoctorTitle = null;
    target.tvDoctorInfo = null;
    target.rv = null;
    target.refreshLayout = null;
    target.ivFocusOn = null;
    target.rlArrow = null;
    target.svDoctor = null;
    target.tvDoctorSkill = null;
    target.llContent = null;
    target.llAppointmentDoctor = null;
    target.magicIndicator = null;
    target.vp = null;
    target.llAppointmentTeam = null;
    target.tvOutpatientDay = null;
    target.rlInfo = null;
  }
}
