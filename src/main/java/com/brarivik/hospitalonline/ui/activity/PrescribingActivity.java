/*
 * Lists prescribing departments and sends a tapped one to a booking route after the user confirms
 * an agreement dialog. initData requests the list with a null department id, then fires one more
 * request for each entry whose skip flag is 1 and stores the result as that entry's children. The
 * click handler reads those stored children, so a skip-1 entry navigates only if its child list is
 * non-empty when confirmed, which this class arranges when that entry's own request returns.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.brarivik.hospitalonline.ui.adapter.PrescribingAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.AgreementTypeDialog;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrescribingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_prescribing)
    RecyclerView rvPrescribing;
    private PrescribingAdapter prescribingAdapter;
    /**
     * Starts empty, so the adapter's empty view shows until the first response is appended; the
     * child requests later change its entries in place.
     */
    private List<PrescribingDeptInfo> prescribingDeptInfoList = new ArrayList<>();

    /**
     * One Retrofit service per activity, shared by both getDeptList overloads.
     */
    private HospitalApi hospitalApi = RetrofitClient.getInstance().create(HospitalApi.class);
    @Override
    protected int getContentLayout() {
        return R.layout.activity_prescribing;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst keeps only the first tap in each one-second window, so a double tap calls
        // onBackPressed once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());

        rvPrescribing.setLayoutManager(new LinearLayoutManager(this));
        prescribingAdapter = new PrescribingAdapter(R.layout.item_feature_dept_view, prescribingDeptInfoList);
        prescribingAdapter.setEmptyView(R.layout.view_list_empty, rvPrescribing);
        // position indexes prescribingDeptInfoList, the list the adapter was built with, so both
        // must keep the same order.
        prescribingAdapter.setOnItemClickListener((adapter, view, position) -> {

            PrescribingDeptInfo info = prescribingDeptInfoList.get(position);
            // skip == 1 goes through the SEVERE agreement to the outpatient list of its first
            // child; any other value goes through the DRUG agreement to the prescribing outpatient
            // route.
            if (info.getSkip() == 1) {
                AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.SEVERE, getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        // Child departments are loaded in the background; nothing to open until they arrive
                        if(info.getChildInfo()!=null&&info.getChildInfo().size()>0)
                        {
                            // With children A and B, dept_id and dept_limit come from A while the
                            // title is the parent's dept_name and type is fixed to "4".
                            PrescribingDeptInfo child=info.getChildInfo().get(0);
                            ARouter.getInstance()
                                    .build("/activity/appointment/outpatient/list")
                                    .withInt("dept_id", child.getDept_id())
                                    .withString("title", info.getDept_name())
                                    .withString("dept_limit",child.getDept_limit())
                                    .withString("type","4").navigation();
                        }
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }else
            {
                AgreementTypeDialog.builder().showDialog(AgreementTypeDialog.AgreementType.DRUG, getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        // Sends only dept_id and title, the two extras
                        // PrescribingOutPatientActivity's injector reads.
                        ARouter.getInstance()
                                .build("/activity/prescribing/outpatient")
                                .withInt("dept_id", info.getDept_id())
                                .withString("title", info.getDept_name())
                                .navigation();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Attached last, once the layout manager, empty view and click listener are set.
        prescribingAdapter.bindToRecyclerView(rvPrescribing);
    }

    @Override
    protected void initData() {
        getDeptList();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The null argument is passed where a department id goes; the list is hidden and a loading
     * dialog shown on subscribe, and onFinish reverses both.
     */
    private void getDeptList() {
        hospitalApi.getPrescribeDept(null)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> {
                    rvPrescribing.setVisibility(View.INVISIBLE);
                    showLoadingDialog();
                })
                .subscribe(new HttpResultObserver<List<PrescribingDeptInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<PrescribingDeptInfo>> model) {
                        List<PrescribingDeptInfo> data = model.getData();
                        // Appends rather than replaces, so a second call would list each
                        // department twice.
                        prescribingDeptInfoList.addAll(data);
                        prescribingAdapter.notifyDataSetChanged();

                        // Children are requested only after the whole list is added: with three
                        // entries of which two have skip 1, two more requests go out, each
                        // independent and without a loading dialog.
                        for(PrescribingDeptInfo prescribingDeptInfo:prescribingDeptInfoList)
                        {
                            if(prescribingDeptInfo.getSkip()==1)
                            {
                                getDeptList(prescribingDeptInfo);
                            }
                        }
                    }

                    @Override
                    protected void onFail(String t) {
                        ToastUtils.showToast(PrescribingActivity.this, t);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                        rvPrescribing.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Fetches one department's children by its dept_id and stores them on that same entry, without
     * notifying the adapter since only the click handler reads them. On failure a toast is shown
     * and the child list is left as it was, so unless it was set earlier that entry's confirm only
     * closes the dialog.
     */
    private void getDeptList(final PrescribingDeptInfo prescribingDeptInfo) {
        hospitalApi.getPrescribeDept(prescribingDeptInfo.getDept_id())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<List<PrescribingDeptInfo>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<PrescribingDeptInfo>> model) {
                        List<PrescribingDeptInfo> data = model.getData();
                        prescribingDeptInfo.setChildInfo(data);
                    }

                    @Override
                    protected void onFail(String t) {
                        ToastUtils.showToast(PrescribingActivity.this, t);
                    }
                });
    }
}
