/*
 * Shows one ECG recording's detail. A server query fills the heart-rate figures, the payment and
 * diagnosis controls and the AI result grid, then loads the current ten-minute slice of the
 * waveform into the chart. Waveform data comes in CSV files of thirty minutes each, read from
 * local storage or first downloaded as a zip from KS3 and unpacked; each file is cut into slices 0
 * to 2 of up to 60000 points, and the before/after buttons step through slices and files. A
 * Handler message drives every detail query, and failed or empty results re-post it after ten
 * seconds, so the screen polls until AI counts arrive. currentFileIndex and currentShowIndex are
 * shared by paging, slicing and the time label, and change only after a slice has loaded.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.listener.RefreshListener;
import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.ActivityPaySuccess;
import com.brarivik.base_module.ui.ActivityServiceChoose;
import com.brarivik.base_module.ui.ActivityTbsReader;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsFileOperation;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.utils.ToolsZip;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.api.SECGApi;
import com.brarivik.s_ecg_module.bean.SECGAIResultInfo;
import com.brarivik.s_ecg_module.bean.SECGModelAIResult;
import com.brarivik.s_ecg_module.bean.SECGModelUserRecordDetail;
import com.brarivik.s_ecg_module.event.RefreshItemEvent;
import com.brarivik.s_ecg_module.ui.adapter.SECGAIAdapter;
import com.brarivik.s_ecg_module.utils.DataUtils;
import com.brarivik.s_ecg_module.utils.KS3Tools;
import com.jakewharton.rxbinding2.view.RxView;
import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.model.result.GetObjectResult;
import com.ksyun.ks3.services.handler.GetObjectResponseHandler;
import com.seeker.luckychart.charts.ECGChartView;
import com.seeker.luckychart.model.ECGPointValue;
import com.seeker.luckychart.model.chartdata.ECGChartData;
import com.seeker.luckychart.model.container.ECGPointContainer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements RefreshListener so that the object the pay button registers with can call refreshView
 * and reload this record.
 */
public class ActivitySECGReportDetail extends BaseActivity implements RefreshListener {
    /**
     * The only message the Handler handles; each one runs a full detail query.
     */
    private static final int REFRESH = 1;

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    private ECGChartView mEcgChart;
    private AppCompatSeekBar mSecgSeekbar;

    private LinearLayout mLlSecg;
    private RelativeLayout mRlSecgEmpty;

    private TextView mTvHeartRate;
    private TextView mTvState;

    private TextView mTvReportTime;
    private RecyclerView mRvAiResult;

    private RelativeLayout mRlAiEmpty;
    private TextView mTvHeartRateDataTime;
    private TextView mTvHeartRateDataAverage;
    private TextView mTvHeartRateDataFastest;
    private TextView mTvHeartRateDataSlowest;
    private TextView mTvDoctorHeartRateDiagnose;
    private Button mBtn2PdfReport;
    private LinearLayout mLlDoctorDiagnose;

    private LinearLayout mLLPay;
    private TextView mTvTimeRestore;
    private Button mBtnConfirm;
    private Button mBtnPay;
    private RelativeLayout mRlBefore;
    private RelativeLayout mRlAfter;
    private RelativeLayout mRlHeartRateEmpty;
    private TextView mTvSecgNowTime;
    private LinearLayout mLlAiResult;

    /**
     * One pattern is used both to parse the record's measurement start time and to format the time
     * label, so both must share it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int currentFileIndex; // 当前文件序号
    private int currentShowIndex; // 当前显示数据序号
    private int totalFileCount; // 总文件数
    /**
     * Points of the slice now in the chart, at most tenMDotCount; its size also scales the time
     * offset in refreshEcgNowTime.
     */
    private List<Float> floatEcgList = new ArrayList<>();
    /**
     * Every line of the CSV file last read, kept so that stepping between slices of the same file
     * needs no new disk read.
     */
    private List<String> ecgDataStrList = new ArrayList<>();
    /**
     * 60000 points over 600 seconds is 100 points per second, which matches the 10 ms per point
     * used in refreshEcgNowTime.
     */
    private int tenMDotCount = 60 * 1000; // 10分钟的数据量
    /**
     * True when the shown slice is a short final slice of the last file; seek2After stops there.
     */
    private boolean isShowEnd;

