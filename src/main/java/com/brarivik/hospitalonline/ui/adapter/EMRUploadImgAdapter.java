/*
 * Shows a grid of uploaded images followed by an add tile, chosen by item type. Type 0 loads the
 * image and reports clicks on the image and on delete; type 1 is the add button. The add tile
 * swaps its icon once a chat type has been set.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.UploadImg;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

public class EMRUploadImgAdapter extends BaseMultiItemQuickAdapter<UploadImg, CommonViewHolder> {

    /**
     * Any non-empty value switches the add tile to the upload icon; null or empty keeps the
     * layout's default image.
     */
    private String chatType;

    public void setChatType(String type) {
        this.chatType = type;
    }

    @BindDrawable(R.drawable.icon_chat_upload_img)
    Drawable uploadImg;

    public EMRUploadImgAdapter(List<UploadImg> data) {
        super(data);
        // Item types 0 and 1 map to these two layouts, and convert switches on the same codes.
        addItemType(0, R.layout.item_emr_upload_img);
        addItemType(1, R.layout.item_emr_add_image);
    }

    @Override
    protected void convert(CommonViewHolder helper, UploadImg item) {
        ButterKnife.bind(this, helper.itemView);

        switch (item.getItemType()) {
            case 0:
                ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
                ImageUtils.load(mContext, item.getFile_url(), imageView, null);
                // Clicks go to the adapter's child click listener, which tells image taps from
                // delete taps by view id.
                helper.addOnClickListener(R.id.iv_img)
                        .addOnClickListener(R.id.iv_delete);
                break;

            case 1:
                ImageView addImage = (ImageView) helper.getView(R.id.iv_add);
                if (!TextUtils.isEmpty(chatType)) {
                    addImage.setImageDrawable(uploadImg);
                }
                helper.addOnClickListener(R.id.iv_add);
                break;

        }
    }
}
