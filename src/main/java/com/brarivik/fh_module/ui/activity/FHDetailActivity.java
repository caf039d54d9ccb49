/*
 * Shows one fetal-heart monitoring record. It reads the int extra data_id from the launching
 * intent and requests that record's detail through fhApi. freshData then writes the values into
 * labels, colouring each one by range, and fills the optional score table. It also starts a second
 * request that loads the record's trace data into the FhrDetailView chart. Both requests share one
 * loading dialog: it opens with the detail request and closes only on a failure, on null data, or
 * when the trace request ends. freshData needs the views and the parameter and score lists bound
 * by initView first.
 */
package com.brarivik.fh_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.api.FHApi;
import com.brarivik.fh_module.bean.FHTXData;
import com.brarivik.fh_module.bean.FHTXDetail;
import com.brarivik.fh_module.bean.Luckcome_score;
import com.brarivik.fh_module.ui.widget.FhrDetailView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * FH监测详情
 */
public class FHDetailActivity extends BaseActivity {

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mLayoutItemTxDue;
    private TextView mLayoutItemTxDate;
    private TextView mLayoutItemTxStatus;
    private TextView mActivityHeartDetailTimeTv;
    private FhrDetailView mFhrview;
    private TextView mActivityHeartDetailBpmTv;
    private TextView mActivityHeartDetailSugarTypeTv;
    private TextView mActivityHeartDetailBloodSugarTv;
    private TextView mActivityHeartDetailWeightTv;
    private TextView mActivityHeartDetailShrinkTv;
    private TextView mActivityHeartDetailDiastoleTv;
    private TextView mActivityHeartDetailGsTv;
    private TextView mActivityHeartDetailTdTv;
    private TextView mActivityHeartDetailMarkTv;
    private TextView mActivityHeartDetailManualTdTv;
    private FrameLayout mFlNst;
    private TextView mTvParameter1;
    private TextView mTvParameter2;
    private TextView mTvParameter3;
    private TextView mTvParameter4;
    private TextView mTvParameter5;

    /**
     * Holds the five parameter-name cells in table order. Index i pairs with scores.get(i), and
     * freshData writes item i of the score payload into both lists, so the two lists must keep the
     * same length and order.
     */
    private List<TextView> parameters = new ArrayList<>();
    private TextView mTvScore1;
    private TextView mTvScore2;
    private TextView mTvScore3;
    private TextView mTvScore4;
    private TextView mTvScore5;
    private List<TextView> scores = new ArrayList<>();
    private TextView mTvAllScore;
    private TextView mTvLuckcomeResult;
    private TextView mTvLuckcomeAlarm;
    private TextView mTvLuckcomeData;
    private TextView mActivityHeartDoctorDiagnoseDetail;
    private TableLayout mTlNst;
    private LinearLayout mStatus2Layout;

    /**
     * Built from the shared RetrofitClient when the activity is constructed and used only for the
     * detail request. The trace download uses its own Retrofit instance built in asyncCSVData.
     */
    private FHApi fhApi = RetrofitClient.getInstance().create(FHApi.class);


