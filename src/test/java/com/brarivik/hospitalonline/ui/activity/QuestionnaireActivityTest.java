/*
 * Answers self-test questionnaires with page and tap, both shared from
 * EvaluationSurveyActivityTest. answer goes through one scale's numbered questions: it checks the
 * title counter and that submit is not usable yet, taps the chosen option, and runs the main
 * looper so the page moves on. The student test chains two scales with a tips dialog and a timed
 * wait between them. The depression test first checks that backing out unanswered asks for
 * confirmation. Both tests end on the scores shown by QuestionnaireResultActivity.
 */
package com.brarivik.hospitalonline.ui.activity;

import static com.brarivik.hospitalonline.ui.activity.EvaluationSurveyActivityTest.page;
import static com.brarivik.hospitalonline.ui.activity.EvaluationSurveyActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The self-tests, answered and submitted; the server's score on the result screen. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionnaireActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** Confirms the instructions, then answers the scale's n questions with the option; submit stays off until the last. */
    private static void answer(QuestionnaireActivity a, String title, int n, String option) {
        tap(page(a), R.id.btn_up);
        for (int i = 1; i <= n; i++) {
            // For the third of nine questions the counter reads "(3/9)" after the title.
            assertTrue(Screens.texts(a).contains(title + "(" + i + "/" + n + ")"));
            View commit = page(a).findViewById(R.id.btn_commit);
            // Checked before each tap, so submit is still off on the last question until its
            // option is chosen.
            assertFalse(commit.isShown() && commit.isEnabled());
            Ui.tapText(page(a), option);
            // Runs queued main-thread work for 600 ms, so the next page is showing before the next
            // counter check.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void theStudentTestTakesBothScalesInTurn() throws Exception {
        EvaluationSurveyActivityTest.login();
        ARouter.getInstance().build("/activity/questionnaire/manage").navigation();
        QuestionnaireManageActivity manage = Ui.next(QuestionnaireManageActivity.class);
        Ui.tap(manage, R.id.rl_student);
        QuestionnaireStudentActivity a = Ui.next(QuestionnaireStudentActivity.class);
        Ui.await(() -> Screens.texts(a).contains("在过去的两周内,有多少时候您受到以下任何问题困扰"));
        // Nine answers of "几乎每天" at 3 points each give the 27 checked on the result.
        answer(a, "抑郁症筛查量表(PHQ-9)", 9, "几乎每天");
        tap(page(a), R.id.btn_commit);
        // After the first scale, the tips dialog says set 2 of 2 is next.
        assertEquals("总共2套题，目前填写第2套题", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());
        // Four seconds of looper time pass before the second scale's title and prompt are
        // expected.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(Screens.texts(a).containsAll(java.util.Arrays.asList("焦虑症筛查量表(GAD-7)", "在过去的两周内,以下情况烦扰您有多频繁")));
        Screens.save(a, "questionnaire-student-anxiety");
        // Seven answers of "完全不会" at 0 points each give 0 for anxiety.
        answer(a, "焦虑症筛查量表(GAD-7)", 7, "完全不会");
        tap(page(a), R.id.btn_commit);
        QuestionnaireResultActivity r = Ui.next(QuestionnaireResultActivity.class);
        // Both scores appear in one text, separated by a newline.
        assertTrue(Screens.texts(r).contains("抑郁评估: 27分, 重度抑郁\n焦虑评估: 0分, 无焦虑症状"));
    }

    @Test
    public void theAnsweredDepressionTestShowsItsScoreAndLevel() throws Exception {
        EvaluationSurveyActivityTest.login();
        ARouter.getInstance().build("/activity/questionnaire").withString("questions_type", "depression").navigation();
        QuestionnaireActivity a = Ui.next(QuestionnaireActivity.class);
        Ui.await(() -> Screens.texts(a).contains("在过去的两周内,有多少时候您受到以下任何问题困扰"));
        // leaving unanswered asks first
        a.onBackPressed();
        Ui.await(() -> Screens.texts(a).contains("题目还未完成\n是否确定退出"));
        // Cancel keeps the questionnaire open so it can still be answered.
        Ui.tapText(Screens.dialog(a).getWindow().getDecorView(), "取消");
        // Nine answers of "好几天" at 1 point each give 9, shown as "轻度抑郁".
        answer(a, "抑郁症筛查量表(PHQ-9)", 9, "好几天");
        Screens.save(a, "questionnaire-last");
        tap(page(a), R.id.btn_commit);
        QuestionnaireResultActivity r = Ui.next(QuestionnaireResultActivity.class);
        assertTrue(Screens.texts(r).contains("抑郁评估: 9分, 轻度抑郁"));
        Screens.save(r, "questionnaire-result");
    }
}
