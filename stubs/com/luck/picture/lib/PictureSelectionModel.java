/* Stand-in for PictureSelector 2.x (not served): the option chain; forResult starts the platform picker, openExternalPreview the platform viewer. Look options have no platform equivalent and are taken as given. */
package com.luck.picture.lib;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private int maxSelectNum = 1;
    private int selectionMode = PictureConfig.SINGLE;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*");
        // The platform picker sets no upper count, so maxSelectNum only switches multi-select on,
        // while the library stops selection at the maximum.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1);
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Shows the media at position with the platform's viewer. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(medias.get(position).getPath()), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (selector.fragment != null) {
                selector.fragment.startActivity(intent);
            } else {
                selector.activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException ignored) {
            // no viewer installed
        }
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel setPictureUIStyle(PictureSelectorUIStyle style) {
        return this;
    }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) {
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean value) {
        return this;
    }

    public PictureSelectionModel setRecyclerAnimationMode(int mode) {
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean value) {
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean value) {
        return this;
    }

    /**
     * Minimum counts, crop, compression and preselection here and below are dropped, so results
     * come back uncropped and uncompressed, with nothing preselected, unlike in the library.
     */
    public PictureSelectionModel minSelectNum(int value) {
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int value) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int value) {
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean value) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean value) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean value) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean value) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean value) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean value) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean value) {
        return this;
    }

    public PictureSelectionModel isEnablePreviewAudio(boolean value) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean value) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean value) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean value) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean value) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean value) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean value) {
        return this;
    }

    public PictureSelectionModel isGif(boolean value) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean value) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean value) {
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean value) {
        return this;
    }

    public PictureSelectionModel selectionData(List<LocalMedia> selection) {
        return this;
    }

    public PictureSelectionModel cutOutQuality(int value) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean value) {
        return this;
    }
}
