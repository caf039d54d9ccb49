/*
 * Connects DrugAdviceSetActivity to its layout. The constructor looks up each view by resource id,
 * checks it against the field's declared type and stores it in the activity's field. It then
 * resolves three colours from resources into int fields. unbind() reverses the view part by
 * nulling the same view fields and dropping the reference to the activity, and it may run only
 * once per binding. The colour fields keep their values after unbind.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.brarivik.hospitalonline.R;

public class DrugAdviceSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that is how a second
   * unbind() is detected.
   */
  private DrugAdviceSetActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's window. The content view therefore has to be set before this runs.
   */
  public DrugAdviceSetActivity_ViewBinding(DrugAdviceSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrugAdviceSetActivity_ViewBinding(DrugAdviceSetActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view is not of the requested class. A layout change that drops or retypes one of these
    // views fails here rather than later as a null.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etDrugName = Utils.findRequiredViewAsType(source, R.id.et_drug_name, "field 'etDrugName'", EditText.class);
    target.ivRemindOpen = Utils.findRequiredViewAsType(source, R.id.iv_remind_open, "field 'ivRemindOpen'", ImageView.class);
    target.tvRemindOpen = Utils.findRequiredViewAsType(source, R.id.tv_remind_open, "field 'tvRemindOpen'", TextView.class);
    target.llRemindOpen = Utils.findRequiredViewAsType(source, R.id.ll_remind_open, "field 'llRemindOpen'", LinearLayout.class);
    target.ivRemindClose = Utils.findRequiredViewAsType(source, R.id.iv_remind_close, "field 'ivRemindClose'", ImageView.class);
    target.tvRemindClose = Utils.findRequiredViewAsType(source, R.id.tv_remind_close, "field 'tvRemindClose'", TextView.class);
    target.llRemindClose = Utils.findRequiredViewAsType(source, R.id.ll_remind_close, "field 'llRemindClose'", LinearLayout.class);
    target.tvDrugFrequency = Utils.findRequiredViewAsType(source, R.id.tv_drug_frequency, "field 'tvDrugFrequency'", TextView.class);
    target.rlDrugFrequency = Utils.findRequiredViewAsType(source, R.id.rl_drug_frequency, "field 'rlDrugFrequency'", RelativeLayout.class);
    target.flDrugTime = Utils.findRequiredViewAsType(source, R.id.fl_drug_time, "field 'flDrugTime'", FlexboxLayout.class);
    target.llDrugTime = Utils.findRequiredViewAsType(source, R.id.ll_drug_time, "field 'llDrugTime'", LinearLayout.class);
    target.etDrugDosage = Utils.findRequiredViewAsType(source, R.id.et_drug_dosage, "field 'etDrugDosage'", EditText.class);
    target.tvDrugFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_drug_first_time, "field 'tvDrugFirstTime'", TextView.class);
    target.rlDrugFirstTime = Utils.findRequiredViewAsType(source, R.id.rl_drug_first_time, "field 'rlDrugFirstTime'", RelativeLayout.class);
    target.tvDrugEndTime = Utils.findRequiredViewAsType(source, R.id.tv_drug_end_time, "field 'tvDrugEndTime'", TextView.class);
    target.rlDrugEndTime = Utils.findRequiredViewAsType(source, R.id.rl_drug_end_time, "field 'rlDrugEndTime'", RelativeLayout.class);
    target.etDrugNote = Utils.findRequiredViewAsType(source, R.id.et_drug_note, "field 'etDrugNote'", EditText.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.btnFix = Utils.findRequiredViewAsType(source, R.id.btn_fix, "field 'btnFix'", Button.class);
    target.llFixDelete = Utils.findRequiredViewAsType(source, R.id.ll_fix_delete, "field 'llFixDelete'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);

    // The colours are resolved through the source view's context. The results are final ARGB ints,
    // not resource ids, so the activity can pass them straight to setTextColor and similar calls.
    Context context = source.getContext();
    target.selectColor = ContextCompat.getColor(context, R.color.blue_258FF8);
    target.normalColor = ContextCompat.getColor(context, R.color.color_666666);
    target.textColor = ContextCompat.getColor(context, R.color.text_color_black);
  }

  @Override
  public void unbind() {
    DrugAdviceSetActivity target = this.target;
    // The field is read into a local and nulled before the fields are cleared, so a repeated call
    // fails at once instead of clearing an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references lets the activity outlive its views without holding on to them.
    // After this, any access to these fields in the activity gets null.
    target.rlBack = null;
    target.tvTitle = null;
    target.etDrugName = null;
    target.ivRemindOpen = null;
    target.tvRemindOpen = null;
    target.llRemindOpen = null;
    target.ivRemindClose = null;
    target.tvRemindClose = null;
    target.llRemindClose = null;
    target.tvDrugFrequency = null;
    target.rlDrugFrequency = null;
    target.flDrugTime = null;
    target.llDrugTime = null;
    target.etDrugDosage = null;
    target.tvDrugFirstTime = null;
    target.rlDrugFirstTime = null;
    target.tvDrugEndTime = null;
    target.rlDrugEndTime = null;
    target.etDrugNote = null;
    target.btnAdd = null;
    target.btnDelete = null;
    target.btnFix = null;
    target.llFixDelete = null;
    target.llContent = null;
  }
}
