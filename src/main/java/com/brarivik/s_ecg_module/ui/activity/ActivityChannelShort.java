/*
 * Runs a single-device ECG recording screen: it starts and stops a measurement through the shared
 * Bluetooth manager, shows parsed heart rate, waveform, battery and lead state, and times the
 * session up to one hour. Raw packets reach onMeasure, go to the protocol parser (whose callback
 * updates the views) and are appended to one byte array that later becomes the saved or uploaded
 * file. A normal end runs a chain: write files, zip them, upload to object storage, register the
 * record, attach the file key, mark the binding complete, then open the report screen. A lost link
 * after enough recording instead saves the data locally and offers the report. Both listeners are
 * registered in initData and cleared in onDestroy.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.BaseResultModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.ResultHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsFileOperation;
import com.brarivik.base_module.utils.ToolsMD5;
import com.brarivik.base_module.utils.ToolsTimeFormat;
import com.brarivik.base_module.utils.ToolsZip;
import com.brarivik.base_module.widget.NoticeDialog;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.api.SECGApi;
import com.brarivik.s_ecg_module.bean.SECGLocalData;
import com.brarivik.s_ecg_module.bean.SECGModelUserRecord;
import com.brarivik.s_ecg_module.bluetooth.ParaProtocol;
import com.brarivik.s_ecg_module.bluetooth.SECGBTManager2;
import com.brarivik.s_ecg_module.bluetooth.SECGBTState;
import com.brarivik.s_ecg_module.constant.ConstantQn;
import com.brarivik.s_ecg_module.ui.dialog.SECGNoticeDialog;
import com.brarivik.s_ecg_module.ui.dialog.XDSelectDialog;
import com.brarivik.s_ecg_module.ui.widget.SECGXdtDrawSurfaceView;
import com.brarivik.s_ecg_module.utils.BluetoothTools;
import com.brarivik.s_ecg_module.utils.DataUtils;
import com.brarivik.s_ecg_module.utils.KS3Tools;
import com.brarivik.s_ecg_module.utils.SPUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.ksyun.ks3.util.Hex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * 描述：单参短程监测
 */
@SuppressLint("CheckResult")
public class ActivityChannelShort extends BaseActivity {

    private static final String TAG = "ActivityChannelShort";

    private RelativeLayout mRlBack;
    private TextView mActivityXzManageDeviceName;

    private SECGXdtDrawSurfaceView mSecgxdtShort;
    /**
     * Binding id read from the launch extras; it is sent with the upload metadata, stored in the
     * local entry and used to mark the record complete.
     */
    private int bind_id;
    private BluetoothDevice bluetoothDevice;

    /**
     * Every raw packet from onMeasure, appended in arrival order. Null means nothing has arrived
     * since the last start; the measure button, back key and disconnect branch all test it.
     * stateEnd does not clear it, so it stays set after a recording ends and only stateStart
     * resets it.
     */
    private byte[] xdtByteArr;

    private TimerTask timerTask;
    private Timer measureTimer;
    /**
     * Start is stamped only when stateStart creates a timer, and end on every stateEnd call; both
     * are formatted for the local folder name, the upload metadata and the record upload.
     */
    private Date measureStartTime, measureEndTime;

    private TextView mActivityXzManagePhonePower;
    private TextView mActivityXzManageDeviceState;
    private TextView mTvHeartRate;
    private ImageView mIvSecgMeasure;
    private TextView mTvSecgMeasureTime;

    /**
     * Number of one-second timer ticks since the last MEASURE_START. It is written on the timer
     * thread and read on the UI thread; it gates the 31-tick minimum, caps the session and is
     * stored as the local entry's measure time.
     */
    private int timeSecond = 0;
    private String wearMode;
    //最大测量持续时间
    private final static int maxMeasureTime = 60 * 60;

    private SECGBTManager2.OnSECGBTMeasureListener onSECGBTMeasureListener;

    private LinearLayout mLLLabel;

    private SECGApi secgApi = RetrofitClient.getInstance().create(SECGApi.class);

