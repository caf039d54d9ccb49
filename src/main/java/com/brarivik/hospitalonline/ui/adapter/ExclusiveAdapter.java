/*
 * Binds assessment entries, each row showing a title, an explanation, an optional icon and an
 * optional left-to-right gradient background. Each row registers rl_exclusive_evaluation for child
 * clicks, and the top spacer v_head is hidden on the first row only.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ExclusiveInfo;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;

import java.util.List;

/**
 * 专属测评Adapter
 */
public class ExclusiveAdapter extends BaseQuickAdapter<ExclusiveInfo, CommonViewHolder> {

    public ExclusiveAdapter(int layoutResId, List<ExclusiveInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, ExclusiveInfo item) {
        String title = item.getType_title() == null ? "" : item.getType_title();
        String context = item.getExplanation() == null ? "" : item.getExplanation();
        ImageView imageView = helper.getView(R.id.iv_exclusive_evaluation);
        // With no icon, the image from an earlier bind is cleared.
        if (!TextUtils.isEmpty(item.getIcon()))
            ImageUtils.load(mContext, item.getIcon(), imageView, null);
        else
            imageView.setImageDrawable(null);
        // The gradient is set only when both colours are present. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse. Without both colours, the row's
        // background from the layout is restored.
        RelativeLayout relativeLayout = helper.getView(R.id.rl_exclusive_evaluation);
        // The layout's original background is captured once per view, on its first bind, and kept
        // in a tag so later binds without colours can put it back after a gradient replaced it. It
        // is wrapped in a one-element array so that a null background still leaves a non-null tag,
        // marking it as captured.
        Object[] defaultBackground = (Object[]) relativeLayout.getTag(R.id.rl_exclusive_evaluation);
        if (defaultBackground == null) {
            defaultBackground = new Object[]{relativeLayout.getBackground()};
            relativeLayout.setTag(R.id.rl_exclusive_evaluation, defaultBackground);
        }
        if (!TextUtils.isEmpty(item.getStart_color()) && !TextUtils.isEmpty(item.getEnd_color())) {
            int[] colors = {Color.parseColor(item.getStart_color()), Color.parseColor(item.getEnd_color())};//分别为开始颜色，结束颜色
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            relativeLayout.setBackground(gradientDrawable);
        } else {
            relativeLayout.setBackground((Drawable) defaultBackground[0]);
        }
        // indexOf gives the item's position in the data, so only the first row hides v_head; with
        // two rows, row 0 hides it and row 1 shows it.
        helper.setGone(R.id.v_head, getData().indexOf(item) == 0).setText(R.id.tv_exclusive_title, title).setText(R.id.tv_exclusive_content, context)
                .addOnClickListener(R.id.rl_exclusive_evaluation);
    }
}
