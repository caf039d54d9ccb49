/*
 * Shows one stored blood-pressure record. The record id arrives as an Intent extra set by
 * toActivityBPRecordDetail. initData reads it, creates the loading view and calls getRecord, which
 * queries the server and passes the returned record to updateView. updateView fills in the
 * measured values and maps the server's status codes for blood pressure and heart rate to labels
 * and icons loaded with Glide.
 */
package com.brarivik.bp_module.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.LoadingAndRetryManager;
import com.brarivik.base_module.ui.OnLoadingAndRetryListener;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPModelUserXyRecord;

import java.text.SimpleDateFormat;

/**
 * 描述：血压详情
 **/
public class BPActivityRecordDetail extends BaseActivity {

    /**
     * Created in initData before getRecord runs, so the request callbacks find it already set.
     */
    private LoadingAndRetryManager mLoadingAndRetryManager;

    private TextView tvMeasureTime;//测量时间
    private TextView tvSsy;//收缩压
    private TextView tvSzy;//舒张压
    private TextView tvHeartRate;  //心率

    private TextView tvXyStandardName;  //血压状态名
    private TextView tvXyStandardDesc;  //血压状态描述
    private TextView tvXyStatus;  //血压状态
    private TextView tvXlStatus;  //心率状态
    private TextView tvXlName;    //心率状态名
    private TextView tvXlDesc;  //心率状态描述
    private ImageView ivXlStatus;    //心率状态
    private ImageView ivXyStatus;    //血压状态

    /**
     * Id of the record to fetch; it is -1 when the starting Intent carried no "recordId" extra.
     */
    private long recordId;
    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);

    /**
     * 跳转至测量记录界面
     */
    public static void toActivityBPRecordDetail(Context context , Long recordId) {
        Intent intent = new Intent(context, BPActivityRecordDetail.class);
        intent.putExtra("recordId",recordId);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_record_detail;
    }

    @Override
    public void initView() {
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        TextView rightTV = (TextView) findViewById(R.id.tv_right);
        ImageView rightIV = (ImageView) findViewById(R.id.iv_right);
        titleTV.setText("血压记录");
        rightTV.setVisibility(View.GONE);
        rightIV.setVisibility(View.GONE);

        tvMeasureTime = (TextView) findViewById(R.id.bp_tv_measure_time);
        tvSsy = (TextView) findViewById(R.id.bp_tv_ssy);
        tvSzy = (TextView) findViewById(R.id.bp_tv_szy);
        tvHeartRate = (TextView) findViewById(R.id.bp_tv_heart_rate);

        tvXyStandardName = (TextView) findViewById(R.id.tv_xy_standard_name);
        tvXyStandardDesc = (TextView) findViewById(R.id.tv_xy_standard_desc);
        tvXyStatus = (TextView) findViewById(R.id.tv_xy_status);
        tvXlStatus = (TextView) findViewById(R.id.tv_xl_status);
        tvXlName = (TextView) findViewById(R.id.tv_xl_name);
        tvXlDesc = (TextView) findViewById(R.id.tv_xl_desc);
        ivXlStatus = (ImageView) findViewById(R.id.iv_xl_status);
        ivXyStatus = (ImageView) findViewById(R.id.iv_xy_status);

        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void initData() {
        recordId = getIntent().getLongExtra("recordId", -1);

        /*展示加载框*/
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {


            }
        });
        mLoadingAndRetryManager.showLoading();

        getRecord();
    }
    /**
     * Fetches one record by id. A failure shows its message and closes the screen, and onFinish
     * still hides the loading view either way.
     */
    private void getRecord(){
        mApi.queryRecord(recordId)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<BPModelUserXyRecord>() {
            @Override
            protected void onSuccess(BaseResultModel<BPModelUserXyRecord> model) {
                updateView(model.getResultObject());
            }
            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingAndRetryManager.showContent();
            }
            @Override
            protected void onFail(String ss) {
                ToastUtils.showToast(ss);
                finish();
            }
        });
    }

    /**
     * 更新布局
     */
    private void updateView(BPModelUserXyRecord recordBean) {
        // The measure time is formatted to the minute with "yyyy-MM-dd HH:mm"; the three readings
        // are shown as the strings the server returned.
        tvMeasureTime.setText("测量时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(recordBean.getMeasureTime()));
        tvSsy.setText(recordBean.getSsyResult());
        tvSzy.setText(recordBean.getSzyResult());
        tvHeartRate.setText(recordBean.getXlResult());

        tvXyStandardName.setText(recordBean.getXyStandard().getName());
        tvXyStandardDesc.setText(recordBean.getXyStandard().getDescription());

        // Each blood-pressure status code maps to a label and an icon. A null status, or a code
        // not listed here, leaves the label and icon as the layout set them.
        String xyStatus = recordBean.getXyStandard().getXyStatus();
        if (xyStatus != null) {
            switch (xyStatus) {
                case "NORMAL":
                    tvXyStatus.setText("正常");
                    Glide.with(this).load(R.drawable.icon_xy_status_normal).into(ivXyStatus);
                    break;
                case "RISK_L":
                    tvXyStatus.setText("1级\n轻度");
                    Glide.with(this).load(R.drawable.icon_xy_status_risk_l).into(ivXyStatus);
                    break;
                case "RISK_M":
                    tvXyStatus.setText("2级\n中度");
                    Glide.with(this).load(R.drawable.icon_xy_status_risk_m).into(ivXyStatus);
                    break;
                case "RISK_H":
                    tvXyStatus.setText("3级\n重度");
                    Glide.with(this).load(R.drawable.icon_xy_status_risk_h).into(ivXyStatus);
                    break;
                case "ABNORMAL":
                    tvXyStatus.setText("单纯\n收缩期");
                    Glide.with(this).load(R.drawable.icon_xy_status_abnormal).into(ivXyStatus);
                    break;
                case "LOW":
                    tvXyStatus.setText("低");
                    Glide.with(this).load(R.drawable.icon_xy_status_low).into(ivXyStatus);
                    break;
            }
        }


        // The heart-rate status is read through getXyStatus on the heart-rate standard. Only
        // NORMAL and HIGH are matched; any other value, null included, shows the low label. HIGH
        // and that fallback both use the same high-risk icon.
        String xlStatus = recordBean.getXlStandard().getXyStatus();
        if ("NORMAL".equals(xlStatus)) {
            tvXlStatus.setText("正常");
            Glide.with(this).load(R.drawable.icon_xy_status_normal).into(ivXlStatus);

        } else if ("HIGH".equals(xlStatus)) {
            tvXlStatus.setText("过高");
            Glide.with(this).load(R.drawable.icon_xy_status_risk_h).into(ivXlStatus);

        } else {
            tvXlStatus.setText("过低");
            Glide.with(this).load(R.drawable.icon_xy_status_risk_h).into(ivXlStatus);
        }
        tvXlName.setText(recordBean.getXlStandard().getName());
        tvXlDesc.setText(recordBean.getXlStandard().getDescription());

    }
}
