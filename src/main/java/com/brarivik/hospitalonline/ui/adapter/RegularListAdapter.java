/*
 * Lists saved patients with name, ID number and a default marker. Delete, edit, set-default and
 * add actions are passed on as child clicks, and the colors are reloaded from
 * RegularListAdapter_ViewBinding on each bind.
 */
package com.brarivik.hospitalonline.ui.adapter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

public class RegularListAdapter extends BaseQuickAdapter<Regular,CommonViewHolder> {
    @BindColor(R.color.text_color_blue)
    int selectColor;
    @BindColor(R.color.text_color_black)
    int normalColor;

    /**
     * No data list is passed in, so rows appear only once the owner supplies data.
     */
    public RegularListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, Regular item) {
        ButterKnife.bind(this,helper.itemView);
        // An is_default of 1 marks the default patient in the select color. Delete stays visible
        // unless is_main is the string "1", so a null is_main keeps delete shown.
        helper.setText(R.id.tv_regular_name,item.getRegular_name() == null? "": item.getRegular_name())
                .setText(R.id.tv_idcard,(item.getRegular_certid() != null? item.getRegular_certid(): ""))
                .setText(R.id.tv_default,item.getIs_default() == 1? "默认就诊人" : "设为默认")
                .setTextColor(R.id.tv_default, item.getIs_default()==1? selectColor: normalColor)
                .setVisible(R.id.rl_delete, !"1".equals(item.getIs_main()))
                .addOnClickListener(R.id.rl_delete)
                .addOnClickListener(R.id.rl_edit)
                .addOnClickListener(R.id.rl_default)
                .addOnClickListener(R.id.btn_add);
        // The selected state drives any state-dependent drawable on the default icon, matching the
        // default text above.
        helper.getView(R.id.iv_default).setSelected(item.getIs_default() == 1);
    }
}
