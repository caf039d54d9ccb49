/*
 * Lists messages with a rounded icon, title, content, relative time, an unread marker and an
 * optional selection checkbox. setShowCheck stores the checkbox mode and redraws the rows, and
 * convert reads that flag plus each message's isCheck to pick the checkbox image. Clicks on read,
 * delete and the row body are registered here and delivered through BaseQuickAdapter's child-click
 * listener.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.CommonMessage;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.DateUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class MsgListAdapter extends BaseQuickAdapter<CommonMessage, CommonViewHolder> {
    /**
     * Checkbox images for unchecked and checked messages, assigned when convert calls
     * ButterKnife.bind.
     */
    @BindDrawable(R.drawable.icon_evaluation_multi_normal)
    Drawable normal;
    @BindDrawable(R.drawable.icon_evaluation_multi_selected)
    Drawable select;
    private boolean showCheck;

    public MsgListAdapter(int layoutResId, @Nullable List<CommonMessage> data) {
        super(layoutResId, data);
    }

    /**
     * notifyDataSetChanged reruns convert for the visible rows, so toggling the mode shows or
     * hides every checkbox at once.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(CommonViewHolder helper, CommonMessage item) {
        ButterKnife.bind(this, helper.itemView);
        // RoundedCorners(10) clips the icon with a 10-pixel corner radius.
        ImageUtils.load(mContext, item.iconResId, (ImageView) helper.getView(R.id.iv_msg), RequestOptions.bitmapTransform(new RoundedCorners(10)));
        View itemView = helper.itemView;
        // An empty title falls back to 消息, and empty content falls back to itemContent. Type "4"
        // messages show the numeric unread count, while other types show only the tv_read_status
        // marker. Either appears only when unReadCount is above zero; for example, type "4" with 3
        // unread shows tv_unread_count reading 3.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? "消息" : item.title)
                .setText(R.id.tv_content, TextUtils.isEmpty(item.content) ? item.itemContent : item.content)
                .setText(R.id.tv_time, DateUtils.getMessageTime(item.time))
                .setText(R.id.tv_unread_count, String.valueOf(item.unReadCount))
                .setVisible(R.id.tv_read_status, !"4".equals(item.type) && item.unReadCount > 0)
                .setVisible(R.id.tv_unread_count, "4".equals(item.type) && item.unReadCount > 0)
                .addOnClickListener(R.id.tv_read)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.ll_item);
        ImageView ivCheck = (ImageView) helper.getView(R.id.iv_check);
        // In this library, setGone shows the view when the flag is true, so the checkbox appears
        // only while showCheck is set.
        helper.setGone(R.id.iv_check, showCheck);
        // The image is set on every bind, checked or not, so a recycled row never keeps the
        // previous message's checkbox state.
        ivCheck.setImageDrawable(item.isCheck ? select : normal);
    }
}
