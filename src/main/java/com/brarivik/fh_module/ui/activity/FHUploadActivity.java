/*
 * Shows one monitoring record passed in the launching Intent under "hisInfo" and uploads it with a
 * user-typed remark. initData fills the text views, colour-coding some values, and gives the
 * record's sample list to the chart view. Tapping upload writes a PNG of the chart and a JSON-text
 * ".csv" into a freshly cleared local folder. It then uploads the PNG and the CSV to KS3 storage,
 * one after the other, and only after the CSV succeeds does it post the record fields to the
 * server. When the server accepts them, a RefreshHisEvent is broadcast and the screen closes.
 */
package com.brarivik.fh_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsClassFormat;
import com.brarivik.base_module.utils.ToolsFileOperation;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.api.FHApi;
import com.brarivik.fh_module.bean.FHTXData;
import com.brarivik.fh_module.bean.FHUserInfo;
import com.brarivik.fh_module.constant.ConstantQn;
import com.brarivik.fh_module.event.RefreshHisEvent;
import com.brarivik.fh_module.ui.widget.FhrDetailView;
import com.brarivik.fh_module.utils.JsonTools;
import com.brarivik.fh_module.utils.KS3Tools;
import com.brarivik.fh_module.utils.TestDataUtil;
import com.brarivik.fh_module.utils.UITools;
import com.jakewharton.rxbinding2.view.RxView;
import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class FHUploadActivity extends BaseActivity {

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    private TextView mActivityHeartDetailTimeTv;
    private FhrDetailView mFhrview;
    private TextView mActivityHeartDetailBpmTv;
    private TextView mActivityHeartDetailMaxTxTv;
    private TextView mActivityHeartDetailMinTxTv;
    private TextView mActivityHeartDetailSugarTypeTv;
    private TextView mActivityHeartDetailBloodSugarTv;
    private TextView mActivityHeartDetailWeightTv;
    private TextView mActivityHeartDetailShrinkTv;
    private TextView mActivityHeartDetailDiastoleTv;
    private TextView mActivityHeartDetailGsTv;
    private TextView mActivityHeartDetailTdTv;
    private TextView mActivityHeartDetailResultTv;
    private TextView mActivityHeartDetailManualTdTv;
    private EditText mActivityHeartDetailMarkEt;
    private Button mActivityHeartDetailUploadBt;
    private LinearLayout mStatus1Layout;
    /**
     * Built while the activity is constructed, so it posts to the main looper; the KS3 callbacks
     * use it for every toast and dialog change.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays null when the Intent lacks "hisInfo"; in that case the upload button is never wired
     * up.
     */
    private FHTXData bean;
    private FHApi fhApi = RetrofitClient.getInstance().create(FHApi.class);

    /**
     * The bundle should carry a Parcelable under "hisInfo". With a null bundle the screen opens
     * with no record and shows only the "数据异常" toast.
     */
    public static void newInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FHUploadActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override

    public int initLayout() {

        return R.layout.activity_fh_upload;

    }

    @Override
    public void initView() {

        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mTvTitle =  findViewById(R.id.tv_title);
        mTvRight = (TextView)findViewById(R.id.tv_right);
        mActivityHeartDetailTimeTv =findViewById(R.id.activity_heart_detail_timeTv);
        mFhrview = (FhrDetailView) findViewById(R.id.fhrview);
        mActivityHeartDetailBpmTv = findViewById(R.id.activity_heart_detail_bpmTv);
        mActivityHeartDetailMaxTxTv = findViewById(R.id.activity_heart_detail_maxTxTv);
        mActivityHeartDetailMinTxTv = findViewById(R.id.activity_heart_detail_minTxTv);
        mActivityHeartDetailSugarTypeTv =findViewById(R.id.activity_heart_detail_sugarTypeTv);
        mActivityHeartDetailBloodSugarTv = findViewById(R.id.activity_heart_detail_bloodSugarTv);
        mActivityHeartDetailWeightTv = findViewById(R.id.activity_heart_detail_weightTv);
        mActivityHeartDetailShrinkTv = findViewById(R.id.activity_heart_detail_shrinkTv);
        mActivityHeartDetailDiastoleTv =findViewById(R.id.activity_heart_detail_diastoleTv);
        mActivityHeartDetailGsTv = findViewById(R.id.activity_heart_detail_gsTv);
        mActivityHeartDetailTdTv = findViewById(R.id.activity_heart_detail_tdTv);
        mActivityHeartDetailManualTdTv = findViewById(R.id.activity_heart_detail_manual_tdTv);
        mActivityHeartDetailMarkEt = findViewById(R.id.activity_heart_detail_markEt);
        mActivityHeartDetailUploadBt = findViewById(R.id.activity_heart_detail_uploadBt);
        mStatus1Layout = (LinearLayout) findViewById(R.id.status1Layout);

        // throttleFirst makes a second tap within one second do nothing, so onBackPressed runs
        // once per burst of taps.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onBackPressed());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



    @Override
    public void initData() {
        mTvTitle.setText(getTitle());
        bean = getIntent().getParcelableExtra("hisInfo");
        // The upload click is wired only here. Each click calls saveFile synchronously on the
        // click thread before the KS3 chain starts at step 0.
        if (bean != null) {
            //首先保存本地文件，用以上传云平台
            RxView.clicks(mActivityHeartDetailUploadBt).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> uploadFileToKS(saveFile(bean, bean.fileKey), bean, 0));
            // Two formats are accepted: "label:value" or a bare number. For example, "A:5.2" shows
            // "5.2mmol/L" in green, because 3.9 <= 5.2 < 6.7, with the label "血糖值(A):". A string
            // that splits into anything other than two parts leaves both views untouched. A
            // non-numeric value makes parseFloat throw NumberFormatException.
            if (bean.xue_tang_zhi.contains(":")) {
                String[] xueTangArr = bean.xue_tang_zhi.split(":");
                if (xueTangArr.length == 2) {
                    float bldGlu = Float.parseFloat(xueTangArr[1]);
                    mActivityHeartDetailBloodSugarTv.setText(bldGlu + "mmol/L");
                    mActivityHeartDetailBloodSugarTv.setTextColor(bldGlu < 6.7 && bldGlu >= 3.9 ? Color.parseColor("#10D4B1") : Color.parseColor("#FF5453"));
                    mActivityHeartDetailSugarTypeTv.setText("血糖值" + "(" + xueTangArr[0] + ")" + ":");
                }
            } else {
                // For a bare number such as "7.0", the text reads "7.0mmol/L" in red, because 7.0
                // is not below 6.7.
                float bldGlu = Float.parseFloat(bean.xue_tang_zhi);
                mActivityHeartDetailBloodSugarTv.setText(bldGlu + "mmol/L");
                mActivityHeartDetailBloodSugarTv.setTextColor(bldGlu < 6.7 && bldGlu >= 3.9 ? Color.parseColor("#10D4B1") : Color.parseColor("#FF5453"));
                mActivityHeartDetailSugarTypeTv.setText("血糖值" + ":");
            }
            mActivityHeartDetailWeightTv.setText(bean.ti_zhong + "kg");
            mActivityHeartDetailWeightTv.setTextColor(Color.parseColor("#333333"));
            mActivityHeartDetailShrinkTv.setText(bean.shou_suo_ya + "mmHg");
            // Only values in [90, 130) get the green colour. The two other branches set the same
            // red, so 85 and 135 both show red.
            if (bean.shou_suo_ya < 130 && bean.shou_suo_ya >= 90) {
                mActivityHeartDetailShrinkTv.setTextColor(Color.parseColor("#10D4B1"));
            } else if (bean.shou_suo_ya < 140) {
                mActivityHeartDetailShrinkTv.setTextColor(Color.parseColor("#FF5453"));
            } else {
                mActivityHeartDetailShrinkTv.setTextColor(Color.parseColor("#FF5453"));
            }
            mActivityHeartDetailDiastoleTv.setText(bean.shu_zhang_ya + "mmHg");
            // Same pattern as above: green only for [60, 80), and red otherwise. For example, 85
            // falls into the < 90 branch and is still red.
            if (bean.shu_zhang_ya < 80 && bean.shu_zhang_ya >= 60) {
                mActivityHeartDetailDiastoleTv.setTextColor(Color.parseColor("#10D4B1"));
            } else if (bean.shu_zhang_ya < 90) {
                mActivityHeartDetailDiastoleTv.setTextColor(Color.parseColor("#FF5453"));
            } else {
                mActivityHeartDetailDiastoleTv.setTextColor(Color.parseColor("#FF5453"));
            }

            mActivityHeartDetailTdTv.setText(bean.tai_dong + "次");
            mActivityHeartDetailManualTdTv.setText(bean.tai_dong_manual + "次");
            mActivityHeartDetailGsTv.setText(bean.gong_suo + "次");
            mActivityHeartDetailMaxTxTv.setText(bean.zui_gao_tai_xin + "bpm");
            mActivityHeartDetailMinTxTv.setText(bean.zui_di_tai_xin + "bpm");
            mActivityHeartDetailTimeTv.setText("监护时长:" + bean.data_record_time_cost);

            mActivityHeartDetailBpmTv.setText(bean.avg_heart + "bpm");
            // The chart gets its samples here. saveFile later captures this view as the PNG, so it
            // must already be populated.
            mFhrview.setDataList(bean.dataList);
            mFhrview.setVisibility(View.VISIBLE);

        }else{
            // Without a record the views keep their layout defaults and the upload button has no
            // click handler.
            ToastUtils.showToast("数据异常");
        }
    }


    /**
     * Deletes the whole folder first, so only the latest record's files exist on disk. It returns
     * the path without an extension; callers add ".png" or ".csv". For example, with fileKey "k1"
     * it writes <root>/paxz_ecg_data/k1.png and k1.csv, and the CSV holds JSON text.
     */
    private String saveFile(FHTXData data, String fileName) {
        String dirFullPath = ToolsFileOperation.obtainAppRootPath() + File.separator + "paxz_ecg_data";
        ToolsFileOperation.deleteFile(new File(dirFullPath));
        ToolsFileOperation.createFolder(dirFullPath);
        String fileFullPath = dirFullPath + File.separator + fileName;
        //保存ECG图片
        UITools.saveViewPng(fileFullPath + ".png", mFhrview);

        //保存ECG数据-JSON文件
        String finalStringValue = JsonTools.bean2Json(data);
        ToolsFileOperation.saveFile(fileFullPath + ".csv", finalStringValue);

        return fileFullPath;
    }

    /**
     * Step 0 uploads the PNG and step 1 uploads the CSV. The next step starts only from step 0's
     * onTaskSuccess, so the order is fixed. Any other index uploads nothing. Remote object names
     * are bean.fileKey plus the same extension.
     */
    private void uploadFileToKS(String dataFullPath, FHTXData bean, int index) {

        PutObjectResponseHandler responseHandler = new PutObjectResponseHandler() {
            @Override
            public void onTaskCancel() {
                closeProgressDialog();
                LogUtil.d("uploadFileToKS -- onTaskCancel 。。。 ");
            }

            @Override
            public void onTaskFailure(int erroCode, Ks3Error error, Header[] heads, String content, Throwable throwable) {

                // A failure at either step ends the chain: the dialog is closed and nothing
                // retries. The user has to tap upload again, which rewrites and re-uploads both
                // files.
                LogUtil.d("uploadFileToKS -- onTaskFailure : 人工智能云平台评估文件上传失败" + error.getErrorCode() + error.getErrorMessage());
                mHandler.post(() -> {
                    ToastUtils.showToast("人工智能云平台评估文件上传失败" + error.getErrorCode());
                    closeProgressDialog();
                });

            }

            @Override
            public void onTaskFinish() {

                LogUtil.d("uploadFileToKS -- onTaskFinish 。。。 ");
            }

            @Override
            public void onTaskProgress(double successCount) {
                // successCount is scaled to a percentage first; for example, 0.5 becomes 50 before
                // formatting. The result is only logged.
                String progress = "" + ToolsClassFormat.getNearFloat(0, successCount * 100);
                LogUtil.d("uploadFileToKS -- onTaskProgress : 上传文件中，完成进度：" + progress);
                // The progress dialog is shown only during the PNG step. During the CSV step it
                // stays open from step 0 until step 1 succeeds or any step fails.
                if (index == 0) {
                    mHandler.post(() -> showProgressDialog("人工智能云平台评估上传文件中..."));
                }
            }

            @Override
            public void onTaskStart() {
                LogUtil.d("uploadFileToKS -- onTaskStart 。。。 ");
                // The same step-0-only rule applies here, so the start message appears once per
                // upload attempt.
                if (index == 0) {
                    mHandler.post(() -> showProgressDialog("人工智能云平台评估开始文件上传..."));
                }
            }

            @Override
            public void onTaskSuccess(int arg0, Header[] arg1) {

                System.out.println("uploadFileToKS -- onTaskSuccess 。。。arg0 ： " + arg0 + ", Headers: " + arg1);

                // After the CSV step succeeds, the dialog is closed and the record post begins on
                // the main thread.
                if (index == 1) {
                    mHandler.post(() -> {
                        ToastUtils.showToast("人工智能云平台评估文件上传成功");
                        closeProgressDialog();
                        ToastUtils.showToast("人工智能云平台评估人工智能诊断分析中请等待！");
                        uploadCheckRecord(bean);
                    });
                } else if (index == 0) {
                    // 图片上传完成后再上传数据文件
                    uploadFileToKS(dataFullPath, bean, 1);
                }
            }
        };

        // Empty metadata is sent with both objects.
        Map<String, String> _fileMeta = new HashMap<>();
        if (index == 0) {
            KS3Tools.uploadFileToKS(dataFullPath + ".png", bean.fileKey + ".png", responseHandler, _fileMeta);
        } else if (index == 1) {
            KS3Tools.uploadFileToKS(dataFullPath + ".csv", bean.fileKey + ".csv", responseHandler, _fileMeta);
        }
    }

    /**
     * Looks up the user by the logged-in phone number. If nothing is found it returns silently:
     * the files stay uploaded, no record is posted, and no message appears.
     */
    private void uploadCheckRecord(FHTXData bean) {

        FHUserInfo userInfo = TestDataUtil.getBascInfo(SDKUtils.modelUser.getMobilePhone());
        if (userInfo == null) {
            return;
        }

        Map<String, String> pMap = new HashMap<>();
        pMap.put("device_bind_id", "" + bean.device_bind_id);
        pMap.put("zui_gao_tai_xin", "" + bean.zui_gao_tai_xin); //最高胎心
        pMap.put("zui_di_tai_xin", "" + bean.zui_di_tai_xin); //最低胎心
        pMap.put("xue_tang_zhi", "" + bean.xue_tang_zhi); //血糖值
        pMap.put("ti_zhong", "" + bean.ti_zhong); //体重
        pMap.put("shou_suo_ya", "" + bean.shou_suo_ya); //收缩压
        pMap.put("shu_zhang_ya", "" + bean.shu_zhang_ya); //舒张压
        pMap.put("gong_suo", "" + bean.gong_suo); //宫缩
        pMap.put("tai_dong", "" + bean.tai_dong);//自动记录胎动次数
        // Fields built with "" + are sent as text even when null, becoming "null". This field and
        // yun_zhou are put as-is, so a null value stays null in the map.
        pMap.put("tai_dong_manual", bean.tai_dong_manual); //手动记录胎动次数
        pMap.put("expected_time", "" + userInfo.getExpected_time());


        pMap.put("yun_zhou", bean.yun_zhou); //孕周
        pMap.put("data_record_start_time", "" + bean.data_record_start_time); //开始时间
        pMap.put("data_record_end_time", "" + bean.data_record_end_time);//结束时间
        pMap.put("data_record_time_cost", "" + bean.data_record_time_cost); //这次监护用了多长时间


        pMap.put("data_record_result", "" + bean.data_record_result); //诊断结果
        // The remark is read when the post is built, so any edit made before the KS3 uploads
        // finish is included.
        pMap.put("patient_desc", "" + mActivityHeartDetailMarkEt.getText().toString());       //备注


        pMap.put("dis_type", "" + 0);
        pMap.put("data_record_bucket", ConstantQn.BUCKET_NAME);
        // This must match the CSV object name used in step 1, so the server can find the uploaded
        // data file in the same bucket.
        pMap.put("data_record_remote_name", bean.fileKey + ".csv"); //上一步上传的数据文件名

        // bindToLifecycle drops the result if the activity is destroyed first. doOnSubscribe shows
        // the dialog when the request starts, and onFinish closes it on both success and failure.
        fhApi.upLoadFHData(pMap).compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers()).doOnSubscribe(s -> showProgressDialog("上传记录")).subscribe(new DataHttpResultObserver() {
            @Override
            protected void onSuccess(BaseDataModel dataModel) {
                ToastUtils.showToast("上传成功");
                // Broadcast before finish so subscribers can reload their history list.
                EventBus.getDefault().post(new RefreshHisEvent());
                finish();
            }

            @Override
            protected void onFail(String msg) {
                // On failure the screen stays open; tapping upload again repeats both file uploads
                // before posting again.
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgressDialog();
            }
        });


    }
}
