/*
 * Edits one shipping address, either new or existing, and submits it to the server. initView fills
 * the form from the address field, or swaps in a blank Address when the field is null. It then
 * subscribes listeners that copy each edit straight back into that same object, so the object
 * holds the form's current state. The area picker writes the chosen zone into it, and the default
 * row flips is_default between 0 and 1. The save button checks the fields, and save() creates or
 * updates by id, posts a refresh event and closes the page.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Address;
import com.brarivik.hospitalonline.bean.event.RefreshHisAddressListEvent;
import com.brarivik.hospitalonline.http.api.AddressApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.dialog.ZonesPickerDialog;
import com.brarivik.hospitalonline.utils.KeyboardUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class HisAddressInfoActivity extends BaseActivity {

    /**
     * A null value at initView marks a new entry and is replaced by an empty Address. Every
     * listener below writes into whichever object this field holds.
     */
    Address address;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_address_name)
    EditText etAddressName;
    @BindView(R.id.et_address_phone)
    EditText etAddressPhone;
    @BindView(R.id.tv_address_area)
    TextView tvAddressArea;
    @BindView(R.id.et_address_zip)
    EditText etAddressZip;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.iv_default)
    ImageView ivDefault;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.tv_default)
    TextView tvDefault;

    /**
     * Colour of the default label when is_default is 1; normalColor below is the grey used for any
     * other value.
     */
    @BindColor(R.color.colorPrimary)
    int selectColor;

    int normalColor = Color.parseColor("#666666");


    /**
     * Created once by createZonesChooseDialog and reused on every tap. Each confirmed pick is
     * passed back to it through setArea, so reopening starts from the current zones.
     */
    private ZonesPickerDialog zonesPickerDialog;

    private AddressApi mAddressApi = RetrofitClient.getInstance().create(AddressApi.class);

    @Override
    protected int getContentLayout() {
        return R.layout.activity_his_address_info;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }


    @Override
    protected void initView() {
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_MM, 52);
        // Runs before the branch below so the setArea call after it has a dialog instance.
        createZonesChooseDialog();
        if (address == null) {
            tvTitle.setText("新增收货地址");
            address = new Address();
        } else {
            // Moves focus onto the title so none of the edit fields starts out focused when an
            // existing address is shown.
            tvTitle.setFocusable(true);
            tvTitle.setFocusableInTouchMode(true);
            tvTitle.requestFocus();


            // Every getter is null-checked because setText(null) would leave the field showing
            // nothing meaningful; a null becomes an empty string.
            tvTitle.setText(address.getConsignee() == null ? "" : address.getConsignee());

            etAddressName.setText(address.getConsignee() == null ? "" : address.getConsignee());
            etAddressPhone.setText(address.getPhone() == null ? "" : address.getPhone());
            tvAddressArea.setText(address.getZonesStr() == null ? "" : address.getZonesStr());

            etAddressZip.setText(address.getZip_tag() == null ? "" : address.getZip_tag());
            etAddressDetail.setText(address.getStreet() != null ? address.getStreet() : "");
            // Only the value 1 counts as default; any other value shows the normal label and
            // colour.
            ivDefault.setSelected(address.getIs_default() == 1);
            tvDefault.setText(address.getIs_default() == 1 ? "默认地址" : "设为默认");
            tvDefault.setTextColor(address.getIs_default() == 1 ? selectColor : normalColor);
        }
        if (zonesPickerDialog != null) {
            zonesPickerDialog.setArea(address.getZones());
        }
        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // double tap calls finish only once.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KeyboardUtils.hideSoftInput(HisAddressInfoActivity.this);
                        finish();
                    }
                });

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the
        // prefilled name is copied back, trimmed, right away. Later edits keep the Address in
        // step.
        RxTextView.textChanges(etAddressName).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (address != null) {
                    address.setConsignee(charSequence.toString().trim());
                }
            }
        });

        // Stored trimmed; the save check later requires exactly 11 characters.
        RxTextView.textChanges(etAddressPhone).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (address != null) {
                    address.setPhone(charSequence.toString().trim());
                }
            }
        });
        // The area is never typed; it is only set through the picker's confirm callback.
        RxView.clicks(tvAddressArea).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (zonesPickerDialog != null) {
                            zonesPickerDialog.show(getSupportFragmentManager(), null);
                        }
                    }
                });
        // Stored trimmed; save requires exactly 6 characters.
        RxTextView.textChanges(etAddressZip).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (address != null) {
                    address.setZip_tag(charSequence.toString().trim());
                }
            }
        });

        // The text is trimmed before the length check, so outer spaces don't count. For example,
        // pasting 120 characters sets the field to the first 100. That setText fires this listener
        // again with 100 characters, which passes the check and stores the street.
        RxTextView.textChanges(etAddressDetail).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                String trim = charSequence.toString().trim();
                if (trim.length() > 100) {
                    etAddressDetail.setText(trim.substring(0, 100));
                    etAddressDetail.requestFocus();
                    etAddressDetail.setSelection(etAddressDetail.getText().length());
                    ToastUtils.showToast(HisAddressInfoActivity.this, "详细地址最多100字");
                }

                // Reads the field again rather than using trim, because the text may have just
                // been cut to 100 characters.
                if (address != null) {
                    address.setStreet(etAddressDetail.getText().toString().trim());
                }
            }
        });

        // Consume the Enter key; IME actions arrive without a key event
        etAddressDetail.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true only for an Enter key event marks it handled. IME actions pass a null
            // event, get false, and keep their default handling.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });

        RxView.clicks(llDefault).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Toggles only between 0 and 1; any other value is left unchanged, and the
                        // label then shows the normal state.
                        switch (address.getIs_default()) {
                            case 0: {
                                address.setIs_default(1);
                            }
                            break;
                            case 1: {
                                address.setIs_default(0);
                            }
                            break;
                        }
                        ivDefault.setSelected(address.getIs_default() == 1);
                        tvDefault.setText(address.getIs_default() == 1 ? "默认地址" : "设为默认");
                        tvDefault.setTextColor(address.getIs_default() == 1 ? selectColor : normalColor);
                    }
                });
        // The checks run in order, and the first failure shows a toast and stops. For example, a
        // phone of 10 digits fails at the length check, and the zone and zip are never checked.
        RxView.clicks(btnSave).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The field is non-null after initView, so this return is not expected to
                        // trigger.
                        if (address == null) return;
                        if (TextUtils.isEmpty(address.getConsignee())) {
                            ToastUtils.showToast(HisAddressInfoActivity.this, "请输入收货人姓名");
                            etAddressName.requestFocus();
                            return;
                        }
                        if (TextUtils.isEmpty(address.getPhone()) || address.getPhone().length() != 11) {
                            ToastUtils.showToast(HisAddressInfoActivity.this, "请输入正确的电话号码");
                            etAddressPhone.requestFocus();
                            return;
                        }
                        // A zone_id of 0 means no area was picked, since only the picker's confirm
                        // callback sets it.
                        if (address.getZone_id() == 0) {
                            ToastUtils.showToast(HisAddressInfoActivity.this, "请选择地区");
                            return;
                        }
                        if (TextUtils.isEmpty(address.getZip_tag()) || address.getZip_tag().length() != 6) {
                            ToastUtils.showToast(HisAddressInfoActivity.this, "请输入正确邮政编码");
                            etAddressZip.requestFocus();
                            return;
                        }
                        if (TextUtils.isEmpty(address.getStreet())) {
                            ToastUtils.showToast(HisAddressInfoActivity.this, "请输入详细地址");
                            etAddressDetail.requestFocus();
                            return;
                        }

                        save();
                    }
                });
    }

    /**
     * Keeps an existing dialog but sets the listener again on each call. The callbacks read the
     * address field at click time, so they see the object initView assigned.
     */
    private void createZonesChooseDialog() {
        if (zonesPickerDialog == null) {
            zonesPickerDialog = new ZonesPickerDialog();
        }
        zonesPickerDialog.setOnZonesPickerDialogClickListener(new ZonesPickerDialog.OnZonesPickerDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog, Address.ZonesBean.AreaBean province, Address.ZonesBean.AreaBean city, Address.ZonesBean.AreaBean area) {
                // The zone id comes from the third-level area. The province, city and area are
                // wrapped in a new ZonesBean, the label is refreshed from it, and the picker is
                // primed with it for the next open.
                address.setZone_id(area.getId());
                Address.ZonesBean zonesBean = new Address.ZonesBean();
                zonesBean.setProvince(province);
                zonesBean.setCity(city);
                zonesBean.setArea(area);
                address.setZones(zonesBean);
                tvAddressArea.setText(address.getZonesStr());
                if (zonesPickerDialog != null) {
                    zonesPickerDialog.setArea(address.getZones());
                }
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                dialog.dismiss();
            }
        });


    }

    /**
     * An id of 0 means the address is not yet on the server, so saveAddress creates it. Any other
     * id goes to updateAddress with that id and the same six fields in the same order.
     */
    private void save() {
        Observable<BaseCallModel<Address>> observable;
        if (address.getId() == 0) {
            observable = mAddressApi.saveAddress(address.getConsignee(),
                    address.getPhone(),
                    address.getStreet(),
                    address.getZone_id(),
                    address.getIs_default(),
                    address.getZip_tag());
        } else {
            observable = mAddressApi.updateAddress(address.getId(),
                    address.getConsignee(),
                    address.getPhone(),
                    address.getStreet(),
                    address.getZone_id(),
                    address.getIs_default(),
                    address.getZip_tag());
        }

        // bindToLifecycle ties the request to this activity's lifecycle. The loading dialog opens
        // on subscribe and closes in onFinish.
        observable.compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> this.showLoadingDialog("保存中..."))
                .subscribe(new HttpResultObserver<Address>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Address> baseCallModel) {
                        // This local variable shadows the field and holds the server's copy. If
                        // the data is null, nothing happens: no toast is shown and the page stays
                        // open.
                        Address address = baseCallModel.getData();
                        if (address != null) {
                            ToastUtils.showToast(HisAddressInfoActivity.this, "保存成功");
                            // Posts the returned Address so any subscriber to this event can
                            // refresh its address list.
                            RefreshHisAddressListEvent refreshHisAddressListEvent = new RefreshHisAddressListEvent(address);
                            EventBus.getDefault().post(refreshHisAddressListEvent);
                            finish();
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(HisAddressInfoActivity.this, message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Nothing to load; the form is built entirely from the address field in initView.
     */
    @Override
    protected void initData() {

    }
}
