/*
 * Looks up every view of the doctor detail screen under a root view and assigns each one to a
 * field of LentivirusDoctorActivity. unbind later nulls the same fields, so the activity stops
 * holding views after teardown. Binding happens once in the constructor, and unbind may be called
 * only once afterwards.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.TagTextView;

public class LentivirusDoctorActivity_ViewBinding implements Unbinder {
    private LentivirusDoctorActivity target;

    public LentivirusDoctorActivity_ViewBinding(LentivirusDoctorActivity target) {
        // The window's decor view is the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required. If an id is missing from the layout or holds a view of another
     * class, the lookup fails with an error, and the quoted field name in the call identifies
     * which one.
     */
    public LentivirusDoctorActivity_ViewBinding(LentivirusDoctorActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.ivDoctorImg = Utils.findRequiredViewAsType(source, R.id.iv_doctor_img, "field 'ivDoctorImg'", ImageView.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
        target.tvDoctorTitle = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tvDoctorTitle'", TextView.class);
        // The doctor info and skill views are bound as the project's TagTextView, so the layout
        // must declare that class for these ids.
        target.tvDoctorInfo = Utils.findRequiredViewAsType(source, R.id.tv_doctor_info, "field 'tvDoctorInfo'", TagTextView.class);
        target.ivFocusOn = Utils.findRequiredViewAsType(source, R.id.iv_focus_on, "field 'ivFocusOn'", ImageView.class);
        target.rvDoctorTeam = Utils.findRequiredViewAsType(source, R.id.rv_doctor_team, "field 'rvDoctorTeam'", RecyclerView.class);
        target.tvDoctorSkill = Utils.findRequiredViewAsType(source, R.id.tv_doctor_skill, "field 'tvDoctorSkill'", TagTextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvOfficePrice = Utils.findRequiredViewAsType(source, R.id.tv_office_price, "field 'tvOfficePrice'", TextView.class);
        target.tvImagePrice = Utils.findRequiredViewAsType(source, R.id.tv_image_price, "field 'tvImagePrice'", TextView.class);
        target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tvVideoPrice'", TextView.class);
        target.llOffice = Utils.findRequiredViewAsType(source, R.id.ll_office, "field 'llOffice'", LinearLayout.class);
        target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.llDoctorTeam = Utils.findRequiredViewAsType(source, R.id.ll_doctor_team, "field 'llDoctorTeam'", LinearLayout.class);
        target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
        target.ivOffice = Utils.findRequiredViewAsType(source, R.id.iv_office, "field 'ivOffice'", ImageView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    }

    @Override
    public void unbind() {
        LentivirusDoctorActivity target = this.target;
        // Calling unbind twice throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means a failure while nulling fields cannot leave this binding
        // still holding the activity.
        this.target = null;

        // Fields are nulled in the same order they were bound; every view field set in the
        // constructor is cleared here.
        target.tvTitle = null;
        target.rlBack = null;
        target.ivDoctorImg = null;
        target.tvDoctorName = null;
        target.tvDoctorTitle = null;
        target.tvDoctorInfo = null;
        target.ivFocusOn = null;
        target.rvDoctorTeam = null;
        target.tvDoctorSkill = null;
        target.llContent = null;
        target.tvOfficePrice = null;
        target.tvImagePrice = null;
        target.tvVideoPrice = null;
        target.llOffice = null;
        target.llImage = null;
        target.llVideo = null;
        target.llDoctorTeam = null;
        target.rlInfo = null;
        target.ivOffice = null;
        target.ivImage = null;
        target.ivVideo = null;
    }
}
