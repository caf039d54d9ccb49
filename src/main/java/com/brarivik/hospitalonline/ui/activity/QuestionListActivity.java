/*
 * Shows one help section chosen by the integer type and fills a vertical list with use-guide
 * images. initView sets the title from the activity, wires a throttled back button, then lets type
 * pick which of six section containers becomes visible and replaces the title; initData hands
 * twenty-three drawable ids to a GuideItemAdapter.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.adapter.GuideItemAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuestionListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.view_use_guide)
    RelativeLayout viewUseGuide;
    @BindView(R.id.view_apt_question_list)
    RelativeLayout viewAptQuestionList;
    @BindView(R.id.view_diagnose_question_list)
    RelativeLayout viewDiagnoseQuestionList;
    @BindView(R.id.view_account_question_list)
    RelativeLayout viewAccountQuestionList;
    @BindView(R.id.view_other_question_list)
    RelativeLayout viewOtherQuestionList;
    @BindView(R.id.view_agreement)
    RelativeLayout viewAgreement;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Field marked for the question_type extra; if nothing assigns it, Java's default of 0 selects
     * the use-guide section.
     */
    @Autowired(name = "question_type")
    int type;
    int[] guides={R.drawable.use_guide_01,R.drawable.use_guide_02,R.drawable.use_guide_03,R.drawable.use_guide_04,R.drawable.use_guide_05,R.drawable.use_guide_06,R.drawable.use_guide_07,R.drawable.use_guide_08,R.drawable.use_guide_09};
    @Override
    protected void initView() {
        // This title is kept only when type falls outside 0 to 5; each listed case overwrites it
        // below.
        tvTitle.setText(getTitle());
        // Only the first click per second passes throttleFirst, so a burst of taps finishes the
        // activity once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // type selects which question section is shown
        switch (type){
            // Each case shows exactly one container and leaves the others at their layout
            // visibility; for example type 3 shows only the account question list with its fixed
            // title.
            case 0:
                tvTitle.setText("使用指南");
                viewUseGuide.setVisibility(View.VISIBLE);
                break;
            case 1:
                viewAptQuestionList.setVisibility(View.VISIBLE);
                tvTitle.setText("预约挂号问题");
                break;
            case 2:
                viewDiagnoseQuestionList.setVisibility(View.VISIBLE);
                tvTitle.setText("就诊相关问题");
                break;
            case 3:
                viewAccountQuestionList.setVisibility(View.VISIBLE);
                tvTitle.setText("账号相关问题");
                break;
            case 4:
                viewOtherQuestionList.setVisibility(View.VISIBLE);
                tvTitle.setText("其他问题");
                break;
            case 5:
                viewAgreement.setVisibility(View.VISIBLE);
                tvTitle.setText("用户协议");
                break;
            // Values outside 0 to 5 show no section and keep the activity title.
            default:break;
        }
    }

    @Override
    protected void initData() {
        // Twenty-three ids are added in numeric order, 01 through 23, whatever the value of type.
        List<Integer> guidesList=new ArrayList<>();
        guidesList.add(R.drawable.use_guide_01);
        guidesList.add(R.drawable.use_guide_02);
        guidesList.add(R.drawable.use_guide_03);
        guidesList.add(R.drawable.use_guide_04);
        guidesList.add(R.drawable.use_guide_05);
        guidesList.add(R.drawable.use_guide_06);
        guidesList.add(R.drawable.use_guide_07);
        guidesList.add(R.drawable.use_guide_08);
        guidesList.add(R.drawable.use_guide_09);
        guidesList.add(R.drawable.use_guide_10);
        guidesList.add(R.drawable.use_guide_11);
        guidesList.add(R.drawable.use_guide_12);
        guidesList.add(R.drawable.use_guide_13);
        guidesList.add(R.drawable.use_guide_14);
        guidesList.add(R.drawable.use_guide_15);
        guidesList.add(R.drawable.use_guide_16);
        guidesList.add(R.drawable.use_guide_17);
        guidesList.add(R.drawable.use_guide_18);
        guidesList.add(R.drawable.use_guide_19);
        guidesList.add(R.drawable.use_guide_20);
        guidesList.add(R.drawable.use_guide_21);
        guidesList.add(R.drawable.use_guide_22);
        guidesList.add(R.drawable.use_guide_23);
        // The adapter gets the row layout resource; the layout manager and adapter are attached
        // before setNewData supplies the ids.
        GuideItemAdapter itemAdapter=new GuideItemAdapter(R.layout.view_use_guide_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(itemAdapter);
        itemAdapter.setNewData(guidesList);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_question_list;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }
}
