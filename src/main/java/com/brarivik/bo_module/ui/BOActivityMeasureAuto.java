/*
 * Automatic blood-oxygen measurement screen. A throttled tap on the measure image requests
 * Bluetooth permission, then starts a scan through OximeterManager. From there the listener drives
 * the flow: scanning and connecting labels, connecting to the first device found, starting
 * measurement on connect, live readings, then range checks and an upload on the final result.
 * Every way the run ends (no device, invalid reading, error, upload success or failure) calls
 * measureEnd to restore the UI. The manager is obtained in initView with the listener and closed
 * in onDestroy.
 */
package com.brarivik.bo_module.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.bo_module.R;
import com.brarivik.bo_module.api.BOApi;
import com.brarivik.bo_module.bean.BOAddRecord;
import com.brarivik.bo_module.bean.BOUserRecordBean;
import com.brarivik.bo_module.event.ManualUpdateEvent;
import com.brarivik.bo_module.oximeter.OximeterManager;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 血氧自动测量: 搜索并连接蓝牙血氧仪, 显示实时读数, 测量结束后校验读数并上传, 打开记录详情。
 */
public class BOActivityMeasureAuto extends BaseActivity {

    /**
     * The Retrofit service is created when the activity instance is constructed.
     */
    private BOApi mApi = RetrofitClient.getInstance().create(BOApi.class);

