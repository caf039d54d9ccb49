/*
 * Drives a timed monitoring session against a Bluetooth device. initData reads the launch extras
 * and binds a BLE or SPP service, chosen from the device info, and that service reports status and
 * readings through mCallback. Each reading lands in refreshData(FhrData), which keeps the latest
 * values, the battery level and the running statistics, while a 500 ms tick redraws the chart and
 * text fields from those latest values. Start opens a duration picker and runs a countdown; the
 * stop button or the timeout leads either back to idle or to saveData, which builds and stores a
 * record and opens the upload screen. isStart, isTimeout, bundle and the collected lists are the
 * state these paths share.
 */
package com.brarivik.fh_module.ui.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsMD5;
import com.brarivik.fh_module.R;
import com.brarivik.fh_module.bean.FHDeviceInfo;
import com.brarivik.fh_module.bean.FHTXData;
import com.brarivik.fh_module.bean.FHUserInfo;
import com.brarivik.fh_module.bluetooth.service.BLEBluetoothService;
import com.brarivik.fh_module.bluetooth.service.BluetoothBaseService;
import com.brarivik.fh_module.bluetooth.service.SPPBluetoothService;
import com.brarivik.fh_module.ui.widget.FhrView;
import com.brarivik.fh_module.ui.widget.Listener;
import com.brarivik.fh_module.ui.widget.ScrollFloatingButton;
import com.brarivik.fh_module.utils.TestDataUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.luckcome.lmtpdecorder.data.FhrData;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 检查界面
 */
public class FHMeasure2Activity extends BaseActivity {

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private FhrView mActivityHeartMonitorFhrView;
    private TextView mActivityHeartMonitorBpmTv;
    private ScrollFloatingButton mHmBeat;
    private TextView mActivityHeartMonitorTdTv;
    private TextView mActivityHeartMonitorTxlTv;
    private TextView mActivityHeartMonitorGsTv;
    private ImageView mIgBattery;
    private TextView mTvBattery;
    private Button mTocoBt;
    private Button mStartBt;
    private TextView mRemindTv;
    private TextView mUpTimeTv;
    private TextView mDownTimeTv;
    private Button mStopBt;
    private LinearLayout mTimeLayout;

    /**
     * Each dialog is built on first use and reused on later shows: 1 is the early-stop prompt, 2
     * is the timeout prompt with its own countdown, and 3 is the connection-loss prompt.
     */
    private AlertDialog mStopDialog1;
    private AlertDialog mStopDialog2;
    private AlertDialog mStopDialog3;

    /**
     * This field is static, so a duration picked in startWithSetTime stays for later instances in
     * the same process. The countdown arithmetic and the timeout dialog text both read it.
     */
    private static int MONITOR_TIME = 15;           //监测时长(分钟)
    /**
     * Both counters write this every second, and saveData turns it into the minutes-and-seconds
     * cost string.
     */
    private int mCheckTimes;                        //已监测时长(秒)
    /**
     * Holds whichever counter is current, the countdown or the count-up after timeout, so
     * stopListen can end either one.
     */
    private Disposable countDisposable;
    private Disposable dataDisposable;
    private Disposable dialog2Disposable;

    /**
     * onActivityResult accepts only results that carry this code, which marks the edit screen.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * Extras are optional here, but initData finishes the screen when none arrive, and it needs a
     * "fh_device_info" parcelable among them.
     */
    public static void newInstance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FHMeasure2Activity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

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

