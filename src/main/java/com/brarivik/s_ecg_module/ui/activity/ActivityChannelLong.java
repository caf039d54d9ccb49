/*
 * Drives a long-duration ECG recording on a connected Bluetooth device and shows its progress. The
 * user picks a duration in days, the server stores it in hours, and only then is the device told
 * to start recording. Every command sent to the device is followed 100 ms later by an "S SDREC
 * STATE" query. The device's replies come back through the manager's listener into ParaProtocol,
 * then to dealWithCommand, which updates the screen. When recording is on, the stored duration is
 * fetched from the server and combined with the device's remaining hours to show elapsed time.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.ui.BaseDialogFragment;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.widget.NoticeDialog;
import com.brarivik.s_ecg_module.R;
import com.brarivik.s_ecg_module.api.SECGApi;
import com.brarivik.s_ecg_module.bean.SECGBTLongTimeInfo;
import com.brarivik.s_ecg_module.bluetooth.ParaProtocol;
import com.brarivik.s_ecg_module.bluetooth.SECGBTManager2;
import com.brarivik.s_ecg_module.bluetooth.SECGBTState;
import com.brarivik.s_ecg_module.bluetooth.device.BTDeviceSHWC;
import com.brarivik.s_ecg_module.ui.dialog.LongTimePickDialog;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityChannelLong extends BaseActivity {

    private static final String TAG = "ActivityChannelLong";

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private TextView mTvLongChannelStart;
    private Button mBtnFinishRecord, mBtnResetSd;
    private ImageView mIvBtState;
    private TextView mTvDeviceName;
    private TextView mTvBtTip;

    /**
     * Retrofit client used by getSetTime and setTime to read and store the recording duration by
     * device name.
     */
    private SECGApi secgApi = RetrofitClient.getInstance().create(SECGApi.class);
    private int bind_id;
    private BluetoothDevice bluetoothDevice;
    private SECGBTManager2.OnSECGBTMeasureListener onSECGBTMeasureListener;
    /**
     * isLongTime becomes true once the device has reported recording on during this screen's life.
     * It lets dealWithCommand tell a real shutdown apart from the first state reply saying
     * recording was already off.
     */
    private boolean autoClose, isLongTime;
    /**
     * Hours left on the device's current recording, parsed from its SDREC_ON reply and read later
     * by getSetTime's callback.
     */
    private int remainingHour;

    /**
     * The extra keys "device" and "device_bind_id" must match the ones initData reads back.
     */
    public static void newInstance(Context context, int device_bind_id, BluetoothDevice device) {
        Intent intent = new Intent(context, ActivityChannelLong.class);
        intent.putExtra("device", device);
        intent.putExtra("device_bind_id", device_bind_id);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_secg_channel_long;
    }

    @Override
    public void initView() {
        mRlBack = this.findViewById(R.id.rl_back);
        mTvTitle = this.findViewById(R.id.tv_title);
        mTvLongChannelStart = this.findViewById(R.id.tv_long_channel_start);
        mBtnFinishRecord = this.findViewById(R.id.btn_finish_record);
        mBtnResetSd = this.findViewById(R.id.btn_reset_sd);
        mIvBtState = this.findViewById(R.id.iv_bt_state);
        mTvDeviceName = this.findViewById(R.id.tv_device_name);
        mTvBtTip = this.findViewById(R.id.tv_bt_tip);

        mTvTitle.setText(getTitle());

        initPickDialog();
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap cannot open two dialogs or send two requests.
        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        RxView.clicks(mTvLongChannelStart).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showPickDialog();
            }
        });

        // Ending a recording asks for one confirmation before closeLongRec sends the off command.
        RxView.clicks(mBtnFinishRecord).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NoticeDialog.builder()
                        .setNotice("结束长时记录")
                        .setBtnStr("结束","取消")
                        .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                closeLongRec();
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        // Formatting the SD card needs two confirmations in a row; reSetSD runs only if the user
        // confirms the second dialog too.
        RxView.clicks(mBtnResetSd).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NoticeDialog.builder()
                        .setNotice("重置SD卡")
                        .setBtnStr("确认","取消")
                        .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                            @Override
                            public void onConfirmClick(Dialog dialog) {
                                dialog.dismiss();
                                NoticeDialog.builder()
                                        .setNotice("再次确认重置SD卡")
                                        .setBtnStr("确认","取消")
                                        .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                            @Override
                                            public void onConfirmClick(Dialog dialog) {
                                                dialog.dismiss();
                                                reSetSD();
                                            }

                                            @Override
                                            public void onCancelClick(Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        // Raw Bluetooth bytes go to ParaProtocol, which parses them and calls the callback set in
        // initData. Losing the connection (DISCONNECT or CLOSE) closes this screen.
        onSECGBTMeasureListener = new SECGBTManager2.OnSECGBTMeasureListener() {

            @Override
            public void onMeasure(byte[] bytes) {
                ParaProtocol.getInstance().dealWithData(bytes);
            }

            @Override
            public void onStateChange(SECGBTState state) {
                // States other than DISCONNECT and CLOSE are ignored.
                switch (state) {
                    case DISCONNECT:
                    case CLOSE:
                        ToastUtils.showToast("蓝牙连接已断开");
                        ActivityChannelLong.this.finish();
                        break;
                }
            }
        };
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bind_id = bundle.getInt("device_bind_id");
            bluetoothDevice = bundle.getParcelable("device");
        } else {
            finish();
        }
        mTvDeviceName.setText(bluetoothDevice == null ? "未知设备" : bluetoothDevice.getName());

        // Only packets of the Command type are decoded, as UTF-8 text, and handled. Other packet
        // types are dropped here.
        ParaProtocol.getInstance().setOnProtocol(data -> {
            if (data.getDataType() == ParaProtocol.Command) {
                dealWithCommand(new String(data.getData(), StandardCharsets.UTF_8));
            }
        });
        // The listener must be registered before the state query goes out, or the device's first
        // reply would reach no handler.
        SECGBTManager2.getInstance().setOnSECGBTMeasureListener(onSECGBTMeasureListener);
        // Asks the device whether it is recording now, so the screen starts in the right state.
        SECGBTManager2.getInstance().sendCommand("S SDREC STATE\r\n");

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both singletons keep their callbacks, so they are cleared here to stop replies from
        // reaching a destroyed activity. After that, the Bluetooth service binding is released.
        SECGBTManager2.getInstance().setOnSECGBTMeasureListener(null);
        ParaProtocol.getInstance().setOnProtocol(null);
        SECGBTManager2.getInstance().unbindService();
    }

    private LongTimePickDialog longTimePickDialog;

    /**
     * Offers the choices "1天" to "7天" (days 1 to 7). The picked value is multiplied by 24 before
     * it is sent, so a pick of 3 stores and requests 72 hours.
     */
    private void initPickDialog() {
        longTimePickDialog = new LongTimePickDialog(this);
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 8; i++) {
            list.add(i + "天");
        }
        longTimePickDialog.setSelectorList(list);
        longTimePickDialog.setOnPickListener(selector -> setTime(selector * 24));
    }

    private void showPickDialog() {
        // Skips the call when the dialog is already open, so it is never shown twice.
        if (longTimePickDialog != null && !longTimePickDialog.isShowing()) {
            longTimePickDialog.show();
        }
    }

    /**
     * Matching uses contains, so the reply only has to include the keyword somewhere. The branches
     * are checked in order and at most one runs.
     */
    private void dealWithCommand(String command) {
        LogUtil.i(TAG, command);
        if (command.contains("SDREC_ON")) {
            isLongTime = true;
            // 开启成功判断
            mBtnFinishRecord.setVisibility(View.VISIBLE);
            // Takes the remaining hours from the text after the first ten characters. A
            // non-numeric tail there makes parseInt throw.
            remainingHour = Integer.parseInt(command.substring(10));
            // Needs bluetoothDevice to be non-null, because the server lookup is keyed by the
            // device name.
            getSetTime(bluetoothDevice.getName());
        } else if (command.contains("SDREC_OFF")) {
            mBtnFinishRecord.setVisibility(View.GONE);
            mTvLongChannelStart.setText(getString(R.string.secg_long_start_measure));
            mTvLongChannelStart.setEnabled(true);
            // The toast appears only if this screen saw recording on first. The initial state
            // query answering "off" leaves the screen quiet.
            if (isLongTime) {
                ToastUtils.showToast("关闭长时记录成功");
            }
        } else if (command.contains("FORMATING")) {
            // The toast tells the user that a blue light means the card is being reset and the
            // light going out means the reset succeeded. The screen then closes.
            ToastUtils.showToast("设备蓝灯，重置中\n设备熄灭，重置成功");
            finish();
        } else if (command.contains("WRONG")) {
            // A "WRONG" reply triggers a fresh state query after 100 ms.
            new Handler().postDelayed(() -> SECGBTManager2.getInstance().sendCommand("S SDREC STATE\r\n"), 100);
        }
    }

    /**
     * Sends the device the start command for the given hours, then queries the state 100 ms later.
     * The SDREC_ON reply then refreshes the screen.
     */
    private void startLongRec(int hour) {
        SECGBTManager2.getInstance().sendCommand(BTDeviceSHWC.getTurnOnSDRECommond(hour));
        new Handler().postDelayed(() -> SECGBTManager2.getInstance().sendCommand("S SDREC STATE\r\n"), 100);
    }

    private void closeLongRec() {
        SECGBTManager2.getInstance().sendCommand("S SDREC OFF\r\n");
        new Handler().postDelayed(() -> SECGBTManager2.getInstance().sendCommand("S SDREC STATE\r\n"), 100);
    }

    private void reSetSD() {
        SECGBTManager2.getInstance().sendCommand("S SDTX FORMAT\r\n");
        new Handler().postDelayed(() -> SECGBTManager2.getInstance().sendCommand("S SDREC STATE\r\n"), 100);
    }

    /**
     * Fetches the duration stored on the server and shows it as set, remaining and elapsed hours.
     * It also disables the start button so no second recording can begin.
     */
    private void getSetTime(String name) {
        secgApi.getSetTimeReturn(name)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<SECGBTLongTimeInfo>() {
                    @Override
                    protected void onSuccess(BaseDataModel<SECGBTLongTimeInfo> model) {
                        if (!TextUtils.isEmpty(model.getData().getSet_time())) {
                            int setTime = Integer.parseInt(model.getData().getSet_time());
                            // The set time is raised to at least the remaining hours so the
                            // elapsed time never goes negative. For example, a set time of 168
                            // with 100 remaining shows 68 elapsed. A set time of 48 with 72
                            // remaining shows a set time of 72 and 0 elapsed.
                            if (setTime < remainingHour) {
                                setTime = remainingHour;
                            }
                            int alreadyTime = setTime - remainingHour;
                            mTvLongChannelStart.setEnabled(false);
                            // The size is given in millimetres (COMPLEX_UNIT_MM), not sp.
                            mTvLongChannelStart.setTextSize(TypedValue.COMPLEX_UNIT_MM, 52);
                            mTvLongChannelStart.setText("设置时长：" + setTime + "h" + "\n" + "剩余时长：" + remainingHour + "h" + "\n" + "测量时长：" + alreadyTime + "h");
                        } else {
                            ToastUtils.showToast("暂无时长设置");
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }
                });
    }

    /**
     * The duration is stored on the server first, and the device is only told to start if that
     * succeeds. On failure, only the error message is shown.
     */
    private void setTime(int time) {
        secgApi.setTime(bluetoothDevice.getName(), time)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseDataModel<String> model) {
                        startLongRec(time);
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.showToast(message);
                    }
                });
    }
}
