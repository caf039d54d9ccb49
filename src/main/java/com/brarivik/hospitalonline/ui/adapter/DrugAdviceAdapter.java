/*
 * Shows each DrugAdviceItem as a list row with the drug name, a status label, the dose rule, start
 * and end dates, a remark and a list of reminder times. convert first binds the text color through
 * ButterKnife. It then turns null fields into empty strings and rebuilds the reminder-time
 * container from scratch. Finally it pushes every text through the holder's chained setters.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DrugAdviceItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DateStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class DrugAdviceAdapter extends BaseQuickAdapter<DrugAdviceItem, CommonViewHolder> {

    /**
     * ButterKnife.bind in convert fills this through the matching _ViewBinding class; until then
     * it holds the int default of zero.
     */
    @BindColor(R.color.text_color_black)
    int textColor;

    public DrugAdviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, DrugAdviceItem item) {
        // This must run before the reminder TextViews are built below, because they read
        // textColor.
        ButterKnife.bind(this, helper.itemView);

        String drugName = item.getDrugName() == null ? "" : item.getDrugName();
        String drugStatus = "";
        if (item.getDrugStatus() != null) {
            // Any status other than the two known codes, including an empty string, gets the
            // not-taken label. A null status leaves the label empty.
            switch (item.getDrugStatus()) {
                case "TAKING":
                    drugStatus = "服用中";
                    break;
                case "TAKE_OVER":
                    drugStatus = "服用结束";
                    break;
                default:
                    drugStatus = "未服用";
                    break;
            }
        }

        // For a rate of 3 and a dose of 1片, this builds the text 每天3次/每次1片.
        String drugRate = "每天" + item.getDrugRate() + "次/每次" +
                item.getDrugDose();
        String drugStartTime = item.getDrugFirstTime() == null ? "" :
                DateStringUtils.getDateString(item.getDrugFirstTime(), "yyyy-MM-dd");
        String drugEndTime = item.getDrugEndTime() == null ? "" :
                DateStringUtils.getDateString(item.getDrugEndTime(), "yyyy-MM-dd");

        String remark = item.getRemark() == null ? "" : item.getRemark();

        FlexboxLayout timeLayout = (FlexboxLayout) helper.getView(R.id.fl_time);
        // Rows are recycled, so the views added for a previous item are cleared first; otherwise
        // the times would pile up.
        if (timeLayout.getChildCount() != 0) {
            timeLayout.removeAllViews();
        }
        if (item.getReminderTime() != null) {
            // Times arrive as one comma-separated string. For "08:00,12:00" two TextViews are
            // added, labelled 【时间1】 and 【时间2】; the loop counts from 1 for the label and reads
            // index i-1.
            String[] timeList = item.getReminderTime().split(",");
            List<String> strings = new ArrayList<>(Arrays.asList(timeList));
            for (int i = 1; i <= strings.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setTextColor(textColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_MM, 43f);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // Width and height are given in AutoSize millimetre units and turned into pixels
                // with mm2px.
                textView.setWidth(AutoSizeUtils.mm2px(mContext, 468));
                textView.setHeight(AutoSizeUtils.mm2px(mContext, 85));
                String text = "【时间" + i + "】:  " + strings.get(i-1);
                textView.setText(text);
                timeLayout.addView(textView);
            }
        }

        // setGone with true makes the view visible, so the end-time row shows only when an end
        // time exists.
        helper.setGone(R.id.ll_end_time, item.getDrugEndTime() != null)
                .setText(R.id.tv_drug_name, drugName)
                .setText(R.id.tv_drug_state, drugStatus)
                .setText(R.id.tv_drug_rule, drugRate)
                .setText(R.id.tv_start_time, drugStartTime)
                .setText(R.id.tv_end_time, drugEndTime)
                .setText(R.id.tv_note, remark);
    }
}
