/*
 * Shows one report: a title, a name line, a coloured status line and a list of result rows.
 * initView sizes the header, wires the back button and attaches an adapter to the shared
 * inspectionResultList. initData sets the title and then sends exactly one request, chosen by
 * check_report_id. Each request shows a loading dialog on subscribe and closes it on finish. On
 * success it refills the shared list in place and notifies the adapter, which initView must
 * already have created; on failure it shows a toast with the message.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DiagnoseDetail;
import com.brarivik.hospitalonline.bean.InspectionDetail;
import com.brarivik.hospitalonline.bean.InspectionResult;
import com.brarivik.hospitalonline.http.api.InspectionApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.InspectionDetailAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.component.InspectionDetailDecoration;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class HisInspectionDetailActivity extends BaseActivity {

    /**
     * Filled from the "order_no" extra and sent only to the diagnosis detail request.
     */
    String order_no;

    String item_code;

    /**
     * Sent to both requests as a string; with no extra it stays 0 and goes out as "0".
     */
    int regular_id;

    /**
     * Picks the request in initData: non-zero loads the inspection result detail, and 0 (also the
     * value when the extra is absent) loads the diagnosis detail.
     */
    int check_report_id;

    // filled from the "title" extra
    String check_title;

    /**
     * The six colour fields are used only by loadStatus to tint the status line by status code.
     */
    @BindColor(R.color.color_FF812C)
    int orange2;

    @BindColor(R.color.blue)
    int blue;

    @BindColor(R.color.orange)
    int orange;

    @BindColor(R.color.color_1EC565)
    int green;

    @BindColor(R.color.color_D0D0D0)
    int gray;

    @BindColor(R.color.color_F82625)
    int red;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_inspection_name)
    TextView tvInspectionName;

    @BindView(R.id.tv_inspection_place)
    TextView tvInspectionPlace;

    @BindView(R.id.rv_inspection_detail)
    RecyclerView rvInspectionDetail;

    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;

    /**
     * The adapter keeps this same list instance, so refreshes must mutate it in place and then
     * notify, never replace it.
     */
    private List<InspectionResult> inspectionResultList = new ArrayList<>();

    private InspectionDetailAdapter inspectionDetailAdapter;

    private InspectionApi inspectionApi = RetrofitClient.getInstance().create(InspectionApi.class);

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        // Mutates the existing layout params so the header band spans the status bar height plus a
        // fixed height converted to pixels by AutoSize.
        rlTopBg.getLayoutParams().height = ScreenUtils.getStatusBarHeight() + AutoSizeUtils.mm2px(this, 621);
        //设置返回点击事件
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
        inspectionDetailAdapter = new InspectionDetailAdapter(inspectionResultList);
        rvInspectionDetail.setAdapter(inspectionDetailAdapter);
        rvInspectionDetail.setLayoutManager(new LinearLayoutManager(this));
        InspectionDetailDecoration inspectionDetailDecoration = new InspectionDetailDecoration(this, DividerItemDecoration.VERTICAL);
        inspectionDetailDecoration.setDrawable(getResources().getDrawable(R.drawable.bg_inspection_detail_divider));
        rvInspectionDetail.addItemDecoration(inspectionDetailDecoration);
    }


    @Override
    protected void initData() {
        // A non-empty extra title gets the suffix "报告单" (e.g. "X" becomes "X报告单"); otherwise the
        // activity's own title is shown.
        if(!TextUtils.isEmpty(check_title))
            tvTitle.setText(check_title+"报告单");
        else
            tvTitle.setText(getTitle());
        // The diagnosis path later overwrites this title with the server's title, but the
        // inspection path keeps it.
        if(check_report_id != 0) {
            getInspectionResultDetail();
        }else {
            getDiagnosisDetail();
        }
    }

    private void getDiagnosisDetail() {
        // bindToLifecycle ties the request to this activity's lifecycle, and doOnSubscribe shows
        // the dialog before the call goes out.
        inspectionApi.getDiagnosisDetailInfo(order_no, String.valueOf(regular_id), item_code)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<DiagnoseDetail>() {
                    @Override
                    protected void onSuccess(BaseCallModel<DiagnoseDetail> model) {
                        // Null text fields become "" so the view is cleared instead of keeping old
                        // text.
                        tvTitle.setText(model.getData().getTitle() == null ? "" : model.getData().getTitle());
                        tvInspectionName.setText(model.getData().getRegular_name() == null ? "" : model.getData().getRegular_name());
                        // The status code colours the status line, and status_str supplies its
                        // text.
                        loadStatus(model.getData().getStatus());
                        tvInspectionPlace.setText(model.getData().getStatus_str() == null ? "" : model.getData().getStatus_str());
                        // Clearing first makes a reload replace the rows instead of appending to
                        // them.
                        if (inspectionResultList.size() != 0) {
                            inspectionResultList.clear();
                        }
                        if (model.getData().getResult_list() != null) {
                            inspectionResultList.addAll(model.getData().getResult_list());
                            inspectionDetailAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(HisInspectionDetailActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is closed here after both success and failure paths.
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Maps a status code string to a text colour, e.g. "4" gives green and both "2" and "3" give
     * orange. A null or unlisted code returns early or matches no case, so the colour is left as
     * it was.
     */
    private void loadStatus(String status) {
        if (status == null) {
            return;
        }
        switch (status) {
            case "1":
                tvInspectionPlace.setTextColor(blue);
                break;
            case "2":
            case "3":
                tvInspectionPlace.setTextColor(orange);
                break;
            case "4":
                tvInspectionPlace.setTextColor(green);
                break;
            case "5":
                tvInspectionPlace.setTextColor(gray);
                break;
            case "6":
                tvInspectionPlace.setTextColor(red);
                break;
            case "0":
                tvInspectionPlace.setTextColor(orange2);
                break;
        }
    }

    /**
     * Unlike the diagnosis path, this path sends check_report_id and regular_id as strings, leaves
     * the title alone and shows type_str with no status colouring.
     */
    private void getInspectionResultDetail() {
        inspectionApi.getInspectionResultDetail(String.valueOf(check_report_id), String.valueOf(regular_id))
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new HttpResultObserver<InspectionDetail>() {
                    @Override
                    protected void onSuccess(BaseCallModel<InspectionDetail> model) {
                        tvInspectionName.setText(model.getData().getRegular_name() == null ? "" : model.getData().getRegular_name());
                        tvInspectionPlace.setText(model.getData().getType_str() == null ? "" : model.getData().getType_str());
                        if (inspectionResultList.size() != 0) {
                            inspectionResultList.clear();
                        }
                        if (model.getData().getResult_info() != null) {
                            inspectionResultList.addAll(model.getData().getResult_info());
                            inspectionDetailAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(HisInspectionDetailActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_inspection_detail;
    }
}
