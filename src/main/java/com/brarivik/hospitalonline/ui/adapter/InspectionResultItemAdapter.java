/*
 * Renders the lines inside one inspection result section, picking one of seven layouts per item.
 * Every row first gets its text content. The type then decides how the label is drawn: an aligned
 * label, a plain title whose divider is dropped on the last row, a status icon with colour, or a
 * nested table row whose cells InspectionTableAdapter binds. Types 6 and 7 share the table layout
 * but differ in direction, colour and size.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InspectionResultItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.ui.component.AlignTextView;

import java.util.List;

public class InspectionResultItemAdapter extends BaseMultiItemQuickAdapter<InspectionResultItem, CommonViewHolder> {

    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;
    private static final int TYPE_4 = 4;
    private static final int TYPE_5 = 5;
    private static final int TYPE_6 = 6;
    private static final int TYPE_7 = 7;

    public InspectionResultItemAdapter(List<InspectionResultItem> data) {
        super(data);
        addItemType(TYPE_1, R.layout.item_inspection_result_type_1);
        addItemType(TYPE_2, R.layout.item_inspection_result_type_2);

        addItemType(TYPE_3, R.layout.item_inspection_result_type_3);
        addItemType(TYPE_4, R.layout.item_inspection_result_type_4);
        addItemType(TYPE_5, R.layout.item_inspection_result_type_5);
        addItemType(TYPE_6, R.layout.item_inspection_result_type_table);
        addItemType(TYPE_7, R.layout.item_inspection_result_type_table);
    }

    @Override
    protected void convert(CommonViewHolder helper, InspectionResultItem item) {
        // Content is set for all seven types before the switch, so each registered layout needs a
        // tv_content view.
        String content = item.getText() == null ? "" : item.getText();
        helper.setText(R.id.tv_content, content);
        switch (helper.getItemViewType()) {
            case TYPE_1:
                String alignStr = item.getDesc() == null ? "" : item.getDesc();
                // TYPE_1 draws its label through AlignTextView's setAlingText instead of setText.
                AlignTextView tv = helper.getView(R.id.tv_name);
                tv.setAlingText(alignStr);
                break;
            case TYPE_2:

                String title = item.getDesc() == null ? "" : item.getDesc();
                helper.setText(R.id.tv_name, title);

                // Hide the bottom divider on the last row
                int pos = helper.getPosition();
                List data = getData();
                // The row is last when its position equals the size minus one; in a list of 5
                // rows, only position 4 hides v_bottom.
                if (pos == data.size() - 1) {
                    helper.setVisible(R.id.v_bottom, false);
                }
                break;

            case TYPE_3:
            case TYPE_4:
                String name = item.getDesc() == null ? "" : item.getDesc();
                helper.setText(R.id.tv_name, name);
                break;
            case TYPE_5:
                // Status "2" gets the smile icon and a green label, and any other non-empty status
                // gets the notice icon and blue. A null or empty status keeps the layout's
                // defaults.
                if (!TextUtils.isEmpty(item.getStatus())) {
                    if (item.getStatus().equals("2")) {
                        helper.setImageResource(R.id.iv_notice, R.drawable.icon_notice_smile_face);
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#16D78D"));
                    } else {
                        helper.setImageResource(R.id.iv_notice, R.drawable.icon_notice);
                        helper.setTextColor(R.id.tv_name, Color.parseColor("#4A71E8"));
                    }
                }

                // The label text is set after the colour, and both apply to the same tv_name.
                String desc = item.getDesc() == null ? "" : item.getDesc();
                helper.setText(R.id.tv_name, desc);
                break;

            case TYPE_6: {
                RecyclerView rv = helper.getView(R.id.rv_table);

                List<String> dataList = item.getItem();
                if (dataList != null) {
                    // TYPE_6 lays its cells out horizontally in grey at size 43. A null cell list
                    // leaves the table as it was last bound.
                    rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    InspectionTableAdapter adapter = new InspectionTableAdapter(R.layout.item_inspection_table_1, dataList);
                    adapter.setColorString("#666666");
                    adapter.setTextSize(43);
                    rv.setAdapter(adapter);
                }
            }
            break;

            case TYPE_7: {
                RecyclerView rv = helper.getView(R.id.rv_table);

                List<String> dataList = item.getItem();
                if (dataList != null) {
                    // One column per cell puts the whole list on a single row, so 4 cells give 4
                    // columns. Math.max keeps the span at least 1, because GridLayoutManager
                    // rejects a span count below 1, so an empty list still binds.
                    rv.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, dataList.size())));

                    InspectionTableAdapter adapter = new InspectionTableAdapter(R.layout.item_inspection_table_2, dataList);
                    adapter.setColorString("#333333");
                    adapter.setTextSize(35);
                    rv.setAdapter(adapter);
                }
            }
            break;
        }
    }
}
