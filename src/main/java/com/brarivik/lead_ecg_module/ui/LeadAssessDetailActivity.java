/*
 * Shows the detail of one ECG assessment record. initView wires the throttled click handlers,
 * initData reads the intent extras and calls getAssessDetail, and updateView renders the first
 * item of a successful response after it is stored in detailBean. detailBean is shared by the
 * report button, apply2Diagnose and refreshView, which all read its pstatus id from it, and it
 * stays null until a non-empty response arrives. After a diagnosis request succeeds, or when the
 * pay flow calls refreshView, the activity posts a RefreshItemEvent carrying that pstatus id and
 * then fetches its own detail again.
 */
package com.brarivik.lead_ecg_module.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.listener.RefreshListener;
import com.brarivik.base_module.ui.ActivityPaySuccess;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.base_module.ui.ActivityTbsReader;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.api.LeadApi;
import com.brarivik.lead_ecg_module.bean.AssessDetailBean;
import com.brarivik.lead_ecg_module.event.RefreshItemEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements RefreshListener so that ActivityPaySuccess can call refreshView on this screen
 * through its static refreshListener field.
 */
public class LeadAssessDetailActivity extends BaseActivity implements RefreshListener {
    /**
     * The two extra keys are written by both newInstance overloads and read back in initData.
     */
    public static String INTENT_ECG_KEY = "ecg_key";
    public static String INTENT_USER_ID = "user_id";
    /**
     * Each activity instance creates its own LeadApi proxy when its fields are initialised.
     */
    private LeadApi mApi = RetrofitClient.getInstance().create(LeadApi.class);
    private String ecgId;
    private String userId;
    private TextView tvName,tvPacemaker,tvPhysical,tvReport,tvUpload;
    private Button btnLook;
    private LinearLayout mLLReport;
    /**
     * Holds the first element of the most recent non-empty detail response, and is null before
     * that.
     */
    private AssessDetailBean detailBean;
    private TextView tvReportTime;
    private LinearLayout mLLPay;
    private Button mBtnConfirm;
    private Button mBtnPay;
    private TextView mTvTimeRestore;
    private TextView mTvTip;

    /**
     * Without a user id extra, initData reads null for userId, and that null is what
     * getAssessDetail passes to the API.
     */
    public static void newInstance(Context context, String key) {
        Intent intent = new Intent(context, LeadAssessDetailActivity.class);
        intent.putExtra(INTENT_ECG_KEY, key);
        context.startActivity(intent);
    }

