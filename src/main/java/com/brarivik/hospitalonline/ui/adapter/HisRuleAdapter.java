/*
 * Shows each rule as HTML: a red "* " marker followed by the rule text. The rule text is inside
 * the same string passed to Html.fromHtml, so any markup it contains is interpreted rather than
 * shown literally.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.RuleInfo;

public class HisRuleAdapter extends BaseQuickAdapter<RuleInfo, BaseViewHolder>  {
    public HisRuleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RuleInfo item) {
        TextView tv = helper.getView(R.id.tv_rule);
        tv.setText(Html.fromHtml("<font color= \"#FD3249\">" + "* " + "</font>"+item.getRule_text()));
    }
}
