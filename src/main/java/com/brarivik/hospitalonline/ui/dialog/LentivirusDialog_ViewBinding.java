/*
 * Binds LentivirusDialog's annotated fields. The constructor looks up the pager, the tab strip and
 * the close icon in the given view and resolves the selected-tab colour from that view's context;
 * unbind later clears the view references.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarivik.hospitalonline.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LentivirusDialog_ViewBinding implements Unbinder {
    private LentivirusDialog target;

    public LentivirusDialog_ViewBinding(LentivirusDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'magicIndicator'", MagicIndicator.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        Context context = source.getContext();
        target.selectColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    public void unbind() {
        LentivirusDialog target = this.target;
        // A second unbind throws. Nulling target first means this binding cannot clear the dialog
        // again; selectColor is an int and keeps its value.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.magicIndicator = null;
        target.ivClose = null;
    }
}
