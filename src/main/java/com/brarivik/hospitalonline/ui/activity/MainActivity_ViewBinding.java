/*
 * Injects the view pager, the bottom indicator and the selected-tab color into MainActivity's
 * fields, and clears the two view references on unbind.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root in which both ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if either id is absent or its view has another type.
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        Context context = source.getContext();
        target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws; selectColor is a primitive and keeps its value.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpMain = null;
        target.magicIndicator = null;
    }
}
