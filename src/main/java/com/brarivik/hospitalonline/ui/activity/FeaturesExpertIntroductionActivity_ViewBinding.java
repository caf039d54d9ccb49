/*
 * Looks up eleven views in a given root view and stores them in the matching fields of a
 * FeaturesExpertIntroductionActivity, then clears those fields on unbind. The one-argument
 * constructor takes the activity window's decor view as the root and hands it to the two-argument
 * one, which does the lookups. Each lookup is required, so a missing id or a wrong view type fails
 * while the binding is built, not later. unbind may run only once per instance.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class FeaturesExpertIntroductionActivity_ViewBinding implements Unbinder {
  private FeaturesExpertIntroductionActivity target;

  public FeaturesExpertIntroductionActivity_ViewBinding(FeaturesExpertIntroductionActivity target) {
    // The decor view is the window's top view, so the activity's content layout must already be
    // set for these lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  public FeaturesExpertIntroductionActivity_ViewBinding(FeaturesExpertIntroductionActivity target,
      View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.rlArrow = Utils.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rlArrow'", RelativeLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rootSc = Utils.findRequiredViewAsType(source, R.id.root_sc, "field 'rootSc'", NestedScrollView.class);
    // vMid is stored as a plain View, so no view type is checked for it.
    target.vMid = Utils.findRequiredView(source, R.id.v_mid, "field 'vMid'");
  }

  @Override
  public void unbind() {
    FeaturesExpertIntroductionActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.banner = null;
    target.tvInfo = null;
    target.rlArrow = null;
    target.llHeader = null;
    target.rv = null;
    target.refreshLayout = null;
    target.rootSc = null;
    target.vMid = null;
  }
}
