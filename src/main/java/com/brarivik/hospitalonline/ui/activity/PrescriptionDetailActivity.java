/*
 * Shows one prescription: its number, status, issue date, patient, total and medicine list, plus
 * the doctor, visit and diagnosis. initData starts two independent requests for the same
 * prescriptionId. The detail response fills the header, the shared medicineList behind the adapter
 * and the pay button. The appointment response fills the doctor, visit and diagnosis texts. The
 * pay button routes to /activity/pay with the order id and delivery method from the stored
 * prescriptionDetail, plus the prescription id.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Medicine;
import com.brarivik.hospitalonline.bean.PrescriptionAptInfo;
import com.brarivik.hospitalonline.bean.PrescriptionDetail;
import com.brarivik.hospitalonline.constant.RouteConstant;
import com.brarivik.hospitalonline.http.api.PrescriptionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.MedicineInPrescriptionExpenseListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 处方详情: prescription/detail 的处方与药品, prescription/apt/prescription/detail 的就诊信息;
 * 待支付的处方去支付 (/activity/pay)
 */
public class PrescriptionDetailActivity extends BaseActivity {
    /**
     * Prescription id from the route; both requests and the pay route use it.
     */
    int prescriptionId;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_prescription_no)
    TextView tvPrescriptionNo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_regular_info)
    TextView tvRegularInfo;
    @BindView(R.id.tv_doctor_info)
    TextView tvDoctorInfo;
    @BindView(R.id.tv_apt_info)
    TextView tvAptInfo;
    @BindView(R.id.tv_diagnose)
    TextView tvDiagnose;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_pay_value)
    TextView tvPayValue;
    @BindView(R.id.btn_pay)
    TextView btnPay;

    /**
     * One formatter, year-month-day with Chinese unit characters in the device locale, serves both
     * the issue time and the appointment time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    private PrescriptionApi prescriptionApi = RetrofitClient.getInstance().create(PrescriptionApi.class);
    /**
     * The adapter holds this same list, so the list is cleared and refilled in place and never
     * reassigned.
     */
    private List<Medicine> medicineList = new ArrayList<>();
    private MedicineInPrescriptionExpenseListAdapter medicineAdapter;
    /**
     * Null until the detail request succeeds; the pay click reads the order id and delivery method
     * from it.
     */
    private PrescriptionDetail prescriptionDetail;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_prescription_detail;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        // prescriptionDetail is read at click time, so the route carries the values from the last
        // successful detail response.
        RxView.clicks(btnPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/pay")
                        .withString(RouteConstant.ORDER_ID, prescriptionDetail.getOrder_id())
                        .withInt(RouteConstant.PRESCRIPTION_ID, prescriptionId)
                        .withString(RouteConstant.DELIVERY_METHOD, prescriptionDetail.getDelivery_method())
                        .navigation());
        medicineAdapter = new MedicineInPrescriptionExpenseListAdapter(R.layout.item_medicine_content_in_expense, medicineList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(medicineAdapter);
    }

    @Override
    protected void initData() {
        // The two requests run side by side and may finish in either order; only the first one
        // shows and closes the loading dialog.
        getPrescriptionDetail();
        getPrescriptionAptDetail();
    }

    private void getPrescriptionDetail() {
        prescriptionApi.getPrescriptionDetail(prescriptionId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<PrescriptionDetail>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PrescriptionDetail> model) {
                        prescriptionDetail = model.getData();
                        tvPrescriptionNo.setText(prescriptionDetail.getPrescription_number());
                        // The status text is derived from status, pay_status and delivery_method
                        // together.
                        tvStatus.setText(DataUtils.getPrescriptionStatus(prescriptionDetail.getStatus(),
                                prescriptionDetail.getPay_status(), prescriptionDetail.getDelivery_method()));
                        tvCreateTime.setText(sdf.format(prescriptionDetail.getIssue_time()));
                        tvRegularInfo.setText(prescriptionDetail.getPatient_name());
                        // The pay value is printed as the server sends it, after a full-width yuan
                        // sign.
                        tvPayValue.setText("￥" + prescriptionDetail.getPay_value());
                        medicineList.clear();
                        // A null medicine list leaves the list empty instead of failing;
                        // notifyDataSetChanged redraws after the clear in both cases.
                        if (prescriptionDetail.getDetail() != null) {
                            medicineList.addAll(prescriptionDetail.getDetail());
                        }
                        medicineAdapter.notifyDataSetChanged();
                        // The pay button appears only when pay_status is "00"; any other value,
                        // including null, hides it.
                        btnPay.setVisibility("00".equals(prescriptionDetail.getPay_status()) ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(PrescriptionDetailActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    private void getPrescriptionAptDetail() {
        prescriptionApi.getPrescriptionAptDetail(prescriptionId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<PrescriptionAptInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<PrescriptionAptInfo> model) {
                        PrescriptionAptInfo info = model.getData();
                        // The doctor line is name, title, a slash, then the department; for
                        // example doctor "D", title "T" and department "X" give "D T / X".
                        tvDoctorInfo.setText(info.getDoctor_name() + " " + info.getPositional_title() + " / " + info.getDept_name());
                        // An apt_time of 0 shows only the category text, so category "C" gives
                        // "C". Otherwise apt_time is multiplied by 1000 and formatted, then placed
                        // after the category and a space.
                        tvAptInfo.setText(info.getApt_time() == 0 ? info.getCategory_str()
                                : info.getCategory_str() + " " + sdf.format(info.getApt_time() * 1000));
                        tvDiagnose.setText(info.getDiagnose());
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(PrescriptionDetailActivity.this, message);
                    }
                });
    }
}
