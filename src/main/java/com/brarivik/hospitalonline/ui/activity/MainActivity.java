/*
 * Hosts the three-tab home screen and runs a series of startup checks. initView builds the home,
 * focus and person fragments through ARouter, puts them in a ViewPager and ties a MagicIndicator
 * bottom bar to it. initData reads two stored consent flags into MyApp statics, and those flags
 * gate push registration, NetEase IM setup and tab switching by tap. The real-name prompt and the
 * network checks for pending payment and app upgrade also start in initData, and each may open a
 * dialog or a routed page. The upgrade receiver registered in initData is released in onDestroy.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.Upgrade;
import com.brarivik.hospitalonline.bean.event.CookieExpireEvent;
import com.brarivik.hospitalonline.bean.event.ExitEvent;
import com.brarivik.hospitalonline.bean.event.ForceJumpEvent;
import com.brarivik.hospitalonline.http.api.SystemApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.service.receiver.UpgradeReceiver;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.MyFragmentPagerAdapter;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.ui.dialog.PrivacyPolicyDialog;
import com.brarivik.hospitalonline.ui.dialog.SplashPrivacyDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.NeteaseUtils;
import com.brarivik.hospitalonline.utils.PaxzUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.brarivik.hospitalonline.utils.helper.PushHelper;
import com.brarivik.hospitalonline.utils.permission.UtilsWithPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @BindColor(R.color.colorPrimary)
    int selectColor;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Labels double as keys into tabMap and tabSelectMap, and their order must match fragmentList,
     * so index 2 is the person page that forceChange jumps to.
     */
    private String[] tabNames = {"首页", "关注", "我的"};
    /**
     * Icon for each label while its tab is not selected; getTitleView and onDeselected unbox the
     * lookup, so a label with no entry here throws.
     */
    private Map<String, Integer> tabMap = new HashMap<String, Integer>() {{
        put("首页", R.drawable.icon_main_home_normal);
        put("商城", R.drawable.icon_main_home_shop_normal);
        put("关注", R.drawable.icon_main_home_friend_normal);
        put("我的", R.drawable.icon_mian_home_person_normal);
    }};
    /**
     * Icon for each label while its tab is selected, looked up by the TextView's current text.
     */
    private Map<String, Integer> tabSelectMap = new HashMap<String, Integer>() {{
        put("首页", R.drawable.icon_main_home_checked);
        put("商城", R.drawable.inco_main_home_shop_checked);
        put("关注", R.drawable.icon_main_home_friend_checked);
        put("我的", R.drawable.icon_main_home_person_checked);
    }};

    private List<Fragment> fragmentList;
    /**
     * Label color for unselected tabs; the selected color is injected into selectColor from
     * colorPrimary.
     */
    int normalColor = Color.parseColor("#999999");
    private UserApi mUserApi = RetrofitClient.getInstance().create(UserApi.class);
    private Patient patient;
    /**
     * Registered in initData for the action_check_upgrade broadcast and unregistered in onDestroy.
     */
    private UpgradeReceiver receiver = new UpgradeReceiver();
    private SystemApi systemApi = RetrofitClient.getInstance().create(SystemApi.class);

    /**
     * 强制跳转事件，切换到“我的”页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void forceChange(ForceJumpEvent event) {
        if (event.isForced()) {
            // Index 2 is the third fragment added in initView, which matches the third tab label.
            vpMain.setCurrentItem(2);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    protected void initView() {
        startDrugRemind();
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        fragmentList = new ArrayList<>();
        BaseFragment homeFragment = (BaseFragment) ARouter.getInstance().build("/fragment/home").navigation();

        fragmentList.add(homeFragment);
        BaseFragment myFocusFragment = (BaseFragment) ARouter.getInstance().build("/fragment/my/focus").navigation();
        fragmentList.add(myFocusFragment);
        BaseFragment personFragment = (BaseFragment) ARouter.getInstance().build("/fragment/person").navigation();
        fragmentList.add(personFragment);
        myFragmentPagerAdapter.setFragments(fragmentList);
        vpMain.setAdapter(myFragmentPagerAdapter);
        // With 3 fragments the limit is 3 * 2 + 1 = 7, which is above the 2 other pages, so all
        // three pages stay alive and keep their state across tab switches.
        vpMain.setOffscreenPageLimit(fragmentList.size() * 2 + 1);
        initBottomNavigation();
    }

    /**
     * 首页底部导航栏
     **/
    private void initBottomNavigation() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles so they share the bar width equally.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                // Each tab inflates its own icon-and-label row; the listener below captures these
                // two views to restyle them.
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_main_bottom_navigation, null);
                final ImageView titleImg = inflate.findViewById(R.id.iv);
                final TextView titleText = inflate.findViewById(R.id.tv);
                String name = tabNames[position];
                titleText.setText(name);
                titleImg.setImageResource(tabMap.get(name));
                titleView.setContentView(inflate);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        titleText.setTextColor(selectColor);
                        // The lookup uses the label text set above, so that text must stay exactly
                        // the tab name.
                        titleImg.setImageResource(tabSelectMap.get(titleText.getText()));
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        titleText.setTextColor(normalColor);
                        titleImg.setImageResource(tabMap.get(titleText.getText()));
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {
                        // v runs from 0 to 1 as the tab is left, so the icon shrinks linearly from
                        // 1.2 to 1.0; at v = 0.5 the scale is 1.2 - 0.1 = 1.1.
                        titleImg.setScaleX(1.2f + v*(1.0f-1.2f));
                        titleImg.setScaleY(1.2f + v*(1.0f-1.2f));
                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {
                        // Mirrors onLeave: the incoming icon grows from 1.0 to 1.2 and reaches 1.1
                        // at v = 0.5.
                        titleImg.setScaleX(1.0f + v*(1.2f-1.0f));
                        titleImg.setScaleY(1.0f + v*(1.2f-1.0f));
                    }
                });
                titleView.setOnClickListener(v -> {
                    // Both flags are reread from preferences on every tap, so consent given in a
                    // dialog counts at once. If both are true the tapped page opens; if the policy
                    // is accepted but device-info is not, that second prompt shows; if the policy
                    // is not accepted, the policy dialog shows. A refused dialog leaves the page
                    // unchanged.
                    MyApp.splashPrivacy = SPUtils.getBoolean(MainActivity.this, "splash_privacy");
                    MyApp.showMac = SPUtils.getBoolean(MainActivity.this, "show_mac");
                    if (MyApp.splashPrivacy) {
                        if (MyApp.showMac) {
                            vpMain.setCurrentItem(position);
                        } else {
                            showPrivacy();
                        }
                    } else {
                        showDialog();
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; selection shows only through the title color, icon
                // and scale.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards page scroll and selection events to the navigator, which drives the
        // title listeners above.
        ViewPagerHelper.bind(magicIndicator, vpMain);
    }

    @Override
    protected void initData() {
        //隐私弹框
        MyApp.splashPrivacy = SPUtils.getBoolean(this, "splash_privacy");
        MyApp.showMac = SPUtils.getBoolean(this, "show_mac");
        // The patient_id saved in preferences selects the locally stored patient; when it is null,
        // both the real-name prompt and the device-token save are skipped.
        patient = DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id"));
        //升级
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_check_upgrade");
        // This registration must be balanced by unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter);
        initPermission();
        //推送
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(aLong -> {
                    // The flags are read when the 2-second timer fires on an io thread, not when
                    // it is scheduled, so consent given in that window still lets push register. A
                    // successful registration hands the device token to bindDevice.
                    if (MyApp.splashPrivacy && MyApp.showMac) {
                        PushHelper.init(getApplicationContext());
                        PushAgent.getInstance(this).onAppStart();
                        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
                            @Override
                            public void onSuccess(String deviceToken) {
                                bindDevice(deviceToken);
                            }

                            @Override
                            public void onFailure(String errCode, String errDesc) {
                                LogUtils.d(errDesc);
                            }
                        });
                    }
                });
        // Without both consents NetEase IM stays uninitialised here; the confirm path of
        // showPrivacy makes the same two calls later.
        if (MyApp.splashPrivacy && MyApp.showMac) {
            //初始化网易云信
            NIMClient.initSDK();
            NeteaseUtils.initNetease(this);
        }
        initWX();
        // Any isreal other than "1", null included, counts as unverified and shows the notice;
        // confirming routes to real-name selection with real_type "0" and the patient reloaded
        // from the database.
        if (patient != null && !"1".equals(patient.getIsreal())) {
            NoticeDialog.builder()
                    .setNotice(getResources().getString(R.string.intercept_module_text))
                    .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                            int patientId = SPUtils.getInt(MainActivity.this, "patient_id");
                            patient = DBUtils.getPatientByPatientId(patientId);
                            ARouter.getInstance().build("/activity/real/name/select")
                                    .withString("real_type", "0")
                                    .withParcelable("patient_info", patient)
                                    .navigation();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }

        checkPay();
        // The stored last_version_code is compared with the constant 202303200; if it is smaller,
        // the notification permission prompt shows once and the constant is stored, so later
        // launches skip the prompt.
        boolean isUpdate=(202303200 > (SPUtils.getInt(getApplicationContext(), "last_version_code")));
        if(isUpdate){
            requestPermission("武大云医请求获取您的'通知'权限\n\n如已设置请忽略");
            SPUtils.put(getApplicationContext(), "last_version_code", 202303200);
        }
        checkVersion();
    }

    private void initWX() {
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initPermission() {
        // The result is stored under isPermissions, and only the granted path also initialises
        // push.
        UtilsWithPermission.getNeededPermissions(new UtilsWithPermission.PermissionsListener() {
            @Override
            public void onPermissionsOk() {
                SPUtils.put(MainActivity.this, "isPermissions", true);
                PushHelper.init(getApplicationContext());
            }

            @Override
            public void onPermissionsDown() {
                SPUtils.put(MainActivity.this, "isPermissions", false);
            }
        });
    }

    /**
     * Calls AppOpsManager.checkOpNoThrow by reflection with op code 10021, this app's uid and its
     * package name. Returns true only when the op reports MODE_ALLOWED; any reflection failure,
     * such as the method not being found, is logged and yields false.
     */
    public boolean canBackgroundStart(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = ops.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Integer result = (Integer) method.invoke(ops, 10021, Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            LogUtils.e(getClass().getSimpleName(), "not support" + e.toString());
        }
        return false;
    }

    private void checkPay() {
        mUserApi.checkPayStatus()
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Integer> model) {
                        // A data value of 1 opens the pending-orders notice; any other value shows
                        // nothing, and onFail below ignores errors.
                        if (model.getData() == 1) {
                            NoticeDialog.builder()
                                    .setBtnStr("去处理", "暂不处理")
                                    .setNotice("您有待处理的诊疗订单，请尽快处理! ")
                                    .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                                        @Override
                                        public void onConfirmClick(Dialog dialog) {
                                            int patientId = SPUtils.getInt(MainActivity.this, "patient_id");
                                            patient = DBUtils.getPatientByPatientId(patientId);
                                            // regular_id comes from the patient reloaded just
                                            // before; without one, 0 lets the list open its
                                            // chooser.
                                            ARouter.getInstance().build("/activity/his/diagnosis/list")
                                                    .withInt("regular_id", patient == null ? 0 : patient.getRegular_id())
                                                    .navigation();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        unregisterReceiver(receiver);
    }

    /**
     * 绑定设备deviceToken
     */
    private void bindDevice(String deviceToken) {
        // bindToLifecycle ties the request to this activity, so a response that arrives after it
        // is destroyed is dropped.
        mUserApi.uploadDeviceToken(1, deviceToken)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Boolean>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Boolean> model) {
                        LogUtils.e("绑定设备" + deviceToken + "成功");
                        // When a patient is loaded, the token is stored on it and saved before the
                        // patient is passed to PaxzUtils.loginPaxz; otherwise only the log line
                        // runs.
                        if (patient != null) {
                            patient.setDevice_token(deviceToken);
                            patient.save();
                            PaxzUtils.loginPaxz(MainActivity.this, patient);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        LogUtils.d(msg);
                    }
                });
    }

    private void checkVersion() {
        systemApi.getUpgradeInfo(0)
                .compose(this.bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<Upgrade>() {
                    @Override
                    protected void onSuccess(BaseCallModel<Upgrade> model) {
                        if (model != null) {
                            Upgrade upgrade = model.getData();
                            if (upgrade != null) {
                                // version_code arrives as a string, and parseInt throws
                                // NumberFormatException on non-numeric text. Only a server value
                                // above 202303200 opens the upgrade page, which receives the whole
                                // Upgrade object.
                                int version_code = Integer.parseInt(upgrade.getVersion_code());
                                if (version_code > 202303200) {
                                    ARouter.getInstance().build("/activity/upgrade")
                                            .withParcelable("upgrade_info", upgrade)
                                            .navigation();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                    }
                });
    }

    private void showDialog() {
        PrivacyPolicyDialog.builder()
                .showDialog(getSupportFragmentManager(), new PrivacyPolicyDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        // Accepting persists splash_privacy and first_privacy and sets the
                        // in-memory flag. Push then starts if device-info consent is already
                        // stored; otherwise the device-info prompt follows. Cancelling stores
                        // nothing, so the next tab tap asks again.
                        SPUtils.put(MainActivity.this, "splash_privacy", true);
                        SPUtils.put(MainActivity.this, "first_privacy", true);
                        MyApp.splashPrivacy = true;
                        if (SPUtils.getBoolean(MainActivity.this, "show_mac")) {
                            PushHelper.init(getApplicationContext());
                        } else {
                            showPrivacy();
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        ToastUtils.showToast(MainActivity.this, "该功能需要同意隐私政策才能使用");
                        dialog.dismiss();
                    }
                });
    }

    private void showPrivacy() {
        SplashPrivacyDialog.builder()
                .showDialog(getSupportFragmentManager(), new SplashPrivacyDialog.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        // Both the static flag and the show_mac preference are set, so the timer
                        // in initData and later tab taps see the consent. Push and NetEase IM are
                        // then initialised directly; initPermission runs again only when an
                        // earlier check stored isPermissions as true.
                        MyApp.showMac = true;
                        if (SPUtils.getBoolean(MainActivity.this, "isPermissions")) {
                            initPermission();
                        }
                        SPUtils.put(MainActivity.this, "show_mac", true);
                        PushHelper.init(getApplicationContext());
                        //初始化网易云信
                        NIMClient.initSDK();
                        NeteaseUtils.initNetease(MainActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        ToastUtils.showToast(MainActivity.this, "该功能需要同意获取设备信息才能使用");
                        dialog.dismiss();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cookieExpire(CookieExpireEvent event) {
        ToastUtils.showToast(this, "登录过期，请重新登录");
        // Other subscribers handle ExitEvent; this method only shows the expiry toast and posts
        // the event.
        EventBus.getDefault().post(new ExitEvent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and backToDesktop runs instead, so the default back handling does not
        // finish this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToDesktop();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request codes 100 and 101 reach the home fragment only with RESULT_OK;
        // fragmentList must already have been built by initView.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            fragmentList.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }
}
