package com.brarivik.hospitalonline.ui.activity;

import static com.brarivik.hospitalonline.ui.activity.EvaluationSurveyActivityTest.page;
import static com.brarivik.hospitalonline.ui.activity.EvaluationSurveyActivityTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job Q6: the depression self-test, answered and submitted; the server's score on the result screen. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionnaireActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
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
        Ui.tapText(Screens.dialog(a).getWindow().getDecorView(), "取消");
        tap(page(a), R.id.btn_up);
        for (int i = 1; i <= 9; i++) {
            assertTrue(Screens.texts(a).contains("抑郁症筛查量表(PHQ-9)(" + i + "/9)"));
            if (i == 9) assertFalse(page(a).findViewById(R.id.btn_commit).isEnabled());
            Ui.tapText(page(a), "好几天");
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        }
        Screens.save(a, "questionnaire-last");
        tap(page(a), R.id.btn_commit);
        QuestionnaireResultActivity r = Ui.next(QuestionnaireResultActivity.class);
        assertTrue(Screens.texts(r).contains("抑郁评估: 9分, 轻度抑郁"));
        Screens.save(r, "questionnaire-result");
    }
}
