/*
 * Form screen for adding a family member or editing an existing one, sending the result through
 * LeadApi. When the intent carries a LeadFamilyBean, initData copies it into the views and into
 * the shared UserRequest and sets isRedact, which makes saveUser call updateMainUser instead of
 * addFamilyUser. Widgets write into that same request as the user acts: the radio group sets sex
 * and the date picker sets birth, while the text fields are read only at save time. saveUser
 * validates in a fixed order, stops at the first failure with a toast, and on success posts
 * FamilyUpdateEvent and closes the screen.
 */
package com.brarivik.lead_ecg_module.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.api.LeadApi;
import com.brarivik.lead_ecg_module.bean.LeadFamilyBean;
import com.brarivik.lead_ecg_module.bean.UserRequest;
import com.brarivik.lead_ecg_module.event.FamilyUpdateEvent;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description： 添加/修改 用户
 */

public class LeadAddUserActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Starts the screen with dto stored under INTENT_ADD_USER_KEY; a null dto opens the screen in
     * add mode.
     */
    public static void newInstance(Context context,LeadFamilyBean dto) {
        Intent intent = new Intent(context, LeadAddUserActivity.class);
        intent.putExtra(INTENT_ADD_USER_KEY,dto);
        context.startActivity(intent);
    }

    public static final String INTENT_ADD_USER_KEY = "add_user";

    private EditText etName;
    private EditText etContact;
    private EditText etPhone;
    private TextView tvBirthday;
    /**
     * One request object, built up over the screen's lifetime and sent by saveUser; values set
     * earlier, such as sex and birth, persist until save.
     */
    private UserRequest request = new UserRequest();

    private LeadApi mApi = RetrofitClient.getInstance().create(LeadApi.class);

    /**
     * Becomes true once an existing member has been loaded, which selects the update call in
     * saveUser.
     */
    private boolean isRedact = false;
    private CheckBox cbNormal;
    private RadioButton rbMan;
    private RadioButton rbWoman;

    private LeadFamilyBean familyBean;
    @Override
    public int initLayout() {
        return R.layout.activity_lead_add_user_layout;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {

            LeadFamilyBean dto = intent.getParcelableExtra(INTENT_ADD_USER_KEY);
            if(null != dto){
                familyBean = dto;
                // Requires initView to have bound the views first, since updateView writes into
                // them.
                updateView(familyBean);
            }
        }
    }

    private void updateView(LeadFamilyBean familyBean){
        etName.setText(familyBean.getName());
        etContact.setText(familyBean.getEmergencyContact());
        etPhone.setText(familyBean.getEmergencyContactPhone());
        tvBirthday.setText(familyBean.getBirth());

        // Only the values male and female check a button; any other non-empty value leaves both
        // buttons unchecked.
        if (!TextUtils.isEmpty(familyBean.getSex())){
            //sex  值， male:为男,   female: 为女
            if (familyBean.getSex().equals("male")){
                rbMan.setChecked(true);
                request.setSex("male");
            }
            if (familyBean.getSex().equals("female")){
                rbWoman.setChecked(true);
                request.setSex("female");
            }
        }
        // The default-user box is checked only for the exact value 1.
        if(!TextUtils.isEmpty(familyBean.getKnxDefaultUser()))
            cbNormal.setChecked(familyBean.getKnxDefaultUser().equals("1"));

        isRedact = true;
        // Fills the request so that an edit changing no field still sends the loaded birth, sex,
        // ids and phone. The setSex call here overwrites the branch above with the raw stored
        // value.
        request.setBirth(familyBean.getBirth());
        request.setSex(familyBean.getSex());
        request.setUserId(familyBean.getUserId());
        request.setParentUserId(familyBean.getParentUserId());
        request.setPhone(familyBean.getPhone());
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        RelativeLayout goBack = findViewById(R.id.rl_back);
        RelativeLayout rlRight = findViewById(R.id.rl_right);
        rlRight.setVisibility(View.GONE);
        tvTitle.setText("添加家庭成员");

        etName = findViewById(R.id.lead_et_name);
        etContact = findViewById(R.id.lead_et_contact);
        etPhone = findViewById(R.id.lead_et_phone);
        tvBirthday = findViewById(R.id.lead_tv_birthday);
        cbNormal = findViewById(R.id.lead_cb_normal);
        Button btnSave = findViewById(R.id.lead_btn_save);

        RadioGroup radioGroup = findViewById(R.id.rg_sex);
        rbMan = findViewById(R.id.rb_sex_man);
        rbWoman = findViewById(R.id.rb_sex_woman);

        // Reads the same extra again. An empty bean is used when the extra is absent, so the later
        // getUserId and getBirth calls always have an object.
        familyBean = getIntent().getParcelableExtra("add_user");

        if (familyBean==null){
            familyBean = new LeadFamilyBean();
        }

        RadioButton rbMan = findViewById(R.id.rb_sex_man);
        RadioButton rbWoman = findViewById(R.id.rb_sex_woman);
        Drawable manDrawable = getResources().getDrawable(R.drawable.selector_lead_normal);
        Drawable womanDrawable = getResources().getDrawable(R.drawable.selector_lead_normal);
        // setCompoundDrawables draws with the drawable's own bounds, unlike the intrinsic-bounds
        // variant, so they are set explicitly here to 58 by 58 pixels.
        manDrawable.setBounds(0, 0, 58, 58);
        womanDrawable.setBounds(0, 0, 58, 58);
        rbMan.setCompoundDrawables(manDrawable, null, null, null);
        rbWoman.setCompoundDrawables(womanDrawable, null, null, null);


        RxView.clicks(goBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(__ -> finish());

        RxView.clicks(tvBirthday)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(__ -> {
                    // With no stored birth date, the picker opens on today; otherwise it opens on
                    // the stored date. For example, 1990-05-12 opens with month index 4, because
                    // DatePickerDialog counts months from zero. A stored value that does not split
                    // into three parts opens no picker.
                    if(familyBean == null || TextUtils.isEmpty(familyBean.getBirth())){
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DATE);
                        showDatePickerDialog(year,month,day);
                    }else{
                        int[] birth = convertStrToDateArray(familyBean.getBirth());
                        if(birth!=null&& birth.length>=3)
                            showDatePickerDialog(birth[0],birth[1]-1,birth[2]);
                    }
                });

        RxView.clicks(btnSave)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(__ -> saveUser());

        // The request's sex follows the checked button, using the same male and female strings
        // that updateView reads.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_sex_man) {
                request.setSex("male");
            }
            if (checkedId == R.id.rb_sex_woman) {
                request.setSex("female");
            }
        });
    }

    private void showDatePickerDialog(int year,int month, int day) {
        DatePickerDialog builder = null;
        // On HONEYCOMB and later the holo light theme is applied; older releases use the default
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new DatePickerDialog(this,
                    AlertDialog.THEME_HOLO_LIGHT,
                    this,
                    year,
                    month,
                    day);
        } else {
            builder = new DatePickerDialog(this,
                    this,
                    year,
                    month,
                    day);
        }
        // Caps the picker at the current moment, so a future birth date cannot be chosen.
        builder.getDatePicker().setMaxDate(new Date().getTime());
        builder.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String date = "";
        date = year + "-" + ((month + 1) < 10 ? "0" + (month + 1) : (month + 1)) +
                "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
        request.setBirth(date);
        tvBirthday.setText(date);
    }

    /**
     * Checks run in the order name, sex, contact, phone, birth and stop at the first failure;
     * name, contact and phone are trimmed before they are checked.
     */
    private void saveUser() {
        String name = etName.getText().toString().trim();
        String contact = etContact.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(request.getSex())  ) {
            ToastUtils.showToast("请选择性别");
            return;
        }

        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showToast("请输入紧急联系人姓名");
            return;
        }

        // The phone must be exactly 11 characters long after trimming; for example, a 10-digit
        // entry is rejected.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast("请输入正确的紧急联系人电话");
            return;
        }

        if (TextUtils.isEmpty(request.getBirth())) {
            ToastUtils.showToast("请选择出生日期");
            return;
        }

        request.setEmergencyContact(contact);
        request.setName(name);
        request.setEmergencyContactPhone(phone);
        request.setIdCard("85858585877");
        //knxDefaultUser 值, 1 为默认用户，0 为非默认用户
        request.setKnxDefaultUser(cbNormal.isChecked()? "1":"0");

        // Copies the loaded member's id when there is one; in add mode the empty bean has no id,
        // and the request's id is left unchanged.
        if (!TextUtils.isEmpty(familyBean.getUserId())){
            request.setUserId(familyBean.getUserId());
        }

        // Edit mode sends updateMainUser and returns early, so the add call below never runs.
        if (isRedact){
            mApi.updateMainUser(request)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new DataHttpResultObserver<String>() {
                        @Override
                        protected void onSuccess(BaseDataModel<String> model) {
                            ToastUtils.showToast(model.getMsg());
                            // Subscribers to FamilyUpdateEvent are told the family changed before
                            // the screen closes; on failure the screen stays open and shows the
                            // message.
                            EventBus.getDefault().post(new FamilyUpdateEvent());
                            finish();
                        }

                        @Override
                        protected void onFail(String fail) {
                            ToastUtils.showToast(fail);
                        }
                    });
            return;
        }

        // A new member is attached to the user id held statically by LeadMainActivity, converted
        // to a string.
        request.setParentUserId(String.valueOf(LeadMainActivity.user_id));
        mApi.addFamilyUser(request)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseDataModel<String> model) {
                        ToastUtils.showToast(model.getMsg());
                        EventBus.getDefault().post(new FamilyUpdateEvent());
                        finish();
                    }

                    @Override
                    protected void onFail(String fail) {
                        ToastUtils.showToast(fail);
                    }
                });
    }

    /**
     * Splits a hyphen-separated date on hyphens and parses the first three parts; for example,
     * 1990-05-12 gives {1990, 5, 12}, with the month kept one-based. A null string or fewer than
     * three parts returns null, and extra parts are ignored. A non-numeric part makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int[] convertStrToDateArray(String strDate){
        if(strDate!=null){
            String[] arrDate = strDate.split("-");
            if(arrDate!=null && arrDate.length>=3){
                int[] intDate = new int[3];
                for(int i=0;i<3;i++){
                    intDate[i] = Integer.parseInt(arrDate[i]);
                }
                return intDate;
            }
        }
        return null;
    }
}
