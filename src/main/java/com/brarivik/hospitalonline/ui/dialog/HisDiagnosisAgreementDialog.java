/*
 * Activity shown as a dialog that lists informed-consent items passed in by the launching intent
 * and accepts confirmation only after the user has scrolled to the last one. The injected fields
 * feed initView, which sets up throttled close and commit clicks, the list adapter, and a scroll
 * listener that updates a "title(n/total)" header and sets isReadAll. On commit it posts a
 * DiagnosisAgreeEvent carrying view_id and type_id over EventBus, then finishes.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DiagnosisAgreeInfoItem;
import com.brarivik.hospitalonline.bean.DiagnosisAgreeParam;
import com.brarivik.hospitalonline.bean.event.DiagnosisAgreeEvent;
import com.brarivik.hospitalonline.http.api.InspectionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.DiagnosisAgreeAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HisDiagnosisAgreementDialog extends BaseActivity {

    @BindView(R.id.rv_diagnosis_agree)
    RecyclerView rvDiagnosisAgree;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Retrofit service created once per instance in the constructor.
     */
    private InspectionApi inspectionApi;
    private DiagnosisAgreeAdapter diagnosisAgreeAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Becomes true once the last item has been on screen and is never reset, so scrolling back up
     * still allows commit.
     */
    private boolean isReadAll;

    @Autowired()
    int type_id;

    @Autowired()
    int regular_id;

    @Autowired()
    String order_no;

    @Autowired()
    int view_id;//view的id

    /**
     * Filled from the "agree_list" extra; initView reads its size directly, so it must be non-null
     * by then.
     */
    @Autowired(name = "agree_list")
    ArrayList<DiagnosisAgreeInfoItem> diagnosisAgreeInfoItems;

    /**
     * Runs before onCreate, so only setup that does not touch views belongs here.
     */
    public HisDiagnosisAgreementDialog() {
        inspectionApi = RetrofitClient.getInstance().create(InspectionApi.class);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.view_diagnosis_agree_dialog;
    }

    @Override
    protected int getPageLevel() {
        return 3;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // throttleFirst drops further taps within one second of the first, so a double tap cannot
        // trigger the close twice.
        RxView.clicks(ivClose).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            onBackPressed();
        });
        RxView.clicks(btnCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Until the scroll listener has seen the last item, commit only shows a toast
                // asking the user to read all consent forms.
                if (!isReadAll) {
                    ToastUtils.showToast(HisDiagnosisAgreementDialog.this, "请阅读所有知情同意书");
                } else {
                    // Hands the two ids received from the intent back to EventBus subscribers
                    // before the screen closes.
                    EventBus.getDefault().post(new DiagnosisAgreeEvent(view_id, type_id));
                    finish();
                }
            }
        });
        // The adapter is given the injected list itself, so the list positions used below match
        // the rows.
        diagnosisAgreeAdapter = new DiagnosisAgreeAdapter(R.layout.item_diagnosis_agree, diagnosisAgreeInfoItems);
        layoutManager = new LinearLayoutManager(this);
        rvDiagnosisAgree.setLayoutManager(layoutManager);
        rvDiagnosisAgree.setAdapter(diagnosisAgreeAdapter);
        rvDiagnosisAgree.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Top position last written to the header; starting at NO_POSITION makes the first
            // onScrolled call always refresh it.
            private int firstCompletelyVisibleItemPosition = RecyclerView.NO_POSITION;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled with dx and dy of 0 when a layout changes the
                // visible range, so the header and read state can be set without any user scroll.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Rewrites the header only when the top item changes, not on every scrolled pixel.
                // Example: with 5 items and index 1 at the top, the title becomes that item's
                // title followed by "(2/5)".
                if (firstCompletelyVisibleItemPosition != firstVisibleItem) {
                    if (firstVisibleItem < diagnosisAgreeInfoItems.size()) {
                        firstCompletelyVisibleItemPosition = firstVisibleItem;
                        String title = diagnosisAgreeInfoItems.get(firstVisibleItem).getTitle() + "(" + (firstVisibleItem + 1) + "/" + diagnosisAgreeInfoItems.size() + ")";
                        tvTitle.setText(title);
                    }
                }
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Uses visible rather than completely visible, so a partly shown last item already
                // counts as read.
                if (lastVisibleItemPosition == diagnosisAgreeInfoItems.size() - 1) {
                    isReadAll = true;
                }
            }
        });
        // With a single item the counter would only read "(1/1)", so the header is hidden.
        if (diagnosisAgreeInfoItems.size() == 1) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getAgreeCheckInfo(List<String> info_type_list) {
        DiagnosisAgreeParam diagnosisAgreeParam = new DiagnosisAgreeParam();
        diagnosisAgreeParam.setRegular_id(String.valueOf(regular_id));
        diagnosisAgreeParam.setOrder_no(order_no);
        diagnosisAgreeParam.setInfo_type_list(info_type_list);
        inspectionApi.getAgreeCheckInfo(diagnosisAgreeParam)
                .compose(this.<BaseCallModel<String>>bindToLifecycle())
                .compose(SchedulersUtils.<BaseCallModel<String>>applySchedulers())
                .subscribe(new HttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseCallModel<String> baseCallModel) {
                        EventBus.getDefault().post(new DiagnosisAgreeEvent(view_id, type_id));
                        finish();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(HisDiagnosisAgreementDialog.this, msg);
                    }
                });
    }
}
