/*
 * Shows the detail of one blood-glucose record passed in through the launching intent. newInstance
 * packs the record under the extra key "data", and initView reads it back to fill the time, value,
 * status text, advice text and status icon. It also keeps the record in mRecord and defers
 * calculationRecordPoint until the scroll view is laid out. That method places a marker inside the
 * low, normal or high bar at a width-proportional offset. initData only posts an UpdateManageEvent
 * on the default EventBus.
 */
package com.brarivik.bg_module.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.bg_module.R;
import com.brarivik.bg_module.bean.BGModelUserRecordListItem;
import com.brarivik.bg_module.event.UpdateManageEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 血糖记录结果
 */
public class BGActivityRecordResult extends BaseActivity {

    private RelativeLayout mLytLow, mLytNormal, mLytHigh;
    private ImageView mImgLow, mImgNormal, mImgHigh;

    private BGModelUserRecordListItem mRecord;

    /**
     * 打开这个页面的接口
     */
    public static void newInstance(Context context, BGModelUserRecordListItem model) {
        // The key "data" and the Serializable form must match what initView reads back with
        // getSerializableExtra.
        Intent intent = new Intent(context, BGActivityRecordResult.class);
        intent.putExtra("data", model);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.bg_activity_record_detail_layout;
    }

    /**
     * Fills the page from the record in the intent, then wires the marker placement and the back
     * button.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        RelativeLayout rlRight, rlBack;
        TextView tvTitle, tvDatetiem, tvXtValue, tvStatus, tvStatusStr, tvInfoType, tvInfo;
        NestedScrollView mSV;

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tvTitle.setText("血糖记录");
        rlRight.setVisibility(View.GONE);

        // When no record arrived, every record-dependent view keeps its layout default.
        BGModelUserRecordListItem model = (BGModelUserRecordListItem) getIntent().getSerializableExtra("data");
        if (model != null) {
            tvDatetiem = (TextView) findViewById(R.id.tv_datetime);
            tvDatetiem.setText("测量时间: " + model.getMeasureTime());

            tvXtValue = (TextView) findViewById(R.id.tv_xt_value);
            tvXtValue.setText(formatValue(model.getXtzResult()));

            tvStatus = (TextView) findViewById(R.id.tv_status);
            tvStatus.setText(String.valueOf(model.getStatusText()));

            // getType() picks the icon, heading and advice: the three known labels each get their
            // own set.
            String xtresult = model.getType();

            String xtStatus = "";

            String xtStatusStr = "";

            if (xtresult.equals("正常")) {
                xtStatus = "血糖正常";
                findViewById(R.id.img_status).setBackgroundResource(R.drawable.bg_icon_xt_normal);
                xtStatusStr = "您的血糖值处于正常状态哦，请保持当前的生活作息，合理安排饮食习惯，控制体重，定期测量血糖。";
                xtresult = "正常";
            } else if (xtresult.equals("偏低")) {
                xtStatus = "血糖偏低";
                findViewById(R.id.img_status).setBackgroundResource(R.drawable.bg_icon_xt_low);
                xtStatusStr = "您的血糖值偏低哦，请规范饮食，加强补充营养，切勿空腹饮酒或过量饮酒，常测血糖。";
                xtresult = "偏低";
            } else if (xtresult.equals("偏高")) {
                xtStatus = "血糖偏高";
                findViewById(R.id.img_status).setBackgroundResource(R.drawable.bg_icon_xt_high);
                xtStatusStr = "您的血糖偏高哦，请控制脂肪、碳水化合物和蛋白质的摄入，膳食纤维，合理、均衡分配各种营养素，保持理想体重、戒烟，限酒，常测血糖。";
                xtresult = "偏高";
            } else {
                // Any other type clears the status label, leaves heading and advice empty and
                // leaves img_status unchanged.
                xtresult = "";
            }

            tvInfo = (TextView) findViewById(R.id.tv_info);
            tvInfo.setText(xtStatusStr);

            tvInfoType = (TextView) findViewById(R.id.tv_info_type);
            tvInfoType.setText(xtStatus);

            tvStatusStr = (TextView) findViewById(R.id.tv_statusstr);
            tvStatusStr.setText(xtresult);
        }

        mSV = (NestedScrollView) findViewById(R.id.sv);


        mLytLow = (RelativeLayout) findViewById(R.id.lyt_low);
        mLytNormal = (RelativeLayout) findViewById(R.id.lyt_normal);
        mLytHigh = (RelativeLayout) findViewById(R.id.lyt_high);
        mImgLow = (ImageView) findViewById(R.id.img_low);
        mImgNormal = (ImageView) findViewById(R.id.img_normal);
        mImgHigh = (ImageView) findViewById(R.id.img_high);

        // The posted runnable reads the record from this field when it runs.
        mRecord = model;

        // Views report a width of 0 until laid out, so posting defers the offset maths until mSV
        // has been through layout and mStartLyt.getWidth() returns a measured width.
        mSV.post(() -> calculationRecordPoint(mRecord));

        // throttleFirst lets only the first click in each one-second window through, so quick
        // repeated taps call finish() once.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(r -> finish());
    }

    /**
     * Posts a fresh UpdateManageEvent on the default EventBus each time this runs.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        EventBus.getDefault().post(new UpdateManageEvent());
    }

    /**
     * Sets the threshold label, shows only the bar matching the record's type, and moves that
     * bar's marker by the record's percentage.
     */
    private void calculationRecordPoint(BGModelUserRecordListItem record) {
        TextView tv3 = (TextView) findViewById(R.id.v3);
        // The label reads 11.1 for after-meal records within 2h, 7.8 for other after-meal records
        // and 6.1 otherwise.
        if (record.isAfterMeal()) {
            if (record.isWithin2h()) {
                tv3.setText("11.1");
            } else {
                tv3.setText("7.8");
            }
        } else {
            tv3.setText("6.1");
        }
        RelativeLayout mStartLyt;
        ImageView mImageView;
        if ("偏低".equals(record.getType())) {
            mLytHigh.setVisibility(View.INVISIBLE);
            mLytNormal.setVisibility(View.INVISIBLE);
            mLytLow.setVisibility(View.VISIBLE);
            mStartLyt = mLytLow;
            mImageView = mImgLow;
        } else if ("正常".equals(record.getType())) {
            mLytHigh.setVisibility(View.INVISIBLE);
            mLytNormal.setVisibility(View.VISIBLE);
            mLytLow.setVisibility(View.INVISIBLE);
            mStartLyt = mLytNormal;
            mImageView = mImgNormal;
        } else if ("偏高".equals(record.getType())) {
            mLytHigh.setVisibility(View.VISIBLE);
            mLytNormal.setVisibility(View.INVISIBLE);
            mLytLow.setVisibility(View.INVISIBLE);
            mStartLyt = mLytHigh;
            mImageView = mImgHigh;
        } else {
            // An unrecognised type leaves all three bars as the layout set them and moves no
            // marker.
            return;
        }

        float p = record.calculationPercent();

        int w = mStartLyt.getWidth();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();

        if (mStartLyt == mLytLow && p < 0.5f) {
            // Example: a low reading at p = 0.30 becomes 0.35, so on a 600 px bar the margin is
            // 210 px.
            p += 0.05f;//偏低数值要更加明显。
        }

        if (mStartLyt == mLytHigh && p > 0.5f) {
            // Example: a high reading at p = 0.80 becomes 0.65, giving a 390 px margin on a 600 px
            // bar.
            p -= 0.15f;//偏高数值要更加明显。
        }

        int margin = (int) (w * p);

        // Above 0.95 the marker is pinned to the right edge with zero margins, and otherwise the
        // right-align rule is removed so the left margin takes effect.
        if (p > 0.95) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(margin, 0, 0, 0);
        }
        mImageView.setLayoutParams(lp);
    }

    /**
     * Parses the text as a float and prints it back, so "5" becomes "5.0", while null or
     * unparsable text is caught and yields "".
     */
    private String formatValue(String value) {
        String data = "";
        try {
            float v = Float.valueOf(value);
            data = data + v;
        } catch (Exception ignored) {
        }
        return data;
    }


}
