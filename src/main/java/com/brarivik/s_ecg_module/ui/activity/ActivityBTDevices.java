/*
 * Lets the user pick a Bluetooth device for a collection channel, then opens the short or long
 * channel screen once that device connects. Bonded devices and found devices are kept in two
 * lists, and each list backs its own adapter; both are filled through callbacks from the
 * SECGBTManager2 singleton. Found devices are first sent by name to the server, and only the names
 * it returns are listed. Tapping a device asks the server to bind it for the current user; on
 * "success" the bind id is stored and the device is handed to the manager, and its later CONNECT
 * state opens the channel screen. The listener is set on the manager in initData and replaced with
 * null in onDestroy.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.api.SECGApi;
import com.brarivik.s_ecg_module.bean.SECGBTDeviceBindInfo;
import com.brarivik.s_ecg_module.bean.SECGDeviceList;
import com.brarivik.s_ecg_module.bluetooth.SECGBTManager2;
import com.brarivik.s_ecg_module.bluetooth.SECGBTState;
import com.brarivik.s_ecg_module.ui.adapter.SECGBTAdapter;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 采集通道蓝牙设备搜索
 */
public class ActivityBTDevices extends BaseActivity {

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private RecyclerView mRvPaired;
    private RecyclerView mRvFound;
    private LinearLayout mLlPaired;
    private LinearLayout mLlFound;

    /**
     * The adapters wrap the two lists below directly, so the lists are changed in place with clear
     * and addAll and then the adapter is notified, never reassigned.
     */
    private SECGBTAdapter adapterFound;
    private SECGBTAdapter adapterPaired;

    /**
     * Channel type from the "channel_type" extra; on CONNECT, "0" opens the short channel screen
     * and "1" the long one.
     */
    private String type;

    private SECGApi secgApi = RetrofitClient.getInstance().create(SECGApi.class);

    /**
     * Bonded devices reported through showBoundDevices; backing list of adapterPaired.
     */
    private List<BluetoothDevice> connected_devices = new ArrayList<>();
    /**
     * Found devices whose names the server accepted in validateBtDevice; backing list of
     * adapterFound.
     */
    private List<BluetoothDevice> found_devices = new ArrayList<>();

    /**
     * Bind id from the server's "success" reply in connectBTDevice; it stays 0 until then, and
     * CONNECT opens a channel screen only when it is non-zero.
     */
    private int device_bind_id;

    /**
     * From API 23 up, the screen is started only inside onPermissionsOk, so a denied permission
     * leaves it unopened; on older versions it starts directly.
     */
    public static void newInstance(Context context, String channel_type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UtilsWithPermission.getBlueToothPermission(new UtilsWithPermission.PermissionsListener() {
                @Override
                public void onPermissionsOk() {
                    Intent intent = new Intent(context, ActivityBTDevices.class);
                    intent.putExtra("channel_type", channel_type);
                    context.startActivity(intent);
                }

                @Override
                public void onPermissionsDenied() {
                }
            });
        } else {
            Intent intent = new Intent(context, ActivityBTDevices.class);
            intent.putExtra("channel_type", channel_type);
            context.startActivity(intent);
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_bt_devices;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mRvPaired = findViewById(R.id.rv_paired);
        mLlPaired = findViewById(R.id.ll_paired);
        mRvFound = findViewById(R.id.rv_found);
        mLlFound = findViewById(R.id.ll_found);

        mTvTitle.setText(getTitle());
        mTvRight.setText("重新搜索");
        adapterFound = new SECGBTAdapter(R.layout.item_secg_bt_device, found_devices);
        mRvFound.setLayoutManager(new LinearLayoutManager(this));
        mRvFound.setAdapter(adapterFound);
        mRvFound.setNestedScrollingEnabled(false);

        adapterPaired = new SECGBTAdapter(R.layout.item_secg_bt_device, connected_devices);
        mRvPaired.setLayoutManager(new LinearLayoutManager(this));
        mRvPaired.setAdapter(adapterPaired);
        mRvPaired.setNestedScrollingEnabled(false);

        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // cannot go back twice or start two searches.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());

        RxView.clicks(mTvRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> SECGBTManager2.getInstance().searchBtDevices());

        // initData passes this field to the manager, so it must already be assigned when initData
        // runs.
        secgbtListener = new SECGBTManager2.OnSECGBTListener() {

            @Override
            public void onStateChange(SECGBTState state) {
                switch (state) {
                    // Bluetooth was switched off: both lists are emptied and refreshDevices hides
                    // both sections.
                    case CLOSE:
                        closeProgressDialog();

                        connected_devices.clear();
                        found_devices.clear();

                        refreshDevices();

                        ToastUtils.showToast("蓝牙已关闭，请开启蓝牙");
                        break;
                    case SEARCH_START:
                        showProgressDialog("搜索中...");
                        break;
                    // Acts only after a server bind has stored a bind id. The id and the manager's
                    // selected device go to the channel screen, and this screen finishes even when
                    // type matches neither case.
                    case CONNECT:
                        closeProgressDialog();
                        if (device_bind_id != 0) {
                            switch (type) {
                                case "0":
                                    ActivityChannelShort.newInstance(ActivityBTDevices.this, device_bind_id, SECGBTManager2.getInstance().getSelectedDevice());
                                    break;
                                case "1":
                                    ActivityChannelLong.newInstance(ActivityBTDevices.this, device_bind_id, SECGBTManager2.getInstance().getSelectedDevice());
                                    break;
                            }

                            finish();
                        }
                        break;
                    case DISCONNECT:
                        closeProgressDialog();
                        ToastUtils.showToast("连接失败");
                        break;
                }
            }

            @Override
            public void showBoundDevices(List<BluetoothDevice> devices) {
                connected_devices.clear();
                connected_devices.addAll(devices);
                adapterPaired.notifyDataSetChanged();

                refreshDevices();

                // With nothing bonded and nothing found, for example on first open, a search
                // starts on its own.
                if (connected_devices.size() == 0 && found_devices.size() == 0) {
                    SECGBTManager2.getInstance().searchBtDevices();
                }
            }

            @Override
            public void showFoundDevices(List<BluetoothDevice> devices) {
                // An empty result closes the dialog shown at SEARCH_START; a non-empty one leaves
                // it open until the validation request finishes.
                if (devices.size() != 0) {
                    validateBtDevice(devices);
                } else {
                    closeProgressDialog();
                    ToastUtils.showToast("附近没有发现单导设备");
                }
            }
        };
        // The position indexes the same list the adapter shows, so the tapped row and the
        // connected device match.
        adapterPaired.setOnItemClickListener((adapter, view, position) -> connectBTDevice(connected_devices.get(position)));
        adapterFound.setOnItemClickListener((adapter, view, position) -> connectBTDevice(found_devices.get(position)));
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras the activity finishes, but the rest of this method still runs.
        if (extras != null) {
            type = extras.getString("channel_type");
        } else {
            finish();
        }

        SECGBTManager2.getInstance().bindService();

        SECGBTManager2.getInstance().setOnSECGBTListener(secgbtListener);

        // Both lists start empty here, so this hides both sections until devices arrive.
        refreshDevices();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume asks again for the bonded devices, which come back through showBoundDevices.
        SECGBTManager2.getInstance().showBindDevices();
    }