        // throttleFirst drops any tap that falls within the window after an accepted one, so a
        // quick double tap is handled once.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        // Marks the shared bundle as an edit and passes it to the input screen, and
        // onActivityResult replaces bundle with what comes back. measureStart hides mTvRight, so
        // edits happen only between sessions.
        RxView.clicks(mTvRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            bundle.putBoolean("isEdit", true);
            FHInputInfoActivity.newInstance(this, bundle, REQUEST_CODE);
        });

        // The duration picker opens only after dispServiceStatus has reported the read-start
        // status. Otherwise the connection-loss dialog offers to reconnect.
        RxView.clicks(mStartBt).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (isBTConnected) {
                showSelectCheckTimeDialog();
            } else {
                showConnectFailDialog();
            }
        });

        // While measuring, the prompt depends on isTimeout, which the countdown in
        // startWithSetTime sets and measureStart clears.
        RxView.clicks(mStopBt).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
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

        // Manual movement mark: it bumps the listener's count, draws a mark on the chart and
        // forwards the mark to the device through setFM. The count restarts when refreshData()
        // creates a new Listener at each start.
        RxView.clicks(mHmBeat).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (mBluetoothBaseService == null) {
                ToastUtils.showToast(getResources().getString(R.string.open_bluetooth));
                return;
            }
            listener.beatTimes++;
            mActivityHeartMonitorFhrView.addSelfBeat();
            mBluetoothBaseService.setFM();
            mActivityHeartMonitorTdTv.setText(String.valueOf(listener.beatTimes));
        });

        // Like the mark button, this needs a bound service; it draws a reset marker and sends the
        // reset command with argument 1.
        RxView.clicks(mTocoBt).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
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
        // setCompoundDrawables draws only inside the drawable's bounds, so a 24 dp square is set
        // before attaching it.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_tx_edit);
        int dimension = AutoSizeUtils.dp2px(this, 24f);
        drawable.setBounds(new Rect(0, 0, dimension, dimension));
        mTvRight.setCompoundDrawables(null, null, drawable, null);

        mActivityHeartMonitorTdTv.setTextColor(getResources().getColor(R.color.purple));
        mActivityHeartMonitorTxlTv.setTextColor(getResources().getColor(R.color.blue));
        mActivityHeartMonitorGsTv.setTextColor(getResources().getColor(R.color.green));

        // The launch extras become the shared bundle that editing, saving and the upload screen
        // all use. requireNonNull throws if "fh_device_info" is absent, and its isBle decides
        // which service bindBTService binds.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            mBtDevice = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
            isBle = ((FHDeviceInfo) Objects.requireNonNull(bundle.getParcelable("fh_device_info"))).isBle();
            bindBTService();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or a result with no data, keeps the current bundle.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            if (data != null) {
                bundle = data.getExtras();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Drops pending posts, including a queued bindBTService retry and any refreshData posted
        // from the callback, before the service is released.
        mHandler.removeCallbacksAndMessages(null);
        unbindBTService();
        super.onDestroy();
    }

    /**
     * Back is refused while isStart is true, so a running session must first be ended through the
     * stop dialogs.
     */
    public void onBackPressed() {
        if (isStart) {
            ToastUtils.showToast("设备测量中,请先停止测量");
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * 蓝牙相关及自己定义的监听接口
     */
    private byte status1 = 0;
    /**
     * Guards startListen so that only one 500 ms tick subscription runs at a time; stopListen
     * clears it.
     */
    private boolean isListen = false;
    private BluetoothBaseService mBluetoothBaseService;        // BluetoothBaseService
    private BluetoothDevice mBtDevice;
    private boolean isBle;                          //蓝牙串口方式 true BLE false SPP
    /**
     * Only the read-start status in mCallback sets this, and either failure status clears it. The
     * start button checks it.
     */
    private boolean isBTConnected = false;

    private void bindBTService() {
        // Asks the adapter to enable and calls itself again shortly, as enabling is asynchronous.
        // The connection proceeds once isEnabled reports true.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothAdapter.getDefaultAdapter().enable();
            mHandler.postDelayed(this::bindBTService, 500);
        } else {
            // The progress dialog stays open until the first status report, because
            // dispServiceStatus closes it for every status.
            showProgressDialog("正在连接" + mBtDevice.getName());
            // A call while no service is held binds one and lets mScon start it. A call while one
            // is still held reuses that instance.
            if (mBluetoothBaseService == null) {
                Intent i = new Intent(this, isBle ? BLEBluetoothService.class : SPPBluetoothService.class);
                bindService(i, mScon, Context.BIND_AUTO_CREATE);
            } else {
                mBluetoothBaseService.setBluetoothDevice(mBtDevice);
                mBluetoothBaseService.setCallback(mCallback);
                mBluetoothBaseService.start();
            }
        }
    }

    private ServiceConnection mScon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d("onServiceConnected -- " + name.toString());
            // The binder is cast with the same isBle value that chose the class in bindBTService.
            // Device and callback are set before start is called.
            mBluetoothBaseService = isBle ? ((BLEBluetoothService.BluetoothBinder) service).getService() : ((SPPBluetoothService.BluetoothBinder) service).getService();
            mBluetoothBaseService.setBluetoothDevice(mBtDevice);
            mBluetoothBaseService.setCallback(mCallback);
            mBluetoothBaseService.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBluetoothBaseService = null;
        }
    };

    private Handler mHandler = new Handler();
    /**
     * Becomes true once the chosen duration has run out, and steers the stop button to the timeout
     * dialog.
     */
    private boolean isTimeout = false;
    private boolean isStart = false;

    private void measureStart() {
        // Resets everything a record is built from, so a new session never mixes with data from
        // the previous one.
        startTime = System.currentTimeMillis();
        mActivityHeartMonitorFhrView.clear();
        dataList.clear();
        heartRates.clear();
        maxHeartRate = 0;
        // 1000 makes the first nonzero rate the minimum. If every reading is zero, min stays 1000
        // and max stays 0, and saveData stores 0 for both.
        minHeartRate = 1000;
        isTimeout = false;
        isStart = true;
        // -1 lets the next reading set the battery level afresh instead of keeping the lower level
        // from before.
        devicePower = -1;
        mStartBt.setVisibility(View.GONE);
        mTimeLayout.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.INVISIBLE);
        mDownTimeTv.setText(MONITOR_TIME + ":" + TestDataUtil.int2String(2, 0));
        mUpTimeTv.setText("0:" + TestDataUtil.int2String(2, 0));
        startListen();
    }

    /**
     * Returns to the idle layout, so start can be pressed again; used for an early restart and for
     * connection loss.
     */
    private void measureStop() {
        isStart = false;
        endTime = System.currentTimeMillis();
        stopListen();
        mStartBt.setVisibility(View.VISIBLE);
        mTimeLayout.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike measureStop, this leaves the measuring layout in place, because its callers go on to
     * save and open the upload screen.
     */
    private void measureEnd() {
        isStart = false;
        endTime = System.currentTimeMillis();
        stopListen();
    }

    BluetoothBaseService.Callback mCallback = new BluetoothBaseService.Callback() {
        @Override
        public void dispServiceStatus(String stat) {
            LogUtil.d("dispServiceStatus -- " + stat);
            String errReading = getResources().getString(R.string.service_read_data_fail);
            String errSocket = getResources().getString(R.string.service_get_socket_fail);
            mHandler.post(() -> closeProgressDialog());
            if (getResources().getString(R.string.read_data_start).equals(stat)) {
                mHandler.post(() -> {
                    ToastUtils.showToast("设备连接成功");
                    isBTConnected = true;
                });
            } else {
                // A read failure also stops any running session. A socket failure only reports the
                // error and offers a reconnect.
                if (stat.equals(errReading)) {
                    mHandler.post(() -> {                           //BT break
                        isBTConnected = false;
                        measureStop();
                        showConnectFailDialog();
                    });
                }
                if (stat.equals(errSocket)) {
                    mHandler.post(() -> {
                        isBTConnected = false;
                        ToastUtils.showToast("蓝牙连接失败，请尝试在系统设置中先配对蓝牙设备再进行测量");
                        showConnectFailDialog();
                    });
                }
            }
        }

        @Override
        public void dispData(final FhrData data) {
            LogUtil.d("fwd:test----------->" + new Gson().toJson(data));
            // Packs signal quality into bits 0-1 and the movement, manual-mark and contraction
            // flags into bits 2, 3 and 4. Worked: signal 2, afmFlag 1, fmFlag 0 and tocoFlag 1
            // give 0x02 | 0x04 | 0x10 = 0x16, which is 22.
            status1 = (byte) (((data.fhrSignal) & 0x03) //
                    | (byte) (data.afmFlag << 2 & 0x04) //
                    | (byte) (data.fmFlag << 3 & 0x08) //
                    | (byte) (data.tocoFlag << 4 & 0x10));
            // Only the packing runs on the callback's thread; the state update is posted to the
            // activity's thread.
            mHandler.post(() -> refreshData(data));
        }

        @Override
        public void dispInfor(String s) {
            LogUtil.d("dispInfor -- " + s);
        }

    };

    private void unbindBTService() {
        // Checked so that unbindService runs only while a service is held. Clearing the field
        // makes the next bindBTService bind anew.
        if (mBluetoothBaseService != null) {
            unbindService(mScon);
            mBluetoothBaseService = null;
        }
    }

    private long startTime;    //开始监测时间
    private long endTime;      //结束监测时间

    private int heartRate;
    /**
     * The lowest battery level reported since the last start; -1 means no reading yet.
     */
    private byte devicePower = -1;
    private int tocoWave;
    private int afmWave;
    private int maxHeartRate = 0;       //最高胎心
    private int minHeartRate = 1000;      //最低胎心

    private ArrayList<Integer> heartRates = new ArrayList<>();  //存储所有胎心数据,用于计算平均胎心
    /**
     * Filled only while isStart is true. saveData hands this same list to the record and treats an
     * empty list as no data.
     */
    private ArrayList<Listener.TimeData> dataList = new ArrayList<>(); //保存到本地的

    /**
     * 直接通过蓝牙监听,刷新数据
     *
     * @param data bean类
     */
    public void refreshData(FhrData data) {
        // Every nonzero rate is recorded below, measuring or not. The list is cleared only in
        // measureStart, so averages cover every nonzero rate since the last start.
        heartRate = data.fhr1;          //胎心
        tocoWave = data.toco;           //宫缩
        afmWave = data.afm;             //胎动
        if (isStart) {                  //等测量开始的时候再把数据存储到列表
            Listener.TimeData timeData = new Listener.TimeData(heartRate, tocoWave, afmWave, status1, 0, 0, data.fmFlag, data.tocoFlag);
            dataList.add(timeData);
        }

        // Worked: readings 3, 2 and 3 display 3, 2 and 2. The third reading's field is overwritten
        // with the held 2, so the switch and the percentage below both use it.
        if (devicePower == -1) {        //显示的电量只降不升
            devicePower = data.devicePower;
        } else if (devicePower > data.devicePower) {
            devicePower = data.devicePower;
        } else {
            data.devicePower = devicePower;
        }

        // A level outside 0 to 3 leaves the previous icon in place.
        switch (data.devicePower) {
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
        // Worked: level 2 gives 2 / 3 = 0.667, times 100 is 66.7, truncated to 66.
        int powerLeft = (int) ((data.devicePower / 3f) * 100);
        mTvBattery.setText("仪器电量剩余" + powerLeft + "%");

        LogUtil.i("胎心：" + heartRate);
        // A zero reading means no signal: it stays out of heartRates and the min/max.
        if (heartRate == 0) {                            //胎心为0时不参与最高最低胎心统计
            LogUtil.i("胎心0被过滤");
            return;
        }
        heartRates.add(heartRate);

        if (minHeartRate > heartRate) {
            minHeartRate = heartRate;
            LogUtil.i("当前最低胎心：" + minHeartRate);
        }

        if (maxHeartRate < heartRate) {
            maxHeartRate = heartRate;
        }

    }

    /**
     * 监听刷新部分
     */
    private void refreshData() {
        // A new Listener resets the manual count shown in the movement field each time listening
        // starts.
        listener = new Listener();
        // Samples the latest values every 500 ms, whatever rate the device sends at, so the chart
        // advances even when no reading arrives. stopListen ends it, and it is also bound to the
        // lifecycle through bindToLifecycle.
        dataDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers()).subscribe(aLong -> {
                    // These samples use the six-argument TimeData, without the manual-mark and
                    // contraction flags that dataList entries carry.
                    Listener.TimeData timeData = new Listener.TimeData(heartRate, tocoWave, afmWave, status1, 0 ,0);
                    mActivityHeartMonitorFhrView.addBeat(timeData);     //更新图表
                    listener.addBeat(timeData);
                    freshDataUI();                                      //刷新文本数据
                });
    }

    private void freshDataUI() {
        if (null != listener) {
            mActivityHeartMonitorTdTv.setText(String.valueOf(listener.beatTimes));
        }
        // Until a nonzero rate arrives, the rate and average fields keep their previous text.
        if (heartRates.size() > 0) {
            int heartRateSum = 0;
            for (Integer i : heartRates) {
                heartRateSum += i;
            }
            // Truncated integer mean of the nonzero rates: 140 and 141 give 140.
            int heartAve = heartRateSum / heartRates.size();
            mActivityHeartMonitorTxlTv.setText(heartAve == 0 ? "---" : "" + heartAve);
            // Shows the most recent nonzero rate, not the current reading, so a zero reading
            // leaves the last rate on screen.
            mActivityHeartMonitorBpmTv.setText("" + heartRates.get(heartRates.size() - 1));
        }
        String tx = "---";
        // A contraction value outside 0 to 100 is shown as ---.
        if (tocoWave <= 100 && tocoWave >= 0) {
            tx = "" + tocoWave;
        }
        mActivityHeartMonitorGsTv.setText(tx);

    }

    private void startListen() {
        if (!isListen) {
            isListen = true;
            refreshData();
        }
    }


    private void stopListen() {
        // The flag is cleared first so that a later startListen subscribes again. Disposing
        // countDisposable stops whichever counter is current.
        isListen = false;
        if (null != dataDisposable && !dataDisposable.isDisposed()) {
            dataDisposable.dispose();
        }
        if (null != countDisposable && !countDisposable.isDisposed()) {
            countDisposable.dispose();
        }
    }

    /**
     * 蓝牙断开提示
     */
    private void showConnectFailDialog() {
        // Retry unbinds and then binds again, so a fresh binding restarts the connection; exit
        // closes the dialog and finishes the screen.
        if (mStopDialog3 == null) {
            mStopDialog3 = new AlertDialog.Builder(this).create();
            mStopDialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tx, null);
            TextView title = view.findViewById(R.id.dialog_tx_title);
            TextView content = view.findViewById(R.id.dialog_tx_content);
            TextView downTime = view.findViewById(R.id.dialog_tx_dt);
            Button bt1 = view.findViewById(R.id.dialog_tx_bt1);
            Button bt2 = view.findViewById(R.id.dialog_tx_bt2);
            title.setText("蓝牙断开");
            content.setText("蓝牙意外断开,数据读取失败,请重新监测!");
            downTime.setVisibility(View.GONE);
            bt1.setText("重新监测");
            bt2.setText("退出监测");
            bt1.setOnClickListener(v -> {
                unbindBTService();
                bindBTService();
                mStopDialog3.cancel();
            });
            bt2.setOnClickListener(v -> {
                mStopDialog3.cancel();
                finish();
            });
            mStopDialog3.show();
            mStopDialog3.getWindow().setContentView(view);
            mStopDialog3.setCanceledOnTouchOutside(false);
        } else {
            mStopDialog3.show();
        }
    }

    /**
     * 监测时间未满时停止
     */
    private void showDialog1() {
        // bt2 only closes the dialog, so the session keeps running. bt1 goes back to idle through
        // measureStop, and the lists stay as they are until the next start clears them.
        if (mStopDialog1 == null) {
            mStopDialog1 = new AlertDialog.Builder(this).create();
            mStopDialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tx, null);
            TextView title = view.findViewById(R.id.dialog_tx_title);
            TextView content = view.findViewById(R.id.dialog_tx_content);
            TextView downTime = view.findViewById(R.id.dialog_tx_dt);
            Button bt1 = view.findViewById(R.id.dialog_tx_bt1);
            Button bt2 = view.findViewById(R.id.dialog_tx_bt2);
            title.setText("断开监护");
            content.setText("您目前的监护时间不足以评判,请问需要继续监测还是重新监测？");
            downTime.setVisibility(View.GONE);
            bt1.setText("重新监测");
            bt1.setOnClickListener(v -> {
                measureStop();
                mStopDialog1.cancel();
            });
            bt2.setOnClickListener(v -> mStopDialog1.cancel());
            mStopDialog1.show();
            mStopDialog1.getWindow().setContentView(view);
            mStopDialog1.setCanceledOnTouchOutside(false);
        } else {
            mStopDialog1.show();
        }
    }

    /**
     * 监测时间已满,10秒后自动进入详情
     */
    private void showDialog2() {
        // Opened automatically when the countdown runs out, and by the stop button at any time
        // after that.
        if (mStopDialog2 == null) {
            mStopDialog2 = new AlertDialog.Builder(this).create();
            mStopDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tx, null);
            TextView title = view.findViewById(R.id.dialog_tx_title);
            TextView content = view.findViewById(R.id.dialog_tx_content);
            TextView downTime = view.findViewById(R.id.dialog_tx_dt);
            Button bt1 = view.findViewById(R.id.dialog_tx_bt1);
            Button bt2 = view.findViewById(R.id.dialog_tx_bt2);
            title.setText("提交监护");
            content.setText("您目前的监护时间已满" + MONITOR_TIME + "分钟,您是继续监测还是进入详情查看监测报告?");
            downTime.setVisibility(View.VISIBLE);
            bt1.setText("进入监测详情");
            // The 10-step countdown is created on show only while dialog2Disposable is still null.
            // It emits 9 down to 0, one per second, and at 0 does the same end, save and upload as
            // bt1.
            mStopDialog2.setOnShowListener(dialogInterface -> {
                if (dialog2Disposable == null) {
                    dialog2Disposable = Observable.interval(1, TimeUnit.SECONDS).take(10).map(aLong -> 10 - (aLong + 1))
                            .compose(bindToLifecycle()).compose(SchedulersUtils.applySchedulers()).subscribe(aLong -> {
                                downTime.setText(aLong + "秒");
                                if (aLong == 0) {
                                    measureEnd();
                                    FHTXData data = saveData();
                                    if (data != null && bundle != null) {
                                        bundle.putParcelable("hisInfo", data);
                                        FHUploadActivity.newInstance(this, bundle);
                                        finish();
                                    }
                                    mStopDialog2.cancel();
                                }
                            });
                }
            });
            // Any cancel, including the one after saving, ends the countdown so that it cannot
            // fire after the dialog is gone.
            mStopDialog2.setOnCancelListener(dialogInterface -> {
                if (null != dialog2Disposable && !dialog2Disposable.isDisposed()) {
                    dialog2Disposable.dispose();
                }
            });
            bt1.setOnClickListener(v -> {
                if (null != dialog2Disposable && !dialog2Disposable.isDisposed()) {
                    dialog2Disposable.dispose();
                }
                // The ticking count-up is stopped by measureEnd through stopListen before the
                // record is saved.
                measureEnd();
                FHTXData data = saveData();
                if (data != null && bundle != null) {
                    bundle.putParcelable("hisInfo", data);
                    FHUploadActivity.newInstance(this, bundle);
                    finish();
                }
                mStopDialog2.cancel();
            });
            bt2.setOnClickListener(v -> mStopDialog2.cancel());
            mStopDialog2.show();
            mStopDialog2.getWindow().setContentView(view);
            mStopDialog2.setCanceledOnTouchOutside(false);
        } else {
            mStopDialog2.show();
        }
    }

    /**
     * 生成监测记录并保存到本地
     */
    private FHTXData saveData() {
        // An empty dataList means no reading arrived while isStart was true. A toast is shown and
        // null returned, so callers skip the upload screen.
        if (dataList != null && !dataList.isEmpty()) {
            FHTXData data = new FHTXData();
            // Worked: condition "X" and blood sugar 5.5 give "X:5.5"; with no condition the result
            // is just "5.5".
            data.xue_tang_zhi = (bundle.getString("fh_condition") == null ? "" : bundle.getString("fh_condition") + ":")
                    + bundle.getFloat("blood_sugar", 0f);
            data.shou_suo_ya = bundle.getInt("bp_systolic", 0);
            data.shu_zhang_ya = bundle.getInt("bp_diastolic", 0);
            data.ti_zhong = String.valueOf(bundle.getFloat("weight", 0f));
            data.zui_gao_tai_xin = "" + maxHeartRate;
            data.zui_di_tai_xin = "" + (minHeartRate == 1000 ? 0 : minHeartRate);
            LogUtil.i("跳转时传递最低胎心：" + minHeartRate);
            // With no nonzero rates, avg_heart is left unset.
            if (heartRates.size() > 0) {
                int heartRateSum = 0;
                for (Integer i : heartRates) {
                    heartRateSum += i;
                }
                data.avg_heart = "" + heartRateSum / heartRates.size();
            }
            data.dataList = dataList;
            // tai_dong and gong_suo are the last values seen, not totals, and tai_dong_manual is
            // the manual count text currently on screen.
            data.tai_dong = "" + afmWave;
            data.tai_dong_manual = mActivityHeartMonitorTdTv.getText().toString().trim();
            data.gong_suo = "" + tocoWave;
            data.fileKey = getRecordMd5();
            // Worked: 905 seconds gives 15 for the minutes part, and 5 is passed to int2String for
            // the seconds.
            data.data_record_time_cost = mCheckTimes / 60 + "分" + TestDataUtil.int2String(2, mCheckTimes % 60) + "秒";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            data.data_record_start_time = format.format(new Date(startTime));
            data.data_record_end_time = format.format(new Date(endTime));
            data.upload_status = 1;
            // Read from bundle, which may be the one returned by the edit screen, so that bundle
            // must also carry "fh_device_info".
            data.device_bind_id = ((FHDeviceInfo) bundle.getParcelable("fh_device_info")).getDevice_bind_id();
            data.patient_desc = "";
            // Result 2 if any nonzero rate fell below 90. Otherwise the share of the nonzero rates
            // below 110 and above 160 is checked. Half or more in either range gives 2, anything
            // else gives 1. For example, with 20 rates, 10 below 110 gives 0.5 and so 2, while 9
            // below and 9 above gives 1.
            if (minHeartRate < 90) {
                data.data_record_result = 2;
            } else {
                int lowCount = 0;       //低于110的次数
                int highCount = 0;      //高于160的次数
                for (Integer i : heartRates) {
                    if (i < 110) {
                        lowCount++;
                    }
                    if (i > 160) {
                        highCount++;
                    }
                }
                // With no nonzero rates, size is 0 and both ratios are NaN, so every comparison is
                // false and the result is 0. minHeartRate is then still 1000, so the first branch
                // is skipped as well.
                float size = heartRates.size();
                float lowRate = lowCount / size;
                if (lowRate >= 0.5f || highCount / size >= 0.5f) {
                    data.data_record_result = 2;
                } else if (lowRate < 0.5f) {
                    data.data_record_result = 1;
                } else {
                    data.data_record_result = 0;
                }
            }
            ModelUser modelUser = SDKUtils.modelUser;
            // The current user's phone number keys both the basic-info lookup and the stored
            // record.
            FHUserInfo bascInfo = TestDataUtil.getBascInfo(modelUser.getMobilePhone());
            data.expected_time = bascInfo.getExpected_time();
            data.dis_type = 0;
            data.yun_zhou = bascInfo.getYz().strYZ;
            TestDataUtil.saveTxData(modelUser.getMobilePhone(), data);
            return data;
        }
        ToastUtils.showToast("暂无检测数据!");
        return null;
    }

    private String getRecordMd5() {
        ModelUser modelUser = SDKUtils.modelUser;
        String time = String.valueOf(System.currentTimeMillis());
        // The key differs between calls, because the current time is appended to the user's string
        // form before hashing.
        return ToolsMD5.MD5((modelUser + time).getBytes());
    }

    /**
     * 选择监测时长,按钮的tag为分钟数
     */
    private void showSelectCheckTimeDialog() {
        // A fresh dialog is built on every call. Each of its five buttons carries its duration in
        // minutes as a String tag that must parse as an integer, and only a positive value starts
        // a session.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_txsel, null);
        ((TextView) view.findViewById(R.id.dialog_tx_title)).setText("请选择监测时长:");
        View.OnClickListener clickListener = v -> {
            if (v.getTag() != null) {
                int time = Integer.parseInt((String) v.getTag());
                if (time > 0) {
                    dialog.cancel();
                    startWithSetTime(time);
                } else {
                    LogUtil.e("showSelectCheckTimeDialog -- view.getTag() error : tag time = " + time);
                }
            } else {
                LogUtil.e("showSelectCheckTimeDialog -- view.getTag() is null : " + v.getTag());
            }
        };
        view.findViewById(R.id.dialog_tx_bt1).setOnClickListener(clickListener);
        view.findViewById(R.id.dialog_tx_bt2).setOnClickListener(clickListener);
        view.findViewById(R.id.dialog_tx_bt3).setOnClickListener(clickListener);
        view.findViewById(R.id.dialog_tx_bt4).setOnClickListener(clickListener);
        view.findViewById(R.id.dialog_tx_bt5).setOnClickListener(clickListener);
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void startWithSetTime(int time) {
        // Worked with 15: the interval emits 0 to 899, mapped to 899 down to 0. The first tick
        // shows 14 minutes left and 900 - 899 = 1 second elapsed. The last tick, 0, sets the
        // timeout, opens the timeout dialog and switches to counting up.
        MONITOR_TIME = time;
        measureStart();
        countDisposable = Observable.interval(1, TimeUnit.SECONDS).take(MONITOR_TIME * 60)
                .map(aLong -> MONITOR_TIME * 60 - (aLong + 1)).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers()).subscribe(aLong -> {
                    mDownTimeTv.setText((int) (aLong / 60) + ":" + TestDataUtil.int2String(2, (int) (aLong % 60)));
                    int checkTimes = (int) (MONITOR_TIME * 60 - aLong);
                    mCheckTimes = checkTimes;
                    mUpTimeTv.setText(checkTimes / 60 + ":" + TestDataUtil.int2String(2, checkTimes % 60));
                    if (aLong == 0) {
                        isTimeout = true;
                        showDialog2();
                        timeOutCount();
                    }
                });
    }

    /**
     * 监测时间到达后继续正计时
     */
    private void timeOutCount() {
        // Replaces countDisposable with an open-ended counter after timeout, so stopListen can
        // still end it. The elapsed value is the chosen duration in seconds plus the tick index,
        // and the first tick comes one second later.
        countDisposable = Observable.interval(1, 1, TimeUnit.SECONDS).compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers()).subscribe(aLong -> {
                    int checkTimes = (int) (MONITOR_TIME * 60 + aLong);
                    mCheckTimes = checkTimes;
                    mUpTimeTv.setText(checkTimes / 60 + ":" + TestDataUtil.int2String(2, checkTimes % 60));
                });
    }

    /**
     * Holds the launch extras, and is replaced by the extras from a finished edit. It stays null
     * only until initData runs.
     */
    private Bundle bundle;
    /**
     * Replaced by refreshData() at each start; this first instance only counts marks made before
     * the first start.
     */
    private Listener listener = new Listener();

}
