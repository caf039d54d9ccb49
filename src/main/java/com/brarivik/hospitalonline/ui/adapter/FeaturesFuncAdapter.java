/*
 * Binds each function entry into a row. The subject name and the subordinate description become
 * text, with null shown as empty. The background image and the icon are loaded only when their
 * URLs are non-empty.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.FeaturesFuncItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class FeaturesFuncAdapter extends BaseQuickAdapter<FeaturesFuncItem, CommonViewHolder> {

    public FeaturesFuncAdapter(int layoutResId, @Nullable List<FeaturesFuncItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, FeaturesFuncItem item) {
        String title = item.getSubject_name()==null?"":item.getSubject_name();
        String info = item.getSubordinate_desc()==null?"":item.getSubordinate_desc();
        ImageView ivBg = helper.getView(R.id.iv_bg);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // An empty or null URL skips the load entirely, which leaves that ImageView as it was.
        if(!TextUtils.isEmpty(item.getSubordinate_background_img()))
            ImageUtils.load(mContext,item.getSubordinate_background_img(),ivBg,null);
        if(!TextUtils.isEmpty(item.getSubject_icon()))
            ImageUtils.load(mContext,item.getSubject_icon(),ivIcon,null);
        // setGone receives true only when indexOf returns 0. indexOf compares with equals, so an
        // item equal to the first entry also gets true.
        helper.setGone(R.id.v_head,getData().indexOf(item)==0)
                .setText(R.id.tv_func,title)
                .setText(R.id.tv_func_info, info);
    }
}
