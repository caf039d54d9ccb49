/*
 * Lists patients to choose from, showing each name with sex, the card and ID numbers, and a tag on
 * the current patient. A tap on a row is passed on as a child click.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

/**
 * 选择就诊人
 */
public class RegularChooseAdapter extends BaseQuickAdapter<Regular, CommonViewHolder> {


    public RegularChooseAdapter(int layoutResId, @Nullable List<Regular> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, Regular item) {
        String name = item.getRegular_name() + (item.getSex() == null? "": " / "+item.getSex() );
        // A missing card or ID number shows as "无" (none), and the two lines are joined with a
        // newline into one TextView.
        String content = "就诊卡号："+(item.getRegular_cardno() == null? "无": item.getRegular_cardno())
                + "\n身份证号："+(item.getRegular_certid() != null? item.getRegular_certid(): "无");
        // The header spacer is hidden only for the item at index 0, which indexOf finds by
        // equality.
        helper.setGone(R.id.v_head, getData().indexOf(item) == 0)
                .setText(R.id.tv_name, name)
                .setText(R.id.tv_content, content)
                .setVisible(R.id.tv_name_tag, item.isCurrent())
                .addOnClickListener(R.id.rl_regular);
    }
}
