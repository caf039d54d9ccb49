/*
 * Shows uploaded record images in a list, loading each URL with Glide. A tap opens a preview of
 * all the images, starting at the tapped one. The preview needs a Fragment set through
 * setFragment.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.P2PEmrInfo;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class EMRAdapter extends BaseQuickAdapter<P2PEmrInfo.UploadImgBean, BaseViewHolder> {

    /**
     * Host used to open the preview. It is null until setFragment is called, and taps do nothing
     * while it is null.
     */
    private Fragment fragment;

    public EMRAdapter(int layoutResId, List<P2PEmrInfo.UploadImgBean> data) {
        super(layoutResId, data);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, P2PEmrInfo.UploadImgBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_img);
        Glide.with(mContext).load(item.getFile_url()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    List<LocalMedia> select = new ArrayList<>();
                    // The whole data list is wrapped as LocalMedia paths so the preview can page
                    // through every image, not only the tapped one.
                    for (int i = 0; i < getData().size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(getData().get(i).getFile_url());
                        select.add(localMedia);
                    }
                    // getLayoutPosition is read at click time, so it gives the row's current
                    // position. With three images, tapping the second opens the preview at index
                    // 1.
                    ImageUtils.previewPhoto(fragment, helper.getLayoutPosition(), select);
                }
            }
        });
    }
}
