/*
 * Collects one measurement condition, chosen from a spinner of three fixed labels, plus blood
 * sugar, systolic and diastolic pressure and weight, then passes them on. The screen is launched
 * through newInstance, and initData reads earlier values from the launch intent. It pre-fills the
 * text fields only when the isEdit extra is true, but restores the spinner whenever fh_condition
 * matches a label. Commit parses the fields into the launch extras, while skip forwards those
 * extras unchanged. Both then either return them to the caller (edit mode) or open
 * FHMeasure2Activity with them.
 */
package com.brarivik.fh_module.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.fh_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * 胎心信息录入界面
 */
public class FHInputInfoActivity extends BaseActivity {
    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private Spinner mSpFhCondition;
    private EditText mEtFhBg;
    private EditText mEtFhSs;
    private EditText mEtFhSz;
    private EditText mEtFhWeight;
    private Button mBtnFhCommit;
    private Button mBtnFhNoCommit;

    /**
     * Spinner labels, where each array index equals the spinner position; initData restores a
     * selection only for an exact string match against these entries.
     */
    private String[] conditionStrs = new String[]{"空腹", "餐后1小时", "餐后2小时"};
    private ArrayAdapter<String> arrayAdapter;
    /**
     * Set once in initData from the "isEdit" extra; commitInfo and unCommitInfo use it to choose
     * between returning a result and opening the measurement screen.
     */
    private boolean isEdit;

    /**
     * A null bundle starts the screen without extras; getExtras() is then null and both buttons
     * return without acting or finishing.
     */
    public static void newInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FHInputInfoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but started for a result so that edit mode can hand the changed
     * values back under requcode.
     */
    public static void newInstance(Activity activity, Bundle bundle, int requcode) {
        Intent intent = new Intent(activity, FHInputInfoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requcode);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_fh_inputinfo;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mSpFhCondition = findViewById(R.id.sp_fh_condition);
        mEtFhBg = findViewById(R.id.et_fh_bg);
        mEtFhSs = findViewById(R.id.et_fh_ss);
        mEtFhSz = findViewById(R.id.et_fh_sz);
        mEtFhWeight = findViewById(R.id.et_fh_weight);
        mBtnFhCommit = findViewById(R.id.btn_fh_commit);
        mBtnFhNoCommit = findViewById(R.id.btn_fh_no_commit);

        // throttleFirst drops any tap within one second of an accepted tap, so a double tap cannot
        // run a handler twice.
        RxView.clicks(mRlBack)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(o -> onBackPressed());
        RxView.clicks(mBtnFhCommit)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(o -> commitInfo());
        RxView.clicks(mBtnFhNoCommit)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(o -> unCommitInfo());
        //适配器
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_fh_condition, conditionStrs);
        //加载适配器
        mSpFhCondition.setAdapter(arrayAdapter);

    }

    @Override
    public void initData() {
        mTvTitle.setText(getTitle());
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // Absent extras default to 0, but the fields are only filled in edit mode; for example a
        // blood_sugar of 5.6f shows "5.6" and bp_systolic 120 shows "120".
        float blood_sugar = getIntent().getFloatExtra("blood_sugar", 0);
        int bp_systolic = getIntent().getIntExtra("bp_systolic", 0);
        int bp_diastolic = getIntent().getIntExtra("bp_diastolic", 0);
        float weight = getIntent().getFloatExtra("weight", 0);
        if(isEdit){
            mEtFhBg.setText(String.valueOf(blood_sugar));
            mEtFhSs.setText(String.valueOf(bp_systolic));
            mEtFhSz.setText(String.valueOf(bp_diastolic));
            mEtFhWeight.setText(String.valueOf(weight));
        }
        String fhCondition = getIntent().getStringExtra("fh_condition");
        if(!TextUtils.isEmpty(fhCondition)){
            // Labels are distinct, so at most one index matches; with no match the spinner keeps
            // its default position 0.
            for (int i = 0; i < conditionStrs.length; i++) {
                if(fhCondition.equals(conditionStrs[i])){
                    mSpFhCondition.setSelection(i);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //提交信息
    private void commitInfo() {
        // Any parse failure, such as an empty field or "12.5" in a pressure field for
        // Integer.parseInt, jumps to the toast before setResult or finish, so the user stays on
        // the screen.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extras.putString("fh_condition", mSpFhCondition.getSelectedItem().toString());
                extras.putFloat("blood_sugar", Float.parseFloat(mEtFhBg.getText().toString().trim()));
                extras.putInt("bp_systolic", Integer.parseInt(mEtFhSs.getText().toString().trim()));
                extras.putInt("bp_diastolic", Integer.parseInt(mEtFhSz.getText().toString().trim()));
                extras.putFloat("weight", Float.parseFloat(mEtFhWeight.getText().toString().trim()));
                // In edit mode the updated values are merged into the launch intent and returned
                // as the RESULT_OK data; otherwise the caller gets RESULT_OK with no data and the
                // values travel on to the measurement screen.
                if (isEdit) {
                    getIntent().putExtras(extras);
                    setResult(RESULT_OK, getIntent());
                } else {
                    setResult(RESULT_OK);
                    FHMeasure2Activity.newInstance(this, extras);
                }
                finish();
            }
        } catch (Exception e) {
            ToastUtils.showToast("您输入的数据格式有误,请检查无误后再提交");
        }
    }

    //不提交信息，直接跳到测量界面
    private void unCommitInfo() {
        // Forwards the launch extras without reading any field, so in edit mode the caller gets
        // back exactly what it sent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (isEdit) {
                getIntent().putExtras(extras);
                setResult(RESULT_OK, getIntent());
            } else {
                setResult(RESULT_OK);
                FHMeasure2Activity.newInstance(this, extras);
            }
            finish();
        }
    }
}
