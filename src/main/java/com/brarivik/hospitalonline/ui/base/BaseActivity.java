/*
 * Supplies the common page lifecycle. onCreate registers the page with MyActivityManager and
 * EventBus; onDestroy undoes both, closes the loading dialog and unbinds the views. Subclasses
 * supply only the layout, the page level and the initView and initData hooks. Each page creates
 * one loading dialog on first use and reuses it, and helpers cover the home screen, the drug
 * reminder service and the permission-settings prompt. Every page finishes on an ExitEvent, and
 * dispatchTouchEvent hides the keyboard on taps outside the focused EditText unless
 * needHiddenInput is turned off.
 */
package com.brarivik.hospitalonline.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.utils.KeyboardUtils;
import com.brarivik.hospitalonline.MyActivityManager;
import com.brarivik.hospitalonline.bean.event.ExitEvent;
import com.brarivik.hospitalonline.service.ServiceDrugManage;
import com.brarivik.hospitalonline.ui.dialog.BrarivikProgressDialog;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面基类: onCreate 依次注入路由参数、设置布局 getContentLayout()、绑定控件、注册 EventBus, 然后 initView、initData
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Set in onCreate and kept so onDestroy can release the bound views.
     */
    private Unbinder unbinder;
    private boolean needHiddenInput = true;
    /**
     * Created on first show and reused after that; null until then.
     */
    private BrarivikProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        MyActivityManager.getInstance().addActivity(this);
        // 路由参数 (@Autowired)
        ARouter.getInstance().inject(this);
        // Has to come before ButterKnife.bind, which looks the views up in this content.
        setContentView(getContentLayout());
        // 内容延伸到状态栏下, 需要的页面自己留出状态栏高度
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        unbinder = ButterKnife.bind(this);
        // EventBus rejects a class with no @Subscribe methods. onExitEvent here gives every page
        // one, so pages without their own handlers still register. The matching unregister in
        // onDestroy is needed, or EventBus keeps the finished page.
        EventBus.getDefault().register(this);
        // initView runs before initData, so adapters and views exist when data callbacks arrive.
        initView();
        initData();
    }

    protected abstract int getContentLayout();

    /**
     * 页面层级 (1 为一级页面); 未标明层级的页面为 0
     */
    protected int getPageLevel() {
        return 0;
    }

    protected abstract void initView();

    protected abstract void initData();

    /** Hides the soft keyboard. */
    protected void hideInput() {
        KeyboardUtils.hideSoftInput(getWindow().getDecorView());
    }

    /**
     * 设备平台 (cs_server) 的用户 id, 登录设备平台后才有
     */
    protected String getPaxzUserId() {
        return com.brarivik.base_module.SDKUtils.user_id;
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    /**
     * A second call while the dialog is showing only changes its message.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new BrarivikProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 回到桌面, 应用留在后台
     */
    protected void backToDesktop() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The page is not finished, so it is still there when the app is brought back.
        startActivity(home);
    }

    /**
     * 启动用药提醒服务
     */
    protected void startDrugRemind() {
        startService(new Intent(this, ServiceDrugManage.class));
    }

    /**
     * 提示用户去系统设置里打开权限, 确认后打开本应用的设置页
     */
    protected void requestPermission(String notice) {
        NoticeDialog.builder().setNotice(notice).setBtnStr("去设置", "取消")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        // Opens the system details page for this app's package, where permissions
                        // can be turned on.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                    }

                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 退出登录时关闭所有页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent event) {
        // Every page still registered receives this event, so one post closes them all.
        finish();
    }

    /**
     * 点击输入框以外的地方是否收起软键盘 (默认收起); 自己处理触摸的页面关闭它
     */
    protected void setNeedHiddenInput(boolean needHiddenInput) {
        this.needHiddenInput = needHiddenInput;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        android.view.View focus = getCurrentFocus();
        // Acts only on ACTION_DOWN, only when the focused view is an EditText, and only while
        // needHiddenInput is true.
        if (needHiddenInput && ev.getAction() == android.view.MotionEvent.ACTION_DOWN && focus instanceof android.widget.EditText) {
            android.graphics.Rect r = new android.graphics.Rect();
            focus.getGlobalVisibleRect(r);
            // A touch whose raw point falls outside the focused field's visible rect hides the
            // keyboard; a touch inside leaves it open.
            if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) hideInput();
        }
        // The event is always passed on, so the tap still reaches its target view.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the dialog from outliving its window.
        closeLoadingDialog();
        MyActivityManager.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        // unbinder is null if onCreate did not reach ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
