/*
 * Binds each inspection result section to one of three layouts and fills the section's nested
 * RecyclerView with a new InspectionResultItemAdapter over its sub-items. On layouts 2 and 3, a
 * slider view shows unless some sub-item reports type 5.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.InspectionResult;
import com.brarivik.hospitalonline.bean.InspectionResultItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;

import java.util.List;

public class InspectionDetailAdapter extends BaseMultiItemQuickAdapter<InspectionResult, CommonViewHolder> {

    private static final int TYPE_1 = 1;
    private static final int TYPE_2 = 2;
    private static final int TYPE_3 = 3;

    /**
     * ButterKnife colour fields, filled by InspectionDetailAdapter_ViewBinding.
     */
    @BindColor(R.color.text_color_grey_666666)
    int color_title;
    @BindColor(R.color.text_color_black)
    int color_content;

    public InspectionDetailAdapter(List<InspectionResult> data) {
        super(data);
        addItemType(TYPE_1, R.layout.item_inspection_detail_type_1);
        addItemType(TYPE_2, R.layout.item_inspection_detail_type_2);
        addItemType(TYPE_3, R.layout.item_inspection_detail_type_3);
    }

    @Override
    protected void convert(CommonViewHolder helper, InspectionResult item) {
        RecyclerView rv = helper.getView(R.id.rv_inspection_detail_content);
        List<InspectionResultItem> subItems = item.getInfo();

        // TYPE_1 leaves the slider untouched. TYPE_2 has no break and runs the TYPE_3 branch.
        switch (helper.getItemViewType()) {
            case TYPE_1:
                break;
            case TYPE_2:

            case TYPE_3:
                // The slider is set visible first so that a recycled row that hid it earlier shows
                // it again, unless this section also has a type 5 sub-item.
                helper.setVisible(R.id.v_slider, true);
                if (subItems != null && subItems.size() != 0) {
                    for (InspectionResultItem resultItem : subItems) {
                        if (resultItem.getType() == 5) {
                            helper.setVisible(R.id.v_slider, false);
                        }
                    }
                }

                break;
        }

        // A new adapter and layout manager are attached on every bind. A null sub-item list
        // becomes an empty list inside the library's adapter.
        InspectionResultItemAdapter adapter = new InspectionResultItemAdapter(subItems);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
    }
}