    private TextView startMeasureBtn;
    private ImageView ivMeasure;
    private TextView btStateTV;
    private TextView btSubtitleTV;
    private ImageView bluetoothIV;
    private TextView tvSpo2;
    private TextView tvPulse;
    private OximeterManager oximeterManager;

    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BOActivityMeasureAuto.class));
    }

    @Override
    public int initLayout() {
        return R.layout.bo_activity_measure_auto_layout;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("自动测量血氧");
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        findViewById(R.id.rl_right).setVisibility(View.GONE);

        startMeasureBtn = findViewById(R.id.bo_measure_auto_start_btn);
        ivMeasure = findViewById(R.id.bo_measure_auto_start_iv);
        btStateTV = findViewById(R.id.bo_measure_auto_bt_state_tv);
        btSubtitleTV = findViewById(R.id.bo_measure_auto_bt_subtitle_tv);
        bluetoothIV = findViewById(R.id.bo_measure_auto_bluetooth_iv);
        tvSpo2 = findViewById(R.id.bo_measure_auto_spo2_tv);
        tvPulse = findViewById(R.id.bo_measure_auto_pulse_tv);

        // Taps are throttled to one per second. If Bluetooth permission is denied, the activity
        // finishes instead of staying idle.
        RxView.clicks(ivMeasure).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> UtilsWithPermission.getBlueToothPermission(new UtilsWithPermission.PermissionsListener() {
                    @Override
                    public void onPermissionsOk() {
                        measureStart();
                    }

                    @Override
                    public void onPermissionsDenied() {
                        finish();
                    }
                }));
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> finish());

        // mListener is a field initializer, so it already exists when initView passes it to the
        // manager.
        oximeterManager = OximeterManager.getInstance(mListener);
    }

    /**
     * 开始测量: 先搜索血氧仪
     */
    private void measureStart() {
        // Keeps the screen on for the run; measureEnd and onDestroy clear the flag. Readings are
        // reset so values from a previous run do not show.
        startMeasureBtn.setKeepScreenOn(true);
        tvSpo2.setText("--");
        tvPulse.setText("--");
        oximeterManager.startScan();
    }

    private final OximeterManager.OnOximeterListener mListener = new OximeterManager.OnOximeterListener() {
        @Override
        public void onFounding(boolean isStartFounding) {
            // The flag selects between the searching and connecting labels. The measure image
            // stays disabled until measureEnd enables it again, so a second run cannot start while
            // one is in progress.
            startMeasureBtn.setText(getString(isStartFounding ? R.string.bo_measure_auto_start_tip_searching
                    : R.string.bo_measure_auto_start_tip_connecting));
            //不可重测
            ivMeasure.setEnabled(false);
        }

        @Override
        public void onFoundFinish(List<BluetoothDevice> devices) {
            // An empty result ends the run with a toast. Otherwise the first device in the list is
            // used without offering a choice.
            if (devices.isEmpty()) {
                ToastUtils.showToast(getString(R.string.bo_device_undetected));
                measureEnd();
                return;
            }
            oximeterManager.connect(devices.get(0).getAddress());
        }

        @Override
        public void onConnected(BluetoothDevice device) {
            // Measurement starts as soon as the connection is reported.
            showConnected(true);
            startMeasureBtn.setText(getString(R.string.bo_measure_auto_start_tip_measuring));
            oximeterManager.startMeasure();
        }

        @Override
        public void onRunning(int spo2, int pulse) {
            tvSpo2.setText(String.valueOf(spo2));
            tvPulse.setText(String.valueOf(pulse));
        }

        @Override
        public void onMeasureResult(int spo2, int pulse, String deviceName) {
            // 与手动录入相同的范围: 血氧 1-100, 脉率 1-200
            if (spo2 <= 0 || spo2 > 100 || pulse <= 0 || pulse > 200) {
                ToastUtils.showToast(getString(R.string.bo_measure_auto_reading_invalid));
                measureEnd();
                return;
            }
            // Only in-range readings reach this point. Spo2 97 with pulse 72 is uploaded, while
            // spo2 0 or pulse 201 ends the run with a toast.
            uploadRecord(spo2, pulse);
        }

        @Override
        public void onMeasureError(String msg) {
            ToastUtils.showToast(msg);
            measureEnd();
        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
            // Only the connection display changes; the button text and enabled state are left for
            // measureEnd.
            showConnected(false);
        }
    };

    /**
     * 上传记录, 测量时间取手机当前时间
     */
    private void uploadRecord(int spo2, int pulse) {
        // One timestamp serves as both the time string shown on the detail page and the upload's
        // time arguments, so the two agree.
        long now = System.currentTimeMillis();
        BOUserRecordBean recordBean = new BOUserRecordBean();
        recordBean.setBloodData(String.valueOf(spo2));
        recordBean.setBpm(String.valueOf(pulse));
        recordBean.setUploadtime(ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", new Date(now)));
        // Sends spo2 and pulse as strings, the millisecond time as a number and again as a string,
        // and a fixed "1".
        mApi.addRecord(SDKUtils.user_id, String.valueOf(spo2), String.valueOf(pulse), now, now + "", "1")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<BOAddRecord>() {
                    @Override
                    protected void onSuccess(BaseDataModel<BOAddRecord> data) {
                        // Posts ManualUpdateEvent so subscribers can refresh. It then opens the
                        // detail page with the locally built bean rather than any data returned by
                        // the server.
                        EventBus.getDefault().post(new ManualUpdateEvent());
                        BOActivityRecordDetail.newInstance(BOActivityMeasureAuto.this, recordBean);
                        // Runs after navigation so this screen is already reset when the user
                        // comes back.
                        measureEnd();
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                        measureEnd();
                    }
                });
    }

    /**
     * Updates the three Bluetooth status views together from one flag.
     */
    private void showConnected(boolean connected) {
        btStateTV.setText(connected ? "已连接设备" : "未连接设备");
        bluetoothIV.setImageResource(connected ? R.drawable.bluetooth_online : R.drawable.bluetooth_offline);
        btSubtitleTV.setText(getString(connected ? R.string.bo_measure_auto_bt_state_online : R.string.bo_measure_auto_bt_state_offline));
    }

    /**
     * 测量结束，将界面复位
     */
    private void measureEnd() {
        startMeasureBtn.setKeepScreenOn(false);
        ivMeasure.setEnabled(true);
        // Shows the remeasure label while the device stays connected, otherwise the start label;
        // the connection views are then synced to the same state.
        startMeasureBtn.setText(getString(oximeterManager.isConnected() ? R.string.bo_measure_auto_start_tip_remeasure
                : R.string.bo_measure_auto_start_tip));
        showConnected(oximeterManager.isConnected());
    }

    @Override
    protected void onDestroy() {
        // Clears keep-screen-on, then, after the superclass teardown, closes the oximeter manager
        // obtained in initView.
        startMeasureBtn.setKeepScreenOn(false);
        super.onDestroy();
        oximeterManager.close();
    }
}
