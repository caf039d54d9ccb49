/*
 * Binds examination list entries to one of two layouts by item type: check entries use their own
 * layout, while inspection and pathology entries share another. Each row shows the patient, check
 * department, check item and receive time, plus a tinted badge holding the type label wrapped into
 * short lines. For checks the badge tint comes from the document type code, and for the other two
 * types it is fixed. Only inspection rows also fill an item count.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InspectionListInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class InspectionAdapter extends BaseMultiItemQuickAdapter<InspectionListInfo, CommonViewHolder> {

    /**
     * These keys are compared with helper.getItemViewType() and must equal the item types the
     * entries report.
     */
    private static final int CHECK = 0x000;
    private static final int INSPECTION = 0x001;
    private static final int PATHOLOGY = 0x002;

    /**
     * Formats receive times as date and time in the device locale, and one instance serves every
     * row.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public InspectionAdapter(List<InspectionListInfo> data) {
        super(data);
        addItemType(CHECK, R.layout.item_inspection_type_1);
        addItemType(INSPECTION, R.layout.item_inspection_type_2);
        addItemType(PATHOLOGY, R.layout.item_inspection_type_2);
    }

    @Override
    protected void convert(CommonViewHolder helper, InspectionListInfo item) {
        // A null patient name makes the whole line empty. Otherwise it reads "name / sex / age"
        // plus a unit suffix, for example "X / F / 30", with a null sex left blank.
        String name = item.getRegular_name() == null ? "" :
                item.getRegular_name()
                        + " / " + (item.getSex() == null ? "" : item.getSex())
                        + " / " + item.getAge()
                        + "岁";

        String dept = item.getCheck_dept_name() == null ? "" : item.getCheck_dept_name();
        String place = item.getCheck_item() == null ? "" : item.getCheck_item();

        String typeString = item.getType_str() == null ? "" : item.getType_str();

        // A receive time of 0 means none and leaves only the prefix. Any other value goes through
        // DataUtils.getMillsTime before formatting.
        String time = "检查时间：" + (item.getReceive_time() != 0 ? sdf.format(DataUtils.getMillsTime(item.getReceive_time())) : "");

        helper.setText(R.id.tv_inspection_name, name)
                .setText(R.id.tv_inspection_dept, dept)
                .setText(R.id.tv_inspection_place, place)
                .setText(R.id.tv_inspection_time, time)
                .addOnClickListener(R.id.rl_inspection);

        TextView inspection = helper.getView(R.id.tv_inspection);
        StringBuilder sb = new StringBuilder();

        // Break the type label into lines of two (even length) or three (odd length) characters
        for (int i = 1; i <= typeString.length(); i++) {
            // Tracing the loop: the even-length "ABCD" breaks only after i=2, giving "AB\nCD". The
            // odd-length "ABCDE" breaks after i=3, giving "ABC\nDE". No break follows the last
            // character, and an empty label leaves the badge empty.
            if (typeString.length() % 2 == 0) {
                if (i % 2 == 0 && i != typeString.length()) {
                    sb.append(typeString.charAt(i - 1));
                    sb.append("\n");
                } else {
                    sb.append(typeString.charAt(i - 1));
                }
            } else {
                if (i % 3 == 0 && i != typeString.length()) {
                    sb.append(typeString.charAt(i - 1));
                    sb.append("\n");
                } else {
                    sb.append(typeString.charAt(i - 1));
                }
            }
        }

        switch (helper.getItemViewType()) {
            case CHECK:
                String type = item.getDocumenttype() == null ? "" : item.getDocumenttype();
                // Only the six listed codes tint the badge. Any other code, including an empty
                // one, leaves the background's current colour filter in place.
                switch (type) {
                    case "02001":
                        inspection.getBackground().setColorFilter(Color.parseColor("#7381F6"), PorterDuff.Mode.SRC);
                        break;
                    case "02002":
                        inspection.getBackground().setColorFilter(Color.parseColor("#FB72AA"), PorterDuff.Mode.SRC);
                        break;
                    case "02003":
                        inspection.getBackground().setColorFilter(Color.parseColor("#FEAE3F"), PorterDuff.Mode.SRC);
                        break;
                    case "02004":
                        inspection.getBackground().setColorFilter(Color.parseColor("#2DC6FF"), PorterDuff.Mode.SRC);
                        break;
                    case "02005":
                        inspection.getBackground().setColorFilter(Color.parseColor("#1BDABD"), PorterDuff.Mode.SRC);
                        break;
                    case "02006":
                        inspection.getBackground().setColorFilter(Color.parseColor("#539EFF"), PorterDuff.Mode.SRC);
                        break;
                }
                break;
            case INSPECTION:
                inspection.getBackground().setColorFilter(Color.parseColor("#539EFF"), PorterDuff.Mode.SRC);
                TextView inspectionCount = helper.getView(R.id.tv_inspection_count);
                // Only inspection rows fill the count view, even though pathology rows use the
                // same layout.
                inspectionCount.setText(item.getItem_count() + "项");
                break;
            case PATHOLOGY:
                inspection.getBackground().setColorFilter(Color.parseColor("#539EFF"), PorterDuff.Mode.SRC);
                break;
        }

        // The badge text is set last, from the label wrapped above.
        inspection.setText(sb.toString());
    }
}
