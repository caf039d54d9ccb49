/*
 * Shows the sub-departments of one department in a grid and opens the outpatient appointment list
 * for a tapped one. deptId and title arrive from intent extras through
 * PrescribingOutPatientActivity$$ARouter$$Autowired; initData requests the departments under
 * deptId and appends them to the adapter's list, and the click handler passes the tapped item's id
 * and limit on together with the screen's title.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PrescribingDeptInfo;
import com.brarivik.hospitalonline.http.api.HospitalApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.PrescribingOutpatientAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrescribingOutPatientActivity extends BaseActivity {

    /**
     * Package-private so the injector in this package can assign it; stays 0 if no dept_id extra
     * was passed, and that 0 is then sent to getPrescribeDept.
     */
    int deptId;

    /**
     * Set by the injector from the title extra; initView and the click handler both read it, so it
     * must be set before initView runs.
     */
    String title;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv)
    RecyclerView rv;

    private List<PrescribingDeptInfo> prescribingDeptInfoList = new ArrayList<>();
    private PrescribingOutpatientAdapter prescribingOutpatientAdapter;
    private HospitalApi hospitalApi = RetrofitClient.getInstance().create(HospitalApi.class);
    @Override
    protected int getContentLayout() {
        return R.layout.activity_prescribing_outpatient;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(title==null?getTitle():title);
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());

        // Three columns, where PrescribingActivity uses a single-column list.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        prescribingOutpatientAdapter = new PrescribingOutpatientAdapter(R.layout.item_prescribing_dept, prescribingDeptInfoList);
        prescribingOutpatientAdapter.setEmptyView(R.layout.view_list_empty, rv);
        // Every item routes with the screen's title rather than its own name, and a fixed type of
        // "4", matching what PrescribingActivity sends for skip-1 entries.
        prescribingOutpatientAdapter.setOnItemClickListener((adapter, view, position) -> {
            PrescribingDeptInfo info = prescribingDeptInfoList.get(position);
                ARouter.getInstance()
                        .build("/activity/appointment/outpatient/list")
                        .withInt("dept_id", info.getDept_id())
                        .withString("title", title)
                        .withString("dept_limit",info.getDept_limit())
                        .withString("type","4").navigation();
        });
        prescribingOutpatientAdapter.bindToRecyclerView(rv);
    }

    @Override
    protected void initData() {
        getDeptList();
    }

    private void getDeptList() {
        // Hides the grid and shows a loading dialog on subscribe; onFinish undoes both. Results
        // are appended to the list, so repeated calls would add duplicates.
        hospitalApi.getPrescribeDept(deptId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    rv.setVisibility(View.INVISIBLE);
                    showLoadingDialog();
                })
                .subscribe(new HttpResultObserver<List<PrescribingDeptInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<PrescribingDeptInfo>> model) {
                        List<PrescribingDeptInfo> data = model.getData();
                        prescribingDeptInfoList.addAll(data);
                        prescribingOutpatientAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFail(String t) {
                        ToastUtils.showToast(PrescribingOutPatientActivity.this, t);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        rv.setVisibility(View.VISIBLE);
                    }
                });
    }
}
