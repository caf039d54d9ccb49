/*
 * Runs a paged questionnaire. It downloads the depression and anxiety question sets and builds one
 * leading page per set plus one page per question. It keeps an answer string for each question
 * until the answers are submitted. The launch type picks one set, or, for "student", both sets in
 * turn; a countdown dialog switches from the first set to the second through jump2Anxiety. The
 * field title, compared with the two entries of titleList, marks the active set and steers page
 * titles, forward moves, answer storage and checkCurrent.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.Answers;
import com.brarivik.hospitalonline.bean.Questionnaire;
import com.brarivik.hospitalonline.bean.QuestionnaireResult;
import com.brarivik.hospitalonline.http.api.QuestionnaireApi;
import com.brarivik.hospitalonline.http.config.MyConsumer;
import com.brarivik.hospitalonline.http.config.ResponseThrowable;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragmentStatePagerAdapter;
import com.brarivik.hospitalonline.ui.component.NoScrollViewPager;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.ui.fragment.QuestionnaireFragment;
import com.brarivik.hospitalonline.utils.DBUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.RxUtils;
import com.brarivik.hospitalonline.utils.SPUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QuestionnaireActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.vp_questionnaire)
    NoScrollViewPager vpQuestionnaire;

    @BindView(R.id.iv_head_img)
    ImageView ivHeadImg;

    /**
     * One adapter serves every mode; its list is swapped between fragmentList, fragmentList_1 and
     * fragmentList_2 instead of building a new adapter.
     */
    private BaseFragmentStatePagerAdapter statePagerAdapter;

    private QuestionnaireApi questionnaireApi = RetrofitClient.getInstance().create(QuestionnaireApi.class);

    /**
     * Pages for single-set mode. It stays empty in student mode, which is how onPageSelected and
     * move2next tell the modes apart.
     */
    private List<BaseFragment> fragmentList;
    /**
     * Student-mode depression pages, shown first.
     */
    private List<BaseFragment> fragmentList_1;
    /**
     * Student-mode anxiety pages, shown after jump2Anxiety.
     */
    private List<BaseFragment> fragmentList_2;

    /**
     * One entry per depression question, with "" meaning unanswered; it stays null unless the
     * depression set was built.
     */
    private List<String> depression;
    private List<String> anxiety;

    /**
     * Title of the active set; it always holds one of the titleList entries once questions have
     * loaded.
     */
    private String title;
    /**
     * Index 0 holds the depression title and index 1 the anxiety title; it is refilled on each
     * successful fetch.
     */
    private List<String> titleList = new ArrayList<>();

    // 界面传入的参数，用于判断量表显示
    @Autowired(name = "questions_type")
    String question_type;

    /**
     * Answers passed in by the caller; commitResults reuses it when present and creates one
     * otherwise.
     */
    @Autowired(name = "answers")
    Answers answers;

    @Override
    protected int getPageLevel() {
        return 2;
    }

    @Override
    protected void initView() {
        // Shows the activity's own title until getQuestions replaces it with the set title.
        tvTitle.setText(getTitle());
        // Loads the head image of the patient whose id is stored under "patient_id", cropped to a
        // circle.
        ImageUtils.load(this, DBUtils.getPatientByPatientId(SPUtils.getInt(this, "patient_id")).getHead_portrait(),
                ivHeadImg, new RequestOptions().circleCrop());
        // throttleFirst drops further taps within one second of the first. The tap goes through
        // onBackPressed, so the unfinished-answer prompt applies here too.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        QuestionnaireActivity.this.onBackPressed();
                    }
                });

        // The adapter starts without a list; getQuestions supplies one when the download succeeds.
        statePagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager());
        // Swiping is disabled, so pages change only through setCurrentItem in move2last, move2next
        // and jump2Anxiety.
        vpQuestionnaire.setNoScroll(true);
        vpQuestionnaire.setAdapter(statePagerAdapter);
        vpQuestionnaire.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the leading page and gets the bare title; question pages show their
                // index over the question count. Example: 11 pages give "title(3/10)" on page 3.
                if (fragmentList.size() != 0) {
                    if (i == 0) {
                        tvTitle.setText(title);
                    } else {
                        tvTitle.setText(title + "(" + i + "/" + (fragmentList.size() - 1) + ")");
                    }
                }
                // In student mode, the title decides which list supplies the count, so the
                // depression list is used before the jump and the anxiety list after it.
                if (fragmentList_1.size() != 0) {
                    if (title.equals(titleList.get(0))) {
                        if (i == 0) {
                            tvTitle.setText(title);
                        } else {
                            tvTitle.setText(title + "(" + i + "/" + (fragmentList_1.size() - 1) + ")");
                        }
                    }
                }
                if (fragmentList_2.size() != 0) {
                    if (title.equals(titleList.get(1))) {
                        if (i == 0) {
                            tvTitle.setText(title);
                        } else {
                            tvTitle.setText(title + "(" + i + "/" + (fragmentList_2.size() - 1) + ")");
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData() {
        // The lists are created before the fetch, so the page listener and move2next can call
        // size() before any data arrives.
        fragmentList = new ArrayList<>();
        fragmentList_1 = new ArrayList<>();
        fragmentList_2 = new ArrayList<>();
        getQuestions();

    }

    private void getQuestions() {
        // Fetches both question sets. The request is tied to the activity lifecycle and passed
        // through the shared scheduler and error-mapping transformers. A loading dialog shows from
        // subscription until completion or error.
        questionnaireApi.getQuestionnaire()
                .compose(bindToLifecycle())
                .compose(RxUtils.<Questionnaire>schedulersTransformer())
                .compose(RxUtils.<Questionnaire>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog("题目获取中...");
                    }
                })
                .subscribe(new MyConsumer<Questionnaire>() {
                    @Override
                    public void acceptData(final Questionnaire questionnaire) throws Exception {
                        // Clearing avoids duplicate pages and titles if the questionnaire is
                        // delivered again.
                        if (fragmentList != null) {
                            fragmentList.clear();
                        }
                        if (titleList.size() != 0) {
                            titleList.clear();
                        }
                        // The order fixes the index convention used everywhere else: 0 for
                        // depression, 1 for anxiety.
                        titleList.add(questionnaire.getDepression().getTitle());
                        titleList.add(questionnaire.getAnxiety().getTitle());
                        // A type matching no case builds no pages and leaves title unset.
                        switch (question_type) {
                            case "depression":
                                title = titleList.get(0);
                                depression = new ArrayList<>();
                                // The first page carries no question bean, only the set name; it
                                // is the set's leading page at index 0.
                                fragmentList.add((QuestionnaireFragment) ARouter.getInstance()
                                        .build("/fragment/questionnaire")
                                        .withString("questions_type", "depression")
                                        .navigation());
                                // Question i goes on page i+1, with its 1-based position and the
                                // set size. A "" placeholder is added for each question, so answer
                                // index i matches question i.
                                for (int i = 0; i < questionnaire.getDepression().getQuestions().size(); i++) {
                                    fragmentList.add((QuestionnaireFragment) ARouter.getInstance()
                                            .build("/fragment/questionnaire")
                                            .withParcelable("questions_bean", (Parcelable) questionnaire.getDepression().getQuestions().get(i))
                                            .withString("questions_type", "depression")
                                            .withInt("position", i + 1)
                                            .withInt("count", questionnaire.getDepression().getQuestions().size())
                                            .navigation());
                                    depression.add("");
                                }
                                tvTitle.setText(title);
                                statePagerAdapter.setFragmentList(fragmentList);
                                statePagerAdapter.notifyDataSetChanged();
                                // The limit counts pages kept on each side of the current one, so
                                // size*2+1 keeps every page alive. Example: 11 pages give a limit
                                // of 23, so earlier answers are not lost to page destruction.
                                vpQuestionnaire.setOffscreenPageLimit(fragmentList.size() * 2 + 1);
                                break;
                            case "anxiety":
                                title = titleList.get(1);
                                anxiety = new ArrayList<>();
                                fragmentList.add((QuestionnaireFragment) ARouter.getInstance()
                                        .build("/fragment/questionnaire")
                                        .withString("questions_type", "anxiety")
                                        .navigation());
                                for (int i = 0; i < questionnaire.getAnxiety().getQuestions().size(); i++) {
                                    fragmentList.add((QuestionnaireFragment) ARouter.getInstance()
                                            .build("/fragment/questionnaire")
                                            .withParcelable("questions_bean", (Parcelable) questionnaire.getAnxiety().getQuestions().get(i))
                                            .withString("questions_type", "anxiety")
                                            .withInt("position", i + 1)
                                            .withInt("count", questionnaire.getAnxiety().getQuestions().size())
                                            .navigation());
                                    anxiety.add("");
                                }
                                tvTitle.setText(title);
                                statePagerAdapter.setFragmentList(fragmentList);
                                statePagerAdapter.notifyDataSetChanged();
                                vpQuestionnaire.setOffscreenPageLimit(fragmentList.size() * 2 + 1);
                                break;
                            // Both sets are built up front, but only the depression list is
                            // attached; the anxiety list waits for jump2Anxiety.
                            case "student":
                                depression = new ArrayList<>();
                                anxiety = new ArrayList<>();
                                fragmentList_1.add((QuestionnaireFragment) ARouter.getInstance()
                                        .build("/fragment/questionnaire")
                                        .withString("questions_type", "depression")
                                        .navigation());
                                fragmentList_2.add((QuestionnaireFragment) ARouter.getInstance()
                                        .build("/fragment/questionnaire")
                                        .withString("questions_type", "anxiety")
                                        .navigation());
                                for (int i = 0; i < questionnaire.getDepression().getQuestions().size(); i++) {
                                    // Question pages are tagged "student", while the two leading
                                    // pages keep their set name.
                                    fragmentList_1.add((QuestionnaireFragment) ARouter.getInstance()
                                            .build("/fragment/questionnaire")
                                            .withParcelable("questions_bean", (Parcelable) questionnaire.getDepression().getQuestions().get(i))
                                            .withString("questions_type", "student")
                                            .withInt("position", i + 1)
                                            .withInt("count", questionnaire.getDepression().getQuestions().size())
                                            .navigation());
                                    depression.add("");
                                }
                                for (int i = 0; i < questionnaire.getAnxiety().getQuestions().size(); i++) {
                                    fragmentList_2.add((QuestionnaireFragment) ARouter.getInstance()
                                            .build("/fragment/questionnaire")
                                            .withParcelable("questions_bean", (Parcelable) questionnaire.getAnxiety().getQuestions().get(i))
                                            .withString("questions_type", "student")
                                            .withInt("position", i + 1)
                                            .withInt("count", questionnaire.getAnxiety().getQuestions().size())
                                            .navigation());
                                    anxiety.add("");
                                }
                                // Setting title to the depression entry is what makes setResults,
                                // move2next and onPageSelected treat depression as active.
                                title = titleList.get(0);
                                tvTitle.setText(title);
                                statePagerAdapter.setFragmentList(fragmentList_1);
                                statePagerAdapter.notifyDataSetChanged();
                                vpQuestionnaire.setOffscreenPageLimit(fragmentList_1.size() * 2 + 1);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A ResponseThrowable carries its own message field; any other error falls
                    // back to getMessage. Both paths close the loading dialog, because the
                    // completion action does not run after an error.
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.d(e);
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showToast(QuestionnaireActivity.this, ((ResponseThrowable) e).message);
                        } else {
                            ToastUtils.showToast(QuestionnaireActivity.this, e.getMessage());
                        }
                        closeLoadingDialog();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Moves back one page only if the caller's index equals the visible page and that page is not
     * the leading one. A request made from any other page index is ignored.
     */
    public void move2last(int now) {
        int i = vpQuestionnaire.getCurrentItem();
        if (i != 0) {
            if (i == now) {
                vpQuestionnaire.setCurrentItem(i - 1, true);
            }
        }
    }

    /**
     * Moves forward only when the caller's index equals the visible page and that page is not the
     * last one. Example: with 11 pages (0..10), a call from page 10 does nothing.
     */
    public void move2next(int now) {
        int i = vpQuestionnaire.getCurrentItem();
        if (fragmentList.size() != 0) {
            if (i < fragmentList.size() - 1) {
                if (i == now) {
                    vpQuestionnaire.setCurrentItem(i + 1, true);
                }
            }
        }
        // The student branches check title so that only the active set's list bounds the move.
        if (fragmentList_1.size() != 0) {
            if (title.equals(titleList.get(0))) {
                if (i < fragmentList_1.size() - 1) {
                    if (i == now) {
                        vpQuestionnaire.setCurrentItem(i + 1, true);
                    }
                }
            }
        }
        if (fragmentList_2.size() != 0) {
            if (title.equals(titleList.get(1))) {
                if (i < fragmentList_2.size() - 1) {
                    if (i == now) {
                        vpQuestionnaire.setCurrentItem(i + 1, true);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with an unanswered question asks for confirmation; confirming finishes the
        // activity and cancelling keeps it open.
        if (!checkResults()) {
            NoticeDialog.builder().setNotice("题目还未完成\n是否确定退出")
                    .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                        @Override
                        public void onConfirmClick(Dialog dialog) {
                            dialog.dismiss();
                            QuestionnaireActivity.this.finish();
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_questionnaire;
    }

    /**
     * Stores the answer in the active set's list at index now, which must lie within 0..count-1 or
     * set throws. A list that was never built is skipped.
     */
    public void setResults(int now, String result) {
        if (title.equals(titleList.get(0))) {
            if (depression != null) {
                depression.set(now, result);
            }
        }
        if (title.equals(titleList.get(1))) {
            if (anxiety != null) {
                anxiety.set(now, result);
            }
        }
    }

    /**
     * Returns the active set name, or null if title matches neither set.
     */
    public String checkCurrent() {
        if (title.equals(titleList.get(0))) {
            return "depression";
        } else if (title.equals(titleList.get(1))) {
            return "anxiety";
        } else {
            return null;
        }
    }

    /**
     * Returns false as soon as any built list holds a "" placeholder. Lists never built are
     * skipped, so in single-set mode only that set is checked, and true comes back when neither
     * list exists.
     */
    public boolean checkResults() {
        if (depression != null) {
            for (String string : depression) {
                if ("".equals(string)) {
                    return false;
                }
            }
        }
        if (anxiety != null) {
            for (String string : anxiety) {
                if ("".equals(string)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Fills the answers with the stored patient id and both answer lists, where a set that was not
     * built is sent as null. It then posts them with the same lifecycle, scheduler and error
     * handling as the fetch.
     */
    public void commitResults() {
        if (answers == null) {
            answers = new Answers();
        }
        int patient_id = SPUtils.getInt(this, "patient_id");
        answers.setId(patient_id);
        answers.setDepression(depression);
        answers.setAnxiety(anxiety);

        questionnaireApi.commitAnswers(answers)
                .compose(bindToLifecycle())
                .compose(RxUtils.<QuestionnaireResult>schedulersTransformer())
                .compose(RxUtils.<QuestionnaireResult>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog("试卷提交中...");
                    }
                })
                .subscribe(new MyConsumer<QuestionnaireResult>() {
                    @Override
                    public void acceptData(QuestionnaireResult questionnaireResult) throws Exception {
                        // On success it opens the result screen with the server's result and
                        // finishes this activity.
                        ARouter.getInstance().build("/activity/questionnaire/result")
                                .withParcelable("questionnaire_result", questionnaireResult)
                                .navigation();
                        QuestionnaireActivity.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Logger.d(e);
                        if (e instanceof ResponseThrowable) {
                            ToastUtils.showToast(QuestionnaireActivity.this, ((ResponseThrowable) e).message);
                        } else {
                            ToastUtils.showToast(QuestionnaireActivity.this, e.getMessage());
                        }
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * State for the student-mode countdown dialog, kept in fields so the handler and onDestroy can
     * reach it.
     */
    private Dialog jumpDialog;
    private TextView tvTip;
    private TextView tvTimes;
    /**
     * Seconds shown before the switch; it counts down to 0 and is not reset here.
     */
    private int timeCount = 3;
    /**
     * Handles only messages with what == 1; each message either shows the remaining seconds and
     * re-posts itself a second later, or ends the countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Trace from 3: the dialog shows 3, then 2, then 1, each one second apart; the
                // next message finds 0, closes the dialog and switches sets, about three seconds
                // after start.
                if (timeCount == 0) {
                    // 跳转至下一套题
                    jumpDialog.dismiss();
                    jump2Anxiety();
                } else {
                    tvTimes.setText(timeCount + "秒后自动关闭");
                    timeCount--;
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping pending messages stops a queued tick from calling jump2Anxiety after destroy.
        // Dismissing a dialog that is still showing keeps it from outliving its window.
        mHandler.removeCallbacksAndMessages(null);
        if (jumpDialog != null && jumpDialog.isShowing()) {
            jumpDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds a dialog that cannot be cancelled, showing the set count and a countdown, then starts
     * the countdown at once with a what == 1 message.
     */
    public void showJumpDialog() {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.view_questionnaire_jump_dialog, null, false);

        jumpDialog = new Dialog(this, R.style.noTitleDialog);
        // Back cannot close the dialog; only the countdown does.
        jumpDialog.setCancelable(false);
        jumpDialog.setContentView(viewDialog);

        tvTip = (TextView) viewDialog.findViewById(R.id.tv_tips);
        tvTimes = (TextView) viewDialog.findViewById(R.id.tv_times);

        String tip = "总共" + titleList.size() + "套题，目前填写第" + (getCurrentT() + 1) + "套题";
        tvTip.setText(tip);

        jumpDialog.show();
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Returns the 1-based position of the active set in titleList, or 0 if title matches no entry.
     */
    private int getCurrentT() {
        for (int i = 0; i < titleList.size(); i++) {
            if (title.equals(titleList.get(i))) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Switches student mode to the anxiety set. It marks anxiety active through title, attaches
     * its pages, and applies the same all-pages offscreen limit.
     */
    private void jump2Anxiety() {
        if (fragmentList_2 != null) {
            if (titleList.size() != 0) {
                title = titleList.get(1);
            }
            statePagerAdapter.setFragmentList(fragmentList_2);
            statePagerAdapter.notifyDataSetChanged();
            // Setting the adapter again puts the pager back on its first page, the anxiety set's
            // leading page.
            vpQuestionnaire.setAdapter(statePagerAdapter);
            vpQuestionnaire.setOffscreenPageLimit(fragmentList_2.size() * 2 + 1);
            // Set last: the page listener titled the old page index while the list changed.
            tvTitle.setText(title);
        }
    }
}
