/*
 * Loads one feedback entry by its id and shows the user's text and time next to the reply and its
 * time. The id comes from the "feed_id" extra. initData requests the entry, and refreshView
 * formats it into four text views.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.FeedbackDetail;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DateStringUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class FeedbackDetailActivity extends BaseActivity {

    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_feed_time)
    TextView tvFeedTime;
    @BindView(R.id.tv_feed_content)
    TextView tvFeedContent;
    @BindView(R.id.tv_back_time)
    TextView tvBackTime;
    @BindView(R.id.tv_back_content)
    TextView tvBackContent;

    /**
     * The extra key "feed_id" differs from the field name, so it is given explicitly.
     */
    @Autowired(name = "feed_id")
    int id;

    @Override
    protected void initView() {
        tvTitle.setText(getTitle());

        // Back taps are throttled to one per second.
        RxView.clicks(rlBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed());
    }

    @Override
    protected void initData() {
        userApi.getFeedbackDetail(id)
                .compose(bindToLifecycle())
                .compose(SchedulersUtils.applySchedulers())
                .subscribe(new HttpResultObserver<FeedbackDetail>() {
                    @Override
                    protected void onSuccess(BaseCallModel<FeedbackDetail> model) {
                        FeedbackDetail feedbackDetail = model.getData();

                        // A response with no data leaves the views as the layout set them.
                        if (feedbackDetail != null) {
                            refreshView(feedbackDetail);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        ToastUtils.showToast(FeedbackDetailActivity.this, errorMsg);
                    }
                });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected int getPageLevel() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    private void refreshView(FeedbackDetail feedbackDetail) {
        // Replaces each two-character backslash-n sequence with a real line break, so such text
        // spans several lines. Null or empty content shows as blank.
        String content = TextUtils.isEmpty(feedbackDetail.getContent()) ? "" : feedbackDetail.getContent().replace("\\n", "\n");
        // A time of 0 shows as blank. Any other value goes through DataUtils.getMillsTime and is
        // then formatted as yyyy-MM-dd HH:mm.
        String feedTime = feedbackDetail.getInsert_time() == 0 ? "" : DateStringUtils.getDateString(DataUtils.getMillsTime(feedbackDetail.getInsert_time()), "yyyy-MM-dd HH:mm");
        // Without reply text, a fixed no-reply placeholder is shown instead of a blank.
        String replayContent = TextUtils.isEmpty(feedbackDetail.getReply_content()) ? "暂无回复" : feedbackDetail.getReply_content();
        // The reply time follows the same rule: 0 gives blank, and any other value gets the same
        // conversion and format.
        String replayTime = feedbackDetail.getReply_time() == 0 ? "" : DateStringUtils.getDateString(DataUtils.getMillsTime(feedbackDetail.getReply_time()), "yyyy-MM-dd HH:mm");

        tvFeedContent.setText(content);
        tvFeedTime.setText(feedTime);
        tvBackContent.setText(replayContent);
        tvBackTime.setText(replayTime);
    }
}
