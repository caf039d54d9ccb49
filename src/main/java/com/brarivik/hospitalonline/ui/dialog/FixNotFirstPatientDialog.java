/*
 * Lets the user complete a returning patient's ID number and hospital card number, then saves the
 * record through UserApi and posts a FixRegularInfoEvent. setRegularInfo must supply the record
 * before initView, which reads it to prefill both inputs. Text watchers copy each input into a
 * string field. The confirm click validates those strings, and saveRegularInfo writes them into
 * the record before sending it. ivDelete and tvPass only dismiss. show adds the fragment in a way
 * that still works after the host's state is saved.
 */
package com.brarivik.hospitalonline.ui.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Regular;
import com.brarivik.hospitalonline.bean.event.FixRegularInfoEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.utils.KeyboardUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/** 补全非首次就医人信息弹窗 */
public class FixNotFirstPatientDialog extends BaseDialogFragment {
    @BindView(R.id.et_idcard)
    MaterialEditText etIdcard;
    @BindView(R.id.et_hospital_card_no)
    MaterialEditText etHospitalCardNo;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_pass)
    TextView tvPass;

    private Regular regular;
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);

    /**
     * The latest trimmed text of the two inputs; these are what validation checks and what gets
     * saved.
     */
    private String regular_cardno, regular_certid;

    @Override
    public int getLayout() {
        return R.layout.view_fix_regular_info;
    }

    @Override
    public void initView() {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

        if (!TextUtils.isEmpty(regular.getRegular_certid())) {
            etIdcard.setText(regular.getRegular_certid());
            etIdcard.setSelection(regular.getRegular_certid().length());
            // A record whose is_real is "1" keeps its prefilled ID number read-only.
            if ("1".equals(regular.getIs_real())) {
                etIdcard.setEnabled(false);
            }
        }
        if (!TextUtils.isEmpty(regular.getRegular_cardno())) {
            etHospitalCardNo.setText(regular.getRegular_cardno());
            etHospitalCardNo.setSelection(regular.getRegular_cardno().length());
        }
        // RxBinding emits the current text on subscribe, so prefilled values reach these fields
        // even if the user never types.
        RxTextView.textChanges(etIdcard).subscribe(s -> regular_certid = s.toString().trim());
        RxTextView.textChanges(etHospitalCardNo).subscribe(s -> regular_cardno = s.toString().trim());

        RxView.clicks(tvConfirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .flatMap(o -> {
                    // Only 15- or 18-character ID numbers pass; a 17-character entry shows a
                    // toast. Returning an empty Observable ends that click without saving.
                    if (TextUtils.isEmpty(regular_certid) || (regular_certid.length() != 15 && regular_certid.length() != 18)) {
                        ToastUtils.showToast(getContext(), "请输入正确身份证号");
                        return Observable.empty();
                    }
                    if (TextUtils.isEmpty(regular_cardno)) {
                        ToastUtils.showToast(getContext(), "请输入有效就诊卡号");
                        return Observable.empty();
                    }
                    return Observable.just(true);
                })
                .subscribe(aBoolean -> saveRegularInfo());
        RxView.clicks(ivDelete).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> dismiss());
        RxView.clicks(tvPass).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> dismiss());
    }

    private void saveRegularInfo() {
        // The key values are copied into cert_front and cert_back, and method_type "1" and
        // is_first "0" are set, before the record is sent.
        regular.setCert_front(regular.getCert_front_key());
        regular.setCert_back(regular.getCert_back_key());
        regular.setMethod_type("1");
        regular.setRegular_certid(regular_certid);
        regular.setRegular_cardno(regular_cardno);
        regular.setIs_first("0");
        // The cast requires the host activity to be a BaseActivity, whose lifecycle the request is
        // bound to.
        mUserApi.saveRegular(regular)
                .compose(((BaseActivity) getActivity()).bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Regular>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Regular> response) {
                        // Subscribers receive the same record object that was updated above.
                        FixRegularInfoEvent event = new FixRegularInfoEvent(FixNotFirstPatientDialog.this.regular);
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    public void onFinish() {
                        // The dialog is dismissed here, after the base class's own finishing step,
                        // not in onSuccess.
                        super.onFinish();
                        dismiss();
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // rootView is null if the view was never created; otherwise the soft keyboard is hidden so
        // it does not stay open after the dialog closes.
        if (rootView != null) {
            KeyboardUtils.hideSoftInput(rootView);
        }
        super.onDismiss(dialog);
    }

    public void setRegularInfo(Regular regular) {
        this.regular = regular;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Sets DialogFragment's private mDismissed and mShownByMe flags to false by
            // reflection. If that lookup fails, the trace is printed and the dialog is still
            // added.
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor<?> con = cls.getConstructor();
            Object obj = this;
            Field dismissed = cls.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj, false);
            Field shownByMe = cls.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added after the activity saved its state,
        // where commit would throw.
        ft.commitAllowingStateLoss();
    }
}
