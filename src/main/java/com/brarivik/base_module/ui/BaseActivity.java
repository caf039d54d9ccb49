/*
 * Serves as the shared base for the module's activities. onCreate runs a fixed order: loading
 * dialog, toast setup, the initConfig hook, status bar style, setContentView(initLayout()), the
 * loading/retry manager showing content, then initView and initData. Subclasses must therefore
 * read extras in initConfig or later and find views only from initView. The SDKUtils session
 * fields are kept across process recreation through the saved-state bundle. Connectivity is
 * watched while the activity is resumed, with a toast when the network drops, and sizing is
 * width-based using the SDK's dp value.
 */
package com.brarivik.base_module.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.bean.SDKConfigModel;
import com.brarivik.base_module.bean.event.NetWorkChangedEvent;
import com.brarivik.base_module.http.recevier.NetWorkConnectChangedReceiver;
import com.brarivik.base_module.utils.ToastUtils;
import com.brarivik.base_module.widget.MyLoadingDialog;
import com.jaeger.library.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends RxAppCompatActivity implements CustomAdapt {
    protected LoadingAndRetryManager mLoadingAndRetryManager;
    /**
     * Must be set through setIsFullScreen inside initConfig, since onCreate reads it right after
     * that hook.
     */
    private boolean isFullScreen;
    private NetWorkConnectChangedReceiver netWorkConnectChangedReceiver;
    private boolean isNetConnected = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化Dialog
        initProgressDialog();
        //初始化Toast
        ToastUtils.init();
        //设置页面配置
        initConfig();
        //设置状态栏
        if (isFullScreen) {
            StatusBarUtil.setTranslucent(this, 0);
        } else {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }
        setContentView(initLayout());

        //初始化重试传入流程
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(this, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
            }
        });
        mLoadingAndRetryManager.showContent();
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the static session so it can be refilled after process recreation; configModel
        // must be Serializable for putSerializable.
        outState.putString("userId", SDKUtils.user_id);
        outState.putString("token", SDKUtils.token);
        outState.putSerializable("userInfo", SDKUtils.configModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart, so onCreate's initView and initData have already run by the time
        // these statics are refilled. SDKUtils.init is called only when a config was saved.
        SDKUtils.user_id = savedInstanceState.getString("userId");
        SDKUtils.token = savedInstanceState.getString("token");
        SDKConfigModel sdkConfigModel = (SDKConfigModel) savedInstanceState.getSerializable("userInfo");
        if (sdkConfigModel != null) {
            SDKUtils.init(this, sdkConfigModel);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume unless the screen is full-screen.
        if (!isFullScreen) {
            StatusBarUtil.setTranslucentForImageView(this, 0, null);
        }
        // The guard prevents registering twice across resumes; unregistration happens in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A fresh receiver is registered on each resume and unregistered in onPause, so every
        // pause matches one registration.
        initBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(netWorkConnectChangedReceiver);
    }

    private void initBroadcastReceiver(){
        netWorkConnectChangedReceiver = new NetWorkConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkConnectChangedReceiver,intentFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(NetWorkChangedEvent event){
        // EventBus delivers this on the main thread, so the toast can be shown directly.
        hasNetWork(event.isConnected());
    }

    private void hasNetWork(boolean isConnected){
        // Every disconnect event shows a long toast; reconnecting only resets the flag and shows
        // nothing.
        if(!isConnected){
            isNetConnected = false;
            ToastUtils.showLongToast("当前网络不可用，请检查网络设置");
        }else {
            if(!isNetConnected){
                isNetConnected = true;
            }
        }
    }

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    protected void initConfig() {
    }

    protected void setIsFullScreen(Boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        // Together with isBaseOnWidth returning true, screens are scaled against a design width of
        // SDKUtils.SizeInDp.
        return SDKUtils.SizeInDp;
    }


    public void showProgressDialog(String msg) {
        showProgressDialog(msg, false);
    }


    public void showProgressDialog() {
        showProgressDialog("加载中...", false);
    }

    private MyLoadingDialog myLoadingDialog;

    //初始化等待对话框
    private void initProgressDialog() {
        if (myLoadingDialog == null) {
            myLoadingDialog = new MyLoadingDialog(this);
        }
    }

    /**
     * Relies on initProgressDialog having run, which onCreate does first. A dialog already showing
     * only gets its message and cancelable flag updated.
     */
    public void showProgressDialog(String msg, boolean cancelAble) {
        myLoadingDialog.setMessage(msg);
        myLoadingDialog.setCancelable(cancelAble);
        if (!myLoadingDialog.isShowing()) {
            myLoadingDialog.show();
        }
    }

    //关闭等待框
    public void closeProgressDialog() {
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            // Cancels only a visible dialog, so calling this when nothing is shown is harmless.
            myLoadingDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        //关闭弹框
        closeProgressDialog();
        // Matches the registration made in onResume.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
