/*
 * Screen where the user chooses how to do real-name verification. It arrives with real_type, a
 * Regular and a Patient as intent extras. Whichever of the two options is tapped, it forwards
 * those three values unchanged to the matching next route under the same keys.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 实名认证方式选择（身份证 / 健康卡）
 */
public class RealNameSelectActivity extends BaseActivity {

    /**
     * Filled from the extra named real_type and only passed on, never read here.
     */
    @Autowired
    String real_type;

    @Autowired(name = "regular_info")
    Regular regular;

    @Autowired(name = "patient_info")
    Patient patient;

    @BindView(R.id.iv_idcrd)
    ImageView ivIdcard;
    @BindView(R.id.iv_health)
    ImageView ivHealth;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_real_name_select_layout;
    }

    @Override
    protected void initView() {
        tvTitle.setText("实名认证");
        // throttleFirst keeps only the first click in each one-second window, so a fast double tap
        // closes or navigates once rather than twice.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        // The extra keys must match the ones the target screen reads, regular_info and
        // patient_info, or it receives null for those fields.
        RxView.clicks(ivIdcard).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> ARouter.getInstance().build("/activity/real/name").withString("real_type", real_type).withParcelable("regular_info", regular).withParcelable("patient_info", patient).navigation());
        RxView.clicks(ivHealth).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> ARouter.getInstance().build("/activity/real/name/health").withString("real_type", real_type).withParcelable("regular_info", regular).withParcelable("patient_info", patient).navigation());
    }

    @Override
    protected void initData() {

    }


}
