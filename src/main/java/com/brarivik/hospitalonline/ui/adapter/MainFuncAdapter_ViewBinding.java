/*
 * Fills MainFuncAdapter's twelve colour fields from colour resources resolved against a Context.
 * The View constructor only takes the view's Context and hands off, so both paths set the same
 * fields. unbind has nothing to clear because only int colour values are stored.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.brarivik.hospitalonline.R;

public class MainFuncAdapter_ViewBinding implements Unbinder {

  @Deprecated
  public MainFuncAdapter_ViewBinding(MainFuncAdapter target, View source) {
    this(target, source.getContext());
  }

  public MainFuncAdapter_ViewBinding(MainFuncAdapter target, Context context) {
    target.bgColor0 = ContextCompat.getColor(context, R.color.color_EBF5FF);
    target.textColor0 = ContextCompat.getColor(context, R.color.color_0071E2);
    target.bgColor1 = ContextCompat.getColor(context, R.color.color_FFEEEE);
    target.textColor1 = ContextCompat.getColor(context, R.color.color_FD3169);
    target.bgColor2 = ContextCompat.getColor(context, R.color.color_D9FBFF);
    target.textColor2 = ContextCompat.getColor(context, R.color.color_01CDE5);
    target.bgColor3 = ContextCompat.getColor(context, R.color.color_FFF3DC);
    target.textColor3 = ContextCompat.getColor(context, R.color.color_FF944E);
    target.bgColor4 = ContextCompat.getColor(context, R.color.color_DDF8F0);
    target.textColor4 = ContextCompat.getColor(context, R.color.green);
    target.bgColor5 = ContextCompat.getColor(context, R.color.color_FFE7F8);
    target.textColor5 = ContextCompat.getColor(context, R.color.color_FB7FD9);
  }

  @Override
  public void unbind() {
  }
}
