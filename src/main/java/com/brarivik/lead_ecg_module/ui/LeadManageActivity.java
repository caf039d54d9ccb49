/*
 * Serves as the entry screen for the twelve-lead ECG feature, with a measure channel
 * (LeadMainActivity), a report channel (LeadAssessListActivity) and an optional instructions page.
 * On data init it calls checkUserId with the SDK user id and user name, then stores the returned
 * user_id in a public static field that the report channel reads. The instruction button is
 * visible only when SDKUtils.configModel has a non-empty lead instruction URL.
 */
package com.brarivik.lead_ecg_module.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarivik.base_module.SDKUtils;
import com.brarivik.base_module.http.BaseDataModel;
import com.brarivik.base_module.http.DataHttpResultObserver;
import com.brarivik.base_module.http.RetrofitClient;
import com.brarivik.base_module.http.SchedulersUtils;
import com.brarivik.base_module.ui.ActivityX5Web;
import com.brarivik.base_module.ui.BaseActivity;
import com.brarivik.lead_ecg_module.R;
import com.brarivik.lead_ecg_module.api.LeadApi;
import com.brarivik.lead_ecg_module.bean.CheckUserBean;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class LeadManageActivity extends BaseActivity {

    /**
     * Static, so it outlives this screen. It is set only by a successful checkUser. Until then it
     * is null, and String.valueOf passes the text "null" to the report list.
     */
    public static Long user_id;
    private LeadApi mApi = RetrofitClient.getInstance().create(LeadApi.class);

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, LeadManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lead_manage;
    }

    @Override
    public void initView() {

        RelativeLayout rl_back = findViewById(R.id.rl_back);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_right = findViewById(R.id.tv_right);

        ImageView iv_2_measure_channel = findViewById(R.id.iv_2_measure_channel);
        ImageView iv_2_report_channel = findViewById(R.id.iv_2_report_channel);

        tv_title.setText("十二导心电");
        tv_right.setText("测量说明");

        // The button is shown only when both the config and its URL are present, so the click
        // handler below reads the URL only when it exists.
        if (SDKUtils.configModel != null && !TextUtils.isEmpty(SDKUtils.configModel.getLeadInstructionUrl())) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }

        RxView.clicks(rl_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> finish());
        RxView.clicks(tv_right)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> {

                    // ActivityX5Web reads the title, type 0 and URL from these bundle keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("web_title", "测量说明");
                    String web_url = SDKUtils.configModel.getLeadInstructionUrl();
                    bundle.putInt("web_type", 0);
                    bundle.putString("web_url", web_url);
                    ActivityX5Web.newInstance(this, bundle);
                });
        RxView.clicks(iv_2_measure_channel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> {
                    // The measure channel opens without any extra, so LeadMainActivity gets no
                    // user id from here.
                    LeadMainActivity.newInstance(this);
                });
        RxView.clicks(iv_2_report_channel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(x -> {
                    // Uses the static user_id from checkUser. The true flag marks this as the
                    // user's own record list.
                    LeadAssessListActivity.newInstance(this, String.valueOf(user_id), true);
                });
    }

    @Override
    public void initData() {
        checkUser();
    }

    @Override
    protected void initConfig() {
        // Set before super.initConfig, so the flag is already in place when the base configuration
        // runs.
        setIsFullScreen(true);

        super.initConfig();
    }

    private void checkUser() {
        // Skipped when the SDK has no user model. Failures are ignored, so user_id keeps any
        // earlier value.
        if (SDKUtils.modelUser != null) {
            mApi.checkUserId(SDKUtils.user_id, SDKUtils.modelUser.getUserName(), null, null, null, null, null)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new DataHttpResultObserver<CheckUserBean>() {
                        @Override
                        protected void onSuccess(BaseDataModel<CheckUserBean> model) {
                            if (model != null) {
                                // Any model that is not null overwrites the static id, replacing
                                // one set by an earlier instance.
                                user_id = model.getData().getUser_id();
                            }
                        }

                        @Override
                        protected void onFail(String msg) {
                        }
                    });
        }
    }
}