    /**
     * Starts this screen with the device under "device" and the binding id under "device_bind_id",
     * the keys initData reads back.
     */
    public static void newInstance(Context ctx, int bind_id, BluetoothDevice bluetoothDevice) {
        Intent intent = new Intent(ctx, ActivityChannelShort.class);
        intent.putExtra("device", bluetoothDevice);
        intent.putExtra("device_bind_id", bind_id);
        ctx.startActivity(intent);
    }

    @Override
    protected void initConfig() {
        setIsFullScreen(true);
        super.initConfig();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_secg_channel_short;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mSecgxdtShort = findViewById(R.id.secgxdt_short);
        mActivityXzManageDeviceName = findViewById(R.id.activity_xz_manage_device_name);
        mActivityXzManagePhonePower = findViewById(R.id.activity_xz_manage_phone_power);
        mActivityXzManageDeviceState = findViewById(R.id.activity_xz_manage_device_state);
        mTvHeartRate = findViewById(R.id.tv_heart_rate);

        mIvSecgMeasure = findViewById(R.id.iv_secg_measure);
        mTvSecgMeasureTime = findViewById(R.id.tv_secg_measure_time);


        mLLLabel = findViewById(R.id.ll_label);
        // Pushes the label row down by the status bar height, since initConfig sets this screen
        // full-screen.
        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) mLLLabel.getLayoutParams();
        labelParams.setMargins(0, ScreenUtils.getStatusBarHeight(), 0, 0);

