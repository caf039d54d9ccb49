/*
 * Edits one "regular" record (name, ID number, phone, sex, nation and marriage status) in a form
 * and saves it through UserApi. initView either starts a blank Regular or fills the form from the
 * one injected from the intent. It then wires click and text streams that write user input
 * straight into that shared `regular` object. The save button runs validation inside a flatMap
 * that emits nothing on failure, so saveRegularInfo runs only when every check passes; on success
 * it posts refresh events and closes the page. A RefreshRegularListEvent swaps in a new record and
 * reruns initView, and `methodType` and `regularType` decide which rows and checks apply.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.event.RealSuccessEvent;
import com.brarivik.hospitalonline.bean.event.RefreshRegularListEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.component.CustomKeyboardEditText;
import com.brarivik.hospitalonline.ui.dialog.SinglePickerDialog;
import com.brarivik.hospitalonline.uikit.utils.StringUtil;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.IdCardManageUtil;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegularInfoActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idcard)
    CustomKeyboardEditText etIdcard;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_cert_no)
    TextView etCertNo;
    @BindView(R.id.iv_male)
    ImageView ivMale;
    @BindView(R.id.rl_male)
    RelativeLayout rlMale;
    @BindView(R.id.iv_female)
    ImageView ivFemale;
    @BindView(R.id.rl_female)
    RelativeLayout rlFemale;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.rl_nation)
    RelativeLayout rlNation;
    @BindView(R.id.iv_married)
    ImageView ivMarried;
    @BindView(R.id.rl_married)
    RelativeLayout rlMarried;
    @BindView(R.id.iv_spinsterhood)
    ImageView ivSpinsterhood;
    @BindView(R.id.rl_spinsterhood)
    RelativeLayout rlSpinsterhood;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.tv_spinsterhood)
    TextView tvSpinsterhood;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_real_state)
    TextView tvRealState;
    @BindView(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @BindView(R.id.rl_cert_no)
    RelativeLayout rlCertNo;
    @BindView(R.id.rl_married_status)
    RelativeLayout rlMarriedStatus;
    @BindView(R.id.tv_sex_children)
    TextView tvSexChildren;

    /**
     * Filled from colorPrimary when the views are bound; it marks the selected option's label.
     */
    @BindColor(R.color.colorPrimary)
    int selectColor;

    /**
     * Fixed grey used for the labels of unselected sex and marriage options.
     */
    int normalColor = Color.parseColor("#666666");

    private SinglePickerDialog nationChooseDialog;

    /**
     * The record being edited. It is injected from the "regular_info" extra, replaced by refresh
     * events, and changed in place by the input listeners, so whatever it holds at save time is
     * what gets sent.
     */
    Regular regular;

    /**
     * "0" hides the certificate-number row and "1" shows it; the value is also copied into the
     * record and forwarded to the real-name screen. It must not be null when initView runs,
     * because a switch on a null String throws NullPointerException.
     */
    String methodType;

    /**
     * "1" requires real-name verification before saving. "2" hides the real-name and marriage
     * rows. Any other value, including null, requires a 15- or 18-character ID number and a chosen
     * sex.
     */
    String regularType;

    //网络请求
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    protected void initView() {
        // With no injected record, a blank one is created and the title comes from the activity
        // title; otherwise every field is prefilled from the record.
        if (regular == null) {
            regular = new Regular();
            tvTitle.setText(getTitle());
        } else {
            tvTitle.setText(regular.getRegular_name());
            etName.setText(regular.getRegular_name() == null ? "" : regular.getRegular_name());
            // Puts the cursor at the end of the prefilled name, or at 0 when the name is null.
            etName.setSelection(regular.getRegular_name() == null ? 0 : regular.getRegular_name().length());
            etIdcard.setText(regular.getRegular_certid() == null ? "" : regular.getRegular_certid());
            etPhone.setText(regular.getRegular_phone() == null ? "" : regular.getRegular_phone());
            etPhone.setSelection(regular.getRegular_phone() == null ? 0 : regular.getRegular_phone().length());
            etCertNo.setText(regular.getRegular_cardno() == null ? "" : regular.getRegular_cardno());
            tvNation.setText(regular.getNation_name() != null ? regular.getNation_name() : "");

            // A stored birthday is preferred, with slashes turned into dashes, so "2010/05/01"
            // shows as "2010-05-01". Otherwise the birthday is derived from the ID number, unless
            // that number is masked with '*'.
            if (!TextUtils.isEmpty(regular.getBirth_day())) {
                tvBirthday.setText(regular.getBirth_day().replaceAll("/", "-"));
            } else {
                if (!TextUtils.isEmpty(regular.getRegular_certid()) && !regular.getRegular_certid().contains("*")) {
                    String cid = regular.getRegular_certid();
                    // A 15-character ID is used in its converted form when the helper returns
                    // non-null; otherwise the raw ID is passed on.
                    if (DataUtils.transIDCard15to18(regular.getRegular_certid()) != null) {
                        cid = DataUtils.transIDCard15to18(regular.getRegular_certid());
                    }
                    tvBirthday.setText(DataUtils.getBirthdayByIdCard(cid));
                }
            }

            if (!TextUtils.isEmpty(regular.getSex())) {
                // Only these two values change the sex icons and label colours; any other value
                // leaves the layout's defaults.
                switch (regular.getSex()) {
                    case "男":
                        ivMale.setSelected(true);
                        tvMale.setTextColor(selectColor);
                        ivFemale.setSelected(false);
                        tvFemale.setTextColor(normalColor);
                        break;
                    case "女":
                        ivMale.setSelected(false);
                        tvMale.setTextColor(normalColor);
                        ivFemale.setSelected(true);
                        tvFemale.setTextColor(selectColor);
                        break;
                }
            }

            // As with sex, only the two listed values change the marriage indicators.
            if (!TextUtils.isEmpty(regular.getIs_marriaged())) {
                switch (regular.getIs_marriaged()) {
                    case "已婚":
                        ivMarried.setSelected(true);
                        tvMarried.setTextColor(selectColor);
                        ivSpinsterhood.setSelected(false);
                        tvSpinsterhood.setTextColor(normalColor);
                        break;
                    case "未婚":
                        ivMarried.setSelected(false);
                        tvMarried.setTextColor(normalColor);
                        ivSpinsterhood.setSelected(true);
                        tvSpinsterhood.setTextColor(selectColor);
                        break;
                }
            }
        }
        // This runs on both paths, so the record always carries the current method type before the
        // row visibility is chosen.
        regular.setMethod_type(methodType);
        switch (methodType) {
            case "0":
                rlCertNo.setVisibility(View.GONE);
                break;
            case "1":
                rlCertNo.setVisibility(View.VISIBLE);
                break;
        }
        // Any value other than "1", including null, counts as unverified and is shown in red.
        if (!"1".equals(regular.getIs_real())) {
            tvRealState.setTextColor(Color.RED);
            tvRealState.setText("未实名认证，点击认证");
        } else {
            tvRealState.setTextColor(Color.BLUE);
            tvRealState.setText("已实名认证，点击查看");
        }
        // The nation dialog is rebuilt on every initView call, including each one triggered by a
        // refresh event.
        createNationChooseDialog();
        // throttleFirst lets one click through and drops any repeats within the next second, so a
        // double tap closes the page only once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            //页面返回
            hideInput();
            finish();
        });
        // textChanges emits the current text as soon as it is subscribed, so the record's name is
        // at once replaced by the trimmed field text. Later edits keep it in sync.
        RxTextView.textChanges(etName).subscribe(charSequence -> {
            //姓名
            regular.setRegular_name(charSequence.toString().trim());
        });
        RxTextView.textChanges(etPhone).subscribe(charSequence -> {
            //手机号
            regular.setRegular_phone(charSequence.toString().trim());
        });
        // These taps update only the icons and the record, not the label colours set during
        // prefill; repeat taps within 500 ms are dropped.
        RxView.clicks(rlMale).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            //性别选择
            ivMale.setSelected(true);
            ivFemale.setSelected(false);
            regular.setSex("男");
        });
        RxView.clicks(rlFemale).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            //性别选择
            ivMale.setSelected(false);
            ivFemale.setSelected(true);
            regular.setSex("女");
        });
        RxView.clicks(rlMarried).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            //已婚
            ivMarried.setSelected(true);
            ivSpinsterhood.setSelected(false);
            regular.setIs_marriaged("已婚");
        });
        RxView.clicks(rlSpinsterhood).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            //未婚
            ivMarried.setSelected(false);
            ivSpinsterhood.setSelected(true);
            regular.setIs_marriaged("未婚");
        });
        RxView.clicks(rlNation).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (nationChooseDialog != null) {
                nationChooseDialog.show(getSupportFragmentManager(), null);
            }
        });
        // Opens the real-name route with real_type "1", the current record and the method type;
        // any result comes back through events, not through this call.
        RxView.clicks(rlRealName).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                ARouter.getInstance().build("/activity/real/name").withString("real_type", "1").withParcelable("regular_info", regular)
                        .withString("method_type", methodType).navigation());
        // Each failed check shows a toast and returns an empty Observable, so nothing reaches
        // subscribe and no save happens. Only Observable.just(true) leads to saveRegularInfo.
        RxView.clicks(btnSave).throttleFirst(1, TimeUnit.SECONDS).flatMap(o -> {
            if (TextUtils.isEmpty(regular.getRegular_name())) {
                ToastUtils.showToast(RegularInfoActivity.this, "请输入姓名");
                return Observable.empty();
            }
            String phone = regular.getRegular_phone();
            // The phone number must be exactly 11 characters, so a 10-digit number gets the same
            // prompt as an empty one.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtils.showToast(RegularInfoActivity.this, "请输入手机号");
                return Observable.empty();
            }
            if (!TextUtils.isEmpty(regularType) && regularType.equals("1")) {
                if (TextUtils.isEmpty(regular.getIs_real()) || !regular.getIs_real().equals("1")) {
                    ToastUtils.showToast(RegularInfoActivity.this, "请进行实名认证");
                    return Observable.empty();
                }
                // The cert key values are copied into cert_front and cert_back here only when both
                // are non-empty.
                if(!StringUtil.isEmpty(regular.getCert_front_key())
                        && !StringUtil.isEmpty(regular.getCert_back_key())){
                    regular.setCert_front(regular.getCert_front_key());
                    regular.setCert_back(regular.getCert_back_key());
                }
            } else {
                // The ID is read from the field, not from the record, because no text listener
                // copies the ID into `regular`.
                String cid = etIdcard.getText().toString().trim();
                if (TextUtils.isEmpty(cid) || (cid.length() != 15 && cid.length() != 18)) {
                    ToastUtils.showToast(RegularInfoActivity.this, "请输入正确身份证号");
                    return Observable.empty();
                }
                // The ID is parsed for birthday and age when the birthday label is empty or the ID
                // differs from the stored one. Otherwise this step is skipped and `regular_certid`
                // is not taken from the field here.
                if(TextUtils.isEmpty(tvBirthday.getText().toString().trim())
                        || !cid.equals(regular.getRegular_certid())){
                    // The birthday parsed from the ID is stored in the record before the age
                    // checks run, so it stays there even when a check then fails.
                    String born = IdCardManageUtil.getBirthdayFromIdCard(cid);
                    regular.setBirth_day(born);
                    SimpleDateFormat format_ = new SimpleDateFormat("yyyy-MM-dd");
                    // A negative age rejects the ID as invalid, for example when it yields a
                    // birthday in the future.
                    if (IdCardManageUtil.getAge(format_.parse(born)) < 0) {
                        ToastUtils.showToast(RegularInfoActivity.this, "请输入正确身份证号");
                        return Observable.empty();
                    }
                    int age = IdCardManageUtil.getAge(format_.parse(born));
                    // Only people under 16 pass: age 15 is accepted, while age 16 or more is
                    // rejected.
                    int maxAge = 16;
                    if (age >= maxAge) {
                        ToastUtils.showToast(RegularInfoActivity.this, "您的年龄超过16周岁,添加失败");
                        return Observable.empty();
                    }
                    // The record's ID is replaced only after both age checks pass.
                    regular.setRegular_certid(cid);
                }
                // A sex must be chosen on this path only; type "1" skips the check.
                if (TextUtils.isEmpty(regular.getSex())) {
                    ToastUtils.showToast(RegularInfoActivity.this, "请选择性别");
                    return Observable.empty();
                }
            }
            return Observable.just(true);
        }).subscribe(o -> saveRegularInfo());

        // Once the record is verified, the name, ID and sex inputs are locked, while phone, nation
        // and marriage stay editable.
        if (!TextUtils.isEmpty(regular.getIs_real()) && regular.getIs_real().equals("1")) {
            etName.setEnabled(false);
            etIdcard.setEnabled(false);
            rlMale.setClickable(false);
            rlFemale.setClickable(false);
        }
        // Type "2" hides the real-name and marriage rows and shows the children's sex label
        // instead.
        if (!TextUtils.isEmpty(regularType) && regularType.equals("2")) {
            rlRealName.setVisibility(View.GONE);
            rlMarriedStatus.setVisibility(View.GONE);
            tvSexChildren.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For type "1" the cert keys are copied again, even when they are empty. The nation is then
     * taken from the label, the type is set, and the record is posted. bindToLifecycle ties the
     * request to the page's lifecycle, and a loading dialog is shown on subscribe and closed in
     * onFinish.
     */
    private void saveRegularInfo() {
        if (!TextUtils.isEmpty(regularType) && regularType.equals("1")) {
            regular.setCert_front(regular.getCert_front_key());
            regular.setCert_back(regular.getCert_back_key());
        }
        regular.setNation_name(tvNation.getText().toString().trim());
        regular.setRegular_type(regularType);
        mUserApi.saveRegular(regular)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showLoadingDialog("保存中..."))
                .subscribe(new HttpResultObserver<Regular>() {

                    @Override
                    protected void onSuccess(BaseCallModel<Regular> model) {
                        ToastUtils.showToast(RegularInfoActivity.this, "保存成功");
                        // The refresh event carries the local `regular` object, not the data the
                        // server returned; RealSuccessEvent is posted after it.
                        EventBus.getDefault().post(new RefreshRegularListEvent(regular));
                        EventBus.getDefault().post(new RealSuccessEvent());
                        finish();
                    }

                    @Override
                    protected void onFail(String message) {
                        // On failure the server's message is shown and the page stays open, so the
                        // user can edit and save again.
                        ToastUtils.showToast(RegularInfoActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        // The base handling runs first, and then the loading dialog opened on
                        // subscribe is closed.
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    @Override
    protected void initData() {
    }

    /**
     * The nation list is loaded once for each dialog built. On confirm, the dialog keeps the
     * picked position so it reopens on that entry, and it copies the name into the label that
     * saveRegularInfo reads.
     */
    private void createNationChooseDialog() {
        List<String> nationList = DataUtils.getNationList(this);
        nationChooseDialog = new SinglePickerDialog();
        nationChooseDialog.setOnPickerDialogClickListener(new BaseDialogFragment.OnPickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, int position) {
                /**
                 * 确认
                 */
                nationChooseDialog.setPosition(position);
                tvNation.setText(nationList.get(position));
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        nationChooseDialog.setDataList(nationList);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRegularInfo(RefreshRegularListEvent event) {
        // The new record replaces the current one, and initView runs again on the main thread to
        // refill the form; `methodType` and `regularType` stay as they were. A null record makes
        // initView start a blank one.
        this.regular = event.getRegular();
        this.initView();
    }

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected int getContentLayout() {
        // This layout must hold every view id bound by the binding class.
        return R.layout.activity_regular_info;
    }
}
