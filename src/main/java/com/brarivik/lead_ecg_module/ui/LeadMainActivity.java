/*
 * Runs an ECG measurement screen. It loads the signed-in user's server id, then that user's family
 * members and diagnostic-center cards, and lets the user pick a member, a card and symptom tags.
 * The start button needs a bound device serial, GPS, runtime permissions and Bluetooth. A server
 * check then returns credentials, which go into ECGGlobalSettings before EcgCollectingActivity is
 * launched for a result. The returned recording is uploaded as a multipart file and the assessment
 * list opens. Fields such as familyBean, mCard, deviceSn, bluetoothOpen and
 * creatHeartRate_app_ecg_id carry state between these steps, and network callbacks, EventBus
 * events and a Bluetooth broadcast update them.
 */
package com.brarivik.lead_ecg_module.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symetia.ecg.axd.lib.collect.EcgDataSeriaManager.EcgDataSeriaManager;
import com.symetia.ecg.axd.lib.collect.bean.EcgUserInfo;
import com.symetia.ecg.axd.lib.collect.userInterface.EcgCollectingActivity;
import com.symetia.ecg.axd.lib.settings.ECGGlobalSettings;
import com.symetia.ecg.axd.lib.upload.bean.UploadEcgResponse;
import com.symetia.ecg.axd.lib.upload.tools.UploadEcgTools;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.base_module.utils.LogUtil;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.utils.ToolsContext;
import com.brarivik.base_module.widget.AttributesShow;
import com.brarivik.base_module.widget.MyDialog;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.adapter.LeadDiagnosticAdapter;
import com.brarivik.lead_ecg_module.adapter.LeadFamilyItemAdapter;
import com.brarivik.lead_ecg_module.adapter.LeadMainSelectAdapter;
import com.brarivik.lead_ecg_module.api.FileType;
import com.brarivik.lead_ecg_module.api.LeadApi;
import com.brarivik.lead_ecg_module.bean.CheckResult;
import com.brarivik.lead_ecg_module.bean.CheckUserBean;
import com.brarivik.lead_ecg_module.bean.DeviceListBean;
import com.brarivik.lead_ecg_module.bean.EcgCardBean;
import com.brarivik.lead_ecg_module.bean.LeadFamilyBean;
import com.brarivik.lead_ecg_module.bean.PhysicalConditionBean;
import com.brarivik.lead_ecg_module.event.DeviceSNEvent;
import com.brarivik.lead_ecg_module.event.FamilyUpdateEvent;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeadMainActivity extends BaseActivity {
    /**
     * Request code used by startHeart; onActivityResult processes collection results only when
     * they come back with this code.
     */
    private static final int REQUESTCODE = 1001;
    private static final int LOCATION_CODE = 1;
    private TextView tvName, tvDevices, tvCount;
    private EditText editText;
    private RecyclerView leadRecycler;
    private Button btnBind, btnStart;
    private List<LeadFamilyBean> familyList = new ArrayList<>();
    private LeadMainSelectAdapter selectAdapter;
    /**
     * Measurement id from the server check in startHeartRate; it stays empty until then, and
     * onActivityResult skips the upload while it is empty.
     */
    private String creatHeartRate_app_ecg_id = "";
    /**
     * Twelve symptom tags built in initData; checkBluetooth joins the names of the checked ones
     * into the request.
     */
    private List<PhysicalConditionBean> leadSelect = new ArrayList<>();
    private LeadApi mApi = RetrofitClient.getInstance().create(LeadApi.class);
    /**
     * Diagnostic-center cards from serviceCard; null until that call succeeds, so a picker opened
     * earlier receives no data.
     */
    private List<EcgCardBean> ecgCardBeans;
    private LocationManager lm;
    /**
     * Whether the Bluetooth adapter is on: seeded in initView and flipped by MessageReceiver on
     * STATE_ON and STATE_OFF; the start flow opens the help dialog only while it is true.
     */
    boolean bluetoothOpen = false;
    /**
     * Last user info handed to the collector; upLoadEcg sends it along with the recording.
     */
    private EcgUserInfo mEcgUseInfo;
    /**
     * Member being measured; null until chooseName or the picker sets one, and checkBluetooth
     * stops with a toast while it is null.
     */
    private LeadFamilyBean familyBean;
    private String phys_sign;
    /**
     * Bound device serial, read from preferences in initView and replaced by getCodeEvent; it
     * becomes the single entry of the device list given to the collector.
     */
    private String deviceSn;
    /**
     * Raised when upLoadEcg starts an upload and lowered when the result broadcast carries a
     * response.
     */
    private boolean mReceiveActionFlag;
    private EcgCardBean mCard;
    /**
     * Server-side user id set by checkUser, static so it outlives this instance; chooseName, the
     * family refresh event and the assessment list all read it, and it is null until checkUser
     * succeeds.
     */
    public static Long user_id;
    private DeviceListBean deviceListBean;
    private MessageReceiver messageReceiver;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, LeadMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_heartrate_main_layout;
    }

    @Override
    public void initView() {
        // Registered here so FamilyUpdateEvent and DeviceSNEvent reach this screen; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // Restores a serial saved by getCodeEvent, so a device bound in an earlier session still
        // counts as bound.
        deviceSn = ToolsContext.obtainStringValueByKey(this, "FILE_NAME_USER", "KEY_BIND_DEVICE_SN");
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivRight = findViewById(R.id.iv_right);
        TextView tvRight = findViewById(R.id.tv_right);
        RelativeLayout rlRight = findViewById(R.id.rl_right);
        ivRight.setVisibility(View.GONE);
        tvRight.setText("评估");
        tvTitle.setText("十二导心电");
        rlRight.setVisibility(View.GONE);
        tvName = findViewById(R.id.lead_tv_user_name);
        tvDevices = findViewById(R.id.lead_tv_choose_devices);
        leadRecycler = findViewById(R.id.lead_recycler);
        editText = findViewById(R.id.lead_edit_other);
        tvCount = findViewById(R.id.lead_tv_count);
        btnBind = findViewById(R.id.lead_btn_bind);
        btnStart = findViewById(R.id.lead_btn_start);
        RelativeLayout rlChooseName = findViewById(R.id.rl_choose_name);
        RelativeLayout rlChoooseDevices = findViewById(R.id.rl_choose_device);
        selectAdapter = new LeadMainSelectAdapter(R.layout.view_lead_main_item_layout);
        // Three columns, so the twelve tags form four rows.
        leadRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        leadRecycler.setAdapter(selectAdapter);
        // Keeps the first tag exclusive with the rest: tapping position 0 toggles it and clears
        // all others, while tapping any other position toggles that tag and clears position 0.
        // Example: with tag 0 checked, tapping 3 leaves only 3 checked, and tapping 0 again leaves
        // only 0 checked. Unchecking the last checked tag leaves none, in which case
        // checkBluetooth sends an empty string.
        selectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<PhysicalConditionBean> data = adapter.getData();
            data.get(position).setCheck(!data.get(position).isCheck());
            if (position == 0) {
                for (int i = 1; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
            } else {
                data.get(0).setCheck(false);
            }
            selectAdapter.notifyDataSetChanged();
        });

        // Each click source keeps only the first click per second, so a double tap does not open
        // two dialogs or screens.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish());
        RxView.clicks(rlChoooseDevices)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showChooseDiagnostic());
        RxView.clicks(rlChooseName)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> showChooseFamily());
        // The counter is the trimmed-free raw length over 100, e.g. typing abc shows 3/100.
        RxTextView.textChanges(editText).subscribe(charSequence -> tvCount.setText(charSequence.toString().length() + "/100"));
        RxView.clicks(btnBind)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    LeadDeviceSelectActivity.newInstance(this);
                });
        // Start path: a bound device first, then GPS on, then permissions granted, then Bluetooth
        // on; only then does the help dialog open, and its button runs checkBluetooth.
        RxView.clicks(btnStart)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Either a device bean or a non-empty stored serial counts as bound.
                    if (deviceListBean != null || !TextUtils.isEmpty(deviceSn)) {
                        lm = (LocationManager) getSystemService(LOCATION_SERVICE);
                        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            // Location, Bluetooth and storage permissions are requested together;
                            // the denied callback only shows a toast.
                            UtilsWithPermission.getPermissions(new UtilsWithPermission.PermissionsListener() {
                                @Override
                                public void onPermissionsOk() {
                                    // When Bluetooth is off, this tap only asks the adapter to
                                    // enable; the help dialog appears on a later tap, once
                                    // MessageReceiver has seen STATE_ON.
                                    if (!bluetoothOpen) {
                                        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                                        if (bluetoothManager != null) {
                                            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                                            if (!(bluetoothAdapter == null)) {
                                                bluetoothAdapter.enable();
                                            }
                                        }
                                    } else {
                                        showHelpDialog();
                                    }
                                }

                                @Override
                                public void onPermissionsDenied() {
                                    ToastUtils.showToast("请开启定位和读取内存卡权限");

                                }
                            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else {
                            ToastUtils.showToast("系统检测到未开启GPS定位服务");
                            // Opens the system location settings; this request code is not
                            // REQUESTCODE, so on return onActivityResult only logs.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1315);
                        }
                    } else {
                        ToastUtils.showToast("请先绑定一个设备再测量！");
                    }
                });

        // Seeds bluetoothOpen from the current adapter state, because MessageReceiver reports only
        // later changes; a missing manager or adapter leaves it false.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (!(bluetoothAdapter == null)) {
                if (bluetoothAdapter.isEnabled()) {
                    bluetoothOpen = true;
                }
            }
        }
    }

    @Override
    public void initData() {
        // The first tag starts checked, in line with the click rule that keeps it exclusive.
        leadSelect.add(new PhysicalConditionBean("无明显不适", true));
        leadSelect.add(new PhysicalConditionBean("肩部不适", false));
        leadSelect.add(new PhysicalConditionBean("上腹痛", false));
        leadSelect.add(new PhysicalConditionBean("头晕,黑蒙", false));
        leadSelect.add(new PhysicalConditionBean("乏力", false));
        leadSelect.add(new PhysicalConditionBean("恶心,呕吐", false));
        leadSelect.add(new PhysicalConditionBean("咽部不适", false));
        leadSelect.add(new PhysicalConditionBean("胸部不适", false));
        leadSelect.add(new PhysicalConditionBean("大汗", false));
        leadSelect.add(new PhysicalConditionBean("胸闷,胸痛", false));
        leadSelect.add(new PhysicalConditionBean("心悸,心慌", false));
        leadSelect.add(new PhysicalConditionBean("咳血", false));
        // Uses selectAdapter, so initView must have run before this.
        selectAdapter.setNewData(leadSelect);
        // checkUser starts the network chain that loads the family members and cards; the
        // receivers are registered right after it is started.
        checkUser();
        initReceiver();
    }

    /**
     * 初始化广播接收器
     */
    private void initReceiver() {
        messageReceiver = new MessageReceiver();

        // Several Bluetooth actions are subscribed, but MessageReceiver acts only on
        // ACTION_STATE_CHANGED and just logs the others.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        //连接成功
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        //连接断开
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        //配对状态改变
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        //扫描设备开始
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        //扫描设备结束
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        //蓝牙状态
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        registerReceiver(messageReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        // Second receiver, for the upload-result action that follows an UploadEcgTools upload.
        filter1.addAction("com.ecg.collect_upload.result");
        registerReceiver(mEcgUploadResultReceiver, filter1);
    }

    private void checkUser() {
        // With no signed-in model user nothing is requested, so user_id, familyBean and the cards
        // stay unset.
        if (SDKUtils.modelUser != null) {
            // Looks up the server id by the SDK user id and user name, passing null for the
            // remaining five arguments.
            mApi.checkUserId(SDKUtils.user_id, SDKUtils.modelUser.getUserName(), null, null, null, null, null)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new DataHttpResultObserver<CheckUserBean>() {
                        @Override
                        protected void onSuccess(BaseDataModel<CheckUserBean> dataModel) {
                            if (dataModel != null) {
                                // The id is stored before chooseName and serviceCard run, because
                                // both of them and later events read it.
                                user_id = dataModel.getData().getUser_id();
                                chooseName(user_id);
                                serviceCard();
                            }
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtils.showToast(msg);
                        }
                    });
        }
    }

    /**
     * Loads the diagnostic-center cards; called only after checkUser succeeds.
     */
    private void serviceCard() {
        mApi.serviceCard()
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<EcgCardBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<EcgCardBean>> dataModel) {
                        ecgCardBeans = dataModel.getData();
                        // The first card is preselected and written to the global settings at
                        // once, so collection has a card even if the picker is never opened. An
                        // empty or null list leaves mCard and the label as they were.
                        if (ecgCardBeans != null && ecgCardBeans.size() > 0) {
                            tvDevices.setText(ecgCardBeans.get(0).getDiagnosticCenter());
                            ecgCardBeans.get(0).setSelect(true);
                            mCard = ecgCardBeans.get(0);
                            if (mCard != null) {
                                ECGGlobalSettings.setEcgCardNo(mCard.getEcgCardNo());
                                ECGGlobalSettings.setEcgCardKey(mCard.getEcgCardKey());
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * Fetches the family list for a user id; called after checkUser and again on each
     * FamilyUpdateEvent.
     */
    private void chooseName(Long userId) {
        mApi.getFamilyList(String.valueOf(userId))
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<List<LeadFamilyBean>>() {
                    @Override
                    protected void onSuccess(BaseDataModel<List<LeadFamilyBean>> dataModel) {
                        // Clears and refills the existing list in place rather than replacing the
                        // field.
                        familyList.clear();
                        familyList.addAll(dataModel.getData());
                        if (!(familyList == null || familyList.size() <= 0)) {
                            //从接口返回的默认就诊人
                            for (LeadFamilyBean bean : familyList) {
                                // Each entry flagged 1 is adopted in turn, so when several are
                                // flagged the last one wins.
                                if (!TextUtils.isEmpty(bean.getKnxDefaultUser())) {
                                    if ("1".equals(bean.getKnxDefaultUser())) {
                                        familyBean = bean;
                                        tvName.setText(bean.getName());
                                    }
                                }
                            }
                            //如果没有默认就诊人 默认选择第一个
                            if (familyBean == null) {
                                // Applies only when no entry is flagged and nothing was chosen
                                // before; a choice from an earlier load keeps familyBean non-null
                                // here.
                                familyList.get(0).setCheck(true);
                                familyBean = familyList.get(0);
                                tvName.setText(familyList.get(0).getName());
                            }
                            //已选就诊人换成重新加载后的同一人
                            if (!familyList.contains(familyBean)) {
                                // contains relies on LeadFamilyBean's equals; when that fails, the
                                // entry whose user id matches (compared as strings) is checked and
                                // adopted. Example: a member with id 7 picked before a refresh is
                                // matched to the new id-7 entry.
                                for (LeadFamilyBean bean : familyList) {
                                    if (String.valueOf(bean.getUserId()).equals(String.valueOf(familyBean.getUserId()))) {
                                        bean.setCheck(true);
                                        familyBean = bean;
                                        tvName.setText(bean.getName());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    private void showChooseFamily() {
        // Bottom sheet listing familyList; its two header buttons open the add-member and family
        // screens and close the sheet.
        MyDialog dialog = new MyDialog(this, R.style.dialog_center, AttributesShow.BOTTOM, 1, 0);
        dialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_lead_user_dialog_layout, null, false);
        dialog.setCustomView(inflate);
        inflate.findViewById(R.id.lead_add_family).setOnClickListener(v -> {
            LeadAddUserActivity.newInstance(this, null);
            dialog.dismiss();
        });
        inflate.findViewById(R.id.iv_family).setOnClickListener(v -> {
            LeadFamilyActivity.newInstance(this);
            dialog.dismiss();
        });
        RecyclerView recycler = inflate.findViewById(R.id.recycler);
        LeadFamilyItemAdapter adapter = new LeadFamilyItemAdapter(R.layout.view_family_dialog_item_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setNewData(familyList);
        // Single selection: clears every check flag, checks the tapped entry and makes it
        // familyBean.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<LeadFamilyBean> data = adapter1.getData();
            for (LeadFamilyBean leadFamilyBean : data) {
                leadFamilyBean.setCheck(false);
            }
            data.get(position).setCheck(true);
            familyBean = data.get(position);
            tvName.setText(familyBean.getName());
            adapter.notifyDataSetChanged();
            dialog.dismiss();
        });
    }

    /**
     * Bottom sheet listing the cards, with single selection.
     */
    private void showChooseDiagnostic() {
        MyDialog dialog = new MyDialog(this, R.style.dialog_center, AttributesShow.BOTTOM, 1, 0);
        dialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_diagnostic_dialog_layout, null, false);
        dialog.setCustomView(inflate);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        RecyclerView recycler = inflate.findViewById(R.id.recycler);
        LeadDiagnosticAdapter adapter = new LeadDiagnosticAdapter(R.layout.view_lead_diagnostic_center_layout);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // Receives null if serviceCard has not yet succeeded.
        adapter.setNewData(ecgCardBeans);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<EcgCardBean> data = adapter1.getData();
            for (EcgCardBean ecgCardBean : data) {
                ecgCardBean.setSelect(false);
            }
            data.get(position).setSelect(true);
            // Unlike serviceCard, picking a card here writes nothing to ECGGlobalSettings.
            mCard = data.get(position);
            tvDevices.setText(data.get(position).getDiagnosticCenter());
            adapter1.notifyDataSetChanged();
            dialog.dismiss();
        });
    }

    /**
     * Opened from the start flow only while Bluetooth is on; its button begins the server check.
     */
    final void showHelpDialog() {
        MyDialog dialog = new MyDialog(this, R.style.dialog_center, AttributesShow.CENTER, 0.75, 0);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.view_bind_device_help_dialog_layout, null, false);
        dialog.setCustomView(view);
        view.findViewById(R.id.iv_help).setOnClickListener(v -> {
            checkBluetooth();
            dialog.dismiss();
        });
    }

    private void checkBluetooth() {
        // Each checked name is followed by a comma, e.g. tags two and three checked give
        // "name2,name3,".
        StringBuilder stringBuilder = new StringBuilder();
        for (PhysicalConditionBean physicalConditionBean : leadSelect) {
            if (physicalConditionBean.isCheck()) {
                stringBuilder.append(physicalConditionBean.getName());
                stringBuilder.append(",");
            }
        }
        // Read before the member check, so phys_sign is updated even when no request is sent.
        phys_sign = editText.getText().toString().trim();
        if (familyBean == null) {
            ToastUtils.showToast("请选择要采集的对象");
            return;
        }
        // Sends the member id, the joined tags, a fixed "0", the free text and the current serial.
        // A response without data shows the server message instead of starting collection.
        mApi.checkBluetooth(familyBean.getUserId(), stringBuilder.toString(), "0", phys_sign, deviceSn)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<CheckResult>() {
                    @Override
                    protected void onSuccess(BaseDataModel<CheckResult> dataModel) {
                        if(dataModel.getData() != null) {
                            startHeartRate(dataModel.getData());
                        }else{
                            ToastUtils.showToast(dataModel.getMsg());
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }
                });
    }

    /**
     * 发起测量
     */
    private void startHeartRate(CheckResult checkResult) {
        // The returned credentials are applied only if the member has both sex and birth;
        // otherwise the user is sent to fix the member.
        String app_id = checkResult.getApp_id();
        String app_secret = checkResult.getApp_secret();
        String ecg_mode = checkResult.getEcg_mode();
        // Kept so the upload after collection can refer to this measurement.
        creatHeartRate_app_ecg_id = checkResult.getApp_ecg_id();

        ArrayList<EcgUserInfo> user = new ArrayList<>();
        // Built before the sex and birth check, but used only when that check passes.
        user.add(mUser2Person(familyBean));
        if (!(familyBean.getSex() == null || familyBean.getSex().length() == 0 || familyBean.getBirth() == null || familyBean.getBirth().length() == 0)) {

            // An empty mode falls back to 0; otherwise the text is parsed, e.g. "2" gives 2.
            ECGGlobalSettings.setSDKMode(TextUtils.isEmpty(ecg_mode) ? 0 : Integer.parseInt(ecg_mode));
            ECGGlobalSettings.setCollectMode(true);
            ECGGlobalSettings.setAppId(app_id);
            ECGGlobalSettings.setAppSecret(app_secret);
            ECGGlobalSettings.setObserverMode("0");
            // The card chosen (serviceCard's first, or the picker's) is applied again here, right before collection, after
            // the other global settings are set.
            if (mCard != null) {
                ECGGlobalSettings.setEcgCardNo(mCard.getEcgCardNo());
                ECGGlobalSettings.setEcgCardKey(mCard.getEcgCardKey());
            }
            ArrayList<String> listSn = new ArrayList<>();
            // Only the one bound serial is sent.
            listSn.add(deviceSn);

            startHeart(listSn, user);
        } else {
            showEnsureDialog();
        }
    }

    private void startHeart(ArrayList<String> listSn, ArrayList<EcgUserInfo> user) {
        Intent intent = new Intent(this, EcgCollectingActivity.class);
        // The first user in the list is sent; with an empty list mEcgUseInfo keeps its earlier
        // value.
        if (user != null && user.size() > 0) {
            mEcgUseInfo = user.get(0);
        }
        intent.putExtra("ecg_user_info", mEcgUseInfo);
        intent.putStringArrayListExtra("device_sn_list", listSn);
        // These extras keys and fixed values are what EcgCollectingActivity receives; its results
        // come back to onActivityResult under REQUESTCODE.
        intent.putExtra("ecg_mode", "1");
        intent.putExtra("max_upload_num", "0");
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return codes are logged for every result that carries data, including the one from
        // location settings.
        if (data != null) {
            LogUtil.e("ret_code : " + data.getStringExtra("ret_code")
                    + ";err_msg : " + data.getStringExtra("err_msg"));
        }
        // 获取返回数据
        if (requestCode == REQUESTCODE && data != null) {
            ArrayList<String> ecgNoList = data.getStringArrayListExtra("ecg_no_list");
            ArrayList<String> ecgFile = data.getStringArrayListExtra("ecg_file");
            if (ecgNoList != null) {
                LogUtil.e("ecg_no_list" + ecgNoList.toString());
            }
            // Only the first file and the first ecg number are used. With no file a failure toast
            // appears, and with no measurement id nothing is uploaded.
            if (ecgFile != null && ecgFile.size() > 0) {
                if (creatHeartRate_app_ecg_id != null && creatHeartRate_app_ecg_id.length() > 0) {
                    // Argument order: measurement id, local file path, then the ecg number, which
                    // is sent as ecg_id.
                    uploadPlaybackFile(creatHeartRate_app_ecg_id, ecgFile.get(0), ecgNoList.get(0));
                }
            } else {
                ToastUtils.showToast("采集失败");
            }
        }
    }

    /**
     * 测量成功上传本地文件
     *
     * @param app_ecg_id 测量编号
     * @param ecgNo      本地心电编号
     * @param fileName   上传的心电编号
     */
    private void uploadPlaybackFiles(String app_ecg_id, String ecgNo, String fileName) {
        showProgressDialog();
        File file = null;
        // Finds the recording's data file through EcgDataSeriaManager by ecg number, instead of
        // taking a path.
        String mNewPhysicalEcgDataPath = EcgDataSeriaManager.getInstance().getEcgSerilizeDataFromEcgNo(ecgNo).getEcgData().getEcgDataFile();
        Map<String, RequestBody> map = new HashMap<>();

        file = new File(mNewPhysicalEcgDataPath);
        // When the file is absent, no request is made.
        if (file.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse(FileType.getMIMEType(file)), file);
            // The key puts the file name after the field name, e.g. a file record.dat gives the
            // key file";filename="record.dat.
            map.put("file\";filename=\"" + file.getName() + "", requestBody);
            // The measurement id and ecg number go as plain form fields next to the file.
            MultipartBody.Part app_ecg_id_part = MultipartBody.Part.createFormData("app_ecg_id", app_ecg_id);
            MultipartBody.Part fileName_part = MultipartBody.Part.createFormData("ecg_id", fileName);
            mApi.uploadPlayResult(app_ecg_id_part, map, fileName_part)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new DataHttpResultObserver<String>() {
                        @Override
                        protected void onSuccess(BaseDataModel<String> dataModel) {
                            ToastUtils.showToast(dataModel.getMsg());
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtils.showToast(msg);
                        }

                        // The progress dialog is closed from onFinish rather than in each branch.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeProgressDialog();
                        }
                    });
        }
    }

    /**
     * Uploads the collected file for the measurement; on success it opens the assessment list for
     * user_id and closes this screen.
     */
    private void uploadPlaybackFile(String app_ecg_id, String file, String fileName) {
        showProgressDialog();
        File file1 = new File(file);
        Map<String, RequestBody> map = new HashMap<>();
        if (file1.exists()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse(FileType.getMIMEType(file1)), file1);
            // Same key layout as in uploadPlaybackFiles.
            map.put("file\";filename=\"" + file1.getName() + "", requestBody);
            MultipartBody.Part app_ecg_id_part = MultipartBody.Part.createFormData("app_ecg_id", app_ecg_id);
            MultipartBody.Part fileName_part = MultipartBody.Part.createFormData("ecg_id", fileName);
            mApi.uploadPlayResult(app_ecg_id_part, map, fileName_part)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new DataHttpResultObserver<String>() {
                        @Override
                        protected void onSuccess(BaseDataModel<String> dataModel) {
                            ToastUtils.showToast(dataModel.getMsg());
                            // The screen finishes after opening the list, so going back does not
                            // return to this form.
                            LeadAssessListActivity.newInstance(LeadMainActivity.this, String.valueOf(user_id), true);
                            finish();
                        }

                        @Override
                        protected void onFail(String msg) {
                            ToastUtils.showToast(msg);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            closeProgressDialog();
                        }
                    });
        }
    }

    /**
     * Sends only the measurement id and the cloud ecg id, with no file; called from the
     * upload-result receiver.
     */
    private void uploadPlaybackInfo(String app_ecg_id, String fileName) {
        showProgressDialog();
        LogUtil.e("uploadPlaybackInfo " + fileName);
        mApi.uploadPlayResult(app_ecg_id, fileName)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new DataHttpResultObserver<String>() {
                    @Override
                    protected void onSuccess(BaseDataModel<String> dataModel) {
                        ToastUtils.showToast(dataModel.getMsg());
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeProgressDialog();
                    }
                });
    }

    /**
     * 上传心律文件到心电云平台
     */
    private void upLoadEcg(String mNewPhysicalEcgNo) {
        // UploadEcgTools reports completion later through mEcgUploadResultReceiver, which then
        // posts the measurement info.
        showProgressDialog();
        UploadEcgTools uploadTool = new UploadEcgTools();
        uploadTool.uploadEcg(this, mNewPhysicalEcgNo, mEcgUseInfo);
        mReceiveActionFlag = true;
    }

    //上传结果广播
    private BroadcastReceiver mEcgUploadResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast with a response returns early and leaves the progress dialog
            // for uploadPlaybackInfo to close; every other case closes it here.
            String action = intent.getAction();
            // The action is compared ignoring case.
            if ("com.ecg.collect_upload.result".equalsIgnoreCase(action)) {
                UploadEcgResponse uploadEcgResponse = intent.getParcelableExtra("ecg_upload_one_finish_notice");
                if (null != uploadEcgResponse) {
                    mReceiveActionFlag = false;
                    LogUtil.e("bleresult", "uploadEcgResponse:" + uploadEcgResponse.toString());
                    // 上传测量信息
                    uploadPlaybackInfo(creatHeartRate_app_ecg_id, uploadEcgResponse.getEcgId());
                    return;
                }
            }
            closeProgressDialog();
        }
    };

    //蓝牙广播
    private class MessageReceiver extends BroadcastReceiver {

        /**
         * Only Bluetooth on/off changes update state; the other registered actions are only
         * logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            LogUtil.i("蓝牙广播" + action);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED://蓝牙状态改变
                    int extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // Turning-on and turning-off states leave bluetoothOpen unchanged; ERROR is
                    // the fallback when the extra is absent.
                    switch (extra) {
                        case BluetoothAdapter.STATE_ON:
                            bluetoothOpen = true;
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            bluetoothOpen = false;
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Shown when the member lacks sex or birth; the change button opens the member editor with
     * familyBean.
     */
    private void showEnsureDialog() {
        MyDialog dialog = new MyDialog(this, R.style.dialog_center, AttributesShow.CENTER, 0.7, 0);
        dialog.show();
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_check_user_dialog_layout, null, false);
        dialog.setCustomView(inflate);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        inflate.findViewById(R.id.tv_change).setOnClickListener(v -> {
            LeadAddUserActivity.newInstance(this, familyBean);
            dialog.dismiss();
        });
    }

    /**
     * 将测量用户转换为Person
     */
    private EcgUserInfo mUser2Person(LeadFamilyBean familyMember) {
        // A null member gives null instead of an EcgUserInfo.
        if (familyMember == null) {
            return null;
        }
        EcgUserInfo person = new EcgUserInfo();
        person.setUserId(familyMember.getUserId());
        person.setName(familyMember.getName());
        // The member's phone falls back to the signed-in user's phone, then to a fixed digit
        // string if still null or empty; the emergency phone uses the same fixed string when
        // empty.
        String phone = familyMember.getPhone() == null ? SDKUtils.modelUser.getPhone() : familyMember.getPhone();
        person.setPhoneNumber(phone == null || phone.length() == 0 ? "11111111111" : phone);
        person.setUrgen_phone(TextUtils.isEmpty(familyMember.getEmergencyContactPhone()) ? "11111111111" : familyMember.getEmergencyContactPhone());
        person.setIdCard("");
        if (familyMember.getSex() != null) {
            // male maps to "1" and any other non-null value to "2"; a null sex leaves the field
            // unset.
            person.setSex(familyMember.getSex().equals("male") ? "1" : "2");
        }
        // A null birth gets a fixed date; an empty birth is passed through as is.
        person.setBirthday(familyMember.getBirth() == null ? "1985-01-1" : familyMember.getBirth());
        return person;
    }

    /**
     * Reloads the members for the stored user_id whenever a FamilyUpdateEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFamily(FamilyUpdateEvent event) {
        if (event != null) {
            chooseName(user_id);
        }
    }

    /**
     * Keeps the new serial in memory and under the preference key read in initView, so later
     * launches still see the binding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCodeEvent(DeviceSNEvent event) {
        if (event != null) {
            ToastUtils.showToast("成功绑定设备");
            deviceSn = event.getDevice_sn();
            ToolsContext.saveKeyAndValue(this, "FILE_NAME_USER", "KEY_BIND_DEVICE_SN", deviceSn);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes what initReceiver registered, then the EventBus registration made in initView.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
        if (mEcgUploadResultReceiver != null) {
            unregisterReceiver(mEcgUploadResultReceiver);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
