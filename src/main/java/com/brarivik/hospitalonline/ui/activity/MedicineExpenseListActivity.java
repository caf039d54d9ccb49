/*
 * Lists one month's medicine expenses. initData calls getExpenseList, which asks PrescriptionApi
 * for month's prescriptions in a single request with fixed arguments and shows a loading dialog
 * while it runs; a non-empty answer replaces the contents of prescriptionList. The adapter built
 * in initView holds that same list, so it shows the new rows once notified, and errors or empty
 * answers only produce a toast.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.ListResp;
import com.brarivik.hospitalonline.bean.Prescription;
import com.brarivik.hospitalonline.http.api.PrescriptionApi;
import com.brarivik.hospitalonline.http.config.MyConsumer;
import com.brarivik.hospitalonline.http.config.ResponseThrowable;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.ui.adapter.MedicineExpenseListAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.RxUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 药费: 传入月份 (month, yyyy-MM) 的已支付处方, 每张处方列出其药品
 */
public class MedicineExpenseListActivity extends BaseActivity {
    /**
     * Package-private so the route injector in this package can write it; it is passed to the
     * request as is.
     */
    String month;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    /**
     * Each activity instance creates its API proxy when the activity is constructed.
     */
    private PrescriptionApi mPrescriptionApi = RetrofitClient.getInstance().create(PrescriptionApi.class);
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<Prescription> prescriptionList = new ArrayList<>();
    private MedicineExpenseListAdapter medicineExpenseListAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_medicine_expense_list;
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        // getTitle gives the activity's label when no title was set in code.
        tvTitle.setText(getTitle());
        // Taps within one second close the page once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());
        rv.setLayoutManager(new LinearLayoutManager(this));
        medicineExpenseListAdapter = new MedicineExpenseListAdapter(R.layout.item_medicine_expense_content, prescriptionList);
        rv.setAdapter(medicineExpenseListAdapter);
    }

    @Override
    protected void initData() {
        getExpenseList();
    }

    private void getExpenseList() {
        mPrescriptionApi.getPrescriptionExpenseList("whole_month", month, "01", 1, 1000)
                .compose(bindToLifecycle())
                .compose(RxUtils.<ListResp<Prescription>>schedulersTransformer())
                .compose(RxUtils.<ListResp<Prescription>>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Opened on subscribe and closed by either the error consumer or the
                        // completion action, since an Observable ends with exactly one of the two.
                        showLoadingDialog();
                    }
                })
                .subscribe(new MyConsumer<ListResp<Prescription>>() {
                    @Override
                    public void acceptData(ListResp<Prescription> data) throws Exception {
                        // Null data, null rows and an empty page are treated alike: a 暂无记录 toast
                        // and no change to the list.
                        if (data == null || data.getRows() == null || data.getRows().isEmpty()) {
                            ToastUtils.showToast(MedicineExpenseListActivity.this, "暂无记录");
                        } else {
                            // Clearing before addAll replaces the rows instead of appending, so a
                            // repeated load cannot double them; notifyDataSetChanged is used
                            // because every position may change.
                            prescriptionList.clear();
                            prescriptionList.addAll(data.getRows());
                            medicineExpenseListAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ResponseThrowable carries its own message field, and any other error
                        // shows getMessage(), which can be null.
                        ToastUtils.showToast(MedicineExpenseListActivity.this, throwable instanceof ResponseThrowable
                                ? ((ResponseThrowable) throwable).message : throwable.getMessage());
                        closeLoadingDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoadingDialog();
                    }
                });
    }
}
