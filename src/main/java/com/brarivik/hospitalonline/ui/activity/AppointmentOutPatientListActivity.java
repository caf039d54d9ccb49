package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * The slots of one prescription-refill clinic, opened from the prescribing departments. It hosts
 * the department's slot list (AppointmentDeptListFragment, today and tomorrow) with the clinic
 * id, its dept_limit and type "4", under the title of the department chosen before.
 */
public class AppointmentOutPatientListActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Autowired(name = "dept_id")
    int deptId;
    @Autowired(name = "title")
    String title;
    @Autowired(name = "dept_limit")
    String deptLimit;
    @Autowired(name = "type")
    String type;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_appointment_outpatient_list;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(title == null ? getTitle() : title);
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fragment/appointment/dept/list")
                .withInt("dept_id", deptId)
                .withString("dept_limit", deptLimit)
                .withString("type", type)
                .navigation();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    protected void initData() {

    }
}
