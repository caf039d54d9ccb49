/*
 * Fills health education rows with a cover image, a title and a colored type badge. The badge is
 * chosen from FileUtils.getPerfix applied to the item's video value. ButterKnife.bind at the start
 * of convert supplies the badge colors. v_head gets true only for the item at index 0, and
 * ll_video is registered for child clicks.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HealthVideo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.FileTypeUtil;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class HealthEducationAdapter extends BaseQuickAdapter<HealthVideo, CommonViewHolder> {


    @BindColor(R.color.color_FF7B7B)
    int red;
    @BindColor(R.color.color_3CDFF5)
    int cyan;
    @BindColor(R.color.light_gray)
    int gray;
    @BindColor(R.color.color_3CE48F)
    int green;

    public HealthEducationAdapter(int layoutResId, @Nullable List<HealthVideo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, HealthVideo item) {
        ButterKnife.bind(this, helper.itemView);

        ImageView ivVideo = helper.getView(R.id.ig_health_video);
        // A missing cover clears Glide's request and drawable, so a recycled row does not keep
        // another item's cover.
        if (!TextUtils.isEmpty(item.getPicture())) {
            ImageUtils.load(mContext,item.getPicture(), ivVideo, null);
        } else {
            Glide.with(mContext).clear(ivVideo);
            ivVideo.setImageDrawable(null);
        }
        helper.setText(R.id.tv_health_video, item.getTitle() == null ? "" : item.getTitle())
                .setGone(R.id.v_head, getData().indexOf(item) == 0)
                .addOnClickListener(R.id.ll_video);

        TextView tvFile = helper.getView(R.id.tv_file_type);
        // The checks run in a fixed order: audio, then video, then file or image. The first match
        // wins, and anything else counts as unknown. Audio and video pass true to setGone for
        // iv_video, and the other two kinds pass false.
        if (FileTypeUtil.audioType(FileUtils.getPerfix(item.getVideo()))) {
            tvFile.setText("音频");
            // SRC_IN keeps the shape of the badge background and replaces its color. Audio gets
            // red, video green, file or image cyan, and unknown grey.
            tvFile.getBackground().setColorFilter(red, PorterDuff.Mode.SRC_IN);
            helper.setGone(R.id.iv_video, true);
        } else if (FileTypeUtil.videoType(FileUtils.getPerfix(item.getVideo()))) {
            tvFile.setText("视频");
            tvFile.getBackground().setColorFilter(green, PorterDuff.Mode.SRC_IN);
            helper.setGone(R.id.iv_video, true);
        } else if (FileTypeUtil.fileType(FileUtils.getPerfix(item.getVideo()))
                || FileTypeUtil.imageType(FileUtils.getPerfix(item.getVideo()))) {
            tvFile.setText("文件");
            tvFile.getBackground().setColorFilter(cyan, PorterDuff.Mode.SRC_IN);
            helper.setGone(R.id.iv_video, false);
        } else {
            tvFile.setText("未知");
            tvFile.getBackground().setColorFilter(gray, PorterDuff.Mode.SRC_IN);
            helper.setGone(R.id.iv_video, false);
        }
    }
}
