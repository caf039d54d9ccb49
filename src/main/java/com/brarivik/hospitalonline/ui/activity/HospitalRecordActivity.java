/*
 * Loads the user's hospital records in a single request without paging and lists them. Tapping the
 * diagnosis area of a row opens a notice dialog that shows the record's discharge diagnosis.
 * initData starts getHospitalRecordList, which shows the loading dialog when it subscribes and
 * closes it in onFinish. hospitalRecordItems is the list handed to the adapter, and child-click
 * positions index into it.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HospitalRecordItem;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.HospitalRecordAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HospitalRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    private HospitalRecordAdapter hospitalRecordAdapter;

    /**
     * onSuccess refills this list and passes the same instance to setNewData, so a position from a
     * child click points at the row that was shown.
     */
    private List<HospitalRecordItem> hospitalRecordItems = new ArrayList<>();

    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hospital_record;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());

        RxView.clicks(rlBack)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // Created without data; rows arrive only through setNewData in getHospitalRecordList.
        hospitalRecordAdapter = new HospitalRecordAdapter(R.layout.item_hospital_record);
        hospitalRecordAdapter.bindToRecyclerView(rvRecord);
        hospitalRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the ll_diagnose child responds; any other child view id is ignored.
            if (view.getId() == R.id.ll_diagnose) {
                HospitalRecordItem item = hospitalRecordItems.get(position);
                // No dialog opens when the diagnosis is null or empty.
                if (!TextUtils.isEmpty(item.getOuthosp_diagnosis())) {
                    // The cancel button is hidden. The confirm and cancel callbacks both only
                    // dismiss the dialog.
                    NoticeDialog.builder()
                            .hideCancel()
                            .setNotice("出院诊断")
                            .setContentStr(item.getOuthosp_diagnosis())
                            .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });
        // Inflated against rvRecord after the adapter is bound to it, and shown while the adapter
        // has no rows.
        hospitalRecordAdapter.setEmptyView(R.layout.view_list_empty, rvRecord);
    }

    @Override
    protected void initData() {
        getHospitalRecordList();
    }

    private void getHospitalRecordList() {
        userApi.getHospitalRecordList()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<List<HospitalRecordItem>>() {
                    @Override
                    protected void onSuccess(BaseCallModel<List<HospitalRecordItem>> model) {
                        // When the data is null, the previous items stay in place and setNewData
                        // runs again with the existing list.
                        if(model.getData() != null) {
                            hospitalRecordItems.clear();
                            hospitalRecordItems.addAll(model.getData());
                        }
                        hospitalRecordAdapter.setNewData(hospitalRecordItems);
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtils.showToast(HospitalRecordActivity.this, errMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }
}
