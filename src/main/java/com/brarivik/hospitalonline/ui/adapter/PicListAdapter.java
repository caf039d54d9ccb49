/*
 * Shows check-picture grid items. The image is loaded from the item's picture field, the insert
 * time is printed as a year-month-day date, and both the delete label and the image report clicks
 * to the adapter's child-click listener.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CheckPicListBean;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class PicListAdapter extends BaseQuickAdapter<CheckPicListBean, BaseViewHolder> {

    public PicListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckPicListBean item) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        ImageView bg = (ImageView) helper.getView(R.id.grid_item_check_pic_img_iv);
        ImageUtils.load(mContext, item.getPic_img(), bg, null);

        // The insert time is taken as epoch milliseconds by java.sql.Date. The pattern prints only
        // the date part, in the default time zone.
        helper.setText(R.id.grid_item_check_pic_time_tv, sdf.format(new Date(item.getInsert_time())));
        helper.addOnClickListener(R.id.grid_item_check_pic_delete_tv)
            .addOnClickListener(R.id.grid_item_check_pic_img_iv);
    }
}
