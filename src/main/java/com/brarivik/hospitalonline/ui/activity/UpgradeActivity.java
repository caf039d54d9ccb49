/*
 * Shows an app-upgrade screen with the release notes from an Upgrade object, then downloads and
 * installs the new APK when the user confirms. The confirm tap first asks for file read/write
 * permission. If apkPath is still null it checks the network and starts a DownloadManager
 * download. Otherwise it goes straight to the install flow. Download callbacks swap the button row
 * for a progress bar, record the saved file and start installing. On Android O and later they
 * first route through the unknown-sources settings screen. The version type decides whether cancel
 * and back can leave the screen, and any download for the URL is cancelled on destroy.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.DownloadInfo;
import com.brarivik.hospitalonline.bean.Upgrade;
import com.brarivik.hospitalonline.http.DownloadManager;
import com.brarivik.hospitalonline.http.config.DownLoadObserver;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.FileProvider8;
import com.brarivik.hospitalonline.utils.FileUtils;
import com.brarivik.hospitalonline.utils.LogUtils;
import com.brarivik.hospitalonline.utils.NetUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.brarivik.hospitalonline.utils.permission.UtilsWithPermission;
import com.jakewharton.rxbinding2.view.RxView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;

public class UpgradeActivity extends BaseActivity implements CustomAdapt {

    /*升级内容显示*/
    @BindView(R.id.tv_upgrade_feature)
    TextView tvUpgradeFeature;
    /*以后再说*/
    @BindView(R.id.tv_cancel_button)
    TextView tvCancelButton;
    /*立即安装*/
    @BindView(R.id.tv_confirm_button)
    TextView tvConfirmButton;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.pg_download)
    ProgressBar pgDownload;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;

    /**
     * Must be assigned before initView runs, because initView reads its version type and
     * description without a null check.
     */
    Upgrade upgrade;

    /**
     * Null means no finished download yet; initPermission uses this to choose between downloading
     * and installing.
     */
    private File apkPath;// apk文件本地存储路径
    /**
     * Shared request code for the unknown-sources settings screen; both result callbacks match on
     * it to resume installing.
     */
    private int INSTALL_APK_REQUESTCODE = 10010;
    @Override
    protected int getContentLayout() {
        return R.layout.view_update_dialog;
    }

    @Override
    protected int getPageLevel() {
        return 3;
    }

    @Override
    protected void initData() {

    }

    /**
     * Set true on every progress event and false on completion or error; onBackPressed reads it.
     */
    private boolean  isDownloading = false;

    @Override
    protected void initView() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initBtn(upgrade.getVersion_type());
        tvUpgradeFeature.setText(upgrade.getDescription());
        // throttleFirst drops further taps within one second, so a double tap cannot start two
        // permission/download flows.
        RxView.clicks(tvConfirmButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            initPermission();
        });
        RxView.clicks(tvCancelButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            onBackPressed();
        });
    }

    private void initPermission() {
        UtilsWithPermission.getReadAndWritePermission(new UtilsWithPermission.PermissionsListener() {
            @Override
            public void onPermissionsOk() {
                if (apkPath == null) {//未下载成功
                    int netState = NetUtils.getNetWorkState(UpgradeActivity.this);
                    // Judged by the handling below, -1 blocks the download, 0 shows a tip toast
                    // and then falls through into case 1 to download, and 1 downloads directly;
                    // any other value does nothing.
                    switch (netState) {
                        case -1:// 网络未连接
                            ToastUtils.showLongToast(UpgradeActivity.this, getString(R.string.use_net_disconnect));
                            break;
                        case 0:
                            ToastUtils.showLongToast(UpgradeActivity.this, getString(R.string.use_tip_net));
                        case 1:
                            downloadProcess();
                            break;
                    }
                }else{//已下载成功
                    installProcess();
                }
            }

            @Override
            public void onPermissionsDown() {
                ToastUtils.showToast(UpgradeActivity.this, "请开启文件读写权限");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result carrying the install request code retries the install flow.
        if(requestCode == INSTALL_APK_REQUESTCODE){
            installProcess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the unknown-sources settings screen installs only if the permission is
        // now granted; otherwise the user stays here and can tap again.
        if (requestCode == INSTALL_APK_REQUESTCODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            installApk(apkPath);
        }
    }

    private void downloadProcess(){
        // Disabling the button before the first progress event stops a second download from being
        // started while this one spins up.
        tvConfirmButton.setEnabled(false);
        tvConfirmButton.setText("请等待");
        DownloadManager.getInstance().download(upgrade.getDownload_url(), new DownLoadObserver() {
            @Override
            public void onNext(DownloadInfo info) {
                super.onNext(info);
                llBtn.setVisibility(View.GONE);
                rlProgress.setVisibility(View.VISIBLE);
                // The byte counts are cast to int for the ProgressBar, so max and progress share
                // one scale.
                pgDownload.setMax((int) info.getTotal());
                pgDownload.setProgress((int) info.getProgress());
                // Percentage uses long arithmetic before the cast, e.g. 512 of 2048 gives 51200 /
                // 2048 = 25, shown as "25%".
                tvDownload.setText((int) (info.getProgress() * 100L / info.getTotal()) + "%");
                isDownloading = true;
            }

            @Override
            public void onComplete() {
                llBtn.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                tvConfirmButton.setEnabled(true);
                tvConfirmButton.setText("点击安装");
                // The observer's downloadInfo, when present, supplies the file name; the APK is
                // taken to sit under the app root directory, and install starts at once.
                if(downloadInfo != null){
                    apkPath = new File(FileUtils.getAppRootDir(SDKUtils.mContext), downloadInfo.getFileName());
                    installProcess();
                }
                isDownloading = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.e(e.toString());
                // Cancelling the URL clears the failed task, so the next tap (apkPath is still
                // null) starts a fresh download through initPermission.
                DownloadManager.getInstance().cancel(upgrade.getDownload_url());
                ToastUtils.showLongToast(UpgradeActivity.this, getString(R.string.use_net_disconnect));
                llBtn.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                tvConfirmButton.setEnabled(true);
                tvConfirmButton.setText("继续下载");
                isDownloading = false;
            }
        });
    }

    private void installProcess(){
        // From Android O the app needs the install-unknown-apps grant; without it the per-package
        // settings screen opens, and onActivityResult continues the flow.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if(getPackageManager().canRequestPackageInstalls()){
                installApk(apkPath);
            }else{
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, INSTALL_APK_REQUESTCODE);
            }
        } else {
            installApk(apkPath);
        }
    }

    /**
     * 根据升级状态初始化按钮
     *
     * @param versionType 升级类型
     */
    private void initBtn(String versionType) {
        // "0" shows the cancel button and "1" hides it; any other value keeps the layout's default
        // visibility, and the button row is always reset to visible.
        switch (versionType) {
            case "0":
                tvCancelButton.setVisibility(View.VISIBLE);
                break;
            case "1":
                tvCancelButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        rlProgress.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(upgrade != null) {
            DownloadManager.getInstance().cancel(upgrade.getDownload_url());
        }
    }

    @Override
    public void onBackPressed() {
        if(upgrade != null){
            // Type "0" closes normally unless a download is running, then it goes to backToDesktop
            // instead; type "1" always goes to backToDesktop; any other type ignores back.
            switch (upgrade.getVersion_type()){
                case "0":
                    if(isDownloading){//如果正在下载
                        backToDesktop();
                    }else{
                        finish();
                    }
                    break;
                case "1":
                    backToDesktop();
                    break;
            }
        }else{
            finish();
        }
    }

    /**
     * 安装应用的流程
     */
    private void installApk(File apkPath) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the installer run in its own task; the grant flags let it read the file
        // URI set below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);    // 授予临时读写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);    // 授予临时读写权限
        // Fills in the intent's data as apkPath with the Android package MIME type so ACTION_VIEW
        // resolves to the system installer.
        FileProvider8.setIntentDataAndType(this, intent, "application/vnd.android.package-archive", apkPath, true);
        startActivity(intent);
    }


    @Override
    public boolean isBaseOnWidth() {
        // Screen adaptation scales by width, using the design width returned by getSizeInDp.
        return true;
    }

    @Override
    public float getSizeInDp() {
        // Design width is 1920 dp in landscape and 1080 dp in portrait, matching the current
        // orientation's long or short edge.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 1920;
        }else {
            return 1080;
        }
    }
}