    /**
     * Null until the first detail query succeeds; seeking and the time label return early while it
     * is null.
     */
    private SECGModelUserRecordDetail userXzRecord = null;
    private List<SECGAIResultInfo> mAIresults = new ArrayList<>();
    private SECGAIAdapter secgaiAdapter;

    private SECGApi secgApi = RetrofitClient.getInstance().create(SECGApi.class);

    /**
     * Messages come from the permission callback and from network results; REFRESH re-runs the
     * detail query, which in turn loads the AI results and the chart slice.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH) {
                queryXzRecordDetail();
            }
        }
    };

    private String record_id;
    // 诊断状态：WAIT_PAY=待付款  WAIT_DIAGNOSE=待诊断  HAS_DIAGNOSE=已诊断
    private String diagnose_state;
    private String pdfUrl;

    /**
     * Both starters put the same two extras that initData reads; this one starts the screen
     * without waiting for a result.
     */
    public static void newInstance(Context context, String id, String diagnose_state) {
        Intent intent = new Intent(context, ActivitySECGReportDetail.class);
        intent.putExtra("record_id", id);
        intent.putExtra("diagnose_state", diagnose_state);
        context.startActivity(intent);
    }

    /**
     * Same extras, but started for a result with the caller's request code.
     */
    public static void newInstance(Activity context, String id, String diagnose_state, int requestCode) {
        Intent intent = new Intent(context, ActivitySECGReportDetail.class);
        intent.putExtra("record_id", id);
        intent.putExtra("diagnose_state", diagnose_state);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_secg_report_detail;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);

        mEcgChart = findViewById(R.id.ecgChart);
        mSecgSeekbar = findViewById(R.id.secg_seekbar);

        mLlSecg = findViewById(R.id.ll_secg);
        mRlSecgEmpty = findViewById(R.id.rl_secg_empty);

        mTvHeartRate = findViewById(R.id.tv_heart_rate);
        mTvState = findViewById(R.id.tv_state);

        mTvReportTime = findViewById(R.id.tv_report_time);
        mRvAiResult = findViewById(R.id.rv_ai_result);

        mRlAiEmpty = findViewById(R.id.rl_ai_empty);
        mTvHeartRateDataTime = findViewById(R.id.tv_heart_rate_data_time);
        mTvHeartRateDataAverage = findViewById(R.id.tv_heart_rate_data_average);
        mTvHeartRateDataFastest = findViewById(R.id.tv_heart_rate_data_fastest);
        mTvHeartRateDataSlowest = findViewById(R.id.tv_heart_rate_data_slowest);
        mTvDoctorHeartRateDiagnose = findViewById(R.id.tv_doctor_heart_rate_diagnose);
        mBtn2PdfReport = findViewById(R.id.btn_2_pdf_report);
        mLlDoctorDiagnose = findViewById(R.id.ll_doctor_diagnose);

        mLLPay = findViewById(R.id.ll_pay);
        mTvTimeRestore = findViewById(R.id.tv_time_restore);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnPay = findViewById(R.id.btn_pay);
        mRlBefore = findViewById(R.id.rl_before);
        mRlAfter = findViewById(R.id.rl_after);
        mRlHeartRateEmpty = findViewById(R.id.rl_heart_rate_empty);
        mTvSecgNowTime = findViewById(R.id.tv_secg_now_time);
        mLlAiResult = findViewById(R.id.ll_ai_result);

        mTvTitle.setText(getTitle());

