/*
 * Bottom sheet showing a prescription's payment breakdown (prescription price, check price and
 * total), fetched by order number while the sheet is built. The close area dismisses the sheet.
 * The commit button only notifies the registered OnCommitListener, leaving the next step to the
 * caller. A failed fetch shows the error message and finishes the host activity, not just the
 * sheet.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.HisPayInfo;
import com.brarivik.hospitalonline.http.api.InspectionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 医生开的处方单
 */
public class HisPrescriptionPayDialog extends BottomSheetDialog {

    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.tv_pay_prescription)
    TextView tvPayPrescription;
    @BindView(R.id.tv_pay_check)
    TextView tvPayCheck;
    @BindView(R.id.tv_pay_sum)
    TextView tvPaySum;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    private OnCommitListener onCommitListener;
    private InspectionApi inspectionApi;
    /**
     * Kept so that a failed load can finish the screen that opened the sheet.
     */
    private BaseActivity activity;
    private String orderNo;

    public HisPrescriptionPayDialog(@NonNull BaseActivity activity, String orderNo) {
        // Theme 0 lets BottomSheetDialog choose its default theme.
        this(activity, 0, orderNo);
    }

    public HisPrescriptionPayDialog(@NonNull BaseActivity activity, int theme, String orderNo) {
        super(activity, theme);
        this.activity = activity;
        this.orderNo = orderNo;
        inspectionApi = RetrofitClient.getInstance().create(InspectionApi.class);
        // Runs inside the constructor, so the content view and bindings exist before any caller
        // can show the sheet or set the listener.
        init();
    }

    private void init() {
        setContentView(R.layout.view_his_prescription_pay_dialog);
        ButterKnife.bind(this);
        RxView.clicks(rlClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            dismiss();
        });
        RxView.clicks(btnCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // With no listener set, commit taps are ignored.
                if (onCommitListener != null) {
                    onCommitListener.onCommit();
                }
            }
        });
        // Without an order number no request is made and the price fields keep what the layout
        // shows.
        if (orderNo != null) {
            getPayInfo();
        }
    }

    private void getPayInfo() {
        // The observer callbacks write straight into the bound text views once SchedulersUtils has
        // applied its schedulers.
        inspectionApi.getHisPayInfo(orderNo)
                .compose(SchedulersUtils.<BaseCallModel<HisPayInfo>>applySchedulers())
                .subscribe(new HttpResultObserver<HisPayInfo>() {
                    @Override
                    protected void onSuccess(BaseCallModel<HisPayInfo> baseCallModel) {
                        HisPayInfo data = baseCallModel.getData();
                        // A successful response with no data leaves the fields unchanged.
                        if (data != null) {
                            tvPayPrescription.setText(data.getPrescription_price());
                            tvPayCheck.setText(data.getCheck_price());
                            tvPaySum.setText(data.getSum());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        activity.finish();
                    }
                });
    }

    /**
     * Can be called any time after construction; the click handler reads the field on each tap.
     */
    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit();
    }
}
