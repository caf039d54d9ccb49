/*
 * Collects a free-text suggestion from the user and submits it, but only if the stored patient is
 * real-name verified. initView wires the back and submit buttons and a live character counter.
 * submitDesc checks the text, then reads the verification flag of the patient whose id is saved in
 * preferences. It either offers to start verification or sends the text. A successful submit posts
 * a RefreshFeedEvent for other listeners and closes the screen.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Patient;
import com.brarivik.hospitalonline.bean.event.RefreshFeedEvent;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.KeyboardUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FeedActivity extends BaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.et_feed)
    EditText etFeed;
    @BindView(R.id.tv_feed_length)
    TextView tvFeedLength;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    private UserApi mApi = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());
        // Hides the soft keyboard before finishing the screen.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            KeyboardUtils.hideSoftInput(FeedActivity.this);
            finish();
        });

        // Each text change rewrites the counter with the current length; for example, 37
        // characters give "37/100字".
        RxTextView.textChanges(etFeed).subscribe(charSequence -> tvFeedLength.setText(charSequence.length() + "/100字"));

        // Taps within one second of an accepted tap are dropped, so a double tap does not send the
        // suggestion twice.
        RxView.clicks(btnCommit).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            KeyboardUtils.hideSoftInput(FeedActivity.this);
            submitDesc();
        });
    }

    /**
     * Nothing is loaded at start; the screen works only from user input.
     */
    @Override
    protected void initData() {

    }

    /**
     * 添加用户建议
     */
    private void submitDesc() {
        // Because the text is trimmed, input made only of spaces counts as empty and is rejected
        // below.
        String desc = etFeed.getText().toString().trim();

        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast(FeedActivity.this, "请输入您的意见或者建议");
            return;
        }

        //判断用户是否实名认证，没认证则提示去认证
        final Patient patient = DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id"));

        // Only the string "1" counts as verified; any other value, including null, leads to the
        // verification prompt.
        if (!"1".equals(patient.getIsreal())) {
            NoticeDialog.builder()
                    .setNotice(getResources().getString(R.string.intercept_module_text))
                    .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                            // Confirming opens the real-name flow with real_type "0" and passes
                            // the patient object along as a parcelable.
                            ARouter.getInstance()
                                    .build("/activity/real/name/select")
                                    .withString("real_type", "0")
                                    .withParcelable("patient_info", patient)
                                    .navigation();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // The trimmed text is sent, not the raw field contents.
            mApi.submitDesc(desc)
                    .compose(bindToLifecycle())
                    .compose(SchedulersUtils.applySchedulers())
                    .subscribe(new HttpResultObserver<String>() {
                        @Override
                        protected void onSuccess(BaseCallModel<String> model) {
                            // Shows the server's message rather than a fixed text.
                            ToastUtils.showToast(FeedActivity.this, model.getMsg());

                            //刷新列表
                            EventBus.getDefault().post(new RefreshFeedEvent());
                            finish();
                        }

                        @Override
                        protected void onFail(String errorMsg) {
                            // On failure the screen stays open with the text still in place, so
                            // the user can submit again.
                            ToastUtils.showToast(FeedActivity.this, errorMsg);
                        }
                    });
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_feed;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }
}