        // AI entries are laid out two per row; the adapter holds mAIresults itself, so changes to
        // that list appear after notifyDataSetChanged.
        mRvAiResult.setLayoutManager(new GridLayoutManager(this, 2));
        secgaiAdapter = new SECGAIAdapter(R.layout.item_secg_ai, mAIresults);
        mRvAiResult.setAdapter(secgaiAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.paxz_shape_divider));
        mRvAiResult.addItemDecoration(decoration);

        // Each click handler ignores further taps within one second of the first, so a quick
        // double tap can't start a second request or screen.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());

        RxView.clicks(mTvRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> shareReport());

        RxView.clicks(mBtn2PdfReport).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> check2Pdf());

        RxView.clicks(mBtnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> applyForDiagnose());

        // Registers this screen in the static listener before opening the service choice, so the
        // pay flow can call refreshView; onDestroy removes it again.
        RxView.clicks(mBtnPay).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            ActivityPaySuccess.refreshListener = this;
            ActivityServiceChoose.newInstance(this, "1");
        });

        RxView.clicks(mRlBefore).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> seek2Before());

        RxView.clicks(mRlAfter).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> seek2After());

        mEcgChart.setFrameRate(0d);
        mEcgChart.setTouchable(true);
        mEcgChart.setRenderMode(0);
        mSecgSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Converts the bar position to a 0..1 fraction, e.g. 500 of a max of 1000 gives
                // 0.5.
                float progressPercent = i * 1.0f / seekBar.getMax();
                // Only moves the chart when the user dragged the bar; progress set from the
                // chart's scroll listener arrives with b false, so chart and bar don't drive each
                // other in a loop.
                if (b) {
                    mEcgChart.setProgress(progressPercent);
                }
                // The time label follows both user drags and chart scrolling.
                refreshEcgNowTime(progressPercent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mEcgChart.setOnVisibleCoorPortChangedListener((visibleCoor, scrollerCoor) -> {
            float scrollerOffset = visibleCoor.left;
            float scrollerWidth = scrollerCoor.width() - visibleCoor.width();
            // Progress is the visible window's left edge over the distance it can scroll; e.g.
            // left 250, scroller width 1500 and visible width 1000 give 250/500, half of the max.
            int newProgress = (int) (mSecgSeekbar.getMax() * (scrollerOffset / scrollerWidth));
            mSecgSeekbar.setProgress(newProgress);
        });

    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing record id falls back to "0" and a missing state to HAS_DIAGNOSE.
            record_id = extras.getString("record_id", "0");
            diagnose_state = extras.getString("diagnose_state", "HAS_DIAGNOSE");
        } else {
            // finish() does not end this method, so freshData below still runs in this case.
            finish();
        }

        freshData();
    }

    /**
     * Shows or hides the diagnosis, payment and AI sections for diagnose_state; the PDF button is
     * hidden only while waiting for diagnosis and otherwise left as it was, and an unknown state
     * changes nothing.
     */
    private void freshLayout() {
        switch (diagnose_state) {
            case "WAIT_DIAGNOSE":
                mLlDoctorDiagnose.setVisibility(View.VISIBLE);
                mLLPay.setVisibility(View.GONE);
                mBtn2PdfReport.setVisibility(View.GONE);
                mLlAiResult.setVisibility(View.VISIBLE);
                break;

            case "WAIT_PAY":
                mLlDoctorDiagnose.setVisibility(View.GONE);
                mLLPay.setVisibility(View.VISIBLE);
                mLlAiResult.setVisibility(View.GONE);
                break;

            case "HAS_DIAGNOSE":
                mLlDoctorDiagnose.setVisibility(View.VISIBLE);
                mLLPay.setVisibility(View.GONE);
                mLlAiResult.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }


    /**
     * The AI list is emptied only here, because getSEcgDiagnoseResult appends to it; the query
     * then waits for read/write permission, and the screen closes if it is denied.
     */
    private void freshData() {
        if (mAIresults.size() != 0) {
            mAIresults.clear();
        }
        // 获取必需要的权限
        UtilsWithPermission.getReadAndWritePermission(new UtilsWithPermission.PermissionListener() {
            @Override
            public void onPermissionOk() {
                // Removing any pending delayed retry first means that this call leaves a single
                // query queued.
                mHandler.removeMessages(REFRESH);
                mHandler.sendEmptyMessage(REFRESH);
            }

            @Override
            public void onPermissionDenied() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads the record, fills the summary views, then starts the AI result query and the chart
     * load for the slice in currentFileIndex/currentShowIndex, so a repeated query redraws the
     * slice already on screen.
     */
    private void queryXzRecordDetail() {
        secgApi.queryMobileUserXzRecordDetail(SDKUtils.user_id, record_id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<SECGModelUserRecordDetail>() {
                    @Override
                    protected void onSuccess(BaseResultModel<SECGModelUserRecordDetail> userResult) {
                        userXzRecord = userResult.getResultObject();
                        mRlHeartRateEmpty.setVisibility(View.GONE);

                        // 报告时间
                        String time1 = ToolsTimeFormat.secToTime(userXzRecord.getMeasureTime());
                        mTvHeartRateDataTime.setText(time1);
                        mTvReportTime.setText(time1);

                        // Files cover 1800 seconds each; e.g. a measureTime of 3700 gives
                        // 3700/1800 = 2, plus 1, so three files with indexes 0 to 2.
                        totalFileCount = (userXzRecord.getMeasureTime() / 1800) + 1;
                        // Shows the start time of the current slice now that the record is known.
                        refreshEcgNowTime(0f);

                        //显示平均心率
                        if (!TextUtils.isEmpty(userXzRecord.getAvgXlResult())) {
                            String strAvgXl = DataUtils.getInteger(userXzRecord.getAvgXlResult());
                            mTvHeartRate.setText(strAvgXl + "bpm");
                            // Fastest and slowest rates are filled in only when the average is
                            // above zero.
                            if (Integer.parseInt(strAvgXl) > 0) {
                                mTvHeartRateDataAverage.setText(strAvgXl + "bpm");
                                mTvHeartRateDataFastest.setText(userXzRecord.getMaxXlResult() == null ? "--" : DataUtils.getInteger(userXzRecord.getMaxXlResult()) + "bpm");
                                mTvHeartRateDataSlowest.setText(userXzRecord.getMinXlResult() == null ? "--" : DataUtils.getInteger(userXzRecord.getMinXlResult()) + "bpm");
                            }
                        }

                        if ("WAIT_DIAGNOSE".equals(userXzRecord.getMeasureDoctorState())) {
                            mTvDoctorHeartRateDiagnose.setText("心电诊断结果：等待医生判读");
                        }

                        // The server's state replaces the one passed in the intent, so freshLayout
                        // below uses the current state.
                        if (!TextUtils.isEmpty(userXzRecord.getMeasureDoctorState())) {
                            diagnose_state = userXzRecord.getMeasureDoctorState();
                        }

                        freshLayout();

                        mBtnConfirm.setText("申请诊断(剩余" + userXzRecord.getService_number() + "次)");
                        // Applying for diagnosis needs both days left and service uses left.
                        if (userXzRecord.getRemainder_days() > 0 && userXzRecord.getService_number() > 0) {
                            mBtnConfirm.setEnabled(true);
                        } else {
                            mBtnConfirm.setEnabled(false);
                        }

                        if (!TextUtils.isEmpty(userXzRecord.getStart_time()) && !TextUtils.isEmpty(userXzRecord.getEnd_time())) {
                            mTvTimeRestore.setText("时间 " + userXzRecord.getStart_time() + "至" + userXzRecord.getEnd_time() + " 剩余" + userXzRecord.getRemainder_days() + "天");
                        }

                        if (userXzRecord.getAble_buy() == 1) {
                            mBtnPay.setVisibility(View.VISIBLE);
                        } else {
                            mBtnPay.setVisibility(View.GONE);
                        }
                        // Both calls are keyed by the measurement file MD5.
                        getSEcgDiagnoseResult(userXzRecord.getMeasureFileMd5());
                        showEcgData(userXzRecord.getMeasureFileMd5(), currentFileIndex, currentShowIndex);
                    }

                    // 请求失败时10秒后重试
                    @Override
                    protected void onFail(String failString) {
                        mHandler.sendEmptyMessageDelayed(REFRESH, 10 * 1000);
                    }
                });
    }

    /**
     * Fills the diagnosis text, the AI count list and pdfUrl, and decides whether polling goes on:
     * once any count is non-zero all pending messages are removed, otherwise another query is
     * scheduled ten seconds later.
     */
    private void getSEcgDiagnoseResult(String filemd5) {
        secgApi.getSECGDiagnoseResult(filemd5)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<SECGModelAIResult>() {

                    @Override
                    protected void onSuccess(BaseDataModel<SECGModelAIResult> baseDataModel) {
                        SECGModelAIResult secgModelAIResult = baseDataModel.getData();
                        if (secgModelAIResult != null) {
                            if (!TextUtils.isEmpty(secgModelAIResult.getAf_diagnosis_detail())
                                    || !TextUtils.isEmpty(secgModelAIResult.getXl_diagnosis_result())) {
                                String s1 = "心电诊断结果："
                                        + (TextUtils.isEmpty(secgModelAIResult.getAf_diagnosis_detail()) ? "" : secgModelAIResult.getAf_diagnosis_detail())
                                        + (TextUtils.isEmpty(secgModelAIResult.getXl_diagnosis_result()) ? "" : "\n其他：" + secgModelAIResult.getXl_diagnosis_result());
                                // The server text may carry a literal backslash-n sequence, which
                                // is turned into a real line break here.
                                mTvDoctorHeartRateDiagnose.setText(s1.replace("\\n", "\n"));
                            }
                            // count is the position each entry takes among those added; zero
                            // series are skipped, so e.g. normal 12, AF 0 and noise 3 give normal
                            // position 0 and noise position 1.
                            int count = 0;
                            if (secgModelAIResult.getNormal_series() != 0) {
                                SECGAIResultInfo normalInfo = new SECGAIResultInfo("正常：",
                                        secgModelAIResult.getNormal_series(), count);
                                mAIresults.add(normalInfo);
                                count++;
                            }

                            if (secgModelAIResult.getAf_series() != 0) {
                                SECGAIResultInfo afInfo = new SECGAIResultInfo("疑似房颤：",
                                        secgModelAIResult.getAf_series(), count);
                                mAIresults.add(afInfo);
                                count++;
                            }

                            if (secgModelAIResult.getNoisy_series() != 0) {
                                SECGAIResultInfo noisyInfo = new SECGAIResultInfo("噪音：",
                                        secgModelAIResult.getNoisy_series(), count);
                                mAIresults.add(noisyInfo);
                                count++;
                            }

                            if (secgModelAIResult.getOthers_series() != 0) {
                                SECGAIResultInfo othersInfo = new SECGAIResultInfo("其他：",
                                        secgModelAIResult.getOthers_series(), count);
                                mAIresults.add(othersInfo);
                            }

                            pdfUrl = secgModelAIResult.getPdfurl();
                            if (mAIresults.size() != 0) {
                                mRlAiEmpty.setVisibility(View.GONE);
                                // Clears every pending message on the Handler, ending the
                                // ten-second polling once results exist.
                                mHandler.removeCallbacksAndMessages(null);
                            } else {
                                mHandler.sendEmptyMessageDelayed(REFRESH, 10 * 1000);
                                mRlAiEmpty.setVisibility(View.VISIBLE);
                            }

                            secgaiAdapter.notifyDataSetChanged();
                        } else {
                            mHandler.sendEmptyMessageDelayed(REFRESH, 10 * 1000);
                        }
                    }

                    @Override
                    protected void onFail(String failString) {
                        mHandler.sendEmptyMessageDelayed(REFRESH, 10 * 1000);
                    }

                });
    }

    /**
     * pdfUrl is set only after a detail query has succeeded, so userXzRecord is non-null whenever
     * it is used here.
     */
    private void check2Pdf() {
        if (!TextUtils.isEmpty(pdfUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("tbs_url", pdfUrl);
            bundle.putString("tbs_title", "诊断报告");
            // The cached file name joins user and record id, e.g. user 7 and record 42 give
            // secg7-42.pdf.
            bundle.putString("tbs_file_name", "secg" + SDKUtils.user_id + "-" + userXzRecord.getId() + ".pdf");
            bundle.putInt("orientation", 0);
            ActivityTbsReader.newInstance(this, bundle);
        } else {
            ToastUtils.showToast("暂无报告");
        }
    }

    private void shareReport() {
    }

    /**
     * Sets the record's pay state to "1" on the server, with a progress dialog shown from
     * subscription until onFinish.
     */
    private void applyForDiagnose() {
        if (!TextUtils.isEmpty(record_id)) {
            secgApi.updatePayState(SDKUtils.user_id, record_id, "1")
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .doOnSubscribe(disposable -> showProgressDialog("提交中..."))
                    .subscribe(new ResultHttpResultObserver() {
                        @Override
                        protected void onSuccess(BaseResultModel resultModel) {
                            ToastUtils.showToast(resultModel.getResultMessage());

                            // The event lets other screens refresh this record; freshData then
                            // reloads this one.
                            EventBus.getDefault().post(new RefreshItemEvent(record_id));
                            freshData();
                        }

                        @Override
                        protected void onFail(String failString) {
                            ToastUtils.showToast(failString);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();

                            closeProgressDialog();
                        }
                    });
        }
    }

    /**
     * Steps one slice back; from slice 0 it goes to slice 2 of the previous file, e.g. file 1
     * slice 0 becomes file 0 slice 2.
     */
    private void seek2Before() {
        if (userXzRecord == null || TextUtils.isEmpty(userXzRecord.getMeasureFileMd5())) {
            return;
        }

        if (currentFileIndex == 0 && currentShowIndex == 0) {
            ToastUtils.showToast("没有更早的记录了");
            return;
        }

        if (currentShowIndex == 0) {
            showEcgData(userXzRecord.getMeasureFileMd5(), currentFileIndex - 1, 2);
        } else {
            showEcgData(userXzRecord.getMeasureFileMd5(), currentFileIndex, currentShowIndex - 1);
        }
    }


    /**
     * Steps one slice forward; after slice 2 it moves to slice 0 of the next file, e.g. file 0
     * slice 2 becomes file 1 slice 0.
     */
    private void seek2After() {
        if (userXzRecord == null || TextUtils.isEmpty(userXzRecord.getMeasureFileMd5())) {
            return;
        }

        if (isShowEnd) {
            ToastUtils.showToast("没有更晚的记录了");
            return;
        }

        if (currentShowIndex == 2) {
            showEcgData(userXzRecord.getMeasureFileMd5(), currentFileIndex + 1, 0);
        } else {
            showEcgData(userXzRecord.getMeasureFileMd5(), currentFileIndex, currentShowIndex + 1);
        }
    }

    /**
     * 更新提示时间
     */
    private void refreshEcgNowTime(float progressPercent) {
        // A zero measureTime also leaves the label unchanged.
        if (userXzRecord == null || userXzRecord.getMeasureTime() == 0) {
            return;
        }
        try {
            //测量开始时间
            Date timeObj = sdf.parse(userXzRecord.getMeasureStartTime());
            //测量开始时间（long），每个文件30分钟 1800000
            long startTime = timeObj == null ? 0 : timeObj.getTime();
            //当前文件开始偏移时间 ,10分钟偏移
            long fileOffsets = 10 * 60 * 1000 * currentShowIndex;
            //当前文件中数据偏移   1000个点 = 10s
            long dataOffsets = Float.valueOf(progressPercent * (floatEcgList.size() * 10)).intValue();

            // E.g. file 1, slice 2, progress 0.5 of a full slice: 1800000 + 1200000 + 300000 =
            // 3300000 ms, 55 minutes after the start.
            long needTime = startTime + 30 * 60 * 1000 * currentFileIndex + fileOffsets + dataOffsets;

            String strDate = sdf.format(needTime);

            mTvSecgNowTime.setText(strDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param filemd5   记录文件的MD5
     * @param fileIndex 当前文件序号
     * @param show      当前显示数据序号
     */
    private void showEcgData(String filemd5, int fileIndex, int show) {
        // File indexes are 0-based but the names are 1-based and zero-padded, e.g. index 0 gives
        // <md5>_TOTAL_0001_FILTER.csv.
        String fileName = filemd5 + "_TOTAL_" + String.format("%04d", fileIndex + 1) + "_FILTER.csv";
        String ecgCSVPath = ToolsFileOperation.obtainAppRootPath() + File.separator + fileName;

        if (new File(ecgCSVPath).exists()) {
            // 本地有文件
            mRlSecgEmpty.setVisibility(View.GONE);

            // file2FloatList checks the old indexes to decide whether to reread the file, so the
            // indexes may only be assigned after it runs.
            file2FloatList(show, ecgCSVPath);

            refreshEcgView();
            // The indexes change only once the slice is drawn, and before the time label that
            // reads them.
            currentFileIndex = fileIndex;
            currentShowIndex = show;
            // The end is the last file with a slice shorter than 60000 points, e.g. 30000 points
            // in slice 2 of the final file.
            isShowEnd = currentFileIndex == totalFileCount - 1 && floatEcgList.size() < tenMDotCount;

            refreshEcgNowTime(0f);

        } else {
            // 本地无文件，从KS3下载压缩包并解压
            String zipName = fileName + ".zip";
            String zipPath = ToolsFileOperation.obtainAppRootPath() + File.separator + zipName;

            File file = new File(zipPath);

            // The zip is saved under the CSV name plus .zip in the app root and unpacked there;
            // the CSV is then read from the same path as in the local case, so the archive must
            // hold the file under that name.
            KS3Tools.downloadFile(zipName, new GetObjectResponseHandler(file, KS3Tools.mBucketname, zipName) {
                @Override
                public void onTaskSuccess(int i, Header[] headers, GetObjectResult getObjectResult) {
                    LogUtil.e("onTaskSuccess");
                    mRlSecgEmpty.setVisibility(View.GONE);
                    File resultFile = getObjectResult.getObject().getFile();
                    try {
                        LogUtil.e("--------UnZipFolder");
                        ToolsZip.UnZipFolder(resultFile.getAbsolutePath(), resultFile.getParent());

                        LogUtil.e("--------readEcgFile");
                        file2FloatList(show, ecgCSVPath);

                        LogUtil.e("--------refreshEcgView");
                        refreshEcgView();

                        currentFileIndex = fileIndex;
                        currentShowIndex = show;
                        isShowEnd = currentFileIndex == totalFileCount - 1 && floatEcgList.size() < tenMDotCount;

                        refreshEcgNowTime(0f);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An unzip, read or number-parse failure shows the empty view and leaves
                        // the indexes unchanged.
                        mRlSecgEmpty.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTaskFailure(int i, Ks3Error ks3Error, Header[] headers, Throwable throwable, File file) {
                    // A failed download also leaves the indexes as they were, so pressing the same
                    // button retries the same step.
                    mRlSecgEmpty.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTaskCancel() {
                }

                @Override
                public void onTaskProgress(double v) {
                }

                @Override
                public void onTaskStart() {
                }

                @Override
                public void onTaskFinish() {
                }
            });
        }

    }

    /**
     * Fills floatEcgList with one slice; the tests below read currentShowIndex and
     * currentFileIndex before showEcgData updates them, so they describe the slice being left.
     */
    private void file2FloatList(int show, String ecgCSVPath) {
        // 仅在需要切换文件时重新读取 ecgDataStrList，减少磁盘读写
        if ((show == 0 && currentShowIndex == 0) // 首段数据
                || (show == 0 && currentShowIndex == 2) // 向后翻到下一个文件
                || (show == 2 && currentShowIndex == 0 && currentFileIndex > 0)) {  // 向前翻到上一个文件
            ecgDataStrList.clear();
            ecgDataStrList.addAll(ToolsFileOperation.readEcgFile(ecgCSVPath));
        }

        floatEcgList.clear();
        int start = show * tenMDotCount;
        int end = Math.min((show + 1) * tenMDotCount, ecgDataStrList.size());
        LogUtil.e("--------str > float");
        for (int i = start; i < end; i++) {
            // Each CSV line must hold a single float value; anything else throws
            // NumberFormatException.
            float v = Float.valueOf(ecgDataStrList.get(i));
            floatEcgList.add(v);
        }
    }

    /**
     * Each point's value becomes the Y coordinate of a chart point, R-peak markers are off and
     * noise drawing is on, and the whole data set replaces the chart's data before it is asked to
     * redraw.
     */
    private void refreshEcgView() {
        //实例化一个ECGChartView的数据点
        ECGPointValue[] values = new ECGPointValue[floatEcgList.size()];

        LogUtil.e("--------float > ECGPointValue " );
        //遍历数据，将数据导入ECGPointValue
        for (int i = 0; i < floatEcgList.size(); ++i) {
            ECGPointValue value = new ECGPointValue();
            value.setCoorY(floatEcgList.get(i));
            values[i] = value;
        }
        LogUtil.e("--------float > ECGPointValue 结束");

        //将数组传进ECGPointContainer点坐标序列中
        ECGPointContainer pointContainer = ECGPointContainer.create(values);
        pointContainer.setDrawRpeak(false);
        pointContainer.setDrawNoise(true);

        //将存放数据的ECGPointContainer点坐标序列对象传进ECGChartData数据体中
        ECGChartData data = ECGChartData.create(pointContainer);

        //将ECGChartData数据体对象传进ECGChartView控件中
        mEcgChart.setChartData(data);
        LogUtil.e("--------applyRenderUpdate");
        mEcgChart.applyRenderUpdate();
        LogUtil.e("--------closeProgressDialog" );
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages keeps the polling from querying after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Clears the static listener only if it still points here, so an instance that registered
        // later keeps its own.
        if (ActivityPaySuccess.refreshListener == this) {
            ActivityPaySuccess.refreshListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void refreshView() {
        EventBus.getDefault().post(new RefreshItemEvent(record_id));
        freshData();
    }
}
