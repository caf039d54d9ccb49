/*
 * Binds one monthly record entry. The date text sits on an oval gradient badge whose colors cycle
 * by position. The caption comes from the item's date, and the manual marker comes from its insert
 * type.
 */
package com.brarivik.kidney_dialysis_module.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.kidney_dialysis_module.R;
import com.brarivik.kidney_dialysis_module.bean.KidneyRecordMonthItem;
import com.brarivik.kidney_dialysis_module.utils.ColorUtils;

public class KidneyRecordDateAdapter extends BaseQuickAdapter<KidneyRecordMonthItem, BaseViewHolder> {

    public KidneyRecordDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, KidneyRecordMonthItem item) {
        TextView tv_date = helper.getView(R.id.tv_date);
        tv_date.setText(TextUtils.isEmpty(item.getDate_str()) ? "":item.getDate_str());
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                ColorUtils.getDateGradientColors(getData().indexOf(item)%6));
        gradientDrawable2.setShape(GradientDrawable.OVAL);
        // The badge is sized to the text view's current width and height.
        gradientDrawable2.setSize(tv_date.getWidth(),tv_date.getHeight());
        tv_date.setBackground(gradientDrawable2);
        // A null date leaves the caption empty; otherwise the date is followed by the peritoneal
        // dialysis record suffix.
        helper.setText(R.id.tv_context,item.getDate()==null?"":item.getDate()+"腹膜透析记录");
        // setVisible keeps the marker's space in the layout when it is hidden. The marker shows
        // only for a non-empty insert type.
        helper.setVisible(R.id.tv_manual,!TextUtils.isEmpty(item.getInsert_type()));

    }
}
