/*
 * Shows a transparent dialog that back presses and outside touches cannot close, holding a
 * ViewPager with one ImageView per drawable id given to showDialog. A button moves to the next
 * page, or closes the dialog on the last page. showDialog stores the images before calling show,
 * because initView runs during view creation and the adapter reads this field. Both that button
 * and the skip view go through close(), which hands the dialog to the listener's onCancelClick and
 * leaves dismissing to it, or dismisses directly when no listener is set.
 */
package com.brarivik.base_module.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarivik.base_module.R;

/**
 * 功能引导: 一页一张引导图, "下一步" 翻页, 最后一页 "我知道了" 与 "跳过" 都交给监听的 onCancelClick 关闭
 */
public class FunctionTipGuideDialog extends BaseDialogFragment {
    /**
     * The empty default gives the pager zero pages when no images were supplied.
     */
    private int[] images = new int[0];

    public static FunctionTipGuideDialog builder() {
        return new FunctionTipGuideDialog();
    }

    public FunctionTipGuideDialog showDialog(FragmentManager manager, int[] images, OnDialogClickListener listener) {
        this.images = images;
        setOnDialogClickListener(listener);
        show(manager, null);
        return this;
    }

    @Override
    public int getLayout() {
        return R.layout.view_function_tip_guide;
    }

    @Override
    public void initView(View view) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The two views are then the only way the dialog closes.
        setCancelable(false);
        ViewPager pager = view.findViewById(R.id.vp_guide);
        TextView next = view.findViewById(R.id.tv_next);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object o) {
                // The page objects returned by instantiateItem are the ImageViews themselves.
                return v == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageResource(images[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Run once for the first page, then on every page change. With three images, pages 0 and 1
        // show 下一步 and page 2 shows 我知道了. With no images the bound is -1, so page 0 already counts
        // as last.
        Runnable label = () -> next.setText(pager.getCurrentItem() >= images.length - 1 ? "我知道了" : "下一步");
        label.run();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                label.run();
            }
        });
        next.setOnClickListener(v -> {
            // Advances one page until the last, where the same button closes instead.
            if (pager.getCurrentItem() < images.length - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else {
                close();
            }
        });
        view.findViewById(R.id.tv_skip).setOnClickListener(v -> close());
    }

    private void close() {
        if (onDialogClickListener != null) onDialogClickListener.onCancelClick(getDialog());
        else dismiss();
    }
}
