/*
 * Wraps image tasks around Glide and the PictureSelector library: loading a bitmap, resource or
 * string source into an ImageView, opening the picker from an Activity or Fragment, previewing
 * local or remote images, shrinking a bitmap for sharing, and writing a bitmap to external storage
 * and the system gallery. The picker overloads funnel into three private builders that differ only
 * in host type and in whether the camera entry is shown. Their selection comes back later through
 * the host's onActivityResult under the request code given. The class keeps no state, so each
 * method can be called on its own.
 */
package com.brarivik.hospitalonline.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    //用于加载图片
    public static void load(Context context, Bitmap bitmap, ImageView imageView, RequestOptions requestOptions) {
        RequestBuilder<Drawable> load = Glide.with(context).load(bitmap);
        // A null argument is replaced by default options, so callers may pass null.
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        // Using the view's current drawable as placeholder and turning animation off keeps the old
        // picture shown until the new one is ready, with no fade or blank frame;
        // skipMemoryCache(false) leaves Glide's memory cache in use.
        requestOptions.dontAnimate().skipMemoryCache(false).placeholder(imageView.getDrawable());
        load.apply(requestOptions).into(imageView);
    }

    /**
     * Same flow as the bitmap overload, for a drawable resource id.
     */
    public static void load(Context context, int resId, ImageView imageView, RequestOptions requestOptions) {
        RequestBuilder<Drawable> load = Glide.with(context).load(resId);
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        requestOptions.dontAnimate().skipMemoryCache(false).placeholder(imageView.getDrawable());
        load.apply(requestOptions).into(imageView);
    }

    /**
     * Same flow for a string source, which Glide accepts as a URL, file path or URI string.
     */
    public static void load(Context context, String url, ImageView imageView, RequestOptions requestOptions) {
        RequestBuilder<Drawable> load = Glide.with(context).load(url);
        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }
        requestOptions.dontAnimate().skipMemoryCache(false).placeholder(imageView.getDrawable());
        load.apply(requestOptions).into(imageView);
    }

    /**
     * 调用Picture Select 选择照片或视频
     *
     * @param activity
     * @param enableSelectNum 需要选择的数量
     */
    public static void choosePhoto(Activity activity, int enableSelectNum, boolean enableCrop, List<LocalMedia> selectionMedias) {
        // Results come back with request code PictureConfig.CHOOSE_REQUEST, so onActivityResult must
        // check for that value.
        choosePhoto(activity, enableSelectNum, enableCrop, selectionMedias, PictureConfig.CHOOSE_REQUEST);
    }

    public static void choosePhoto(Fragment fragment, int enableSelectNum, boolean enableCrop, List<LocalMedia> selectionMedias) {
        // Results arrive in the fragment's onActivityResult with request code PictureConfig.CHOOSE_REQUEST.
        choosePhoto(fragment, enableSelectNum, enableCrop, selectionMedias, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Lets the caller choose the request code and whether the camera entry appears; no images are
     * preselected because null is passed as the selection list.
     */
    public static void choosePhoto(Activity activity, int enableSelectNum, boolean enableCrop, int requestCode, boolean isCamera) {
        choosePhoto(activity, enableSelectNum, enableCrop, null, requestCode, isCamera);
    }

    /**
     * Builds and launches the picker from an Activity with at least 1 and at most maxSelection
     * picks, 4 columns, optional crop, compression always on, and selectionMedias pre-ticked.
     * Single mode is chosen when maxSelection is 1 or less and multiple mode otherwise, so 1 gives
     * SINGLE and 9 gives MULTIPLE. The call returns at once; the picked media arrive later in
     * onActivityResult with requestCode.
     */
    private static void choosePhoto(Activity activity, int maxSelection, boolean enableCrop, List<LocalMedia> selectionMedias, int requestCode) {
        // closeAndroidQChangeVideoWH receives true only below Android Q, since it takes the
        // negation of checkedAndroid_Q().
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.photo_picker)//主题样式设置
                .setPictureUIStyle(PictureSelectorUIStyle.ofSelectNumberStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .isWeChatStyle(false)
                .setRecyclerAnimationMode(-1)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(false)
                .maxSelectNum(maxSelection)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(maxSelection > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(".png")
                .isEnableCrop(enableCrop)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)
                .hideBottomControls(false)
                .isGif(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .selectionData(selectionMedias)// 是否传入已选图片（可以预选图片）
                .cutOutQuality(10)// 裁剪输出质量
                .minimumCompressSize(50)// 压缩图片最小大小
                .forResult(requestCode);// 结果回调onActivityResult code
    }

    /**
     * Fragment twin of the Activity builder above with the same settings; results go to the
     * fragment's onActivityResult. An option changed in one builder has to be copied to the other
     * two to keep the picker screens alike.
     */
    private static void choosePhoto(Fragment fragment, int maxSelection, boolean enableCrop, List<LocalMedia> selectionMedias, int requestCode) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.photo_picker)//主题样式设置
                .setPictureUIStyle(PictureSelectorUIStyle.ofSelectNumberStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .isWeChatStyle(false)
                .setRecyclerAnimationMode(-1)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(false)
                .maxSelectNum(maxSelection)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(maxSelection > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(".png")
                .isEnableCrop(enableCrop)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)
                .hideBottomControls(false)
                .isGif(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .selectionData(selectionMedias)// 是否传入已选图片（可以预选图片）
                .cutOutQuality(10)// 裁剪输出质量
                .minimumCompressSize(50)// 压缩图片最小大小
                .forResult(requestCode);// 结果回调onActivityResult code
    }

    /**
     * Differs from the other Activity builder only by passing isCamera through instead of always
     * showing the camera entry.
     */
    private static void choosePhoto(Activity activity, int maxSelection, boolean enableCrop, List<LocalMedia> selectionMedias, int requestCode, boolean isCamera) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.photo_picker)//主题样式设置
                .setPictureUIStyle(PictureSelectorUIStyle.ofSelectNumberStyle())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .isWeChatStyle(false)
                .setRecyclerAnimationMode(-1)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(false)
                .maxSelectNum(maxSelection)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isOriginalImageControl(false)
                .selectionMode(maxSelection > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(false)
                .isCamera(isCamera)
                .isZoomAnim(true)
                .imageFormat(".png")
                .isEnableCrop(enableCrop)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(true)
                .hideBottomControls(false)
                .isGif(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .selectionData(selectionMedias)// 是否传入已选图片（可以预选图片）
                .cutOutQuality(10)// 裁剪输出质量
                .minimumCompressSize(50)// 压缩图片最小大小
                .forResult(requestCode);// 结果回调onActivityResult code
    }

    /**
     * 图片预览
     */
    public static void previewPhoto(Activity activity, int position, List<LocalMedia> list) {
        // Opens the library's full-screen viewer over list, starting at index position, with Glide
        // doing the decoding.
        PictureSelector.create(activity)
                .themeStyle(R.style.photo_picker)
                .setPictureUIStyle(PictureSelectorUIStyle.ofSelectNumberStyle())
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, list);
    }

    public static void previewPhoto(Fragment fragment, int position, List<LocalMedia> list) {
        // Fragment version of the viewer call above.
        PictureSelector.create(fragment)
                .themeStyle(R.style.photo_picker)
                .setPictureUIStyle(PictureSelectorUIStyle.ofSelectNumberStyle())
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, list);
    }

    /**
     * Wraps the single URL in a one-item LocalMedia list whose path is the URL, so the viewer
     * opens at index 0.
     */
    public static void previewNetPhoto(Activity activity, String url) {
        List<LocalMedia> medias = new ArrayList<>();
        LocalMedia media = new LocalMedia();
        media.setPath(url);
        medias.add(media);
        previewPhoto(activity, 0, medias);
    }

    //分享
    public static Bitmap getShareBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each axis is scaled separately to 99 pixels, so every output is 99×99 whatever the input
        // shape: a 198×396 bitmap gets factors 0.5 and 0.25.
        int max = 99;
        float scaleWidth = ((float) max / width);
        float scaleHeight = ((float) max / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Filtering is on for a smoother downscale and the source bitmap is left untouched; for a
        // 99×99 input the matrix is identity and Android may hand back the same Bitmap object.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * 将图片插入到系统图库
     * @return false when the image file could not be written
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // Files go into a folder named hospital at the root of external storage, created on first
        // use if missing.
        File file = new File(Environment.getExternalStorageDirectory(), "hospital");
        if (!file.exists()) {// 若不存在，则创建目录
            file.mkdir();
        }
        //以当前时间作为图片名称
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(file, fileName);
        try {
            //将要保存图片的路径
            FileOutputStream fos = new FileOutputStream(imageFile);
            // Quality 100 writes the JPEG at maximum quality; the inner finally closes the stream
            // even when compress or flush throws, and the outer catches turn any open or write
            // failure into false.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // This step reads the file by its path, so the write above must finish first.
        try {
            // MediaStore adds a gallery entry built from the file, titled with fileName; a failure
            // here is only printed and the method still returns true, since the file on disk
            // already exists.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    imageFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        // true means the file was written; it does not confirm the gallery insert or the media
        // scan.
        return true;
    }
}
