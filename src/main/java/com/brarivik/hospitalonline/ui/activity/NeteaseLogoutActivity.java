/*
 * Tells the user their session has ended and resets local login state. Starting the screen shows
 * the passed notice and immediately calls the server logout. When that request finishes, the
 * cookies and the app-wide token are cleared. Both the confirm button and back lead to
 * LoginActivity, and screen sizing follows AutoSize's CustomAdapt contract.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import com.brarivik.hospitalonline.MyActivityManager;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.CookieCacheHelper;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;

public class NeteaseLogoutActivity extends RxAppCompatActivity implements CustomAdapt {

  private UserApi mApi = RetrofitClient.getInstance().create(UserApi.class);

  public static void toNeteaseLogoutActivity(Context context, String notice){
    Intent intent = new Intent(context,NeteaseLogoutActivity.class);
    intent.putExtra("notice", notice);
    // FLAG_ACTIVITY_NEW_TASK lets this screen be started from a context that is not an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_netease_logout_layout);

    TextView tvConfirm = findViewById(R.id.tv_confirm);
    TextView tvNotice = findViewById(R.id.tv_notice);

    tvNotice.setText(getIntent().getStringExtra("notice"));

    RxView.clicks(tvConfirm).throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(o -> {
          startActivity(new Intent(this, LoginActivity.class));
          // Besides this screen, whichever activity MyActivityManager reports as current is also
          // finished.
          MyActivityManager.getInstance().getCurrentActivity().finish();
          finish();
        });

    // The logout call runs on every onCreate, including when the activity is recreated.
    logout();
  }

  private void logout(){
    mApi.logout()
        .compose(SchedulersUtils.applySchedulers())
        .subscribe(new HttpResultObserver<Boolean>() {
          @Override
          protected void onSuccess(BaseCallModel<Boolean> model) {

          }

          @Override
          protected void onFail(String msg) {

          }

          @Override
          public void onFinish() {
            // Cookie and token clearing happens here rather than in the empty onSuccess and
            // onFail, so it does not depend on which of those two ran.
            super.onFinish();

            new CookieCacheHelper(NeteaseLogoutActivity.this).clearCookies();

            //清空token
            MyApp.token = "";
          }
        });
  }

  @Override
  public void onBackPressed() {
    startActivity(new Intent(this, LoginActivity.class));
    finish();
  }

  @Override
  public float getSizeInDp() {
    // The design width is 1920 in landscape and 1080 otherwise, measured against the screen width
    // since isBaseOnWidth returns true.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
      return 1920;
    return 1080;
  }

  @Override
  public boolean isBaseOnWidth() {
    return true;
  }
}
