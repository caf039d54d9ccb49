/*
 * Loads each image url into iv_img through ImageUtils, using the adapter's context.
 */
package com.brarivik.hospitalonline.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

/**
 * 已上传的病历图片: one image url per cell.
 */
public class EMRUploadImgRecordAdapter extends BaseQuickAdapter<String, CommonViewHolder> {

    public EMRUploadImgRecordAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, String item) {
        // The url string is passed unchanged, along with the cell's image view.
        ImageUtils.load(mContext, item, helper.getView(R.id.iv_img), null);
    }
}
