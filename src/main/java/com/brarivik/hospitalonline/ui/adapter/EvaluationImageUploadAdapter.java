/*
 * Shows uploaded images from a list of strings, loading each into iv_upload through ImageUtils and
 * showing the delete icon; taps on the delete icon and on the image go to the item child click
 * listener. The tag field is a caller-set label that binding does not read.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

public class EvaluationImageUploadAdapter extends BaseQuickAdapter<String, CommonViewHolder> {
    private String tag;

    public EvaluationImageUploadAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CommonViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_upload);
        ImageUtils.load(mContext, item, imageView, null);
        helper.setVisible(R.id.iv_delete, true).addOnClickListener(R.id.iv_delete, R.id.iv_upload);
    }

    public void setTag(String tag){
        this.tag=tag;
    }
    public String getTag(){
        return this.tag;
    }

}
