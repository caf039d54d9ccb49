/*
 * Fills the ProfessorListActivity view fields from a layout root with ButterKnife's Utils lookups
 * and resolves two colours, and unbind later drops those view references. The one-argument
 * constructor delegates to the two-argument one with the window's decor view as root, so the
 * content layout must be set before binding; unbind may run only once.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.component.VerticalViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds the activity only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class ProfessorListActivity_ViewBinding implements Unbinder {
    private ProfessorListActivity target;

    public ProfessorListActivity_ViewBinding(ProfessorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProfessorListActivity_ViewBinding(ProfessorListActivity target, View source) {
        this.target = target;

        // Each lookup searches the source tree for the id and casts the view to the given class;
        // the quoted field name appears only in the error raised when the view is missing or of
        // another type, so a layout lacking any of these ids fails here at bind time.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.llProfessor = Utils.findRequiredViewAsType(source, R.id.ll_professor, "field 'llProfessor'", LinearLayout.class);
        target.recyclerProfessor = Utils.findRequiredViewAsType(source, R.id.recycler_professor, "field 'recyclerProfessor'", RecyclerView.class);
        target.recyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerSearch'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", VerticalViewPager.class);
        target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
        target.rlArrow = Utils.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rlArrow'", RelativeLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);

        // Colours are resolved through the source view's context; they are plain ints, so they
        // hold no view reference.
        Context context = source.getContext();
        target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
        target.normalColor = ContextCompat.getColor(context, R.color.color_666666);
    }

    @Override
    public void unbind() {
        ProfessorListActivity target = this.target;
        // Clearing this.target before nulling the fields makes a second unbind call throw instead
        // of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are nulled; selectColor and normalColor keep their values.
        target.etSearch = null;
        target.ivDelete = null;
        target.llSearch = null;
        target.llProfessor = null;
        target.recyclerProfessor = null;
        target.recyclerSearch = null;
        target.viewPager = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.tvRules = null;
        target.rlArrow = null;
        target.magicIndicator = null;
    }
}
