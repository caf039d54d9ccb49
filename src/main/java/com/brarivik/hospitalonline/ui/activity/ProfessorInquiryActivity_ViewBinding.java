/*
 * Connects ProfessorInquiryActivity's fields to its layout: the professor list, the refresh
 * layout, the drop-down menu, three filter labels with their icons, the filter list and the top
 * containers. After the views, it also resolves two colours from resources into selectedColor and
 * normalColor, using the source view's context. Both constructors end up in the two-argument one,
 * which searches either the decor view or a given root. unbind, allowed only once, clears the
 * activity reference and every view field, but leaves the two colour values as they are.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.DropDownMenuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProfessorInquiryActivity_ViewBinding implements Unbinder {
  private ProfessorInquiryActivity target;

  public ProfessorInquiryActivity_ViewBinding(ProfessorInquiryActivity target) {
    // Searches the whole window content through its root decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProfessorInquiryActivity_ViewBinding(ProfessorInquiryActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvProfessor = Utils.findRequiredViewAsType(source, R.id.rv_professor, "field 'rvProfessor'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // DropDownMenuView is checked as the exact type, so the activity gets that class, not a plain
    // View.
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
    target.tvFilter0 = Utils.findRequiredViewAsType(source, R.id.tv_filter_0, "field 'tvFilter0'", TextView.class);
    target.tvFilter1 = Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'tvFilter1'", TextView.class);
    target.tvFilter2 = Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'tvFilter2'", TextView.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
    target.ivFilter0 = Utils.findRequiredViewAsType(source, R.id.iv_filter_0, "field 'ivFilter0'", ImageView.class);
    // The second filter has two icons, bound from ids iv_filter_1_1 and iv_filter_1_2.
    target.ivFilter11 = Utils.findRequiredViewAsType(source, R.id.iv_filter_1_1, "field 'ivFilter11'", ImageView.class);
    target.ivFilter12 = Utils.findRequiredViewAsType(source, R.id.iv_filter_1_2, "field 'ivFilter12'", ImageView.class);
    target.ivFilter2 = Utils.findRequiredViewAsType(source, R.id.iv_filter_2, "field 'ivFilter2'", ImageView.class);
    // The layout id view_top is bound to the field llViewTop, and a view that is not a
    // LinearLayout throws.
    target.llViewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'llViewTop'", LinearLayout.class);
    // findRequiredView skips the type check, so topView is stored as a plain View.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    // Colours are resolved through the context of the view being bound, so they come from the same
    // resources as the layout.
    Context context = source.getContext();
    // ContextCompat.getColor returns a resolved colour int, so the activity can assign it to views
    // without another resource lookup.
    target.selectedColor = ContextCompat.getColor(context, R.color.color_4a71e8);
    target.normalColor = ContextCompat.getColor(context, R.color.color_grey_999999);
  }

  @Override
  public void unbind() {
    ProfessorInquiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a repeated unbind throw at the check above.
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rvProfessor = null;
    target.refreshLayout = null;
    target.dropDownMenu = null;
    target.tvFilter0 = null;
    target.tvFilter1 = null;
    target.tvFilter2 = null;
    target.rvFilter = null;
    target.ivFilter0 = null;
    target.ivFilter11 = null;
    target.ivFilter12 = null;
    target.ivFilter2 = null;
    target.llViewTop = null;
    // selectedColor and normalColor are int values that hold no view, so unbind does not reset
    // them.
    target.topView = null;
  }
}
