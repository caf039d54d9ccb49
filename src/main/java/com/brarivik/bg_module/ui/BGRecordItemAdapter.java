/*
 * Renders one glucose record per list row: the formatted reading, its type, measure time and
 * status text, with the type text colored by whether it reads 偏低, 偏高 or anything else.
 */
package com.brarivik.bg_module.ui;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.bean.BGModelUserRecordListItem;

public class BGRecordItemAdapter extends BaseQuickAdapter<BGModelUserRecordListItem, BaseViewHolder> {
    public BGRecordItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BGModelUserRecordListItem item) {
        String value =  formatValue(item.getXtzResult());
        helper.setText(R.id.list_item_xt_record_xt_result_tv, value)
                .setText(R.id.list_item_xt_record_xt_status_tv, item.getType())
                .setText(R.id.list_item_xt_record_time_tv, item.getMeasureTime())
                .setText(R.id.list_item_xt_record_xt_status_text_tv, item.getStatusText());
        TextView view = helper.getView(R.id.list_item_xt_record_xt_status_tv);
        // Any type other than the low and high labels, including null, gets the third color.
        if (("偏低").equals(item.getType())) {
            view.setTextColor(0xFFFDCA04);
        } else if ("偏高".equals(item.getType())) {
            view.setTextColor(0xFFFF5453);
        } else {
            view.setTextColor(0xFF44E8CA);
        }

    }
    /**
     * Same normalization as in BGRecordFormAdapter: "7.0" stays "7.0", and null or unparsable text
     * shows as empty.
     */
    private String formatValue(String value){
        String result ="";
        try{
            result += Float.valueOf(value);
        }catch (Exception e){
        }
        return result;
    }
}
