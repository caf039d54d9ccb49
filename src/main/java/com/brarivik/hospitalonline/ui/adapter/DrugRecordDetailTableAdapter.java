/*
 * Draws one cell of a medication record table from a DrugRecordDetailTableBean. contentType picks
 * the kind of cell: 0 and 1 are taller text cells, 2 is a shorter text cell, and 3 hides the text
 * and shows a dot whose drawable follows status. weight multiplies the base height so a cell can
 * span several rows, and colorType picks the row background. The colors and dot drawables are
 * injected by ButterKnife at the start of convert.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugRecordDetailTableBean;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DrugRecordDetailTableAdapter extends BaseQuickAdapter<DrugRecordDetailTableBean, CommonViewHolder> {
    /**
     * Light background used for rows whose colorType is 0.
     */
    @BindColor(R.color.color_F9FCFF)
    int blue;
    @BindColor(R.color.white)
    int white;
    @BindColor(R.color.color_666666)
    int colorTitle0;
    @BindColor(R.color.color_grey_999999)
    int colorTitle1;

    @BindDrawable(R.drawable.shape_dot_drug_blue)
    Drawable hasReminder;//已服用
    @BindDrawable(R.drawable.shape_dot_drug_gray)
    Drawable notReminder;//未服用

    public DrugRecordDetailTableAdapter(List<DrugRecordDetailTableBean> data) {
        super(R.layout.item_drug_detail_table_view, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, DrugRecordDetailTableBean item) {
        ButterKnife.bind(this, helper.itemView);
        TextView tvTable = (TextView) helper.getView(R.id.tv_table);
        tvTable.setText(item.getContent() == null ? "" : item.getContent());
        // Only single-weight cells are forced onto one line; taller cells may wrap.
        tvTable.setSingleLine(item.getWeight() == 1 ? true : false);
        View vSignal = helper.getView(R.id.v_signal);
        // Visibility is reset on every bind because type 3 cells change it and rows are recycled.
        tvTable.setVisibility(View.VISIBLE);
        vSignal.setVisibility(View.GONE);
        switch (item.getContentType()) {
            case 0:
                //左侧头部标题
                tvTable.setHeight(AutoSizeUtils.mm2px(mContext, 132) * item.getWeight() - -AutoSizeUtils.mm2px(mContext, 2));
                tvTable.setTextColor(colorTitle0);
                break;
            case 1:
                //左边侧行 详细时间
                tvTable.setWidth(AutoSizeUtils.mm2px(mContext, 98));
                tvTable.setHeight(AutoSizeUtils.mm2px(mContext, 132) * item.getWeight() - -AutoSizeUtils.mm2px(mContext, 2));
                tvTable.setTextColor(colorTitle0);
                break;
            case 2:
                //底层日 - 1
                tvTable.setHeight(AutoSizeUtils.mm2px(mContext, 75) * item.getWeight() - AutoSizeUtils.mm2px(mContext, 2f));
                tvTable.setTextColor(colorTitle1);
                break;
            case 3:
                tvTable.setWidth(AutoSizeUtils.mm2px(mContext, 98));
                tvTable.setHeight(AutoSizeUtils.mm2px(mContext, 75) * item.getWeight() - AutoSizeUtils.mm2px(mContext, 2f));
                vSignal.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the text's space in the layout while only the dot is shown.
                tvTable.setVisibility(View.INVISIBLE);
                // Status 0 hides the dot as well, 1 uses the gray dot and 2 the blue one. Any
                // other value leaves the dot visible with its background unchanged.
                switch (item.getStatus()) {
                    case 0:
                        //null 状态
                        vSignal.setVisibility(View.GONE);
                        break;
                    case 1:
                        vSignal.setBackground(notReminder);
                        break;
                    case 2:
                        vSignal.setBackground(hasReminder);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Any other colorType leaves the row background as an earlier bind set it.
        switch (item.getColorType()) {
            case 0:
                helper.setBackgroundColor(R.id.rl_root, blue);
                break;
            case 1:
                helper.setBackgroundColor(R.id.rl_root, white);
                break;
            default:
                break;
        }
    }
}