    /**
     * 开启
     *
     * @param context 上下文
     * @param extras  参数
     */
    public static void newInstance(Context context, Bundle extras) {
        // Extras are copied only when non-null. getHeartData reads the int extra data_id from them
        // and falls back to 0 when it is absent.
        Intent intent = new Intent(context, FHDetailActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fh_detail;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mLayoutItemTxDue = findViewById(R.id.layout_item_tx_due);
        mLayoutItemTxDate = findViewById(R.id.layout_item_tx_date);
        mLayoutItemTxStatus = findViewById(R.id.layout_item_tx_status);
        mActivityHeartDetailTimeTv = findViewById(R.id.activity_heart_detail_timeTv);
        mFhrview = findViewById(R.id.fhrview);
        mActivityHeartDetailBpmTv = findViewById(R.id.activity_heart_detail_bpmTv);
        mActivityHeartDetailSugarTypeTv = findViewById(R.id.activity_heart_detail_sugarTypeTv);
        mActivityHeartDetailBloodSugarTv = findViewById(R.id.activity_heart_detail_bloodSugarTv);
        mActivityHeartDetailWeightTv = findViewById(R.id.activity_heart_detail_weightTv);
        mActivityHeartDetailShrinkTv = findViewById(R.id.activity_heart_detail_shrinkTv);
        mActivityHeartDetailDiastoleTv = findViewById(R.id.activity_heart_detail_diastoleTv);
        mActivityHeartDetailGsTv = findViewById(R.id.activity_heart_detail_gsTv);
        mActivityHeartDetailTdTv = findViewById(R.id.activity_heart_detail_tdTv);
        mActivityHeartDetailManualTdTv = findViewById(R.id.activity_heart_detail_manual_tdTv);
        mFlNst = findViewById(R.id.fl_nst);
        mTvParameter1 = findViewById(R.id.tv_parameter1);
        mTvParameter2 = findViewById(R.id.tv_parameter2);
        mTvParameter3 = findViewById(R.id.tv_parameter3);
        mTvParameter4 = findViewById(R.id.tv_parameter4);
        mTvParameter5 = findViewById(R.id.tv_parameter5);
        mTvScore1 = findViewById(R.id.tv_score1);
        mTvScore2 = findViewById(R.id.tv_score2);
        mTvScore3 = findViewById(R.id.tv_score3);
        mTvScore4 = findViewById(R.id.tv_score4);
        mTvScore5 = findViewById(R.id.tv_score5);
        // Fills both lists in row order, the same order that freshData relies on when it writes
        // items by index.
        Collections.addAll(parameters, mTvParameter1, mTvParameter2, mTvParameter3, mTvParameter4, mTvParameter5);
        Collections.addAll(scores, mTvScore1, mTvScore2, mTvScore3, mTvScore4, mTvScore5);
        mTvAllScore = findViewById(R.id.tv_all_score);
        mTlNst = findViewById(R.id.tl_nst);
        mTvLuckcomeResult = findViewById(R.id.tv_luckcome_result);
        mTvLuckcomeAlarm = findViewById(R.id.tv_luckcome_alarm);
        mTvLuckcomeData = findViewById(R.id.tv_luckcome_data);
        mActivityHeartDetailMarkTv = findViewById(R.id.activity_heart_detail_markTv);
        mActivityHeartDoctorDiagnoseDetail = findViewById(R.id.activity_heart_doctor_diagnose_detail);
        mStatus2Layout = findViewById(R.id.status2Layout);

        // throttleFirst passes only the first click in each one-second window, so rapid taps on
        // the back area trigger a single onBackPressed.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onBackPressed());
    }

    @Override
    public void initData() {
        // Runs after initView has bound mTvTitle and every view that freshData later fills.
        mTvTitle.setText(getTitle());

        getHeartData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getHeartData() {
        // A missing extra gives id 0, and that id is still sent; the second argument to
        // getTxDetail is always the fixed string "0".
        int data_id = getIntent().getIntExtra("data_id", 0);

        // The loading dialog opens here, but onSuccess does not close it; it stays up until
        // freshData closes it for null data, or the CSV request it starts completes or fails.
        fhApi.getTxDetail(data_id, "0")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showProgressDialog("数据加载中..."))
                .subscribe(new DataHttpResultObserver<FHTXDetail>() {

                    @Override
                    protected void onSuccess(BaseDataModel<FHTXDetail> data) {
                        // A null payload is passed on unchanged; freshData handles it by closing
                        // the dialog and showing a toast.
                        FHTXDetail fhtxDetail = data.getData();
                        freshData(fhtxDetail);
                    }

                    @Override
                    protected void onFail(String message) {
                        // Failure is the only path of this request that closes the dialog. On
                        // success, freshData or the CSV request closes it.
                        closeProgressDialog();
                        ToastUtils.showToast(message);
                    }
                });
    }

    private void freshData(FHTXDetail fhtxDetail) {
        if (fhtxDetail != null) {
            ArrayList<String> download_url = fhtxDetail.download_url;
            // Starts the trace download before the labels are filled and uses only the first URL.
            // That request's completion or error is what closes the loading dialog.
            asyncCSVData(download_url.get(0));

            mLayoutItemTxDue.setText(fhtxDetail.yun_zhou);
            mLayoutItemTxDate.setText(fhtxDetail.data_record_start_time);


            //血糖值"空腹:2.2"
            String xue_tang_zhi = fhtxDetail.xue_tang_zhi;
            // Expects the form "type:value", so "空腹:2.2" splits into ["空腹", "2.2"]. Any other
            // shape leaves both blood-sugar labels untouched and leaves the sugar part out of the
            // text built below.
            String[] split = xue_tang_zhi.split(":");
            if (split.length == 2) {
                float bloodsugar = Float.parseFloat(split[1]);

                //血糖范围
                mActivityHeartDetailBloodSugarTv.setText(bloodsugar + "mmol/L");
                // Values from 3.9 up to, but not including, 6.7 get #10D4B1, and everything else
                // gets #FF5453. For 2.2 the label reads "2.2mmol/L" in #FF5453.
                mActivityHeartDetailBloodSugarTv.setTextColor(Color.parseColor(bloodsugar < 6.7 && bloodsugar >= 3.9 ? "#10D4B1" : "#FF5453"));
                //血糖类型
                mActivityHeartDetailSugarTypeTv.setText("血糖值(" + split[0] + "):");
            }

            mActivityHeartDetailWeightTv.setText(fhtxDetail.ti_zhog + "kg");
            mActivityHeartDetailWeightTv.setTextColor(Color.parseColor("#333333"));

            //收缩压
            mActivityHeartDetailShrinkTv.setText(fhtxDetail.shou_suo_ya + "mmHg");
            // Systolic values from 90 to 129 get #10D4B1. For example, 135 takes the second branch
            // and 150 the third, and both branches set #FF5453.
            if (fhtxDetail.shou_suo_ya < 130 && fhtxDetail.shou_suo_ya >= 90)
                mActivityHeartDetailShrinkTv.setTextColor(Color.parseColor("#10D4B1"));
            else //不合格
                if (fhtxDetail.shou_suo_ya < 140) mActivityHeartDetailShrinkTv.setTextColor(Color.parseColor("#FF5453"));
                else
                    mActivityHeartDetailShrinkTv.setTextColor(Color.parseColor("#FF5453"));

            //舒张压
            mActivityHeartDetailDiastoleTv.setText(fhtxDetail.shu_zhang_ya + "mmHg");
            // Diastolic values from 60 to 79 get #10D4B1. For example, 85 and 95 fall into the two
            // other branches, and both set #FF5453.
            if (fhtxDetail.shu_zhang_ya < 80 && fhtxDetail.shu_zhang_ya >= 60)
                mActivityHeartDetailDiastoleTv.setTextColor(Color.parseColor("#10D4B1"));
            else //不合格
                if (fhtxDetail.shu_zhang_ya < 90) mActivityHeartDetailDiastoleTv.setTextColor(Color.parseColor("#FF5453"));
                else
                    mActivityHeartDetailDiastoleTv.setTextColor(Color.parseColor("#FF5453"));

            mActivityHeartDetailTdTv.setText(fhtxDetail.tai_dong + "次");
            // A null manual count shows 暂无 instead of a number.
            mActivityHeartDetailManualTdTv.setText(fhtxDetail.tai_dong_manual == null ? "暂无" : fhtxDetail.tai_dong_manual + "次");
            mActivityHeartDetailGsTv.setText(fhtxDetail.gong_suo + "次");
            mActivityHeartDetailTimeTv.setText("监护时长:" + fhtxDetail.data_record_time_cost);

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("您的胎心监护最高胎心为" + fhtxDetail.zui_gao_tai_xin + "bpm,");
            stringBuffer.append("最低胎心为" + fhtxDetail.zui_di_tai_xin + "bpm,");
            stringBuffer.append("胎动" + fhtxDetail.tai_dong + "次");
            stringBuffer.append("宫缩" + fhtxDetail.gong_suo + "次,");

            if (split.length == 2) {
                stringBuffer.append(split[0] + "血糖值为" + split[1] + "mmol/L,");
            }
            stringBuffer.append("体重" + fhtxDetail.ti_zhog + "kg,")
                    .append("收缩压为" + fhtxDetail.shou_suo_ya + "mmHg,")
                    .append("舒张压为" + fhtxDetail.shu_zhang_ya + "mmHg,本次检测为");
            // A null note shows 无.
            String patient_desc = fhtxDetail.patient_desc == null ? "无" : fhtxDetail.patient_desc;
            mActivityHeartDetailMarkTv.setText(patient_desc);

            // Only result code 0 colours the status #10D4B1; code 1 and any other code colour it
            // #FF5453.
            if (fhtxDetail.data_record_result == 0) {
                mLayoutItemTxStatus.setTextColor(Color.parseColor("#10D4B1"));
            } else if (fhtxDetail.data_record_result == 1) {
                mLayoutItemTxStatus.setTextColor(Color.parseColor("#FF5453"));
            } else {
                mLayoutItemTxStatus.setTextColor(Color.parseColor("#FF5453"));
            }

            // The status text depends only on whether a diagnosis is present. data_record_result
            // only sets its colour, above.
            if (fhtxDetail.diagnosis_detail != null) {
                mLayoutItemTxStatus.setText("已评判");
                mActivityHeartDoctorDiagnoseDetail.setText(fhtxDetail.diagnosis_detail + "");
            } else {
                mLayoutItemTxStatus.setText("等待医生评判");
            }

            // A null or empty classification hides the result line. Otherwise 可疑型 and 无反应型 show in
            // #FF5453, 反应型 in #10D4B1, and any other label in #FF5453.
            if (fhtxDetail.luckcome_data.classifyResult != null && !"".equals(fhtxDetail.luckcome_data.classifyResult)) {
                mTvLuckcomeResult.setVisibility(View.VISIBLE);
                if ("可疑型".equals(fhtxDetail.luckcome_data.classifyResult) || "无反应型".equals(fhtxDetail.luckcome_data.classifyResult)) {
                    mTvLuckcomeResult.setTextColor(Color.parseColor("#FF5453"));
                } else if ("反应型".equals(fhtxDetail.luckcome_data.classifyResult)) {
                    mTvLuckcomeResult.setTextColor(Color.parseColor("#10D4B1"));
                } else {
                    mTvLuckcomeResult.setTextColor(Color.parseColor("#FF5453"));
                }
                mTvLuckcomeResult.setText("本次监测为:" + fhtxDetail.luckcome_data.classifyResult);
            } else {
                mTvLuckcomeResult.setVisibility(View.GONE);
            }


            StringBuffer scoreText = new StringBuffer();
            // A non-empty score_result is read at indexes 0 to 8, so it needs at least nine
            // entries. Indexes 6 and 7 are divided by 100, so 345 shows as 3.45, and index 8 shows
            // 是 only when it equals 1.
            if (fhtxDetail.luckcome_data.score_result.size() != 0) {
                scoreText.append("胎心基线值:" + String.valueOf(fhtxDetail.luckcome_data.score_result.get(0)) + "  ");
                scoreText.append("振幅变异:" + String.valueOf(fhtxDetail.luckcome_data.score_result.get(1)) + "  ");
                scoreText.append("周期变异:" + String.valueOf(fhtxDetail.luckcome_data.score_result.get(2)) + "  ");
                scoreText.append("胎动次数:" + String.valueOf(fhtxDetail.luckcome_data.score_result.get(3)) + "  ");
                scoreText.append("胎动幅度:" + String.valueOf(fhtxDetail.luckcome_data.score_result.get(4)) + "  ");
                scoreText.append("胎动时间:" + String.valueOf(fhtxDetail.luckcome_data.score_result.get(5)) + "  ");
                scoreText.append("短变异:" + fhtxDetail.luckcome_data.score_result.get(6).intValue() / 100F + "  ");
                scoreText.append("信号丢失率:" + fhtxDetail.luckcome_data.score_result.get(7).intValue() / 100F + " ");
                scoreText.append("是否为正弦波:" + ((fhtxDetail.luckcome_data.score_result.get(8).intValue() == 1) ? "是" : "否") + "  ");
            } else {
                // With no scores the line is hidden and its text set to an empty string just
                // below; visibility changes only on this path.
                mTvLuckcomeData.setVisibility(View.GONE);
            }
            mTvLuckcomeData.setText(scoreText.toString());

            StringBuffer alarmText = new StringBuffer();
            // Alarm entries have their 。 marks removed and are joined with commas and no trailing
            // comma. For example, ["A。", "B。"] gives 告警信息:A,B.
            if (fhtxDetail.luckcome_data.alarminfo.size() != 0) {
                alarmText.append("告警信息:");
                for (int i = 0; i < fhtxDetail.luckcome_data.alarminfo.size(); i++) {
                    if (i != fhtxDetail.luckcome_data.alarminfo.size() - 1) {
                        alarmText.append(fhtxDetail.luckcome_data.alarminfo.get(i).info.replace("。", "") + ",");
                    } else {
                        alarmText.append(fhtxDetail.luckcome_data.alarminfo.get(i).info.replace("。", ""));
                    }
                }
                mTvLuckcomeAlarm.setVisibility(View.VISIBLE);
            } else {
                // Without alarms, any score_msg other than 评分成功 is shown, while 评分成功 leaves the
                // text empty. A null or empty message shows the under-20-minute notice. The alarm
                // view's visibility is not changed on this path.
                if (fhtxDetail.luckcome_data.score_msg != null && !"".equals(fhtxDetail.luckcome_data.score_msg)) {
                    if (!"评分成功".equals(fhtxDetail.luckcome_data.score_msg)) {
                        alarmText.append(fhtxDetail.luckcome_data.score_msg);
                    }
                } else {
                    alarmText.append("暂无(监测时长未满20分钟无法提供评估结果)");
                }
            }
            mTvLuckcomeAlarm.setText(alarmText.toString());
            // The frame and table stay shown only when luckcome_score parses with Gson to a value
            // whose param has at least one item. Every other case hides both.
            if (fhtxDetail.luckcome_score != null) {
                mFlNst.setVisibility(View.VISIBLE);
                mTlNst.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                Luckcome_score luckcome_score = gson.fromJson(fhtxDetail.luckcome_score, Luckcome_score.class);
                if (luckcome_score != null && luckcome_score.param != null) {
                    if (luckcome_score.param.items != null && luckcome_score.param.items.size() != 0) {
                        // Loops over the five bound cells rather than over items, so items needs
                        // at least five entries, and any items past the fifth are not shown.
                        for (int i = 0; i < parameters.size(); i++) {
                            parameters.get(i).setText(String.valueOf(luckcome_score.param.items.get(i).key));
                            scores.get(i).setText(String.valueOf(luckcome_score.param.items.get(i).value));
                        }
                        mTvAllScore.setText(String.valueOf(luckcome_score.param.score));
                    } else {
                        mFlNst.setVisibility(View.GONE);
                        mTlNst.setVisibility(View.GONE);
                    }
                } else {
                    mFlNst.setVisibility(View.GONE);
                    mTlNst.setVisibility(View.GONE);
                }
            } else {
                mFlNst.setVisibility(View.GONE);
                mTlNst.setVisibility(View.GONE);
            }

        } else {
            // With no detail, no trace request starts, so the dialog has to be closed here.
            closeProgressDialog();
            ToastUtils.showToast("数据异常");
        }
    }


    /**
     * 异步csv获取
     *
     * @param url csv文件地址
     */
    private void asyncCSVData(String url) {

        try {
            // Parsing the URL first sends a malformed address to the catch below, which also
            // closes the dialog.
            URL url1 = new URL(url);

            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(url1.getProtocol() + "://" + url1.getHost())
                    .build();

            FHApi api = retrofit.create(FHApi.class);
            api.getTxData(url)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new Observer<FHTXData>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(FHTXData data) {
                            if (data != null) {
                                // The chart is made visible only after it has received its data
                                // list.
                                mFhrview.setDataList(data.dataList);
                                mFhrview.setVisibility(View.VISIBLE);

                            } else {
                                // A null result only shows a toast; the dialog is still closed by
                                // onComplete or onError.
                                ToastUtils.showToast("数据获取失败!");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e(e.toString());
                            // Both onError and onComplete close the dialog that getHeartData
                            // opened and its success path left open.
                            closeProgressDialog();
                        }

                        @Override
                        public void onComplete() {
                            closeProgressDialog();
                        }
                    });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtil.e(e.toString());
            closeProgressDialog();
        }
    }

}
