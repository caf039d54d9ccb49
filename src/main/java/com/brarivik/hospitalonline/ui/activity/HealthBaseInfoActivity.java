/*
 * Loads the basic health record for the user whose id is SDKUtils.user_id, shows it in a form, and
 * lets the user edit age, height, weight and waistline before sending the whole record back.
 * initData fetches the record into baseUserInfo, and freshView copies it into the views. From then
 * on, each edit field's text watcher writes its trimmed text straight into that same object, so
 * saveBaseInfo submits the object, not the views. Name and sex are display-only. The BMI shown is
 * whatever the server returned, and it changes only when a fetch or save returns a record.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.PaxzBaseUserInfo;
import com.brarivik.hospitalonline.http.api.PaxzApi;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

public class HealthBaseInfoActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.et_high)
    EditText etHigh;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.et_length)
    EditText etLength;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    private PaxzApi paxzApi = PaxzUtils.getPaxzApi();

    /**
     * The record being edited. It is null until the first fetch succeeds, and any non-null record
     * returned by a fetch or save replaces it wholesale. The edit subscriptions and saveBaseInfo
     * both depend on it being loaded.
     */
    private PaxzBaseUserInfo baseUserInfo;


    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_health_base_info;
    }

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap cannot send two saves or two back presses.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onBackPressed());
        RxView.clicks(btnConfirm).throttleFirst(1, TimeUnit.SECONDS).subscribe(view -> {
            saveBaseInfo();
        });

        RxView.clicks(tvName).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            ToastUtils.showToast(HealthBaseInfoActivity.this, "姓名不可修改");
        });
        RxView.clicks(tvSex).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            ToastUtils.showToast(HealthBaseInfoActivity.this, "性别不可修改");
        });

        // textChanges also emits the current text as soon as it is subscribed. At that point
        // baseUserInfo is still null, so that first emission and any typing before the record
        // loads are not kept in the record.
        RxTextView.textChanges(etAge).subscribe(charSequence -> {

            if (baseUserInfo != null) baseUserInfo.setAge(charSequence.toString().trim());
        });
        RxTextView.textChanges(etHigh).subscribe(charSequence -> {

            if (baseUserInfo != null) baseUserInfo.setHeight(charSequence.toString().trim());
        });
        RxTextView.textChanges(etWeight).subscribe(charSequence -> {

            if (baseUserInfo != null) baseUserInfo.setWeight(charSequence.toString().trim());
        });
        RxTextView.textChanges(etLength).subscribe(charSequence -> {

            if (baseUserInfo != null) baseUserInfo.setWaistline(charSequence.toString().trim());
        });


    }

    @Override
    protected void initData() {

        getBaseInfo();
    }


    private void getBaseInfo() {

        // The loading dialog opens when the request is subscribed and closes in onFinish.
        // bindToLifecycle ties the request to this activity's lifecycle.
        paxzApi.getBaseUserInfo(SDKUtils.user_id).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new ResultHttpResultObserver<PaxzBaseUserInfo>() {
                    @Override
                    protected void onSuccess(BaseResultModel<PaxzBaseUserInfo> data) {

                        // A success that carries no result object leaves the current record and
                        // views as they were.
                        if (data.getResultObject() != null) {
                            baseUserInfo = data.getResultObject();
                            freshView();
                        }


                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtils.showToast(HealthBaseInfoActivity.this, errMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });


    }


    private void saveBaseInfo() {

        // Without a loaded record there is nothing to send, so ask for it again instead.
        if (baseUserInfo == null) {
            ToastUtils.showToast(HealthBaseInfoActivity.this, "基本信息未加载，请稍后重试");
            getBaseInfo();
            return;
        }

        // Sends the object as changed by the edit watchers. Every value is the trimmed field text,
        // and nothing here checks that it is a number.
        paxzApi.saveBaseUserInfo(baseUserInfo).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog())
                .subscribe(new ResultHttpResultObserver<PaxzBaseUserInfo>() {
                    @Override
                    protected void onSuccess(BaseResultModel<PaxzBaseUserInfo> data) {

                        // The server's message is shown even when no record comes back. Only a
                        // returned record replaces baseUserInfo and refreshes the BMI.
                        ToastUtils.showToast(HealthBaseInfoActivity.this, data.getResultMessage());
                        if (data.getResultObject() != null) {
                            baseUserInfo = data.getResultObject();
                            freshView();
                        }

                    }

                    @Override
                    protected void onFail(String errMsg) {
                        ToastUtils.showToast(HealthBaseInfoActivity.this, errMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }


    private void freshView() {


        // Each null field is shown as an empty string. Setting text on the edit fields fires their
        // textChanges subscriptions, which write the text back into baseUserInfo. So after this
        // runs, a null age, height, weight or waistline becomes "" in the record.
        tvName.setText(baseUserInfo.getRealName() == null ? "" : baseUserInfo.getRealName());
        tvSex.setText(baseUserInfo.getSex() == null ? "" : setSex(baseUserInfo.getSex()));
        etAge.setText(baseUserInfo.getAge() == null ? "" : baseUserInfo.getAge());
        etHigh.setText(baseUserInfo.getHeight() == null ? "" : baseUserInfo.getHeight());
        etWeight.setText(baseUserInfo.getWeight() == null ? "" : baseUserInfo.getWeight());
        etLength.setText(baseUserInfo.getWaistline() == null ? "" : baseUserInfo.getWaistline());
        tvBmi.setText(baseUserInfo.getBmi() != null ? baseUserInfo.getBmi() : "");

        // Moves focus off whichever edit field held it once the values have been replaced.
        if (llRoot != null) llRoot.clearFocus();

    }


    /**
     * Maps "F" and "M" to the female and male labels, and any other code to the unknown label. A
     * null argument would make the String switch throw NullPointerException, which is why
     * freshView checks getSex for null first.
     */
    private String setSex(String sex) {
        switch (sex) {
            case "F":
                return "女";
            case "M":
                return "男";
            default:
                return "未知";
        }
    }


    private void setTvEnable(TextView textView) {

        textView.setEnabled(TextUtils.isEmpty(textView.getText().toString().trim()));

    }
}
