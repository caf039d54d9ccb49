/*
 * Binds a health media row: the title, an optional rounded-corner cover picture, and a type badge
 * whose text and tint come from the suffix of the item's media path. The suffix is tested as
 * audio, then video, then file or image, with unknown as the fallback. Only audio and video show
 * the play icon. The tint colors come from ButterKnife binding at the start of each bind.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthVideo;
import com.brarivik.hospitalonline.utils.FileTypeUtil;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CommonVideoAdapter extends BaseQuickAdapter<HealthVideo, BaseViewHolder> {

    @BindColor(R.color.color_FF7B7B)
    int red;
    @BindColor(R.color.color_3CDFF5)
    int cyan;
    @BindColor(R.color.light_gray)
    int gray;
    @BindColor(R.color.color_3CE48F)
    int green;

    public CommonVideoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthVideo item) {
        ButterKnife.bind(this, helper.itemView);
        helper.setText(R.id.tv_name, item.getTitle());
        ImageView ig = helper.getView(R.id.iv_img);
        // An empty picture skips loading and clears the image, so a reused row shows no old picture.
        if (!TextUtils.isEmpty(item.getPicture())) {
            // The corner radius is 6 mm converted to pixels for the current screen, applied to all
            // corners with no margin.
            ImageUtils.load(mContext, item.getPicture(), ig, RequestOptions.bitmapTransform(new RoundedCornersTransformation(AutoSizeUtils.mm2px(mContext, 6), 0, RoundedCornersTransformation.CornerType.ALL)));
        } else {
            Glide.with(mContext).clear(ig);
            ig.setImageDrawable(null);
        }
        TextView tvType = helper.getView(R.id.tv_file_type);
        // Order matters: the first matching category wins, so a suffix accepted by more than one
        // check gets the earlier label.
        if (FileTypeUtil.audioType(FileUtils.getPerfix(item.getVideo()))) {
            tvType.setText("音频");
            // SRC_IN replaces the badge background's color while keeping its shape.
            tvType.getBackground().setColorFilter(red, PorterDuff.Mode.SRC_IN);
            helper.setGone(R.id.iv_video, true);
        } else if (FileTypeUtil.videoType(FileUtils.getPerfix(item.getVideo()))) {
            tvType.setText("视频");
            tvType.getBackground().setColorFilter(green, PorterDuff.Mode.SRC_IN);
            helper.setGone(R.id.iv_video, true);
        } else if (FileTypeUtil.fileType(FileUtils.getPerfix(item.getVideo())) || FileTypeUtil.imageType(FileUtils.getPerfix(item.getVideo()))) {
            tvType.setText("文件");
            tvType.getBackground().setColorFilter(cyan, PorterDuff.Mode.SRC_IN);
            // Files and images show no play icon; the icon is set to GONE.
            helper.setGone(R.id.iv_video, false);
        } else {
            tvType.setText("未知");
            tvType.getBackground().setColorFilter(gray, PorterDuff.Mode.SRC_IN);
            helper.setGone(R.id.iv_video, false);
        }
    }
}
