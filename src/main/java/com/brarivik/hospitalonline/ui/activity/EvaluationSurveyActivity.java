/*
 * Shows a questionnaire with one question per page in a pager that cannot be swiped, and then
 * submits the answers. initData unzips the surveysContent string, parses the JSON into
 * EvaluationInfo and builds one fragment per question. A preface page comes first when the preface
 * text is non-empty. Question fragments call move2next and move2last to step through the pages,
 * and move2next writes the edited item back into evaluationInfo. Event-bus messages keep unNeed, a
 * set of question indexes that stepping skips and that commit clears. commit serialises the whole
 * EvaluationInfo, posts it to one of three endpoints chosen by intent_type, and ends with a dialog
 * that finishes the activity.
 */
package com.brarivik.hospitalonline.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EvaluationInfo;
import com.brarivik.hospitalonline.bean.EvaluationItem;
import com.brarivik.hospitalonline.bean.event.CheckJumpEvent;
import com.brarivik.hospitalonline.bean.event.Jump2ImageEvent;
import com.brarivik.hospitalonline.http.api.SurveysApi;
import com.brarivik.hospitalonline.http.api.UserApi;
import com.brarivik.hospitalonline.http.config.BaseCallModel;
import com.brarivik.hospitalonline.http.config.HttpResultObserver;
import com.brarivik.hospitalonline.http.config.RetrofitClient;
import com.brarivik.hospitalonline.http.config.SchedulersUtils;
import com.brarivik.hospitalonline.ui.base.BaseActivity;
import com.brarivik.hospitalonline.ui.base.BaseDialogFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragment;
import com.brarivik.hospitalonline.ui.base.BaseFragmentStatePagerAdapter;
import com.brarivik.hospitalonline.ui.component.NoScrollViewPager;
import com.brarivik.hospitalonline.ui.dialog.NoticeDialog;
import com.brarivik.hospitalonline.ui.fragment.EvaluationCommonFragment;
import com.brarivik.hospitalonline.ui.fragment.EvaluationPreFragment;
import com.brarivik.hospitalonline.utils.DataUtils;
import com.brarivik.hospitalonline.utils.DeflaterUtils;
import com.brarivik.hospitalonline.utils.ImageUtils;
import com.brarivik.hospitalonline.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluationSurveyActivity extends BaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_questionnaire)
    NoScrollViewPager vpQuestionnaire;

    /**
     * Must be set before initData runs; initData replaces the compressed text with the unzipped
     * JSON it parses.
     */
    String surveysContent;
    /**
     * Only "0", "1" and "2" lead commit to send anything; any other value skips the request.
     */
    String intent_type;
    /**
     * Sent as a string with the "1" and "2" submissions, not with the "0" one.
     */
    int push_id;

    private BaseFragmentStatePagerAdapter statePagerAdapter;
    private EvaluationInfo evaluationInfo;
    /**
     * Pager pages in order. With a preface, page p holds question p-1; without one, page p holds
     * question p.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private SurveysApi surveysApi = RetrofitClient.getInstance().create(SurveysApi.class);
    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
    /**
     * Question indexes, each held at most once, that are passed over while stepping and whose
     * answers are cleared on commit.
     */
    private List<Integer> unNeed = new ArrayList<>();


    @Override
    protected int getContentLayout() {
        return R.layout.activity_evaluation_survey;
    }

    @Override
    protected void initView() {
        // throttleFirst drops further taps within one second, so rapid taps open only one confirm
        // dialog.
        RxView.clicks(rlBack).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> onBackPressed());
        statePagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager());
        // Swiping is off, so pages change only through the move2next and move2last calls.
        vpQuestionnaire.setNoScroll(true);
        vpQuestionnaire.setAdapter(statePagerAdapter);
        vpQuestionnaire.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                //滑动状态改变
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The title shows "name(code/total)" for the question on this page. With a preface,
            // page 0 shows just the name and page p maps to question p-1. Example: preface
            // present, que_num 10, page 3 holds question 2 with code 3, so the title is
            // "Name(3/10)". A code or que_num of 0 drops the counter and leaves only the name.
            @Override
            public void onPageSelected(int position) {
                //页面被选中
                if (!TextUtils.isEmpty(evaluationInfo.getPreface())) {
                    if (position > 0) {
                        String num = evaluationInfo.getQue_num() == 0 ? "" : String.valueOf(evaluationInfo.getQue_num());
                        String code = evaluationInfo.getQue_li().get(position - 1).getCode() == 0 ? "" : String.valueOf(evaluationInfo.getQue_li().get(position - 1).getCode());
                        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(code)) {
                            tvTitle.setText(evaluationInfo.getSur_name());
                        } else {
                            tvTitle.setText(String.format("%s(%s/%s)", evaluationInfo.getSur_name(), code, num));
                        }
                    } else {
                        tvTitle.setText(evaluationInfo.getSur_name());
                    }
                } else {
                    String num = evaluationInfo.getQue_num() == 0 ? "" : String.valueOf(evaluationInfo.getQue_num());
                    String code = evaluationInfo.getQue_li().get(position).getCode() == 0 ? "" : String.valueOf(evaluationInfo.getQue_li().get(position).getCode());
                    if (TextUtils.isEmpty(num) || TextUtils.isEmpty(code)) {
                        tvTitle.setText(evaluationInfo.getSur_name());
                    } else {
                        tvTitle.setText(String.format("%s(%s/%s)", evaluationInfo.getSur_name(), code, num));
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Empty content leaves the pager empty and evaluationInfo null, which commit and the
        // saving move2next check before using it.
        if (!TextUtils.isEmpty(surveysContent)) {
            surveysContent = DeflaterUtils.unzipString(surveysContent);
            evaluationInfo = new Gson().fromJson(surveysContent, EvaluationInfo.class);
            // A null or empty question list adds no pages at all, not even the preface.
            if (evaluationInfo.getQue_li() != null && evaluationInfo.getQue_li().size() != 0) {
                if (!TextUtils.isEmpty(evaluationInfo.getPreface())) {
                    // The preface page is built through ARouter by route path and receives only
                    // the preface text.
                    EvaluationPreFragment evaluationPreFragment = (EvaluationPreFragment) ARouter.getInstance().build("/fragment/evaluation/pre")
                            .withString("evaluationItem", evaluationInfo.getPreface())
                            .navigation();
                    fragmentList.add(evaluationPreFragment);
                    // The preface page is shown first, so the title starts without a counter.
                    tvTitle.setText(evaluationInfo.getSur_name());
                } else {
                    String num = evaluationInfo.getQue_num() == 0 ? "" : String.valueOf(evaluationInfo.getQue_num());
                    String code = evaluationInfo.getQue_li().get(0).getCode() == 0 ? "" : String.valueOf(evaluationInfo.getQue_li().get(0).getCode());
                    if (TextUtils.isEmpty(num) || TextUtils.isEmpty(code)) {
                        tvTitle.setText(evaluationInfo.getSur_name());
                    } else {
                        tvTitle.setText(String.format("%s(%s/%s)", evaluationInfo.getSur_name(), code, num));
                    }
                }
                // Each question fragment gets its index, the total question count and its own
                // item.
                for (int i = 0; i < evaluationInfo.getQue_li().size(); i++) {
                    EvaluationCommonFragment commonFragment = (EvaluationCommonFragment) ARouter.getInstance().build("/fragment/evaluation/common")
                            .withInt("position", i)
                            .withInt("count", evaluationInfo.getQue_li().size())
                            .withParcelable("evaluationItem", evaluationInfo.getQue_li().get(i))
                            .navigation();
                    fragmentList.add(commonFragment);
                }
                // A limit above the page count keeps every page alive, so answers in fragments
                // survive stepping back and forth. Example: 6 pages give a limit of 13.
                vpQuestionnaire.setOffscreenPageLimit(fragmentList.size() * 2 + 1);
                statePagerAdapter.setFragmentList(fragmentList);
                statePagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back button and the system back both ask for confirmation; only confirm finishes the
        // activity, and cancel just closes the dialog.
        NoticeDialog.builder().
                setNotice("题目还未完成\n是否确定退出")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
    }

    /**
     * Positive entries add that index if absent; zero or negative entries remove their absolute
     * value. Example: [3, -5] adds 3 and removes 5, and 0 removes index 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void collectUnNeed(CheckJumpEvent checkJumpEvent) {
        for (Integer i : checkJumpEvent.getUnNeedJump()) {
            if (i > 0) {
                if (unNeed.indexOf(i) == -1) {
                    unNeed.add(i);
                }
            } else {
                if (unNeed.indexOf(Math.abs(i)) != -1) {
                    // Integer.valueOf makes remove act on the value; remove(int) would instead
                    // drop the element at that list position.
                    unNeed.remove(Integer.valueOf(Math.abs(i)));
                }
            }
        }
    }


    /**
     * Steps back one page, staying put on the first page, without touching unNeed.
     */
    public void move2last() {
        int index = vpQuestionnaire.getCurrentItem();
        if (index != 0) {
            vpQuestionnaire.setCurrentItem(index - 1, true);
        }
    }

    /**
     * Steps back one page. If the question before currentPos is in unNeed, it recurses to step
     * back again. Example: currentPos 4 and unNeed {3}: the pager goes back one page, 3 matches,
     * and the call with 3 goes back once more. 2 is not listed, so it stops.
     */
    public void move2last(int currentPos) {
        int index = vpQuestionnaire.getCurrentItem();
        if (index != 0) {
            vpQuestionnaire.setCurrentItem(index - 1, true);
            for (int i : unNeed) {
                if ((currentPos - 1) == i) {
                    move2last(currentPos - 1);
                }
            }
        }
    }

    /**
     * Stores the item at que_li[position], then advances one page unless on the last one. If
     * question position+1 is in unNeed, it recurses with that question's stored item, which writes
     * the item back unchanged and advances again. Example: position 2 and unNeed {3} move two
     * pages forward. position is a question index, while index is a pager page.
     */
    public void move2next(EvaluationItem item, int position) {
        int index = vpQuestionnaire.getCurrentItem();
        if (fragmentList.size() != 0) {
            //保存当前题目的答案
            if (evaluationInfo != null) {
                evaluationInfo.getQue_li().set(position, item);
            }
            // On the last page nothing advances, so any skip recursion ends there.
            if (index < fragmentList.size() - 1) {
                vpQuestionnaire.setCurrentItem(index + 1, true);
                for (int i : unNeed) {
                    if ((position + 1) == i) {
                        move2next(evaluationInfo.getQue_li().get(position + 1), position + 1);
                    }
                }
            }
        }
    }

    /**
     * Advances one page without storing any answer; ViewPager clamps a target past the last page.
     */
    public void move2next() {
        int index = vpQuestionnaire.getCurrentItem();
        if (fragmentList.size() != 0) {
            vpQuestionnaire.setCurrentItem(index + 1, true);
        }
    }

    /**
     * Runs DataUtils.checkCommit on every item and clears the answers of skipped questions. It
     * then maps intent_type to a request: "0" goes to the outpatient submit, "1" to surveysSubmit
     * with push_id, and "2" to exclusiveCommit on UserApi with push_id.
     */
    public void commit() {
        if (evaluationInfo != null) {
            Gson gson = new Gson();
            for (EvaluationItem item : evaluationInfo.getQue_li()) {
                DataUtils.checkCommit(item);
            }
            //清除不需要的非空字段
            if (unNeed.size() != 0) {
                for (int index : unNeed) {
                    // unNeed entries are used directly as que_li indexes here.
                    DataUtils.clearAnswer(evaluationInfo.getQue_li().get(index));
                }
            }
            // Stays -1 for any other intent_type, which matches no case below, so no request is
            // made.
            int index = -1;
            switch (intent_type) {
                case "0":
                    index = 1;
                    break;
                case "1":
                    index = 0;
                    break;
                case "2":
                    //专属问卷
                    index = 2;
                    break;
            }
            switch (index) {
                case 0:
                    // The same pattern appears in all three requests: a loading dialog opens on
                    // subscribe and closes in onFinish. Success shows the finish dialog, and
                    // failure only shows a toast, keeping the user on the survey.
                    surveysApi.surveysSubmit(String.valueOf(push_id), gson.toJson(evaluationInfo))
                            .compose(bindToLifecycle())
                            .compose(SchedulersUtils.applySchedulers())
                            .doOnSubscribe(disposable -> showLoadingDialog("提交中..."))
                            .subscribe(new HttpResultObserver<Boolean>() {
                                @Override
                                protected void onSuccess(BaseCallModel<Boolean> data) {
                                    showFinishDialog();
                                }

                                @Override
                                protected void onFail(String errorMsg) {
                                    ToastUtils.showToast(EvaluationSurveyActivity.this, errorMsg);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    closeLoadingDialog();
                                }
                            });
                    break;
                case 1:
                    surveysApi.outPatientSurveysSubmit(gson.toJson(evaluationInfo))
                            .compose(bindToLifecycle())
                            .compose(SchedulersUtils.applySchedulers())
                            .doOnSubscribe(disposable -> showLoadingDialog("提交中..."))
                            .subscribe(new HttpResultObserver<Boolean>() {
                                @Override
                                protected void onSuccess(BaseCallModel<Boolean> data) {
                                    showFinishDialog();
                                }

                                @Override
                                protected void onFail(String errorMsg) {
                                    ToastUtils.showToast(EvaluationSurveyActivity.this, errorMsg);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    closeLoadingDialog();
                                }
                            });
                    break;
                case 2:
                    userApi.exclusiveCommit(String.valueOf(push_id), gson.toJson(evaluationInfo))
                            .compose(bindToLifecycle())
                            .compose(SchedulersUtils.applySchedulers())
                            .doOnSubscribe(disposable -> showLoadingDialog("提交中..."))
                            .subscribe(new HttpResultObserver<String>() {
                                @Override
                                protected void onSuccess(BaseCallModel<String> data) {
                                    // For this endpoint the finish dialog text is the message
                                    // returned by the server.
                                    showFinishDialog(data.getMsg());
                                }

                                @Override
                                protected void onFail(String errorMsg) {
                                    ToastUtils.showToast(EvaluationSurveyActivity.this, errorMsg);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    closeLoadingDialog();
                                }
                            });
                    break;
            }
        }
    }

    /**
     * The cancel button is hidden, so confirming, which finishes the activity, is the only button.
     */
    private void showFinishDialog() {
        NoticeDialog.builder()
                .hideCancel()
                .setNotice("已收到您的问卷信息，感谢您的配合，祝您身体健康！")
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        finish();
                    }
                });
    }

    /**
     * Same as the fixed-text dialog, but it shows the given notice.
     */
    private void showFinishDialog(String dialogNotice) {
        NoticeDialog.builder()
                .hideCancel()
                .setNotice(dialogNotice)
                .showDialog(getSupportFragmentManager(), new BaseDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onCancelClick(Dialog dialog) {
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        finish();
                    }
                });
    }

    /**
     * Type "1" previews the listed images starting at pos. Type "2" opens the picker with the
     * current list and a limit of maxImages. Other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump2Image(Jump2ImageEvent jump2ImageEvent) {
        switch (jump2ImageEvent.getType()) {
            case "1":
                ImageUtils.previewPhoto(this, jump2ImageEvent.getPos(), jump2ImageEvent.getLocalMediaList());
                break;
            case "2":
                ImageUtils.choosePhoto(this, jump2ImageEvent.getMaxImages(), false, jump2ImageEvent.getLocalMediaList());
                break;
        }
    }

    /**
     * Picker results go to the fragment on the current page, which is treated as a question page.
     * A picked list goes to setMedia. A cancel passes nulls. Other result or request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        ((EvaluationCommonFragment) fragmentList.get(vpQuestionnaire.getCurrentItem())).setMedia(null, selectList);
                        break;
                }
                break;
            case RESULT_CANCELED:
                //取消
                ((EvaluationCommonFragment) fragmentList.get(vpQuestionnaire.getCurrentItem())).setMedia(null, null);
                break;
        }
    }
}
