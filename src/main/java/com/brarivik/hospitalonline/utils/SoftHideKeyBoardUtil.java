package com.brarivik.hospitalonline.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 内容延伸到状态栏下的页面, 软键盘弹出时 adjustResize 不起作用: 让内容的高度跟随可见区域,
 * 输入框不被软键盘挡住
 */
public class SoftHideKeyBoardUtil {
    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom;
        if (usableHeight == usableHeightPrevious) return;
        int fullHeight = content.getRootView().getHeight();
        // a quarter of the screen or more hidden: the keyboard is up
        params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
