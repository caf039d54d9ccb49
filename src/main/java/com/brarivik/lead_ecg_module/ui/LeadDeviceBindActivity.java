/*
 * Shows one of two bind dialogs, chosen by the "device_select_type" extra. Scan mode shows
 * BindDeviceScanDialog preset with the serial passed in. Edit mode shows BindDeviceEditDialog with
 * no preset code. On confirm, either dialog posts the entered serial on the default EventBus,
 * opens LeadMainActivity and finishes this screen. Cancel or the back key only closes it.
 */
package com.brarivik.lead_ecg_module.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.event.DeviceSNEvent;

import org.greenrobot.eventbus.EventBus;

public class LeadDeviceBindActivity extends BaseActivity {

    /**
     * These are the extra keys and the two accepted mode values. They are public non-final
     * statics, so reassigning one changes what both newInstance and initData use.
     */
    public static String DEVICE_SELECT_TYPE = "device_select_type";
    public static String DEVICE_SN_CODE = "sn_code";
    public static String SELECT_TYPE_SCAN = "scan";
    public static String SELECT_TYPE_EDIT = "edit";

    private BindDeviceScanDialog scanDialog;
    private BindDeviceEditDialog editDialog;

    /**
     * Starts the screen without a serial. Edit mode uses this, since its dialog starts empty.
     */
    public static void newInstance(Context context, String select_type) {
        Intent intent = new Intent(context, LeadDeviceBindActivity.class);
        intent.putExtra(DEVICE_SELECT_TYPE, select_type);
        context.startActivity(intent);
    }

    /**
     * Also carries a serial, which initData reads only in scan mode.
     */
    public static void newInstance(Context context, String select_type, String sn_code) {
        Intent intent = new Intent(context, LeadDeviceBindActivity.class);
        intent.putExtra(DEVICE_SELECT_TYPE, select_type);
        intent.putExtra(DEVICE_SN_CODE, sn_code);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lead_device_layout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A missing or empty mode shows no dialog. An unrecognised value does the same, because
        // neither branch matches it.
        String select_type = getIntent().getStringExtra(DEVICE_SELECT_TYPE);
        if (!TextUtils.isEmpty(select_type)) {
            if (SELECT_TYPE_SCAN.equals(select_type)) {
                String snCode = getIntent().getStringExtra(DEVICE_SN_CODE);
                scanDialog = BindDeviceScanDialog.builder()
                        .setCode(snCode);
                // Confirm posts the event before starting LeadMainActivity. It is a plain post,
                // not a sticky one, so only subscribers registered at that moment receive the
                // serial.
                scanDialog.showDialog(getSupportFragmentManager(), new OnDeviceBindDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String sn) {
                        DeviceSNEvent deviceSNEvent = new DeviceSNEvent();
                        deviceSNEvent.setDevice_sn(sn);
                        EventBus.getDefault().post(deviceSNEvent);

                        dialog.dismiss();

                        LeadMainActivity.newInstance(LeadDeviceBindActivity.this);

                        finish();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }

            // Behaves like scan mode, except the dialog gets no preset code.
            if (SELECT_TYPE_EDIT.equals(select_type)) {
                editDialog = BindDeviceEditDialog.builder();

                editDialog.showDialog(getSupportFragmentManager(), new OnDeviceBindDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String sn) {
                        DeviceSNEvent deviceSNEvent = new DeviceSNEvent();
                        deviceSNEvent.setDevice_sn(sn);
                        EventBus.getDefault().post(deviceSNEvent);

                        dialog.dismiss();

                        LeadMainActivity.newInstance(LeadDeviceBindActivity.this);

                        finish();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Dismisses whichever dialog this launch created and finishes. Both fields are checked because
     * only one is set per launch. Returning true stops the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (scanDialog != null) {
                scanDialog.dismiss();
            }
            if (editDialog != null) {
                editDialog.dismiss();
            }
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
