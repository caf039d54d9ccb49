/*
 * Runs one timed fetal-heart monitoring session with a Bluetooth device and turns it into a saved
 * record. Choosing a duration rebuilds the countdown and binds SPPBluetoothService; once the
 * connection arrives, the service gets the device and callback, and a DataThread starts sampling.
 * Each FhrData frame from the callback is posted to the main thread and stored in the latest-value
 * fields. A timer task copies those fields every 500 ms into dataList and the chart, then
 * refreshes the text views. When the countdown ends or the user stops, a dialog either resets the
 * session or calls saveData, which builds an FHTXData from the collected readings and the bundle,
 * stores it and opens FHUploadActivity.
 */
package com.brarivik.fh_module.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.ModelUser;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsMD5;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.bean.FHDeviceInfo;
import com.brarivik.fh_module.bean.FHTXData;
import com.brarivik.fh_module.bean.FHUserInfo;
import com.brarivik.fh_module.bluetooth.service.BluetoothBaseService;
import com.brarivik.fh_module.bluetooth.service.SPPBluetoothService;
import com.brarivik.fh_module.ui.widget.FhrView;
import com.brarivik.fh_module.ui.widget.Listener;
import com.brarivik.fh_module.ui.widget.ScrollFloatingButton;
import com.brarivik.fh_module.utils.ClsUtils;
import com.brarivik.fh_module.utils.TestDataUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.luckcome.lmtpdecorder.data.FhrData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FHMeasureActivity extends BaseActivity {

    /**
     * Starts as the launching intent's extras and is replaced by the edit screen's result extras.
     * saveData reads the patient fields and "fh_device_info" from it, and it carries "hisInfo" on
     * to the upload screen.
     */
    private Bundle bundle;

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;


    /*动态部分*/
    private byte status1 = 0;
    /* 胎心 */
    private int heartRate;
    /* 宫缩波形 */
    private int tocoWave;
    /* 胎动 */
    private int afmWave;

    /* 胎心波形*/
    private FhrView mActivityHeartMonitorFhrView;
    /*胎心率*/
    private TextView mActivityHeartMonitorBpmTv;
    /*手动胎动*/
    private ScrollFloatingButton mHmBeat;
    /*手动胎动次数*/
    private TextView mActivityHeartMonitorTdTv;
    /*平均胎心率*/
    private TextView mActivityHeartMonitorTxlTv;
    /*宫缩*/
    private TextView mActivityHeartMonitorGsTv;
    /*电量图标*/
    private ImageView mIgBattery;
    /*电量文案*/
    private TextView mTvBattery;
    /*手动宫缩重置*/
    private Button mTocoBt;


    /*蓝牙连接部分*/
    private BluetoothDevice mBtDevice;
    private Button mStartBt;
    private TextView mRemindTv;
    private TextView mUpTimeTv;
    private TextView mDownTimeTv;
    private Button mStopBt;
    private LinearLayout mTimeLayout;

    /**
     * Request code for the edit screen opened from the title bar; onActivityResult accepts a
     * result bundle only for this code.
     */
    public static int REQUEST_CODE = 1001;
    //monitor time in minutes
    private static int MONITOR_TIME = 15;
    /**
     * Elapsed seconds of the session. Each countdown tick sets it, and after timeout mTimeHandler
     * keeps increasing it. saveData formats it into the time-cost text, so 905 becomes 15 minutes
     * and 5 seconds.
     */
    private int mCheckTimes;

    // service thread to read data 数据读取线程
    private DataThread dataThread;
    /**
     * Guards startListen so only one DataThread is created until stopListen clears it.
     */
    private boolean isListen = false;

    /**
     * True from bindService until unbindService; it lets unbindBluerService be called more than
     * once.
     */
    public boolean serveiceBindFlag = false;
    private String isBle = null;
    /**
     * Set when the countdown finishes; the stop button then offers the submit dialog instead of
     * the early-stop dialog.
     */
    private boolean isTimeout = false;
    /**
     * True from bindBlueService until the binding is released; the stop button needs it to be true
     * before it shows any dialog.
     */
    private boolean isStart = false;
    /**
     * Created while the activity is built on the main thread, so its posts run there; readings
     * from other threads reach the views through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Running extremes of the nonzero heart rates. Max starts at 0 and min at the sentinel 1000,
     * so the first reading replaces both. The reset paths restore these start values, and saveData
     * reports a leftover 1000 as 0.
     */
    private int maxHeartRate = 0;
    private int minHeartRate = 1000;

    /**
     * The dialogs are built on first use and then shown again as they are.
     */
    private AlertDialog mStopDialog1;//断开监护提示
    private AlertDialog mStopDialog2;//计时达到x分钟提示
    private AlertDialog mStopDialog3;//蓝牙断开连接提示


    /**
     * Null until the service connects, and again after unbinding or disconnection; the manual-beat
     * and contraction-reset buttons check this before use.
     */
    private BluetoothBaseService mBluetoothBaseService;
    /**
     * Only nonzero fhr1 values, in arrival order. They feed the average, the last-reading display
     * and the classification in saveData.
     */
    private ArrayList<Integer> heartRates = new ArrayList<>();
    /**
     * One sample per 500 ms tick, zero heart rates included. It is cleared at each bind and handed
     * to FHTXData as the same list object.
     */
    private ArrayList<Listener.TimeData> dataList = new ArrayList<>();
    /**
     * startTime is taken at bind and endTime at each unbindBluerService call; saveData runs after
     * an unbind, so both are set when it formats them.
     */
    private long startTime;
    private long endTime;

    /**
     * Callers must pass a bundle that carries the BluetoothDevice under EXTRA_DEVICE, because
     * initBlueData dereferences the extras and reads the device from them.
     */
    public static void newInstance(Context context, Bundle bundle) {
        Intent it = new Intent(context, FHMeasureActivity.class);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        context.startActivity(it);
    }

    /**
     * The pairing-PIN helper's result is only logged, and any exception is printed and ignored, so
     * the connection goes on either way. The binder is cast to
     * SPPBluetoothService.BluetoothBinder. The device and callback are handed over before start(),
     * and sampling begins only after that.
     */
    private ServiceConnection mScon = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder binder) {
            try {
                // 使用反射方法设置配对PIN码
                LogUtil.i("自动配对：" + ClsUtils
                        .setPin(mBtDevice.getClass(), mBtDevice, "1234"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.d("onServiceConnected -- " + className.toString());
            mBluetoothBaseService = ((SPPBluetoothService.BluetoothBinder) binder).getService();
            mBluetoothBaseService.setBluetoothDevice(mBtDevice);
            mBluetoothBaseService.setCallback(mCallback);
            mBluetoothBaseService.start();
            startListen();
        }

        // Only the reference is dropped; a running DataThread keeps sampling the last stored
        // values until stopListen.
        public void onServiceDisconnected(ComponentName className) {
            mBluetoothBaseService = null;
        }
    };
    private CountDownTimer dt = new CountDownTimer(MONITOR_TIME * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long totalSecond = millisUntilFinished / 1000;
            int totalMin = (int) totalSecond / 60;
            int sec = (int) totalSecond % 60;
            mDownTimeTv.setText(totalMin + ":" + TestDataUtil.int2String(2, sec));
            long countTime = (MONITOR_TIME * 60 * 1000 - millisUntilFinished) / 1000;
            mCheckTimes = (int) countTime;
            mUpTimeTv.setText(mCheckTimes / 60 + ":" + TestDataUtil.int2String(2, mCheckTimes % 60));
        }

        @Override
        public void onFinish() {
            mDownTimeTv.setText("0:00");
            mTimeHandler.sendMessage(mTimeHandler.obtainMessage(1, mCheckTimes));
            isTimeout = true;
            showDialog2();
        }
    };
    /**
     * Toasts and dialogs are routed through runOnUiThread or mHandler, so these callbacks do not
     * need to arrive on the main thread.
     */
    BluetoothBaseService.Callback mCallback = new BluetoothBaseService.Callback() {
        public void dispServiceStatus(String message) {
            LogUtil.d("dispServiceStatus -- " + message);
            String readDataFailText =
                    getResources().getString(R.string.service_read_data_fail);
            String getSocketFailText =
                    getResources().getString(R.string.service_get_socket_fail);
            // A start message only shows the connected toast and skips the failure checks.
            if (getResources().getString(R.string.read_data_start).equals(message)) {
                runOnUiThread(() -> {
                    ToastUtils.showToast("设备连接成功");
                });
                return;
            }
            // A read failure stops sampling at once; showConnectFail then posts a second
            // stopListen, which does nothing once dataThread is null.
            if (message.equals(readDataFailText)) {
                stopListen();
                showConnectFail();
            }
            if (message.equals(getSocketFailText)) {
                runOnUiThread(() -> {
                    ToastUtils.showToast("蓝牙连接失败，请尝试在系统设置中先配对蓝牙设备再进行测量");
                    showConnectFail();
                });
            }

        }

        // Every frame is serialized with Gson for the debug log before its values are stored.
        public void dispData(FhrData data) {
            LogUtil.d("fwd:test----------->" + new Gson().toJson(data));
            refreshData(data);
        }

        public void dispInfor(String message) {
            LogUtil.d("dispInfor -- " + message);
        }
    };
    /**
     * -1 means no battery level has been seen yet; after that it holds the lowest level received.
     */
    private byte devicePower = -1;

    @Override
    public int initLayout() {
        return R.layout.activity_fh_measure;
    }

    @Override
    public void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);

        mActivityHeartMonitorFhrView = findViewById(R.id.activity_heart_monitor_fhrView);
        mActivityHeartMonitorBpmTv = findViewById(R.id.activity_heart_monitor_bpmTv);
        mHmBeat = findViewById(R.id.hm_beat);
        mActivityHeartMonitorTdTv = findViewById(R.id.activity_heart_monitor_tdTv);
        mActivityHeartMonitorTxlTv = findViewById(R.id.activity_heart_monitor_txlTv);
        mActivityHeartMonitorGsTv = findViewById(R.id.activity_heart_monitor_gsTv);
        mIgBattery = findViewById(R.id.ig_battery);
        mTvBattery = findViewById(R.id.tv_battery);
        mTocoBt = findViewById(R.id.tocoBt);

        mStartBt = findViewById(R.id.startBt);
        mRemindTv = findViewById(R.id.remindTv);
        mUpTimeTv = findViewById(R.id.upTimeTv);
        mDownTimeTv = findViewById(R.id.downTimeTv);
        mStopBt = findViewById(R.id.stopBt);
        mTimeLayout = findViewById(R.id.timeLayout);

        // throttleFirst drops repeated taps inside the window, so a double tap starts one action.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
        RxView.clicks(mTvRight).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Marks the bundle for editing; the edited bundle comes back through
                    // onActivityResult. The button is invisible during a session.
                    bundle.putBoolean("isEdit", true);
                    FHInputInfoActivity.newInstance(this, bundle, REQUEST_CODE);
                });

        RxView.clicks(mStartBt).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showSelectCheckTimeDialog());
        RxView.clicks(mStopBt).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Before timeout the user gets the early-stop choice; after timeout the submit
                    // dialog shows again.
                    if (isStart) {
                        if (isTimeout) {
                            showDialog2();
                        } else {
                            showDialog1();
                        }
                    } else {
                        ToastUtils.showToast("您还没开始监测");
                    }
                });
        RxView.clicks(mHmBeat).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Needs both the service and the sampling thread, because the tap updates the
                    // thread's listener count, marks the chart and sends the movement marker to
                    // the device.
                    if (mBluetoothBaseService == null || dataThread == null) {
                        ToastUtils.showToast(getResources().getString(R.string.open_bluetooth));
                        return;
                    }
                    dataThread.listener.beatTimes++;
                    mActivityHeartMonitorFhrView.addSelfBeat();
                    mBluetoothBaseService.setFM();
                    mActivityHeartMonitorTdTv.setText(Integer.toString(dataThread.listener.beatTimes));
                });

        RxView.clicks(mTocoBt).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Marks the chart and sends the device the contraction reset; the 1 argument
                    // is passed through unchanged.
                    if (mBluetoothBaseService == null) {
                        ToastUtils.showToast(getResources().getString(R.string.open_bluetooth));
                        return;
                    }
                    mActivityHeartMonitorFhrView.addTocoReset();
                    mBluetoothBaseService.setTocoResetSpp(1);
                });
    }

    @Override
    public void initData() {
        mTvTitle.setText(getTitle());
        Drawable drawable = getResources().getDrawable(R.drawable.icon_tx_edit);
        // setCompoundDrawables uses the drawable's own bounds, so the icon is first sized to 24 dp
        // converted to pixels.
        int size = AutoSizeUtils.dp2px(this, 24);
        drawable.setBounds(new Rect(0, 0, size, size));
        mTvRight.setCompoundDrawables(null, null, drawable, null);

        mUpTimeTv.setText("0:00");
        mDownTimeTv.setText("20:00");
        mActivityHeartMonitorTdTv.setTextColor(getResources().getColor(R.color.purple));
        mActivityHeartMonitorTxlTv.setTextColor(getResources().getColor(R.color.blue));
        mActivityHeartMonitorGsTv.setTextColor(getResources().getColor(R.color.green));
        initBlueData();
    }

    private void initBlueData() {
        // The device is read from the extras under BluetoothDevice.EXTRA_DEVICE.
        bundle = getIntent().getExtras();
        mBtDevice = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the edit request replaces the bundle, and a null result intent
        // keeps the old one.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                bundle = data.getExtras();
            }
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed. The connection arrives later in mScon, so
     * sampling starts there and not here, while the countdown starts right away. Chart and
     * dataList are reset here; heartRates and the extremes are reset by the dialogs.
     */
    private void bindBlueService() {
        Intent intent = new Intent(FHMeasureActivity.this, SPPBluetoothService.class);
        bindService(intent, mScon, BIND_AUTO_CREATE);           // trigger service
        serveiceBindFlag = true;
        startTime = System.currentTimeMillis();
        mActivityHeartMonitorFhrView.clear();
        dataList.clear();
        mStartBt.setVisibility(View.GONE);
        mTimeLayout.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.INVISIBLE);
        mDownTimeTv.setText("20:00");
        mUpTimeTv.setText("00:00");
        isTimeout = false;
        isStart = true;
        dt.start();
    }


    /**
     * Unbinding happens only while a binding is held; the rest always runs. That lets
     * onDestroy call this after a dialog has already called it.
     */
    private void unbindBluerService() {
        if (serveiceBindFlag) {
            unbindService(mScon); // destroy service
            serveiceBindFlag = false;
            isStart = false;
            mBluetoothBaseService = null;
        }
        // These steps run on every call, onDestroy included, so the countdown, the post-timeout
        // counter and sampling stop even without a binding.
        endTime = System.currentTimeMillis();
        stopListen();
        // Stops the self-reposting elapsed-time loop started when the countdown finished.
        mTimeHandler.removeMessages(1);
        dt.cancel();
        mStartBt.setVisibility(View.VISIBLE);
        mTimeLayout.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Each call after stopListen makes a new thread with a new Listener, so the manual beat count
     * starts again.
     */
    public void startListen() {
        if (!isListen) {
            isListen = true;
            dataThread = new DataThread();
            dataThread.start();
        }
    }

    /**
     * Nulling the thread makes the beat and UI code treat the session as idle and lets startListen
     * create a new one.
     */
    public void stopListen() {
        isListen = false;
        if (dataThread != null) {
            dataThread.stopSelf();
            dataThread = null;
        }
    }

    /**
     * Called from the Timer thread after each sample and posted to the main thread. The average
     * text and the large reading change only once a nonzero reading exists, so until then they
     * keep their previous text.
     */
    private void refreshDataUI() {
        mHandler.post(() -> {
            if (dataThread != null && dataThread.listener != null) {
                mActivityHeartMonitorTdTv.setText(dataThread.listener.beatTimes + "");
            }
            if (heartRates.size() > 0) {
                int heartRateVagTotal = 0;
                for (Integer value : heartRates) {
                    heartRateVagTotal += value;
                }
                // Integer average over the nonzero readings. Example: [140, 150] gives 145. The
                // large text shows the last nonzero reading.
                int heartRateVag = heartRateVagTotal / heartRates.size();
                mActivityHeartMonitorTxlTv.setText(heartRateVag == 0 ? "---" : heartRateVag + "");
                mActivityHeartMonitorBpmTv.setText(heartRates.get(heartRates.size() - 1) + "");
            }
            String contractionStr = "---";
            // Contraction values outside 0 to 100 show "---"; for example 120 shows "---" and 35
            // shows "35".
            if (tocoWave > 100 || tocoWave < 0) {
            } else {
                contractionStr = tocoWave + "";
            }
            mActivityHeartMonitorGsTv.setText(contractionStr);
        });
    }

    public void refreshData(FhrData fhrsData) {
        // Runs on the main thread, so the fields that the timer task samples are written from one
        // thread.
        mHandler.post(() -> {
            heartRate = fhrsData.fhr1;
            tocoWave = fhrsData.toco;
            afmWave = fhrsData.afm;

            // Keeps the battery level from rising. Example: first frame 3 is stored; a frame with
            // 2 lowers it to 2; a later frame with 3 is rewritten to 2 in the incoming object
            // before display.
            if (devicePower == -1) {
                devicePower = fhrsData.devicePower;
            } else if (devicePower <= fhrsData.devicePower) {
                fhrsData.devicePower = devicePower;
            } else {
                devicePower = fhrsData.devicePower;
            }
            // Only levels 0 to 3 have icons; any other value leaves the previous icon showing.
            switch (fhrsData.devicePower) {
                case 0:
                    mIgBattery.setImageResource(R.drawable.icon_luckcome_battery_0);
                    break;
                case 1:
                    mIgBattery.setImageResource(R.drawable.icon_luckcome_battery_1);
                    break;
                case 2:
                    mIgBattery.setImageResource(R.drawable.icon_luckcome_battery_2);
                    break;
                case 3:
                    mIgBattery.setImageResource(R.drawable.icon_luckcome_battery_3);
                    break;
            }
            // Level out of 3 as a whole percent: 2 gives 2/3 × 100 = 66.67, truncated to 66.
            int percentPower = (int) ((fhrsData.devicePower / 3f) * 100);
            mTvBattery.setText("仪器电量剩余" + percentPower + "%");

            LogUtil.i("胎心：" + heartRate);
            //去除0的影响
            if (heartRate == 0) {
                LogUtil.i("胎心0被过滤");
                return;
            }
            heartRates.add(heartRate);
            //最低胎心
            if (minHeartRate > heartRate) {
                minHeartRate = heartRate;
                LogUtil.i("当前最低胎心：" + minHeartRate);
            }
            //最大胎心
            if (maxHeartRate < heartRate) {
                maxHeartRate = heartRate;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even if no session was started; removing pending posts keeps queued updates from
        // reaching views after destruction.
        unbindBluerService();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showConnectFail() {
        // Posted so that the dialog is built on the main thread whatever thread reported the
        // failure.
        mHandler.post(() -> {
            stopListen();
            showConnectFailDialog();
        });
    }

    private void showConnectFailDialog() {
        // The custom view is set after show(), because AlertDialog installs its own content when
        // first shown and would otherwise replace it.
        if (mStopDialog3 == null) {
            mStopDialog3 = new AlertDialog.Builder(this).create();
            mStopDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialog3View = LayoutInflater.from(this).inflate(R.layout.dialog_tx, null);
            TextView mTitle = (TextView) dialog3View.findViewById(R.id.dialog_tx_title);
            TextView mContent = (TextView) dialog3View.findViewById(R.id.dialog_tx_content);
            TextView mDt = (TextView) dialog3View.findViewById(R.id.dialog_tx_dt);
            Button okBt = (Button) dialog3View.findViewById(R.id.dialog_tx_bt1);
            Button cancelBt = (Button) dialog3View.findViewById(R.id.dialog_tx_bt2);
            mTitle.setText("蓝牙断开");
            mContent.setText("蓝牙意外断开,数据读取失败,请重新监测!");
            mDt.setVisibility(View.GONE);
            cancelBt.setVisibility(View.GONE);
            okBt.setText("重新监测");
            // Restarting clears the statistics and returns the screen to the start state; dataList
            // is cleared at the next bind.
            okBt.setOnClickListener(v -> {
                unbindBluerService();
                maxHeartRate = 0;
                minHeartRate = 1000;
                heartRates.clear();
                mStartBt.setVisibility(View.VISIBLE);
                mUpTimeTv.setText("0:00");
                mDownTimeTv.setText("20:00");
                mTimeLayout.setVisibility(View.GONE);
                mStopDialog3.cancel();
            });
            mStopDialog3.show();
            mStopDialog3.getWindow().setContentView(dialog3View);
            mStopDialog3.setCanceledOnTouchOutside(false);
        } else {
            mStopDialog3.show();
        }

    }

    private void showDialog1() {
        // Offered when stopping before the countdown ends: restart discards the session, and the
        // other button only closes the dialog, leaving sampling and the countdown running.
        if (mStopDialog1 == null) {
            mStopDialog1 = new AlertDialog.Builder(this).create();
            mStopDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialog1View = LayoutInflater.from(this).inflate(R.layout.dialog_tx, null);
            TextView mTitle = (TextView) dialog1View.findViewById(R.id.dialog_tx_title);
            TextView mContent = (TextView) dialog1View.findViewById(R.id.dialog_tx_content);
            TextView mDt = (TextView) dialog1View.findViewById(R.id.dialog_tx_dt);
            Button okBt = (Button) dialog1View.findViewById(R.id.dialog_tx_bt1);
            Button cancelBt = (Button) dialog1View.findViewById(R.id.dialog_tx_bt2);
            mTitle.setText("断开监护");
            mContent.setText("您目前的监护时间不足以评判,请问需要继续监测还是重新监测？");
            mDt.setVisibility(View.GONE);
            okBt.setText("重新监测");
            okBt.setOnClickListener(v -> {
                unbindBluerService();
                maxHeartRate = 0;
                minHeartRate = 1000;
                heartRates.clear();
                mStartBt.setVisibility(View.VISIBLE);
                mUpTimeTv.setText("0:00");
                mDownTimeTv.setText("20:00");
                mTimeLayout.setVisibility(View.GONE);
                mStopDialog1.cancel();
            });
            cancelBt.setOnClickListener(v -> mStopDialog1.cancel());
            mStopDialog1.show();
            mStopDialog1.getWindow().setContentView(dialog1View);
            mStopDialog1.setCanceledOnTouchOutside(false);
        } else {
            mStopDialog1.show();
        }

    }

    /* 确定缺省:默认 */
    private void showDialog2() {
        if (mStopDialog2 == null) {
            mStopDialog2 = new AlertDialog.Builder(this).create();
            mStopDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dialog2View = LayoutInflater.from(this).inflate(R.layout.dialog_tx, null);
            TextView mTitle = (TextView) dialog2View.findViewById(R.id.dialog_tx_title);
            TextView mContent = (TextView) dialog2View.findViewById(R.id.dialog_tx_content);
            TextView mDt = (TextView) dialog2View.findViewById(R.id.dialog_tx_dt);
            Button okBt = (Button) dialog2View.findViewById(R.id.dialog_tx_bt1);
            Button cancelBt = (Button) dialog2View.findViewById(R.id.dialog_tx_bt2);
            mTitle.setText("提交监护");
            mContent.setText("您目前的监护时间已满" + MONITOR_TIME + "分钟,您是继续监测还是进入详情查看监护报告?");
            mDt.setVisibility(View.VISIBLE);
            okBt.setText("进入监测详情");
            @SuppressLint("DefaultLocale")CountDownTimer timer = new CountDownTimer(10 * 1000, 1000) {
                @SuppressLint("SetTextI18n")
                public void onTick(long millisUntilFinished) {
                    // 显示倒计时
                    mDt.setText(millisUntilFinished / 1000 + "秒");
                }
                public void onFinish() {
                    // deal after display dialog,cancel dialog
                    unbindBluerService();
                    // Unbinding first sets endTime and stops sampling, and saveData must read
                    // heartRates and the extremes before they are reset. If there is no data, the
                    // screen stays and only the dialog closes.
                    FHTXData upload = saveData();
                    minHeartRate = 1000;
                    maxHeartRate = 0;
                    heartRates.clear();
                    if (upload != null && bundle != null) {
                        bundle.putParcelable("hisInfo", upload);
                        FHUploadActivity.newInstance(FHMeasureActivity.this, bundle);
                        finish();
                    }
                    mStopDialog2.cancel();
                }
            };
            // The auto-confirm timer starts on each show and stops on each cancel, so every reshow
            // counts from 10 seconds again.
            mStopDialog2.setOnShowListener(dialog2 -> timer.start());
            mStopDialog2.setOnCancelListener(dialog22 -> timer.cancel());
            okBt.setOnClickListener(v -> {
                timer.cancel();
                unbindBluerService();
                FHTXData upload = saveData();
                minHeartRate = 1000;
                maxHeartRate = 0;
                heartRates.clear();
                if (upload != null && bundle != null) {
                    bundle.putParcelable("hisInfo", upload);
                    FHUploadActivity.newInstance(FHMeasureActivity.this, bundle);
                    finish();
                }
                mStopDialog2.cancel();
            });
            // Continuing closes the dialog; its cancel listener stops the auto-confirm timer while
            // mTimeHandler keeps counting elapsed time.
            cancelBt.setOnClickListener(v -> mStopDialog2.cancel());
            mStopDialog2.show();
            mStopDialog2.getWindow().setContentView(dialog2View);
            mStopDialog2.setCanceledOnTouchOutside(false);
        } else {
            mStopDialog2.show();
        }
    }

    private FHTXData saveData() {//struts save data
        // A session without any samples is not saved; the user is told and callers get null.
        if (dataList == null || dataList.isEmpty()) {
            ToastUtils.showToast("暂无检测数据!");
            return null;
        }
        FHTXData uploadDate = new FHTXData();
        // Blood sugar is stored as the condition text and the value joined by a colon; a missing
        // float reads as 0.
        uploadDate.xue_tang_zhi = bundle.getString("fh_condition") + ":" + bundle.getFloat("blood_sugar", 0);
        uploadDate.shou_suo_ya = bundle.getInt("bp_systolic", 0);
        uploadDate.shu_zhang_ya = bundle.getInt("bp_diastolic", 0);
        uploadDate.ti_zhong = "" + bundle.getFloat("weight", 0);
        uploadDate.zui_gao_tai_xin = "" + maxHeartRate;
        // The 1000 sentinel means no nonzero reading, so it is reported as 0.
        uploadDate.zui_di_tai_xin = "" + (minHeartRate == 1000 ? 0 : minHeartRate);
        LogUtil.i("跳转时传递最低胎心：" + minHeartRate);
        // Same average as on screen.
        if (heartRates.size() > 0) {
            int heartVagTotal = 0;
            for (Integer value : heartRates) {
                heartVagTotal += value;
            }
            int heartVagAvg = heartVagTotal / heartRates.size();
            uploadDate.avg_heart = heartVagAvg + "";
        }
        uploadDate.dataList = dataList;
        uploadDate.tai_dong = afmWave + "";
        // The manual movement count is taken from the displayed text, which mirrors the listener's
        // beatTimes.
        uploadDate.tai_dong_manual = mActivityHeartMonitorTdTv.getText().toString().trim();
        uploadDate.gong_suo = tocoWave + "";
        uploadDate.fileKey = getRecordMd5();
        uploadDate.data_record_time_cost = mCheckTimes / 60 + "分" + TestDataUtil.int2String(2, mCheckTimes % 60) + "秒";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        uploadDate.data_record_start_time = format.format(new Date(startTime));
        uploadDate.data_record_end_time = format.format(new Date(endTime));
        uploadDate.upload_status = 1;
        // The device info must be in the bundle, because its bind id is read without a null check.
        FHDeviceInfo deviceInfo = bundle.getParcelable("fh_device_info");
        uploadDate.device_bind_id = deviceInfo.getDevice_bind_id();
        uploadDate.patient_desc = "";
        //直接判定为异常因素(最小胎心小于90)
        if (minHeartRate < 90) {
            uploadDate.data_record_result = 2;
            //判断是否正常，异常，或可疑
        } else {
            //分析过程：大于160的个数达到一半或小于110的个数达到一半,判定为异常
            int under110 = 0;
            int over160 = 0;
            for (Integer rate : heartRates) {
                if (rate < 110) {
                    under110++;
                }
                if (rate > 160) {
                    over160++;
                }
            }
            // With an empty heartRates both proportions are NaN; every comparison with NaN is
            // false, so the result falls through to 0.
            float under110PropF = under110 / (float) heartRates.size();
            float over160PropF = over160 / (float) heartRates.size();
            // Example: [100, 105, 150, 170] has 2 of 4 under 110, which is 0.5, so the result is
            // 2; [150, 165, 140] has 0 under 110 and 1/3 over 160, so the result is 1.
            if (under110PropF >= 0.5 || over160PropF >= 0.5) {
                uploadDate.data_record_result = 2;
            } else if (under110PropF < 0.5) {
                uploadDate.data_record_result = 1;
            } else {
                uploadDate.data_record_result = 0;
            }
        }
        // The user's basic info and the local record storage are both keyed by the logged-in
        // user's mobile number.
        ModelUser modelUser = SDKUtils.modelUser;
        FHUserInfo userInfo = TestDataUtil.getBascInfo(modelUser.getMobilePhone());
        uploadDate.expected_time = userInfo.getExpected_time();
        uploadDate.dis_type = 0;
        uploadDate.yun_zhou = userInfo.getYz().strYZ;
        TestDataUtil.saveTxData(modelUser.getMobilePhone(), uploadDate);
        return uploadDate;
    }

    /**
     * The key is the MD5 of the user object's string form followed by the current milliseconds, so
     * each call produces a different key.
     */
    private String getRecordMd5() {
        ModelUser modelUser = SDKUtils.modelUser;
        String current = String.valueOf(System.currentTimeMillis());
        return ToolsMD5.MD5((modelUser + current).getBytes());
    }

    /**
     * run() only schedules the Timer and returns; sampling happens on the Timer's own thread, and
     * stopSelf ends it.
     */
    private class DataThread extends Thread {
        Listener listener = new Listener();

        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Copies the latest values that refreshData stored on the main thread into one
                // sample.
                Listener.TimeData timeData = new Listener.TimeData(heartRate,
                        tocoWave, afmWave, status1,
                        0, 0);
                // The list, the chart and the listener take each sample inside one block held on
                // the chart view's lock.
                synchronized (mActivityHeartMonitorFhrView) {
                    // 数据累计
                    dataList.add(timeData);
                    mActivityHeartMonitorFhrView.addBeat(timeData);
                    listener.addBeat(timeData);
                }
                refreshDataUI();
            }
        };

        public void run() {
            // Delay 0 and period 500 ms give a sample right away and then two a second, so 15
            // minutes gives about 1800 samples.
            timer.schedule(timerTask, 0, 500);
        }

        public void stopSelf() {
            // Cancelling does not interrupt a tick that is already running, so one more sample may
            // still be appended.
            timerTask.cancel();
            timer.cancel();
            listener.save();
        }
    }

    /**
     * A self-reposting counter: message 1 carries elapsed seconds, shows them and posts the next
     * second a second later. It starts when the countdown finishes and runs until
     * unbindBluerService removes message 1.
     */
    private final Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                int time = (int) message.obj;
                mUpTimeTv.setText(time / 60 + ":" + TestDataUtil.int2String(2, time % 60));
                mCheckTimes = time;
                Message msg = mTimeHandler.obtainMessage(1, time + 1);
                mTimeHandler.sendMessageDelayed(msg, 1000);
            }
        }
    };

    /**
     * Each of the five buttons carries its duration in minutes as a string tag. A missing or
     * non-positive tag is logged and leaves the dialog open.
     */
    private void showSelectCheckTimeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_txsel, null);
        TextView mTitle = (TextView) dialogView.findViewById(R.id.dialog_tx_title);

        mTitle.setText("请选择监测时长:");
        View.OnClickListener listener = view -> {
            if (view.getTag() != null) {
                int value = Integer.parseInt((String) view.getTag());
                if (value > 0) {
                    dialog.cancel();
                    startWithSetTime(value);
                } else {
                    LogUtil.e("showSelectCheckTimeDialog -- view.getTag() error : tag time = " + value);
                }
            } else {
                LogUtil.e("showSelectCheckTimeDialog -- view.getTag() is null : " + view.getTag());
            }
        };
        dialogView.findViewById(R.id.dialog_tx_bt1).setOnClickListener(listener);
        dialogView.findViewById(R.id.dialog_tx_bt2).setOnClickListener(listener);
        dialogView.findViewById(R.id.dialog_tx_bt3).setOnClickListener(listener);
        dialogView.findViewById(R.id.dialog_tx_bt4).setOnClickListener(listener);
        dialogView.findViewById(R.id.dialog_tx_bt5).setOnClickListener(listener);
        dialog.show();
        dialog.getWindow().setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * start measure with set time
     *
     * @param time the time you set
     */
    private void startWithSetTime(int time) {
        // MONITOR_TIME is static, so the chosen duration also sets the submit dialog's text and
        // stays in place for later instances. The countdown is rebuilt because its length is fixed
        // when it is created.
        MONITOR_TIME = time;
        dt = new CountDownTimer(MONITOR_TIME * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 754000 ms remaining gives 754 s, shown as 12 minutes and 34 seconds.
                long totalSecond = millisUntilFinished / 1000;
                int totalMin = (int) totalSecond / 60;
                int sec = (int) totalSecond % 60;
                mDownTimeTv.setText(totalMin + ":" + TestDataUtil.int2String(2, sec));
                // Elapsed seconds are the full length minus what remains: for 15 minutes with
                // 754000 ms left, (900000 − 754000) / 1000 = 146, shown as 2:26.
                long countTime = (MONITOR_TIME * 60 * 1000 - millisUntilFinished) / 1000;
                mCheckTimes = (int) countTime;
                mUpTimeTv.setText(mCheckTimes / 60 + ":" + TestDataUtil.int2String(2, mCheckTimes % 60));
            }

            @Override
            public void onFinish() {
                mDownTimeTv.setText("0:00");
                // When the countdown ends, the elapsed-time display does not stop; mTimeHandler
                // continues it from the last value the ticks recorded.
                mTimeHandler.sendMessage(mTimeHandler.obtainMessage(1, mCheckTimes));
                isTimeout = true;
                showDialog2();
            }
        };
        bindBlueService();
    }

}
