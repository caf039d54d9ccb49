/*
 * Loads the upload icon drawable that EMRUploadImgAdapter uses for its add tile, reading it from
 * the given context. unbind has nothing to release.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class EMRUploadImgAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public EMRUploadImgAdapter_ViewBinding(EMRUploadImgAdapter target, View source) {
    // Passes the view's context on to the main constructor.
    this(target, source.getContext());
  }

  public EMRUploadImgAdapter_ViewBinding(EMRUploadImgAdapter target, Context context) {
    target.uploadImg = ContextCompat.getDrawable(context, R.drawable.icon_chat_upload_img);
  }

  @Override
  public void unbind() {
  }
}