        // throttleFirst drops further taps within one second of the first, so a double tap acts
        // once.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            onBackPressed();
        });

        RxView.clicks(mIvSecgMeasure).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // With no data yet, a tap only asks the manager to start; the views switch when
            // MEASURE_START reaches the listener and calls stateStart. With data, at least 31
            // ticks are needed: at 30 ticks the toast shows, at 31 the confirm dialog opens.
            if (xdtByteArr != null) {
                if (timeSecond < 31) {
                    ToastUtils.showImageToast("当前采集时间小于30秒,无法进行评估！", 0);
                } else {
                    NoticeDialog.builder().setNotice("是否上传心电图数据").setBtnStr("保存并上传", "继续测量").showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {

                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                            // Only asks the manager to stop; stopping the timer, saving and
                            // uploading begin when MEASURE_END reaches the listener.
                            SECGBTManager2.getInstance().endMeasure();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                SECGBTManager2.getInstance().startMeasure();
            }
        });


        // Receives state changes and raw packets from the manager; registered in initData and
        // removed in onDestroy.
        onSECGBTMeasureListener = new SECGBTManager2.OnSECGBTMeasureListener() {

            @Override
            public void onStateChange(SECGBTState state) {
                switch (state) {
                    case MEASURE_START:
                        stateStart();
                        break;
                    case CLOSE:
                    case DISCONNECT:
                        ToastUtils.showToast("蓝牙连接已断开");
                        // A lost link keeps the recording only when it has data and at least 31
                        // ticks; an empty or shorter session just closes the screen.
                        if (xdtByteArr != null && timeSecond >= 31) {
                            // stateEnd runs first so the timer stops and measureEndTime is stamped
                            // before saveLocalFile names the folder after it.
                            stateEnd();
                            saveLocalFile();
                            // saveLocalFile reports failure only through this flag, which it sets
                            // true as its last step.
                            if (!localFileSaved) {
                                ToastUtils.showImageToast("报告保存失败", 0);
                                finish();
                                break;
                            }
                            SECGNoticeDialog.builder().setContext("系统蓝牙关闭", "系统蓝牙关闭，报告已自动保存请重新打开蓝牙后开始监测").showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                @Override
                                public void onConfirmClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // The disconnect path opens the report with "0", while a
                                    // finished upload chain opens it with "1".
                                    ActivitySECGReport.newInstance(ActivityChannelShort.this, "0");
                                    finish();
                                }

                                @Override
                                public void onCancelClick(Dialog dialog) {

                                }
                            });
                        } else {
                            finish();
                        }
                        break;
                    case MEASURE_END:
                        // Stops the timer and stamps the end time before uploadFile reads the data
                        // and times.
                        stateEnd();
                        uploadFile();
                        break;
                }
            }

            @Override
            public void onMeasure(byte[] data) {
                // Each packet is both parsed for the display and kept raw, so the saved file holds
                // the bytes exactly as received.
                ParaProtocol.getInstance().dealWithData(data);
                xdtByteArr = BluetoothTools.combineByte(xdtByteArr, data);
            }
        };

        // The view reports an average heart rate value, which replaces the heart rate text.
        mSecgxdtShort.setUpdateAvgXlListener(value -> mTvHeartRate.setText(String.valueOf(value)));
    }

    /**
     * Sliding window of the last five battery readings, oldest at index 0.
     */
    private List<Integer> recentBatteryLevels = new ArrayList<>();

    /**
     * Result of the latest saveLocalFile call, read right after it in the disconnect branch.
     */
    private boolean localFileSaved;

    /**
     * Shows battery level from bytes 1 and 2. The first reading is shown at once while the text is
     * empty; from the fifth reading on, the median of the last five is shown instead. Example:
     * window 80, 82, 79, 81, 90 sorts to 79, 80, 81, 82, 90 and shows "81%". Readings two to four
     * leave the first value on screen.
     */
    private void updateBatteryLevel(byte[] data) {
        int v = DataUtils.covert(data[1], data[2], false);

        if (TextUtils.isEmpty(mActivityXzManagePhonePower.getText().toString())) {
            mActivityXzManagePhonePower.setText(String.format("%s%%", v));
        }

        recentBatteryLevels.add(v);
        // Dropping index 0 after each add keeps at most five entries, so the window always holds
        // the newest five once full.
        if (recentBatteryLevels.size() > 5) {
            recentBatteryLevels.remove(0);
        }


        //取最近5次的中位数显示
        if (recentBatteryLevels.size() == 5) {
            List<Integer> sorted = new ArrayList<>(recentBatteryLevels);
            Collections.sort(sorted);
            mActivityXzManagePhonePower.setText(String.format("%s%%", sorted.get(2)));
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // finish() does not return, so with no extras the rest of this method still runs with a
        // null device, whose name shows as the unknown-device text.
        if (bundle != null) {
            bind_id = bundle.getInt("device_bind_id");
            bluetoothDevice = bundle.getParcelable("device");
        } else {
            finish();
        }

        mActivityXzManageDeviceName.setText(bluetoothDevice == null ? "未知设备" : bluetoothDevice.getName());
        SECGBTManager2.getInstance().setOnSECGBTMeasureListener(onSECGBTMeasureListener);

        // Parsed results arrive here by data type; types not listed leave the views unchanged.
        ParaProtocol.getInstance().setOnProtocol(data -> {
            LogUtil.e("显示数据", Hex.encodeHexString(data.getData()));

            switch (data.getDataType()) {
                case ParaProtocol.Heart_rate:
                    //心率
                    mSecgxdtShort.updateHeartRate(data.getData());
                    break;
                case ParaProtocol.ECG:
                    //波形数据
                    mSecgxdtShort.dataOperator50(data.getData());
                    break;
                case ParaProtocol.Battery:
                    //电量
                    updateBatteryLevel(data.getData());
                    break;
                case ParaProtocol.Connection:
                    //导联连接状态
                    if (data.getData()[1] == 0x01) {
                        mActivityXzManageDeviceState.setText("已连接");
                    } else if (data.getData()[1] == 0x00) {
                        mActivityXzManageDeviceState.setText("已脱落");
                    }
                    break;
            }

        });

        // The screen needs a wear mode before use: choosing one stores it, cancelling closes the
        // screen.
        XDSelectDialog.builder().showDialog(getSupportFragmentManager(), new XDSelectDialog.OnXDSelectedListener() {
            @Override
            public void onXDSelected(String mode) {
                wearMode = mode;
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while data is held and the timer runs, so the back key cannot abandon
        // a running recording; once it has ended, even with a failed upload, back leaves.
        if (xdtByteArr != null && measureTimer != null) {
            ToastUtils.showImageToast("设备测量中，请等待测量结束后退出", 0);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // stops a running timer so its task cannot tick after the screen is gone; calling it when
        // nothing runs only resets the button image and end time.
        stateEnd();
        super.onDestroy();
        // Removes the listeners this screen set on the two shared instances, then unbinds the
        // manager's service.
        SECGBTManager2.getInstance().setOnSECGBTMeasureListener(null);
        ParaProtocol.getInstance().setOnProtocol(null);
        SECGBTManager2.getInstance().unbindService();
    }

    @SuppressLint("WrongConstant")
    private void stateStart() {
        mIvSecgMeasure.setImageResource(R.drawable.paxz_bg_secg_end_measure);
        // The counter and label reset on every MEASURE_START, even when a timer already runs.
        timeSecond = 0;
        mTvSecgMeasureTime.setText("00:00:00 / 01:00:00");
        // Only the first start after stateEnd creates a timer, stamps the start time and drops old
        // data, so a repeated MEASURE_START does not discard packets already collected.
        if (measureTimer == null) {
            // A daemon timer thread, first tick after one second, then one tick per second.
            measureTimer = new Timer(true);
            timerTask = new BtTimerTask();
            measureTimer.schedule(timerTask, 1000, 1000);
            measureStartTime = new Date();
            if (xdtByteArr != null)
                xdtByteArr = null;
        }

    }

    /**
     * Cancels and nulls both timer objects, so a second call does nothing more than set the button
     * image and a fresh end time.
     */
    private void stateEnd() {
        mIvSecgMeasure.setImageResource(R.drawable.paxz_bg_secg_start_measure);
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (measureTimer != null) {
            measureTimer.cancel();
        }
        timerTask = null;
        measureTimer = null;
        measureEndTime = new Date();
    }

    /**
     * Runs on the timer thread, so it updates the view through runOnUiThread and stops the
     * measurement through mHandler.
     */
    private class BtTimerTask extends TimerTask {
        @Override
        public void run() {
            //时间自增
            timeSecond++;
            // At 3600 ticks it asks the manager to stop, and asks again on each later tick until
            // stateEnd cancels the timer; so the label never shows more than 3599 seconds,
            // "00:59:59".
            if (timeSecond >= maxMeasureTime) {
                mHandler.post(() -> SECGBTManager2.getInstance().endMeasure());
            } else {
                runOnUiThread(() -> {
                    if (mTvSecgMeasureTime == null) {
                        return;
                    }
                    String second = timeSecond + "";
                    // Below one minute only seconds are padded: 7 gives "00:00:07".
                    if (timeSecond < 60) {
                        if (timeSecond < 10) {
                            second = "0" + timeSecond;
                        }
                        mTvSecgMeasureTime.setText(String.format("00:00:%s / 01:00:00", second));
                    } else {
                        // Example 3725: hour 3725/3600 = 1, minute 62 % 60 = 2, second 5, which
                        // gives "01:02:05".
                        String hour = (timeSecond / 3600) + "";
                        String minute = ((timeSecond / 60) % 60) + "";
                        second = (timeSecond % 60) + "";

                        // The hour always gets one leading zero; the one-hour cap keeps it a
                        // single digit.
                        hour = "0" + hour + ":";
                        if (minute.length() < 2) {
                            minute = "0" + minute;
                        }

                        minute = minute + ":";

                        if (second.length() < 2) {
                            second = "0" + second;
                        }

                        String time = hour + minute + second;
                        mTvSecgMeasureTime.setText(String.format("%s / 01:00:00", time));
                    }

                });
            }
        }
    }

    //上传测量记录
    final void uploadResult(String fileName, String fileKey) {
        // Second step of the upload chain: registers the record with the user, a fixed type code,
        // device name, remote file name and both times. The progress dialog stays open on success
        // because the chain continues.
        String startTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", measureStartTime);
        String endTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", measureEndTime);
        // Reads the device name, so the device from the launch extras must not be null here.
        secgApi.uploadXzRecord(SDKUtils.user_id, "ZD", bluetoothDevice.getName(), fileName, startTime, endTime)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .doOnSubscribe(disposable -> showProgressDialog("上传记录…"))
                .subscribe(new ResultHttpResultObserver<SECGModelUserRecord>() {
                    @Override
                    protected void onSuccess(BaseResultModel<SECGModelUserRecord> model) {
                        SECGModelUserRecord data = model.getResultObject();
                        if (data != null) {
                            // The server's record id and the remote file key go to the next step,
                            // which attaches the file to that record.
                            updateXzRecordMeasureFile(String.valueOf(data.getId()), fileKey);
                        }

                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failure ends the chain here; the zip already uploaded is not touched.
                        closeProgressDialog();
                        ToastUtils.showImageToast(msg, 0);
                    }
                });

    }

    /**
     * Saves the recording under a folder named by its end time, in the same file layout as an
     * upload, then adds an entry to the stored list. Any exception is only printed and leaves
     * localFileSaved false, so the list entry is written only if every earlier step succeeded.
     */
    final void saveLocalFile() {
        // Cleared first so any exception below leaves it false.
        localFileSaved = false;
        try {
            String startTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", measureStartTime);
            String endTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", measureEndTime);

            LogUtil.e(TAG, "保存文件：" + xdtByteArr.length);
            // Files are named by the MD5 of the data, so the same bytes always get the same file
            // name.
            String bindName = ToolsMD5.MD5(xdtByteArr);
            //本地的心电图数据存放位置
            String localECGFolderPath = ToolsFileOperation.obtainAppRootPath() + File.separator + "paxz_local_ecg_data" + File.separator + endTime;
            // Each recording gets its own folder under the local data root, keyed by its formatted
            // end time.
            ToolsFileOperation.createFolder(localECGFolderPath);

            String dataFilePath = localECGFolderPath + File.separator + bindName + ".csv";
            ToolsFileOperation.createFileWithByte(dataFilePath, xdtByteArr);

            String otherFilePath = localECGFolderPath + File.separator + "other.txt";
            // The same fixed JSON note the upload writes, so a local folder matches an upload
            // folder's contents.
            ToolsFileOperation.saveFile(otherFilePath, "{\"data\": {\"ecg_device_type\": 0,\"Hz\":256}}");

            SECGLocalData data = new SECGLocalData();
            data.setUserId(SDKUtils.user_id);
            data.setPath(localECGFolderPath);
            data.setBind_id(bind_id);
            data.setData_record_start_time(startTime);
            data.setData_record_end_time(endTime);
            data.setPatient_desc("");
            data.setData_record_bucket(ConstantQn.BUCKET_NAME);
            data.setData_record_remote_name(bindName);
            data.setBtDeviceName(bluetoothDevice.getName());
            data.setMeasureTime(timeSecond);

            // The stored list is copied, the new entry put at index 0 so the newest is first, and
            // the whole list written back.
            List<SECGLocalData> list = new ArrayList<>(SPUtils.getDataList(ActivityChannelShort.this, "file_name_secg_data", "key_local_secg_data", SECGLocalData.class));
            list.add(0, data);
            SPUtils.setDataList(ActivityChannelShort.this, "file_name_secg_data", "key_local_secg_data", list);
            localFileSaved = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler mHandler = new Handler();

    /**
     * First step of the upload chain: writes the data and note into one staging folder, zips it
     * and hands the zip to the object storage upload. On any exception the progress dialog closes
     * and nothing else is shown.
     */
    final private void uploadFile() {
        try {
            showProgressDialog("开始上传文件...");

            LogUtil.e(TAG, "上传文件：" + xdtByteArr.length);
            String bindName = ToolsMD5.MD5(xdtByteArr);
            //本地的心电图数据存放位置
            String localECGFolderPath = ToolsFileOperation.obtainAppRootPath() + File.separator + "paxz_ecg_data";
            // The staging folder is deleted and made again so the zip holds only this recording's
            // two files.
            ToolsFileOperation.deleteFile(new File(localECGFolderPath));
            ToolsFileOperation.createFolder(localECGFolderPath);

            String dataFilePath = localECGFolderPath + File.separator + bindName + ".csv";
            ToolsFileOperation.createFileWithByte(dataFilePath, xdtByteArr);

            String otherFilePath = localECGFolderPath + File.separator + "other.txt";
            ToolsFileOperation.saveFile(otherFilePath, "{\"data\": {\"ecg_device_type\": 0,\"Hz\":256}}");

            String localZipPath = ToolsFileOperation.obtainAppRootPath() + File.separator + "paxz_ecg_data.zip";
            // The zip always goes to the same path under the app root.
            ToolsZip.ZipFolder(localECGFolderPath, localZipPath);

            uploadFileToKS(localZipPath, bindName);
        } catch (Exception e) {
            e.printStackTrace();
            closeProgressDialog();
        }

    }


    /**
     * Uploads the zip with the record fields sent as metadata. On success the record is registered
     * (uploadResult), whose last step opens the report screen.
     */
    private void uploadFileToKS(final String localFilePath, final String filePath) {
        // Only a success moves on to uploadResult; a failure closes the dialog and shows the
        // message.
        UploadKSListener mUploadKSListener = new UploadKSListener() {
            @Override
            public void onSuccess() {
                // The MD5 name serves as both the record's file name and the file key.
                uploadResult(filePath, filePath);
            }

            @Override
            public void onFail(String msg) {
                LogUtil.e("UploadKSListener", msg);
                closeProgressDialog();
                ToastUtils.showImageToast(msg, 0);
            }
        };

        // Metadata sent with the object: binding id, formatted times, empty description, bucket
        // and remote name.
        Map<String, String> map = new HashMap<>();
        String startTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", measureStartTime);
        String endTime = ToolsTimeFormat.convertDateToString("yyyy-MM-dd HH:mm:ss", measureEndTime);

        map.put("device_bind_id", String.valueOf(bind_id));
        map.put("data_record_start_time", "" + startTime);
        map.put("data_record_end_time", "" + endTime);
        map.put("patient_desc", "");
        map.put("data_record_bucket", ConstantQn.BUCKET_NAME);
        map.put("data_record_remote_name", filePath);
        LogUtil.e("device_bind_id : " + bind_id + "\n" +
                "data_record_start_time" + startTime + "\n" +
                "data_record_end_time : " + endTime + "\n" +
                "patient_desc : " + "\n" +
                "data_record_bucket : " + ConstantQn.BUCKET_NAME + "\n" +
                "data_record_remote_name : " + filePath);
        KS3Tools.uploadFileToKS(localFilePath, filePath, mUploadKSListener, map);
    }

    private class UploadResultDialogListener implements BaseDialogFragment.OnDialogClickListener {

        @Override
        public void onConfirmClick(Dialog dialog) {
            dialog.dismiss();
            ActivitySECGReport.newInstance(ActivityChannelShort.this, "0");
            finish();
        }

        @Override
        public void onCancelClick(Dialog dialog) {

        }
    }

    /**
     * Third step: attaches the remote file key to the record id returned by uploadResult; success
     * moves on to marking completion, a failure closes the dialog and shows the message.
     */
    private void updateXzRecordMeasureFile(String recordId, String fileString) {
        secgApi.updateXzRecordFile(SDKUtils.user_id, recordId, fileString)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new ResultHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseResultModel<String> model) {
                        updateXzRecordComplete();
                    }

                    @Override
                    protected void onFail(String msg) {
                        closeProgressDialog();
                        ToastUtils.showImageToast(msg, 0);
                    }
                });
    }

    /**
     * Last step: marks the binding complete by its id. Success opens the report with "1" after a
     * 500 ms delay and closes this screen.
     */
    private void updateXzRecordComplete() {
        secgApi.updateXzRecordComplete(String.valueOf(bind_id))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseDataModel<String> model) {
                        mHandler.postDelayed(() -> {
                            ActivitySECGReport.newInstance(ActivityChannelShort.this, "1");
                            finish();
                        }, 500);

                    }


                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showImageToast(msg, 0);
                    }

                    @Override
                    public void onFinish() {
                        // onFinish closes the progress dialog here for this step, where the
                        // earlier steps close it only on failure.
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    @Override
    public float getSizeInDp() {
        return 1920.0f;
    }
}
