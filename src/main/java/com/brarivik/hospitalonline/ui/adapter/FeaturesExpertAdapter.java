/*
 * Fills one doctor row for each FeaturesExpertItem. The row shows a circle-cropped photo, the
 * name, the title and department, the specialty, two prices, the consultation count, the follow
 * state and a positive-rate ring with percent text. ButterKnife.bind runs first on every row, so
 * the two follow colors are loaded before they are used. Four child views are registered for child
 * clicks. Three service containers are enabled or disabled, and given blue or grey icons, from
 * their switch strings.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.FeaturesExpertItem;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.widget.CustomCircleProgressBar;

import java.math.BigDecimal;
import java.util.List;

public class FeaturesExpertAdapter extends BaseQuickAdapter<FeaturesExpertItem, CommonViewHolder> {


    @BindColor(R.color.color_666666)
    int colorIsFollow;
    @BindColor(R.color.blue_4a64ea)
    int colorNoFollow;

    public FeaturesExpertAdapter(int layoutResId, @Nullable List<FeaturesExpertItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(CommonViewHolder helper, FeaturesExpertItem item) {
        // This call must come before setTextColor below, because the two color fields stay 0 until
        // the binding class fills them here.
        ButterKnife.bind(this, helper.itemView);

        ImageView ivExpert = helper.getView(R.id.iv_professor);
        String headUrl = item.getDoctor_image_url() == null ? "" : item.getDoctor_image_url();
        ImageUtils.load(mContext, headUrl, ivExpert, RequestOptions.circleCropTransform());

        String dept_name = item.getDept_name() == null ? "" : item.getDept_name();
        String position = item.getPositional_title() == null ? "" : item.getPositional_title();
        String name = item.getDoctor_name() == null ? "" : item.getDoctor_name();
        // A null name, title or department becomes an empty string, so a missing department still
        // renders as "title / ". The specialty gets its prefix only when it is non-null. Math.max
        // clamps a negative consultation total, so -3 shows as 0 with the person suffix.
        helper.setText(R.id.tv_professor_name, name)
                .setText(R.id.tv_professor_position, position + " / " + dept_name)
                .setText(R.id.tv_professor_intro, item.getSkilled_in() == null ? "" : "专长：" + item.getSkilled_in())
                .setText(R.id.tv_professor_text, "¥ " + item.getImage_text_price())
                .setText(R.id.tv_professor_video, "¥ " + item.getVideo_price())
                .setText(R.id.tv_total_count, Math.max(item.getConsultation_total(), 0) + "人")
                .setText(R.id.tv_focus, item.getIs_follow() == 0 ? "关注" : "已关注");
        // An is_follow value of 0 means not followed and gives the first label in blue. Any other
        // value gives the second label in grey.
        helper.setTextColor(R.id.tv_focus,item.getIs_follow()==0?colorNoFollow:colorIsFollow);

        //set listener
        helper.addOnClickListener(R.id.ll_professor_text)
                .addOnClickListener(R.id.ll_professor_video)
                .addOnClickListener(R.id.tv_focus)
                .addOnClickListener(R.id.ll_professor_apt);

        // A TextView only scrolls a marquee while it is selected, so this line matters only if the
        // layout uses that ellipsize mode.
        TextView tvProfessorName = helper.getView(R.id.tv_professor_name);
        tvProfessorName.setSelected(true);
        TextView tvProfessorPosition = helper.getView(R.id.tv_professor_position);
        tvProfessorPosition.setSelected(true);

        // The BigDecimal is built from the string form, which keeps the decimal digits as printed.
        // Building it from the binary double could turn 0.29 into 28 instead of 29.
        CustomCircleProgressBar progressBar = helper.getView(R.id.progress_rate);
        // The rate is a fraction and is truncated, so 0.956 becomes 95 and shows as "95%".
        int rate = new BigDecimal(String.valueOf(item.getPositive_rate())).movePointRight(2).intValue();
        progressBar.setProgress(rate);
        helper.setText(R.id.tv_rate, rate + "%");

        //is support
        helper.setEnabled(R.id.ll_professor_text, "1".equals(item.getImage_text_switch()))
                .setImageResource(R.id.iv_professor_text, "1".equals(item.getImage_text_switch()) ? R.drawable.icon_text_blue_small : R.drawable.icon_text_gray_small);
        // Only the exact string "1" turns a service on. Null or any other value disables its
        // container, so that container fires no child click and shows the grey icon. The text
        // container above and the appointment container below follow the same rule.
        helper.setEnabled(R.id.ll_professor_video, "1".equals(item.getVideo_switch()))
                .setImageResource(R.id.iv_professor_video, "1".equals(item.getVideo_switch()) ? R.drawable.icon_audio_blue_small : R.drawable.icon_audio_gray_small);
        helper.setEnabled(R.id.ll_professor_apt, "1".equals(item.getSpecialist_switch()))
                .setImageResource(R.id.iv_professor_apt, "1".equals(item.getSpecialist_switch()) ? R.drawable.icon_apt_blue_small : R.drawable.icon_apt_gray_small);
    }

}
