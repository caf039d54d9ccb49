/*
 * Binds one doctor card per Doctor: a round avatar, name, title and department, specialty, two
 * prices, a consultation count, a follow label and a circular positive-rate gauge. The
 * follow-label colors are reloaded through ProfessorInquiryAdapter_ViewBinding on each bind. Taps
 * on the price rows, the follow label and the card are passed on as child clicks.
 */
package com.brarivik.hospitalonline.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Doctor;
import com.brarivik.hospitalonline.ui.base.CommonViewHolder;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.widget.CustomCircleProgressBar;

import java.math.BigDecimal;
import java.util.List;

public class ProfessorInquiryAdapter extends BaseQuickAdapter<Doctor, CommonViewHolder> {

    @BindColor(R.color.color_666666)
    int colorIsFollow;
    @BindColor(R.color.blue_4a64ea)
    int colorNoFollow;
    public ProfessorInquiryAdapter(int layoutResId, @Nullable List<Doctor> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull CommonViewHolder helper, Doctor item) {
        ButterKnife.bind(this, helper.itemView);
        ImageView iv = helper.getView(R.id.iv_professor);
        String imgUrl = item.getDoctor_image_url() != null? item.getDoctor_image_url(): "";
        ImageUtils.load(mContext, imgUrl, iv, RequestOptions.circleCropTransform());
        String strDept = item.getDept_name() == null ? "" : item.getDept_name();
        // The title is followed by " / " only when it is present, so "Chief" and "Cardiology" give
        // "Chief / Cardiology", and a missing title gives just "Cardiology".
        String strPosition = item.getPositional_title() == null ? "" : item.getPositional_title() + " / ";

        // Null text fields fall back to empty strings, and a negative consultation total shows as
        // 0. An is_follow of 0 picks the unfollowed label and color; any other value counts as
        // followed.
        helper.setText(R.id.tv_professor_name, item.getDoctor_name() == null? "": item.getDoctor_name())
                .setText(R.id.tv_professor_position, strPosition + strDept)
                .setText(R.id.tv_professor_intro, item.getSkilled_in() != null? "专长："+ item.getSkilled_in(): "")
                .setText(R.id.tv_professor_text, "¥ "+item.getImage_text_price())
                .setText(R.id.tv_professor_video, "¥ "+item.getVideo_price())
                .setText(R.id.tv_total_count, (Math.max(item.getConsultation_total(),0))+"人")
                .setText(R.id.tv_focus, item.getIs_follow() == 0? "关注" : "已关注")
                .setTextColor(R.id.tv_focus, item.getIs_follow()==0? colorNoFollow :colorIsFollow)
                .addOnClickListener(R.id.ll_professor_text)
                .addOnClickListener(R.id.ll_professor_video)
                .addOnClickListener(R.id.tv_focus)
                .addOnClickListener(R.id.ll_professor);
        // TextView only scrolls marquee-ellipsized text while it is selected or focused, so
        // selecting these views lets long names and titles scroll if the layout asks for marquee.
        TextView name = helper.getView(R.id.tv_professor_name);
        name.setSelected(true);
        TextView position = helper.getView(R.id.tv_professor_position);
        position.setSelected(true);

        CustomCircleProgressBar customCircleProgressBar = helper.getView(R.id.progress_rate);
        // Going through the string form keeps the rate's decimal digits as printed before shifting
        // two places. For example, 0.95 becomes 95, and 0.987 becomes 98 because intValue drops
        // the remaining fraction.
        int rate = new BigDecimal(String.valueOf(item.getPositive_rate())).movePointRight(2).intValue();
        customCircleProgressBar.setProgress(rate);
        helper.setText(R.id.tv_rate, rate + "%");
    }
}
