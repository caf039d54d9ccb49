/*
 * Fills each department row with an icon loaded from the item's image address and the department
 * name, with no fallback for either value. The adapter keeps no state, so each row depends only on
 * its own item.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PrescribingDeptInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class PrescribingOutpatientAdapter extends BaseQuickAdapter<PrescribingDeptInfo, CommonViewHolder> {

    public PrescribingOutpatientAdapter(int layoutResId, @Nullable List<PrescribingDeptInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, PrescribingDeptInfo item) {
        ImageView iv = helper.getView(R.id.iv_dept);
        ImageUtils.load(mContext, item.getDept_img_url(), iv, null);
        helper.setText(R.id.tv_dept, item.getDept_name());
    }
}