    public static void newInstance(Context context, String key, String userId) {
        Intent intent = new Intent(context, LeadAssessDetailActivity.class);
        intent.putExtra(INTENT_ECG_KEY, key);
        intent.putExtra(INTENT_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lead_assess_detail_layout;
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        RelativeLayout rlRight = findViewById(R.id.rl_right);

        tvTitle.setText("心电评估消息");
        rlRight.setVisibility(View.GONE);

        tvName = findViewById(R.id.tv_name);
        tvPacemaker = findViewById(R.id.tv_is_pacemaker);
        tvPhysical = findViewById(R.id.tv_physical_condition);
        tvReport = findViewById(R.id.tv_report);
        tvUpload = findViewById(R.id.tv_upload_time);
        mLLReport = (LinearLayout)findViewById(R.id.ll_report);
        tvReportTime = (TextView)findViewById(R.id.ttv_report_time);
        mLLPay = (LinearLayout)findViewById(R.id.ll_pay);
        mBtnConfirm = (Button)findViewById(R.id.btn_confirm);
        mBtnPay = (Button)findViewById(R.id.btn_pay);
        mTvTimeRestore = (TextView)findViewById(R.id.tv_time_restore);
        btnLook = findViewById(R.id.btn_look);
        mTvTip = (TextView)findViewById(R.id.tv_tip);

        // throttleFirst lets only the first click in each one-second window through, so a double
        // tap cannot open two screens or send two requests.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());

        RxView.clicks(btnLook).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Covers a click before the detail has loaded as well as a record that has no
                    // PDF. Either case shows a toast and opens nothing.
                    if (detailBean==null || TextUtils.isEmpty(detailBean.getPdf_url())){
                        ToastUtils.showToast("暂无报告");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("tbs_url", detailBean.getPdf_url());
                    bundle.putString("tbs_title", "诊断报告");
                    // The file name combines the global SDKUtils.user_id with the pstatus id, so
                    // user 42 and pstatus 7 give "leadecg42-7.pdf". The list screen builds the
                    // same name for the same record.
                    bundle.putString("tbs_file_name", "leadecg"+SDKUtils.user_id+"-"+detailBean.getPstatus_id() + ".pdf");
                    bundle.putInt("orientation", 0);
                    ActivityTbsReader.newInstance(LeadAssessDetailActivity.this, bundle);
                });
        RxView.clicks(mBtnConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> apply2Diagnose());

        RxView.clicks(mBtnPay).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // This screen registers itself before opening service selection so the
                    // pay-success screen can call refreshView. onDestroy clears the reference.
                    ActivityPaySuccess.refreshListener = this;
                    ActivityServiceChoose.newInstance(LeadAssessDetailActivity.this, "3");
                });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If there is no intent, no request is made and the screen keeps its layout defaults.
        if (intent!=null){
            ecgId = intent.getStringExtra(INTENT_ECG_KEY);
            userId = intent.getStringExtra(INTENT_USER_ID);
            getAssessDetail();
        }
    }

    private void getAssessDetail(){
        mApi.getAssessDetail(userId, ecgId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<AssessDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<AssessDetailBean>> baseDataModel) {
                        // Only element 0 is used. A null or empty list leaves detailBean and the
                        // views as they were.
                        if (baseDataModel.getData()!=null && baseDataModel.getData().size()>0){
                            detailBean = baseDataModel.getData().get(0);
                            updateView(detailBean);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    private void updateView(AssessDetailBean bean){
        if (bean!=null){
            tvName.setText(bean.getUser_name());
            // The pacemaker field is always set to the same literal and does not depend on the
            // bean.
            tvPacemaker.setText("否");
            // The two status strings are joined with no separator, so "A" and "B" become "AB".
            // When both are empty, the placeholder text is shown.
            String disase = "";
            if (!TextUtils.isEmpty(bean.getNormal_pre_status())){
                disase += bean.getNormal_pre_status();
            }
            if (!TextUtils.isEmpty(bean.getOther_pre_status())){
                disase += bean.getOther_pre_status();
            }
            if (TextUtils.isEmpty(disase)){
                disase = "暂无";
            }
            tvPhysical.setText(disase);
            tvReport.setText(TextUtils.isEmpty(bean.getEcg_diagnosis_detail()) ? "请等待医生判读" : bean.getEcg_diagnosis_detail());
            tvUpload.setText("上传: "+date2Date(bean.getUploadtime()));
            // date2Date returns "" for empty or unparsable input. In that case the label is
            // cleared instead of showing the prefix with nothing after it.
            String str = date2Date(bean.getDiagnosis_result_time());
            if (str!=null && str.length()>0){
                tvReportTime.setText("评估: "+str);
            }else {
                tvReportTime.setText("");
            }
            // For -1, the report section and look button are hidden and the pay panel is shown.
            // For 0, the report section and tip are shown without the look button. For 1, the look
            // button is shown as well. Any other value leaves the visibilities unchanged from the
            // previous render or the layout.
            switch (bean.getDiagnosis_status()){
                case -1:
                    mLLReport.setVisibility(View.GONE);
                    btnLook.setVisibility(View.GONE);
                    mLLPay.setVisibility(View.VISIBLE);
                    mTvTip.setVisibility(View.GONE);
                    break;
                case 0:
                    mLLReport.setVisibility(View.VISIBLE);
                    btnLook.setVisibility(View.GONE);
                    mLLPay.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mLLReport.setVisibility(View.VISIBLE);
                    btnLook.setVisibility(View.VISIBLE);
                    mLLPay.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                    break;
            }
            // The remaining count always appears in the label, even when the button is disabled.
            // The button is disabled when either the remaining days or the service count is zero
            // or less.
            mBtnConfirm.setText("申请诊断(剩余" + bean.getService_number() + "次)");
            if (bean.getRemainder_days()<=0 || bean.getService_number()<=0){
                mBtnConfirm.setEnabled(false);
            }else {
                mBtnConfirm.setEnabled(true);
            }
            // The validity text is only written when both the start and end times are present.
            // Otherwise the previous text stays.
            if (!TextUtils.isEmpty(bean.getStart_time()) && !TextUtils.isEmpty(bean.getEnd_time())){
                mTvTimeRestore.setText("时间 " + bean.getStart_time() + "至" + bean.getEnd_time()
                        + " 剩余" + bean.getRemainder_days() + "天");
            }
            // The pay button is shown only when able_buy equals 1. Any other value hides it.
            if (bean.getAble_buy()==1){
                mBtnPay.setVisibility(View.VISIBLE);
            }else {
                mBtnPay.setVisibility(View.GONE);
            }
        }
    }

    // Converts "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm"; returns "" on empty or unparsable input
    private String date2Date(String str){
        if (str==null || str.trim().length() == 0){
            return "";
        }
        // A new formatter is built on every call, and the same default time zone is used for
        // parsing and formatting, so the clock time is carried over unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt;
        String dateString = "";
        try
        {
            dt = sdf.parse(str);
            sdf = new SimpleDateFormat("MM-dd HH:mm");
            dateString = sdf.format(dt);
        }
        catch (Exception pe)
        {
            // On a parse failure dateString still holds its initial "", which gives the empty
            // result described above.
            return dateString;
        }
        return dateString;
    }

    private void apply2Diagnose(){
        // The request sends the global SDKUtils.user_id rather than the userId extra, and takes
        // the pstatus id from detailBean, which must already be loaded.
        mApi.updatePayState(SDKUtils.user_id, detailBean.getPstatus_id(), "3")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showProgressDialog("提交中..."))
                .subscribe(new ResultHttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseResultModel baseResultModel) {
                        ToastUtils.showToast(baseResultModel.getResultMessage());
                        // The event tells a subscriber such as the list screen to reload the row
                        // with this pstatus id. The detail is then fetched again so the buttons
                        // and counts reflect the new state.
                        EventBus.getDefault().post(new RefreshItemEvent(detailBean.getPstatus_id()));
                        getAssessDetail();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog that doOnSubscribe opened.
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only while it still points at this instance. Another detail
        // screen that registered after this one keeps its registration, and the static field no
        // longer holds a destroyed activity.
        if (ActivityPaySuccess.refreshListener == this) {
            ActivityPaySuccess.refreshListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void refreshView() {
        // Repeats the post-and-reload sequence from apply2Diagnose, which keeps both this screen
        // and the list row in step after payment.
        EventBus.getDefault().post(new RefreshItemEvent(detailBean.getPstatus_id()));
        getAssessDetail();
    }
}
