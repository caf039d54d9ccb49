/*
 * Binds the view fields of a RecoveryListActivity to the views with matching ids under a root
 * view, resolves two colours from that view's context, and clears the view fields again in unbind.
 * The activity-only constructor searches the window's decor view, so the activity's content view
 * must already be set when it runs. unbind may run once per binding; a second call throws
 * IllegalStateException.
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

public class RecoveryListActivity_ViewBinding implements Unbinder {
    private RecoveryListActivity target;

    /**
     * Delegates with the decor view as the search root, so any view in the window's hierarchy can
     * be found.
     */
    public RecoveryListActivity_ViewBinding(RecoveryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecoveryListActivity_ViewBinding(RecoveryListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view is of another class; the
        // quoted string names the field in that failure's message.
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvProfessor = Utils.findRequiredViewAsType(source, R.id.rv_professor, "field 'rvProfessor'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenuView.class);
        target.tvFilter0 = Utils.findRequiredViewAsType(source, R.id.tv_filter_0, "field 'tvFilter0'", TextView.class);
        target.tvFilter1 = Utils.findRequiredViewAsType(source, R.id.tv_filter_1, "field 'tvFilter1'", TextView.class);
        target.tvFilter2 = Utils.findRequiredViewAsType(source, R.id.tv_filter_2, "field 'tvFilter2'", TextView.class);
        target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
        target.ivFilter0 = Utils.findRequiredViewAsType(source, R.id.iv_filter_0, "field 'ivFilter0'", ImageView.class);
        target.ivFilter11 = Utils.findRequiredViewAsType(source, R.id.iv_filter_1_1, "field 'ivFilter11'", ImageView.class);
        target.ivFilter12 = Utils.findRequiredViewAsType(source, R.id.iv_filter_1_2, "field 'ivFilter12'", ImageView.class);
        target.ivFilter2 = Utils.findRequiredViewAsType(source, R.id.iv_filter_2, "field 'ivFilter2'", ImageView.class);
        target.llViewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'llViewTop'", LinearLayout.class);
        // topView needs no cast, so findRequiredView is used and any View type is accepted.
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");

        // Colours are resolved once, as ints, from the root view's context; the activity gets the
        // 4a71e8 colour as selectedColor and the grey 999999 colour as normalColor.
        Context context = source.getContext();
        target.selectedColor= ContextCompat.getColor(context, R.color.color_4a71e8);
        target.normalColor= ContextCompat.getColor(context, R.color.color_grey_999999);
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before any clearing, so a repeated unbind hits
        // the null check and throws instead of clearing twice.
        RecoveryListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view references are cleared; selectedColor and normalColor are plain ints and keep
        // their values.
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
        target.topView = null;
    }
}
