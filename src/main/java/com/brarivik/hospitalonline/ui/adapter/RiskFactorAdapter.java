/*
 * Shows risk-factor choices of several kinds, choosing a layout per item from its item type. The
 * kinds are a switch, a multi-select icon, tag-styled text, a selectable icon, or text with a
 * time. Each bind reloads the two text colors, sets the shared name label, and then updates only
 * the views that the item's type has.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PaxzSelectBean;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.ui.component.SwitchButton;

import java.util.List;

public class RiskFactorAdapter extends BaseMultiItemQuickAdapter<PaxzSelectBean, CommonViewHolder> {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    /**
     * This constant's value is 4, so drug items must report 4 from getItemType to get the drug
     * layout.
     */
    public static final int TYPE_5 = 4;
    public static final int TYPE_6 = 6;
    @BindColor(R.color.blue_4b7aea)
    int selectColor;
    @BindColor(R.color.text_color_black)
    int normalColor;

    public RiskFactorAdapter(List<PaxzSelectBean> data) {
        super(data);
        addItemType(TYPE_0, R.layout.item_risk_factor_person);
        addItemType(TYPE_1, R.layout.item_risk_factor_his);
        addItemType(TYPE_2, R.layout.item_risk_factor_record);
        addItemType(TYPE_3, R.layout.item_risk_factor_record2);
        addItemType(TYPE_5, R.layout.item_risk_factor_drug);
        addItemType(TYPE_6, R.layout.item_risk_factor_drug2);
    }

    @Override
    protected void convert(CommonViewHolder helper, PaxzSelectBean item) {
        ButterKnife.bind(this, helper.itemView);

        // Set before the switch for every type, including any type the switch does not handle.
        helper.setText(R.id.tv_content, item.getName() == null? "": item.getName());

        switch (item.getItemType()) {
            case TYPE_0: {
                SwitchButton switchButton = helper.getView(R.id.sb_selector);
                // The recycled switch may still hold a listener for another item. Clearing it
                // first stops setChecked from writing this item's state into that other item.
                switchButton.setOnCheckedChangeListener(null);
                switchButton.setChecked(item.isCheck());
                // User toggles are written back into the item, so the state survives scrolling and
                // rebinding.
                switchButton.setOnCheckedChangeListener((view, b) -> item.setCheck(b));
            }
                break;
            case TYPE_1:
                // Only reflects isCheck; nothing in this adapter changes it for this type.
                helper.setImageResource(R.id.iv_selector, item.isCheck() ? R.drawable.icon_evaluation_multi_selected : R.drawable.icon_evaluation_multi_normal);
                break;
            case TYPE_2:
            case TYPE_3:
                helper.setTextColor(R.id.tv_content, item.isCheck() ? selectColor : normalColor)
                        .setBackgroundRes(R.id.tv_content, item.isCheck() ? R.drawable.shape_bg_text_emr_history_checked : R.drawable.shape_bg_text_emr_history_normal);
                break;
            case TYPE_5: {
                ImageView imageView = helper.getView(R.id.iv_selector);
                imageView.setSelected(item.isCheck());
            }
            break;
            case TYPE_6: {
                helper.setText(R.id.tv_time,item.getValue() != null? item.getValue():"");
            }
            break;
        }
    }
}
