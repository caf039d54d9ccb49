/*
 * Small view helpers: a global guard against repeated clicks, and a routine that renders a view
 * onto a white bitmap and writes it to a PNG file.
 */
package com.brarivik.fh_module.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UITools {

    /**
     * 快速点击判断
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Shared by every caller, so a call within 1000 ms of any earlier check, from anywhere, counts
     * as fast.
     */
    private static long lastClickTime = 0;

    /**
     * Updates lastClickTime on every call, even when it reports a fast click. For example, calls
     * 600 ms and then 700 ms after a previous one both return true, because each is measured from
     * the call just before.
     */
    public static boolean isFastClick() {
        boolean isFast = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            isFast = true;
        }
        lastClickTime = curClickTime;
        return isFast;
    }

    public static void saveViewPng(String filename, View view){
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bmp = loadBitmapFromView(view);
        FileOutputStream fos = null;
        try {
            File file = new File(filename);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        view.destroyDrawingCache();
    }

    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        int left = v.getLeft();
        int top = v.getTop();
        // The view is laid out at the origin for a moment so draw paints it at 0,0 on the bitmap,
        // then its original position is restored. The view must already have a non-zero size,
        // since createBitmap rejects a zero width or height.
        v.layout(0, 0, w, h);
        v.draw(c);
        v.layout(left, top, left + w, top + h);
        return bmp;
    }


}
