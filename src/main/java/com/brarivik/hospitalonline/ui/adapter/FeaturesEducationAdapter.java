/*
 * Binds each article item into one row: the head image URL goes to ImageUtils.load with no extra
 * request options, and the title and date go into two TextViews through one chained setText call.
 * A null title or date is shown as an empty string, so a recycled row is always overwritten and
 * never keeps the previous article's text.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.FeaturesEducationItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class FeaturesEducationAdapter extends BaseQuickAdapter<FeaturesEducationItem, CommonViewHolder> {


    public FeaturesEducationAdapter(int layoutResId, @Nullable List<FeaturesEducationItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, FeaturesEducationItem item) {
        ImageView ivArticle = helper.getView(R.id.iv_article);
        ImageUtils.load(mContext, item.getArticle_head_url(), ivArticle, null);
        String title = item.getArticle_title() == null ? "" : item.getArticle_title();
        String time = item.getArticle_date() == null ? "" : item.getArticle_date();
        helper.setText(R.id.tv_article_title, title).setText(R.id.tv_article_time, time);
    }
}
