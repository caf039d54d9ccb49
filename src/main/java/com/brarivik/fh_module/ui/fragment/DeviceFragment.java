/*
 * Scans for Bluetooth LE devices, lists their names, and when one is tapped checks it with the
 * server and then opens the input-info screen with the device and its bind info. The scan callback
 * records each new named device and its BLE flag, then posts a handler message that appends the
 * name to the adapter's list, so the three lists stay index-aligned. A state receiver restarts the
 * scan when Bluetooth comes on during a search and stops it when Bluetooth turns off. On a tap,
 * checkDevice and then getDeviceBindId run, and the two share one progress dialog.
 */
package com.brarivik.fh_module.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseFragment;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.api.FHApi;
import com.brarivik.fh_module.bean.FHDeviceInfo;
import com.brarivik.fh_module.bean.FHDeviceList;
import com.brarivik.fh_module.ui.activity.FHInputInfoActivity;
import com.brarivik.fh_module.ui.adapter.DeviceListAdapter;
import com.brarivik.fh_module.utils.UITools;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class DeviceFragment extends BaseFragment {

    private BluetoothAdapter mBluetoothAdapter;
    private DeviceListAdapter deviceListAdapter;
    /**
     * searchingFlag drives the search button toggle and tells the state receiver whether to
     * rescan; isBleSate holds the flag of the device currently being recorded.
     */
    private boolean searchingFlag, isBleSate;
    /**
     * Handler message codes: FIND_DEVICE carries a found BluetoothDevice, and SCAN_FINISH triggers
     * the 30-second no-result check.
     */
    private static final int FIND_DEVICE = 1, SCAN_FINISH = 299;
    /**
     * Request code used when opening FHInputInfoActivity for a chosen device.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * deviceBt, isSPPList and isBleList are parallel: index i holds the device, its shown name and
     * its BLE flag, and item clicks use the row position to index deviceBt and isBleList.
     * isSPPList is the adapter's backing list, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<BluetoothDevice> deviceBt = new ArrayList<>();
    private List<String> isSPPList = new ArrayList<>();
    private List<Boolean> isBleList = new ArrayList<>();
    private FHApi fhApi = RetrofitClient.getInstance().create(FHApi.class);
    private ImageView mIvBtSearch;
    private TextView mTvBtSearch;
    private RecyclerView mRvDevice;
    private AnimationDrawable frameAnimation;

    @Override
    public int initLayout() {
        return R.layout.fragment_fh_device;
    }

    @Override
    public void initView(View view) {
        mIvBtSearch = (ImageView) view.findViewById(R.id.iv_bt_search);
        mTvBtSearch = (TextView) view.findViewById(R.id.tv_bt_search);
        mRvDevice = (RecyclerView) view.findViewById(R.id.rv_device);
        // throttleFirst drops extra taps within one second; each accepted tap toggles between
        // starting and stopping the search.
        RxView.clicks(mIvBtSearch).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (searchingFlag) {
                stopScan();
            } else {
                startScan();
            }
        });
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceListAdapter = new DeviceListAdapter(R.layout.item_blue_device, isSPPList);
        // Cancels classic discovery and the pending SCAN_FINISH before verifying the tapped
        // device, so the no-result check does not fire during verification.
        deviceListAdapter.setOnItemClickListener((adapter, viewp, i) -> {
            if (UITools.isFastClick()) {
                return;
            }
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            handler.removeMessages(SCAN_FINISH);
            checkDevice(i);
        });
        mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvDevice.setAdapter(deviceListAdapter);
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onDestroy; only adapter state changes are received.
        Objects.requireNonNull(getActivity()).registerReceiver(blueReceiver, filter);
    }

    /**
     * Passes the device and the server info under the EXTRA_DEVICE and fh_device_info keys and
     * opens the next screen with REQUEST_CODE.
     */
    private void jumpToCheckHeart(BluetoothDevice device, FHDeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, device);
        bundle.putParcelable("fh_device_info", deviceInfo);
        FHInputInfoActivity.newInstance(getActivity(), bundle, REQUEST_CODE);
    }

    /**
     * Sends the tapped device's name as a one-element list to checkDeviceFH. A non-empty data list
     * continues to getDeviceBindId with the device and BLE flag at the same index; a null or empty
     * list, or a failure, closes the progress dialog and shows a toast. On success the dialog
     * stays open for getDeviceBindId to close. The host activity must be a BaseActivity.
     */
    private void checkDevice(int i) {

        List<String> list = new ArrayList<>();
        String name = deviceBt.get(i).getName();
        list.add(name);
        FHDeviceList deviceList = new FHDeviceList(list);
        fhApi.checkDeviceFH(deviceList).compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> ((BaseActivity) Objects.requireNonNull(getActivity())).showProgressDialog("正在验证" + name))
                .subscribe(new DataHttpResultObserver<List<String>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<String>> model) {
                        List<String> data = model.getData();
                        if (data != null && data.size() != 0) {
                            getDeviceBindId(deviceBt.get(i), isBleList.get(i));
                        } else {
                            ((BaseActivity) Objects.requireNonNull(getActivity())).closeProgressDialog();
                            ToastUtils.showToast("该设备无法使用");
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ((BaseActivity) Objects.requireNonNull(getActivity())).closeProgressDialog();
                        ToastUtils.showToast(errorMsg);
                    }
                });
    }

    /**
     * Fetches bind info for the device name and the current user_id. Non-null info receives the
     * BLE flag from the scan and opens the next screen; null shows 暂未识别到可用设备 (no usable device
     * recognised yet). The progress dialog opened in checkDevice is closed in onFinish.
     */
    private void getDeviceBindId(BluetoothDevice bluetoothDevice, boolean isBle) {
        fhApi.getDeviceBindId(bluetoothDevice.getName(), SDKUtils.user_id)
                .compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<FHDeviceInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<FHDeviceInfo> model) {
                        FHDeviceInfo deviceInfo = model.getData();
                        if (deviceInfo != null) {
                            deviceInfo.setBle(isBle);
                            jumpToCheckHeart(bluetoothDevice, deviceInfo);
                        } else {
                            ToastUtils.showToast("暂未识别到可用设备");
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        ((BaseActivity) Objects.requireNonNull(getActivity())).closeProgressDialog();
                    }
                });
    }


    /**
     * Uses the looper of the thread that constructs the fragment, so names from the scan callback
     * are added to the adapter list on that thread and not on the callback's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FIND_DEVICE:
                    String name = ((BluetoothDevice) msg.obj).getName();
                    addToList(name);
                    break;
                // Stops the search only when nothing was found; when devices are listed, the scan
                // keeps running until the user stops it or the fragment stops.
                case SCAN_FINISH:
                    if (isSPPList == null || isSPPList.size() == 0) {
                        stopScan();
                        ToastUtils.showToast("附近没有发现匹配的胎心监测设备");
                    }
                    break;
            }
        }
    };

    private void addToList(String item) {
        isSPPList.add(item);
        deviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the animated background and starts it through post, which defers the start to the
     * view's message queue.
     */
    private void startAnim() {
        mIvBtSearch.setBackgroundResource(R.drawable.paxz_bt_search_flag);
        frameAnimation = (AnimationDrawable) mIvBtSearch.getBackground();
        mIvBtSearch.post(() -> frameAnimation.start());
    }

    /**
     * frameAnimation stays null until the first startAnim, and stopScan can run before that from
     * onStop or the state receiver.
     */
    private void stopAnim() {
        if (frameAnimation != null) {
            frameAnimation.stop();
        }
        mIvBtSearch.setBackgroundResource(R.drawable.paxz_btn_bt_search_normal);
    }

    /**
     * A null default adapter means the device has no Bluetooth; the user sees only the
     * open-Bluetooth hint, and no search state is set.
     */
    private void startScan() {
        if (mBluetoothAdapter == null) {
            ToastUtils.showToast(getString(R.string.open_bluetooth));
            return;
        }
        searchingFlag = true;
        startAnim();
        mTvBtSearch.setText(getString(R.string.searching_bluetooth));
        // If Bluetooth is still being turned on, the scan starts from the state receiver.
        if (!mBluetoothAdapter.enable()) {
            // enable() returned false, so turning Bluetooth on failed at once, and the search
            // state is undone.
            stopScan();
            ToastUtils.showToast(getString(R.string.open_bluetooth));
        } else {
            scanLeDevice(true);
        }
    }

    private void stopScan() {
        scanLeDevice(false);
        searchingFlag = false;
        stopAnim();
        mTvBtSearch.setText(getString(R.string.bluetooth_list_look));
    }

    /**
     * Starting clears all three lists and removes queued FIND_DEVICE messages, so a late name
     * cannot enter the fresh list out of step with deviceBt. It then starts the LE scan and sets
     * one SCAN_FINISH 30000 ms ahead. Stopping cancels that timeout and the LE scan. Without an
     * adapter, both do nothing.
     */
    private void scanLeDevice(final boolean enable) {
        if (mBluetoothAdapter != null) {
            if (enable) {
                handler.removeMessages(FIND_DEVICE);
                deviceBt.clear();
                isSPPList.clear();
                isBleList.clear();
                deviceListAdapter.notifyDataSetChanged();
                mBluetoothAdapter.startLeScan(mLeScanCallback);
                // Stops scanning after 30 seconds if no device was found.
                handler.removeMessages(SCAN_FINISH);
                handler.sendEmptyMessageDelayed(SCAN_FINISH,
                        30000L);
            } else {
                handler.removeMessages(SCAN_FINISH);
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            }
        }
    }

    /**
     * Performs the same clearing as a scan start, but onStop uses it without starting a new scan.
     */
    private void clearDeviceList() {
        if (mBluetoothAdapter != null) {
            handler.removeMessages(FIND_DEVICE);
            isSPPList.clear();
            isBleList.clear();
            deviceBt.clear();
            deviceListAdapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver blueReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and falls to default. STATE_ON rescans only while a
            // search is pending, and the rescan also clears anything listed before Bluetooth came
            // on.
            switch (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    0)) {
                case BluetoothAdapter.STATE_TURNING_OFF:// 本地蓝牙正在关闭
                    stopScan();
                    break;
                case BluetoothAdapter.STATE_ON:// 本地蓝牙打开
                    if (searchingFlag) {
                        scanLeDevice(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // Collects named devices found by the LE scan.
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    // Skips devices already in deviceBt and devices without a name or address. For
                    // a new device, deviceBt and isBleList grow together here, and its name
                    // reaches isSPPList later through FIND_DEVICE, which keeps the order.
                    String deviceName = device.getName();
                    String deviceAddress = device.getAddress();
                    if (deviceBt.contains(device))
                        return;
                    if (deviceName != null && deviceName.length() != 0) {
                        if (deviceAddress != null) {
                            //保存发现的设备
                            deviceBt.add(device);
                            // Each byte is masked to 0..255 and appended as unpadded
                            // Integer.toHexString output, so byte 0x0A adds "a"; the device is
                            // flagged BLE when this string contains the fixed substring below.
                            String scanRecordHex = "";
                            for (int j = 0; j < scanRecord.length; j++) {
                                scanRecordHex += Integer.toHexString(scanRecord[j] & 0xFF);
                            }
                            if (scanRecordHex.contains("ffa8111021")) {
                                isBleSate = true;
                            } else {
                                isBleSate = false;
                            }
                            isBleList.add(isBleSate);
                            Message msg = Message.obtain();
                            msg.what = FIND_DEVICE;
                            msg.obj = device;
                            handler.sendMessage(msg);
                        }
                    }

        }
    };

    /**
     * Every stop drops the found list and ends any search, so returning to the fragment needs a
     * new scan.
     */
    @Override
    public void onStop() {
        super.onStop();
        clearDeviceList();
        stopScan();
    }

    /**
     * Matches the receiver registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Objects.requireNonNull(getActivity()).unregisterReceiver(blueReceiver);
    }
}
