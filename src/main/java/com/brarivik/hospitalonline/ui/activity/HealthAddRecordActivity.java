/*
 * Lets the user record a health episode and posts it through PaxzApi.addHealthRecord. The episode
 * is a date, multi-choice chips for symptoms, pain sites, triggers and relief measures, a
 * single-choice duration, and a free-text note. initView wires every view and keeps the shared
 * healthRecordInfoItem updated as the date and note change. The five chip lists hold their own
 * checked flags until saveData copies them in as comma-joined strings through getResult. initView
 * must run before initData, because initData writes today's date into the dialog that initView
 * creates. A successful save returns result code 1 and finishes the activity.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PaxzHealthRecordInfo;
import com.brarivik.hospitalonline.bean.PaxzSelectBean;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.adapter.RiskFactorAdapter;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.dialog.DatePickDialog;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.DateUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthAddRecordActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rv_symptoms)
    RecyclerView rvSymptoms;
    @BindView(R.id.rv_pain)
    RecyclerView rvPain;
    @BindView(R.id.rv_symptoms_time)
    RecyclerView rvSymptomsTime;
    @BindView(R.id.rv_reason)
    RecyclerView rvReason;
    @BindView(R.id.rv_situation)
    RecyclerView rvSituation;
    @BindView(R.id.ed_note)
    EditText edNote;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_count_right)
    TextView tvCountRight;

    /**
     * Label arrays in display order; setList turns each one into PaxzSelectBean rows, and the
     * checked labels themselves are the text getResult sends, so editing a label changes the
     * stored value.
     */
    private String[] symptomItems = {"头晕", "头冒大汗", "咽部不适", "呼吸困难", "咯血", "咳嗽", "心悸、心慌", "牙龈出血", "呕吐", "胸闷", "腹胀", "血尿", "少尿", "尿频", "大便发黑", "大便发红", "下肢浮肿", "皮肤淤斑", "皮肤紫绀"};
    private String[] painItems = {"下颌痛", "颈部痛", "左肩部痛", "左上臂痛", "胸骨下痛", "心前区痛", "胃痛", "腹痛", "后背痛"};
    private String[] symptomTimeItems = {"1分钟内，压榨/胸闷/窒息性疼痛", "2-20分钟内，压榨/胸闷/窒息性疼痛", "30分钟以上至数小时持续疼痛"};
    private String[] reasonItems = {"运动", "日常家务", "体力劳动", "情绪不稳定", "暴饮暴食", "抽烟", "喝酒", "洗浴", "排尿排便", "睡觉", "平静状态", "无明确原因"};
    private String[] situationItems = {"未解决", "休息", "吸氧", "口服急救药品", "回到舒适状态", "舌下含服硝酸甘油"};
    /**
     * Single request object filled in stages: the date when the picker is confirmed, the remark on
     * every note change, and the five choice fields only inside saveData.
     */
    private PaxzHealthRecordInfo.HealthRecordInfoItem healthRecordInfoItem = new PaxzHealthRecordInfo.HealthRecordInfoItem();
    private DatePickDialog datePickDialog;
    private RiskFactorAdapter factorAdapterSymptoms;
    private RiskFactorAdapter factorAdapterPain;
    private RiskFactorAdapter factorAdapterSymptomsTime;
    private RiskFactorAdapter factorAdapterReason;
    private RiskFactorAdapter factorAdapterSituation;
    private List<PaxzSelectBean> symptomsList;
    private List<PaxzSelectBean> painList;
    private List<PaxzSelectBean> symptomsTimeList;
    private List<PaxzSelectBean> reasonList;
    private List<PaxzSelectBean> situationList;
    private PaxzApi paxzApi = PaxzUtils.getPaxzApi();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_health_add_record;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // triggers a single back action.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        datePickDialog = new DatePickDialog(this);
        datePickDialog.setOnTimePickDialogClickListener(new DatePickDialog.OnTimePickDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, Date date) {
                // Future dates are refused; the picker is reset to the date currently shown and
                // stays open so the user can choose again.
                if (date.getTime() > System.currentTimeMillis()) {
                    ToastUtils.showToast(HealthAddRecordActivity.this, "不可以选择今天以后的时间");
                    datePickDialog.setBirthday(tvTime.getText().toString());
                } else {
                    tvTime.setText(DateStringUtils.getDateString(date.getTime(), "yyyy-MM-dd"));
                    // Only this confirm path sets recordTime, which saveData requires to be
                    // non-zero.
                    healthRecordInfoItem.setRecordTime(date.getTime());
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        RxView.clicks(tvTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // When a date is already shown the picker opens on it; otherwise it keeps the today
            // default written in initData.
            if (!TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                datePickDialog.setBirthday(tvTime.getText().toString().trim());
            }
            datePickDialog.show();
        });
        // Flexbox lets the short chips wrap across rows, while the duration options are long
        // sentences, so that list stacks vertically.
        rvSymptoms.setLayoutManager(new FlexboxLayoutManager(this));
        rvPain.setLayoutManager(new FlexboxLayoutManager(this));
        rvSymptomsTime.setLayoutManager(new LinearLayoutManager(this));
        rvReason.setLayoutManager(new FlexboxLayoutManager(this));
        rvSituation.setLayoutManager(new FlexboxLayoutManager(this));
        // Each list gets its item type through setList; the duration list is the only one built
        // with TYPE_3.
        symptomsList = setList(symptomItems, RiskFactorAdapter.TYPE_2);
        painList = setList(painItems, RiskFactorAdapter.TYPE_2);
        symptomsTimeList = setList(symptomTimeItems, RiskFactorAdapter.TYPE_3);
        reasonList = setList(reasonItems, RiskFactorAdapter.TYPE_2);
        situationList = setList(situationItems, RiskFactorAdapter.TYPE_2);
        factorAdapterSymptoms = new RiskFactorAdapter(symptomsList);
        factorAdapterSymptoms.bindToRecyclerView(rvSymptoms);
        // Multi-choice: a tap flips only the tapped item's check flag, then the list is redrawn to
        // show it.
        factorAdapterSymptoms.setOnItemClickListener((adapter, view1, position) -> {
            PaxzSelectBean bean = symptomsList.get(position);
            bean.setCheck(!bean.isCheck());
            adapter.notifyDataSetChanged();
        });
        factorAdapterPain = new RiskFactorAdapter(painList);
        factorAdapterPain.bindToRecyclerView(rvPain);
        factorAdapterPain.setOnItemClickListener((adapter, view1, position) -> {
            PaxzSelectBean bean = painList.get(position);
            bean.setCheck(!bean.isCheck());
            adapter.notifyDataSetChanged();
        });
        factorAdapterSymptomsTime = new RiskFactorAdapter(symptomsTimeList);
        factorAdapterSymptomsTime.bindToRecyclerView(rvSymptomsTime);
        // Single choice: toggle the tapped item and clear all others
        factorAdapterSymptomsTime.setOnItemClickListener((adapter, view1, position) -> {
            for (int i = 0; i < symptomsTimeList.size(); i++) {
                PaxzSelectBean bean = symptomsTimeList.get(i);
                if (position == i) {
                    bean.setCheck(!bean.isCheck());
                } else {
                    bean.setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        });
        factorAdapterReason = new RiskFactorAdapter(reasonList);
        factorAdapterReason.bindToRecyclerView(rvReason);
        factorAdapterReason.setOnItemClickListener((adapter, view1, position) -> {
            PaxzSelectBean bean = reasonList.get(position);
            bean.setCheck(!bean.isCheck());
            adapter.notifyDataSetChanged();
        });
        factorAdapterSituation = new RiskFactorAdapter(situationList);
        factorAdapterSituation.bindToRecyclerView(rvSituation);
        factorAdapterSituation.setOnItemClickListener((adapter, view1, position) -> {
            PaxzSelectBean bean = situationList.get(position);
            bean.setCheck(!bean.isCheck());
            adapter.notifyDataSetChanged();
        });
        // textChanges also emits the current text on subscribe, so the counter is filled in as
        // soon as the screen is set up; the count is of trimmed characters, e.g. "  ok " shows
        // 2/50.
        RxTextView.textChanges(edNote).subscribe(charSequence -> {
            healthRecordInfoItem.setRemark(charSequence.toString().trim());
            tvCountRight.setText(charSequence.toString().trim().length() + "/50");
        });
        // Saving is throttled like the back button, so a quick double tap posts the record only
        // once within that second.
        RxView.clicks(btnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> saveData());
    }

    @Override
    protected void initData() {
        // Today's date is only preselected in the picker; this does not touch recordTime, so a
        // date must still be confirmed before saving.
        Date date = DateUtils.getToday(new Date(System.currentTimeMillis()));
        datePickDialog.setBirthday(DateStringUtils.getDateString(date.getTime(), "yyyy-MM-dd"));
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    /**
     * Builds one row per label, in array order, all with the given item type; the adapters and
     * getResult read these same list objects.
     */
    private List<PaxzSelectBean> setList(String[] strs, int itemType) {
        List<PaxzSelectBean> list = new ArrayList<>();
        for (String str : strs) {
            PaxzSelectBean bean = new PaxzSelectBean(itemType);
            bean.setName(str);
            list.add(bean);
        }
        return list;
    }

    private void saveData() {
        // A recordTime of zero means no date has been confirmed, so the save stops with a prompt.
        if (healthRecordInfoItem.getRecordTime() == 0L) {
            ToastUtils.showToast(HealthAddRecordActivity.this, "请选择时间！");
            return;
        }

        // Each field is null when nothing in its list is checked, and the duration holds at most
        // one label because its click handler clears the others.
        healthRecordInfoItem.setSymptom(getResult(symptomsList));
        healthRecordInfoItem.setPain(getResult(painList));
        healthRecordInfoItem.setDuration(getResult(symptomsTimeList));
        healthRecordInfoItem.setReason(getResult(reasonList));
        healthRecordInfoItem.setMitigationMethod(getResult(situationList));
        // The request is tied to the activity lifecycle, runs on the schedulers from
        // SchedulersUtils, and shows the loading dialog once subscribed; onFinish closes it again.
        paxzApi.addHealthRecord(healthRecordInfoItem)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new DataHttpResultObserver() {
                    @Override
                    protected void onSuccess(BaseDataModel data) {
                        ToastUtils.showToast(HealthAddRecordActivity.this, data.getMsg());
                        // Result code 1 is handed back to the starting activity before this one
                        // finishes.
                        setResult(1);
                        finish();
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        // On failure the screen stays open with all choices kept, so the user can
                        // retry.
                        ToastUtils.showToast(HealthAddRecordActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    // Joins the names of checked items with commas; null when nothing is checked
    private String getResult(List<PaxzSelectBean> list) {
        StringBuilder builder = new StringBuilder();
        for (PaxzSelectBean bean : list) {
            if (bean.isCheck()) {
                builder.append(bean.getName());
                builder.append(",");
            }
        }
        // Removes the trailing comma: checking 咳嗽 and 胸闷 builds "咳嗽,胸闷,", which becomes "咳嗽,胸闷".
        if (builder.length() > 0) {
            return builder.deleteCharAt(builder.length() - 1).toString();
        }
        return null;
    }
}
