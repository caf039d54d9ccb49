/*
 * Entry screen for the ECG feature, opened only after read and write storage permission is
 * granted. From here the user opens the device list for short or long recording, the report list,
 * or a web page with the measuring instructions. The instructions link chooses between a
 * configured URL and an inline image page, and passes the choice to ActivityX5Web through bundle
 * keys.
 */
package com.brarivik.s_ecg_module.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.permission.UtilsWithPermission;
import com.brarivik.base_module.ui.ActivityX5Web;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.s_ecg_module.R;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class ActivitySECGManage extends BaseActivity {

    private RelativeLayout mRlBack;
    private TextView mTvTitle;
    private ImageView mIv2ShortChannel;
    private ImageView mIv2LongChannel;
    private ImageView mIv2ReportChannel;
    private TextView mTvRight;

    public static void newInstance(final Context context) {
        // The activity starts only from the permission-granted callback. If permission is denied,
        // nothing happens and the screen is not opened.
        UtilsWithPermission.getReadAndWritePermission(new UtilsWithPermission.PermissionListener() {
            @Override
            public void onPermissionOk() {
                Intent intent = new Intent(context, ActivitySECGManage.class);
                context.startActivity(intent);
            }

            @Override
            public void onPermissionDenied() {
            }
        });

    }

    @Override
    protected void initConfig() {
        // The full-screen flag is set before the base class runs its own configuration.
        setIsFullScreen(true);
        super.initConfig();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_secg_manage;
    }

    @Override
    public void initView() {
        mRlBack = this.findViewById(R.id.rl_back);
        mTvTitle = this.findViewById(R.id.tv_title);
        mTvRight = this.findViewById(R.id.tv_right);
        mIv2ShortChannel = this.findViewById(R.id.iv_2_short_channel);
        mIv2LongChannel = this.findViewById(R.id.iv_2_long_channel);
        mIv2ReportChannel = this.findViewById(R.id.iv_2_report_channel);

        mTvTitle.setText(getTitle());
        mTvRight.setText("测量说明");

        RxView.clicks(mRlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        // With a configured instruction URL, web_type 0 and web_url are sent. Without one,
        // web_type 2 and web_html_data carry an inline image page. ActivityX5Web reads these keys,
        // so the type value and the key it names must stay matched.
        RxView.clicks(mTvRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putString("web_title", "测量说明");
            if (SDKUtils.configModel != null && !TextUtils.isEmpty(SDKUtils.configModel.getSecgInstructionUrl())) {
                String url = SDKUtils.configModel.getSecgInstructionUrl();
                bundle.putInt("web_type", 0);
                bundle.putString("web_url", url);
            } else {
                String imgUrl = "http://ww1.sinaimg.cn/large/9ebe5a49gy1g9nw06nwhxj20hsbfk1l0.jpg";
                String htmlData = "<img style=\"width:100%\" src=\"" + imgUrl + "\"/>";
                bundle.putInt("web_type", 2);
                bundle.putString("web_html_data", htmlData);
            }
            ActivityX5Web.newInstance(ActivitySECGManage.this, bundle);
        });
        // The string passed to ActivityBTDevices picks the recording mode: "0" from the
        // short-recording icon and "1" from the long-recording icon.
        RxView.clicks(mIv2ShortChannel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> ActivityBTDevices.newInstance(ActivitySECGManage.this, "0"));
        RxView.clicks(mIv2LongChannel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> ActivityBTDevices.newInstance(ActivitySECGManage.this, "1"));
        RxView.clicks(mIv2ReportChannel).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> ActivitySECGReport.newInstance(ActivitySECGManage.this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // finish() after super.onBackPressed() makes sure the screen closes even if the default
        // back handling does not finish it.
        super.onBackPressed();
        finish();
    }
}