    private SECGBTManager2.OnSECGBTListener secgbtListener;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The service is unbound only on this back path; finishing after CONNECT does not pass
        // through here.
        SECGBTManager2.getInstance().unbindService();

        finish();
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before super.onDestroy.
        SECGBTManager2.getInstance().setOnSECGBTListener(null);

        super.onDestroy();
    }

    private void refreshDevices() {
        // A section is shown only while its list has at least one device.
        mLlPaired.setVisibility(connected_devices.size() == 0 ? View.GONE : View.VISIBLE);
        mLlFound.setVisibility(found_devices.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends all found names to the server and keeps only the devices whose names come back.
     * Results follow the server's order: found A, B, C with reply C, A gives found_devices C, A.
     * Two devices with the same name both match one returned name.
     */
    private void validateBtDevice(List<BluetoothDevice> devices) {
        List<String> names = new ArrayList<>();

        for (BluetoothDevice device : devices) {
            names.add(device.getName());
        }

        // bindToLifecycle ties the request to this activity's lifecycle.
        secgApi.checkBtDevice(new SECGDeviceList(names))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<String>>() {

                    @Override
                    protected void onSuccess(BaseDataModel<List<String>> dataModel) {
                        List<String> name_list = dataModel.getData();

                        // A null or empty reply keeps the previous found list and only shows a
                        // toast.
                        if (name_list != null && name_list.size() != 0) {
                            List<BluetoothDevice> sECGBTDevices = new ArrayList<>();
                            for (int i = 0; i < name_list.size(); i++) {
                                for (int j = 0; j < devices.size(); j++) {
                                    if (name_list.get(i).equals(devices.get(j).getName())) {
                                        sECGBTDevices.add(devices.get(j));
                                    }
                                }
                            }

                            found_devices.clear();
                            found_devices.addAll(sECGBTDevices);
                            adapterFound.notifyDataSetChanged();

                            refreshDevices();
                        } else {
                            ToastUtils.showToast("暂未识别到可用设备");
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        closeProgressDialog();
                    }
                });
    }

    /**
     * Asks the server whether the device may be bound for SDKUtils.user_id, using the device name
     * as key.
     */
    private void connectBTDevice(BluetoothDevice device) {
        secgApi.connectBtDevice(SDKUtils.user_id, device.getName())
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showProgressDialog("正在验证" + device.getName()))
                .subscribe(new DataHttpResultObserver<SECGBTDeviceBindInfo>() {

                    @Override
                    protected void onSuccess(BaseDataModel<SECGBTDeviceBindInfo> dataModel) {
                        // An empty msg means the device was not recognised. "success" stores the
                        // bind id, changes the dialog to connecting and hands the device to the
                        // manager; the dialog then stays open until CONNECT or DISCONNECT closes
                        // it. Any other msg is shown as it is.
                        if (TextUtils.isEmpty(dataModel.getMsg())) {
                            closeProgressDialog();
                            ToastUtils.showToast("暂未识别到该设备");
                        } else if ("success".equals(dataModel.getMsg())) {
                            // device_bind_id must be set before the manager gets the device,
                            // because the CONNECT branch checks it.
                            device_bind_id = dataModel.getData().getDevice_bind_id();

                            showProgressDialog("正在连接" + device.getName());
                            SECGBTManager2.getInstance().setSelectedBtDevice(device);
                        } else {
                            closeProgressDialog();
                            ToastUtils.showToast(dataModel.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // A failed request closes the dialog that doOnSubscribe opened.
                        closeProgressDialog();
                        ToastUtils.showToast(message);
                    }
                });
    }
}
