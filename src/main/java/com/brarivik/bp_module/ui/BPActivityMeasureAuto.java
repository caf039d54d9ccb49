/*
 * Runs one automatic blood-pressure measurement over Bluetooth and uploads the reading. A
 * throttled tap on the measure image asks for Bluetooth permission, then BluetoothManager scans.
 * The server checks the first device found, after which the app connects and measures, and each
 * stage reports back through mOnBTMeasureListener. A Handler polls once a second against
 * btConnectTime and gives up after 30 seconds with no data. A result is uploaded, opens the record
 * detail screen and posts an UpdateMeasureEvent, and measureEnd returns the views to idle. The
 * button text and the progress-bar text also act as state: closeCurrentFragmentUseDefaultAnim
 * reads them to refuse leaving while connecting or measuring.
 */
package com.brarivik.bp_module.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.base_module.ui.FunctionTipGuideDialog;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.utils.Utils;
import com.brarivik.base_module.widget.HaiWaiURoundLoadingProgressBar;
import com.brarivik.bp_module.R;
import com.brarivik.bp_module.api.BPApi;
import com.brarivik.bp_module.bean.BPModelUserXyRecord;
import com.brarivik.bp_module.bean.BPUploadRecordRequest;
import com.brarivik.bp_module.event.UpdateMeasureEvent;
import com.brarivik.bp_module.iknet.iknetbluetoothlibrary.BluetoothManager;
import com.brarivik.bp_module.iknet.iknetbluetoothlibrary.MeasurementResult;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BPActivityMeasureAuto extends BaseActivity {

    /**
     * Retrofit service used twice per measurement: once to validate the scanned device and once to
     * upload the finished reading.
     */
    private BPApi mApi = RetrofitClient.getInstance().create(BPApi.class);

    private HaiWaiURoundLoadingProgressBar roundLoadingPB = null;
    private TextView startMeasureBtn = null;
    private TextView btStateTV = null;
    private ImageView bluetoothIV = null;
    private TextView btTimeTV = null;
    private TextView btSubtitleTV = null;
    private ImageView ivMeasure;
    private BluetoothManager bluetoothManager;
    /**
     * Millisecond timestamp that both the 30-second timeout and the elapsed clock measure from. It
     * is set when validation succeeds and again on connect, and reset to 0 whenever the clock
     * display is reset.
     */
    private long btConnectTime;
    /**
     * Never assigned, so it keeps Java's default of 0. Every timeout message therefore has what ==
     * 0, and one removeMessages(TIME_TASK) call clears all pending ones.
     */
    private static int TIME_TASK;
    /**
     * Holds the address, not the name, of the first scanned device. It is set in onFoundFinish and
     * later passed to connectToBT once validation succeeds.
     */
    private String deviceName;

    /**
     * Convenience launcher; the screen needs no extras, so only the class is put in the Intent.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, BPActivityMeasureAuto.class));
    }

    @Override
    public int initLayout() {
        return R.layout.bp_fragment_xy_measure_auto;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("自动测量");

        ImageView ivRight = findViewById(R.id.iv_right);
        ivRight.setVisibility(View.GONE);
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("测量说明");

        roundLoadingPB = (HaiWaiURoundLoadingProgressBar) super.findViewById(R.id.bp_fragment_xy_measure_auto_round_loading_pb);
        startMeasureBtn = (TextView) super.findViewById(R.id.bp_fragment_xy_measure_auto_start_measure_btn);
        ivMeasure = findViewById(R.id.bp_fragment_xy_measure_auto_start_measure_iv);
        btStateTV = findViewById(R.id.bp_fragment_xy_measure_auto_bt_state_tv);
        bluetoothIV = (ImageView) super.findViewById(R.id.bp_fragment_xy_measure_auto_bluetooth_iv);
        btSubtitleTV = (TextView) super.findViewById(R.id.bp_fragment_xy_measure_auto_bt_subtitle_tv);
        btTimeTV = findViewById(R.id.bp_fragment_xy_measure_auto_clock_time);
        // The progress text starts empty. An empty text is how closeCurrentFragmentUseDefaultAnim
        // recognises that no measurement is running.
        roundLoadingPB.setProgressColor(Color.parseColor("#ffffff"));
        roundLoadingPB.setText("");
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        RelativeLayout rlRight = findViewById(R.id.rl_right);

        //添加按钮监听事件
        RxView.clicks(ivMeasure).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> UtilsWithPermission.getBlueToothPermission(new UtilsWithPermission.PermissionsListener() {
                    @Override
                    public void onPermissionsOk() {
                        // Scanning starts only after permission is granted, so BluetoothManager is
                        // never asked to scan without it.
                        measureStart();
                    }

                    @Override
                    public void onPermissionsDenied() {
                        // A denial closes the screen through finish() directly, skipping the busy
                        // checks in closeCurrentFragmentUseDefaultAnim.
                        finish();
                    }
                }));
        // throttleFirst keeps only the first click in each one-second window, so quick double taps
        // cause one close attempt.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> closeCurrentFragmentUseDefaultAnim());
        RxView.clicks(rlRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            showXyMeasureGuide();
        });

        // The same listener is registered here and again in measureStart through startBTAffair, so
        // all scan, connect and measure events arrive in mOnBTMeasureListener.
        bluetoothManager = BluetoothManager.getInstance(this, mOnBTMeasureListener);
        // If enable() returns false the screen asks to close. Because nothing is running yet, both
        // busy checks pass and finish() is called, but initSDK below still runs in this same call.
        if (!bluetoothManager.get_bluetooth().enable()) {
            closeCurrentFragmentUseDefaultAnim();
        }
        bluetoothManager.initSDK();

    }

    public void showXyMeasureGuide() {
        // Shows the six guide images. Cancel dismisses the dialog and confirm does nothing.
        FunctionTipGuideDialog.builder().showDialog(getSupportFragmentManager(),
                new int[]{
                        R.drawable.bg_xy_measure_001,
                        R.drawable.bg_xy_measure_002,
                        R.drawable.bg_xy_measure_003,
                        R.drawable.bg_xy_measure_004,
                        R.drawable.bg_xy_measure_005,
                        R.drawable.bg_xy_measure_006,
                },
                new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog) {

                    }
                }

        );
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the same busy checks as the back button, so the screen cannot be
        // left mid-connect or mid-measure.
        closeCurrentFragmentUseDefaultAnim();
    }

    /**
     * 开始处理事务（扫完再测）
     */
    final void measureStart() {
        //开始扫描设备和完成可测量设备搜索，搜索的回调函数
        startMeasureBtn.setKeepScreenOn(true);
        // Starts scanning. The keep-screen-on flag set just above stays on until measureEnd or
        // onDestroy clears it.
        bluetoothManager.startBTAffair(mOnBTMeasureListener);
    }


    /**
     * 跳转回首页
     */
    public void closeCurrentFragmentUseDefaultAnim() {
        // The connecting text is shown from the end of scanning until onRunning clears the button
        // text. While it is showing, closing is refused.
        if (startMeasureBtn.getText().toString().equals(getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip_connecting))) {
            ToastUtils.showToast("正在连接中，请勿关闭页面");
            return;
        }
        // onRunning fills this text. measureEnd, onMeasureError and onDisconnected clear it, so a
        // non-empty value means a measurement is in progress.
        if (!roundLoadingPB.getText().equals("")) {
            ToastUtils.showToast("正在测量中，请勿关闭页面");
            return;
        }
        finish();
    }

    /**
     * 测量回调的函数
     */
    private BluetoothManager.OnBTMeasureListener mOnBTMeasureListener = new BluetoothManager.OnBTMeasureListener() {

        /**
         * 查询设备
         * @param isStartFounding 开始是TRUE ，结束是FALSE
         */
        @Override
        public void onFounding(boolean isStartFounding) {
            // Both the start and the end of scanning disable the measure image. The end shows the
            // connecting text because validation and connection follow at once.
            if (isStartFounding) {
                startMeasureBtn.setText(getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip_searching));
                //不可重测
                ivMeasure.setEnabled(false);
            } else {
                startMeasureBtn.setText(getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip_connecting));
                //不可重测
                ivMeasure.setEnabled(false);
            }
        }

        /**
         * 完成查找设备。搜索结束时会返回扫描到的可连接设备。
         * SO 在这里加接口询问设备是否匹配
         * @param blueToothList 设备列表
         */
        @Override
        public void onFoundFinish(List<BluetoothDevice> blueToothList) {
            Log.e("mj", "onFoundFinish - " + blueToothList);
            // With no devices found the user is told and the UI resets. Otherwise only the first
            // device in the list is validated, and the rest are ignored.
            if (blueToothList.size() == 0) {
                ToastUtils.showToast(getResources().getString(R.string.bp_device_undetected));
                measureEnd();
                return;
            } else {
                deviceName = blueToothList.get(0).getAddress();
                //设备ID通过服务器做校验。
                validateBtDevice(blueToothList.get(0).getName(), blueToothList.get(0).getAddress());
                return;
            }

        }


        @Override
        public void onConnected(boolean isConnected, BluetoothDevice duanInfo) {
            // isConnected is logged but not branched on. Any call to this method marks the device
            // online and starts measuring.
            Log.e("mj", "onConnected - " + isConnected + ", device : " + duanInfo.getAddress() + ", name : " + duanInfo.getName());
            // Restarting the timestamp here makes the 30-second window count from connection
            // rather than from validation.
            btConnectTime = System.currentTimeMillis();
            if (btStateTV != null) {
                btStateTV.setText("已连接设备");
                bluetoothIV.setImageResource(R.drawable.bluetooth_online);
                btSubtitleTV.setText(getResources().getString(R.string.bp_fragment_xy_measure_bt_state_online));
            }
            bluetoothManager.startMeasure();
            // 30s 后设备无返回，提示蓝牙通信超时
            mHandler.removeMessages(TIME_TASK);
            mHandler.sendEmptyMessage(TIME_TASK);

        }

        @Override
        public void onPower(String power) {
            Log.d("mj", "onPower - " + power);
        }

        @Override
        public void onRunning(String msg) {
            // The measurement text moves from the button into the progress bar. Its being
            // non-empty now blocks closing the screen.
            btStateTV.setText("设备通信中");
            if (roundLoadingPB != null) {
                startMeasureBtn.setText("");
                roundLoadingPB.setText(msg);
                if (!roundLoadingPB.isAnim()) {
                    roundLoadingPB.startAnim();
                }
            }
            Log.e("mj", "onRunning - " + msg);
            long now = System.currentTimeMillis();
            if (btTimeTV != null) {
                // The clock shows time since btConnectTime. For example, a connect at T followed
                // by this call at T+75000 passes 75000 ms to convertMsToMinutes.
                btTimeTV.setText(Utils.convertMsToMinutes(now - btConnectTime));
            }
            // 收到数据后，停止超时检测
            if (!TextUtils.isEmpty(msg)) {
                // Only a non-empty update counts as device data. After the first one the timeout
                // chain is gone and no further timeout can fire for this measurement.
                mHandler.removeMessages(TIME_TASK);
            }
        }

        @Override
        public void onMeasureError(String msg) {
            Log.e("mj", "onMeasureError - " + msg);
            ToastUtils.showToast(msg);

            // 停止超时检测
            mHandler.removeMessages(TIME_TASK);

            if (btTimeTV != null) {
                btTimeTV.setText("00:00");
                btConnectTime = 0;
            }
            if (roundLoadingPB != null) {
                roundLoadingPB.setText("");
                if (roundLoadingPB.isAnim()) {
                    roundLoadingPB.stopAnim();
                }
            }
            //测量结束的时候才将页面设置空闲
            if (BluetoothManager.getMeasureState() == BluetoothManager.MeasureState.DEFAULT) {
                measureEnd();
            }
            ivMeasure.setEnabled(true);
            String shortStringText = startMeasureBtn.getText().toString();
            String startMeasureTip = getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip);
            // If measureEnd just ran, the button shows the start tip and keeps it. Otherwise it
            // switches to the re-measure tip.
            if (!shortStringText.equals(startMeasureTip)) {
                startMeasureBtn.setText(getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip_remeasure));
            }
        }

        @Override
        public void onMeasureResult(MeasurementResult measurementResult) {
            Log.d("mj", "onMeasureResult - " + measurementResult.toString());
            // The diastolic value goes in as xyLow and the systolic value as xyHigh, matching
            // uploadXyRecord's parameter order.
            int checkDiastole = measurementResult.getCheckDiastole();//舒张压 下低压
            int checkShrink = measurementResult.getCheckShrink(); // 收缩压 上高压
            int checkHeartRate = measurementResult.getCheckHeartRate(); //心率
            uploadXyRecord(checkDiastole, checkShrink, checkHeartRate, measurementResult.getBluetoothName());
        }

        /**
         * 设备断开时复位界面状态
         */
        @Override
        public void onDisconnected(BluetoothDevice device) {
            // Disconnection resets the clock, connection indicator and progress views, and
            // re-enables measuring, but it does not call measureEnd or remove timeout messages.
            Log.d("mj", "onDisconnected - device : " + device.getAddress() + ", name : " + device.getName());

            if (btTimeTV != null) {
                btTimeTV.setText("00:00");
                btConnectTime = 0;
            }
            bluetoothIV.setImageResource(R.drawable.bluetooth_offline);
            if (btStateTV != null) {
                btStateTV.setText("未连接设备");
                bluetoothIV.setImageResource(R.drawable.bluetooth_offline);
                btSubtitleTV.setText(getResources().getString(R.string.bp_fragment_xy_measure_bt_state_offline));
            }

            if (roundLoadingPB != null) {
                roundLoadingPB.setText("");
                if (roundLoadingPB.isAnim()) {
                    roundLoadingPB.stopAnim();
                }
            }
            ivMeasure.setEnabled(true);
            String shortStringText = startMeasureBtn.getText().toString();
            String startMeasureTip = getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip);
            if (!shortStringText.equals(startMeasureTip)) {
                startMeasureBtn.setText(getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip_remeasure));
            }
        }
    };


    /**
     * 校验设备是否合法
     */
    public void validateBtDevice(String duanInfoName, String deviceid) {

        // The server is sent the user id, the device's name and address, and the constant "XYJ".
        // bindToLifecycle stops the call from delivering results after the activity's lifecycle
        // ends.
        mApi.validateDevice(SDKUtils.user_id, duanInfoName, deviceid, "XYJ")
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResultModel<String> result) {
                        try {

                            // Connects to the address saved in onFoundFinish, then starts the
                            // 30-second timeout from now so a connection that never reports back
                            // still ends the attempt.
                            bluetoothManager.connectToBT(deviceName);
                            startMeasureBtn.setText(getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip_connecting));
                            btConnectTime = System.currentTimeMillis();
                            mHandler.sendEmptyMessage(TIME_TASK);
                        } catch (Exception E) {

                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // A rejected device or failed request resets the screen to idle and shows
                        // the server's message.
                        measureEnd();
                        ToastUtils.showToast(message);

                    }
                });
    }

    /**
     * Created as a field, so it is bound to the thread that builds the activity. Each message
     * re-posts itself one second later until more than 30000 ms have passed since btConnectTime.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_TASK) {
                long now = System.currentTimeMillis();
                Log.e("test_time", "" + (now - btConnectTime));
                // Connect at T: the check at T+30000 is not greater, so polling continues. The
                // next one, near T+31000, ends the measurement. If btConnectTime is 0 the
                // difference is huge, so the chain ends on the first message.
                if (now - btConnectTime > 30000) {
                    ToastUtils.showToast("蓝牙通信超时，请重新连接");
                    measureEnd();

                } else {
                    mHandler.sendEmptyMessageDelayed(TIME_TASK, 1000);
                }
            }
        }
    };

    /**
     * 上传记录
     */
    public void uploadXyRecord(int xyLow, int xyHigh, int xyHeartRate, String bluetoothName) {

        BPUploadRecordRequest uploadRequest = new BPUploadRecordRequest();
        uploadRequest.setMeasureDevice(bluetoothName);
        // The measure time is the phone's clock at upload time, formatted to the second, not a
        // time reported by the device.
        uploadRequest.setMeasureTime(ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", new Date()));
        uploadRequest.setMeasureWay("ZD");

        // Systolic (xyHigh) goes to setSsyResult and diastolic (xyLow) to setSzyResult, each sent
        // as a decimal string.
        uploadRequest.setSsyResult(String.valueOf(xyHigh));
        uploadRequest.setSzyResult(String.valueOf(xyLow));
        uploadRequest.setXlResult(String.valueOf(xyHeartRate));
        uploadRequest.setUserId(SDKUtils.user_id);

        mApi.uploadRecord(uploadRequest)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<BPModelUserXyRecord>() {
                    @Override
                    protected void onSuccess(BaseResultModel<BPModelUserXyRecord> result) {
                        // The detail screen opens and the event is posted only when the server
                        // returns a record. measureEnd runs on any success, even with a null
                        // record.
                        BPModelUserXyRecord modelUserXyRecord = result.getResultObject();
                        if (modelUserXyRecord != null) {
                            BPActivityRecordDetail.toActivityBPRecordDetail(BPActivityMeasureAuto.this, modelUserXyRecord.getId());
                            //发送变更通知给上级页面
                            EventBus.getDefault().post(new UpdateMeasureEvent());
                        }
                        measureEnd();
                    }

                    @Override
                    protected void onFail(String message) {
                        // An upload failure only shows the message and does not call measureEnd.
                        ToastUtils.showToast(message);
                    }
                });
    }

    /**
     * 测量结束，将界面复位
     */
    private void measureEnd() {
        // Returns every view to idle: clears keep-screen-on, resets the clock and btConnectTime,
        // re-enables the measure image, restores the start tip, and stops and zeroes the progress
        // bar.
        startMeasureBtn.setKeepScreenOn(false);
        if (btTimeTV != null) {
            btTimeTV.setText("00:00");
            btConnectTime = 0;
        }
        if (startMeasureBtn != null) {
            ivMeasure.setEnabled(true);
            startMeasureBtn.setText(getResources().getString(R.string.bp_fragment_xy_measure_start_measure_tip));
        }
        if (roundLoadingPB != null) {
            roundLoadingPB.setText("");
            if (roundLoadingPB.isAnim()) {
                roundLoadingPB.stopAnim();
            }
        }
        roundLoadingPB.setCurrentValue(0);

        // The connection indicator follows the manager's current state, so the device can still
        // show as connected after a measurement ends.
        if (bluetoothManager.isConnectBT()) {
            if (btStateTV != null) {
                btStateTV.setText("已连接设备");
                bluetoothIV.setImageResource(R.drawable.bluetooth_online);
                btSubtitleTV.setText(getResources().getString(R.string.bp_fragment_xy_measure_bt_state_online));
            }
        } else {
            if (btStateTV != null) {
                btStateTV.setText("未连接设备");
                bluetoothIV.setImageResource(R.drawable.bluetooth_offline);
                btSubtitleTV.setText(getResources().getString(R.string.bp_fragment_xy_measure_bt_state_offline));
            }
        }
    }

    @Override
    protected void onDestroy() {
        startMeasureBtn.setKeepScreenOn(false);
        // Passing null clears every pending message, so the timeout chain cannot run after
        // destruction; Bluetooth work is then stopped and closed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        bluetoothManager.stopBTAffair();
        bluetoothManager.closeBT();
    }
}
