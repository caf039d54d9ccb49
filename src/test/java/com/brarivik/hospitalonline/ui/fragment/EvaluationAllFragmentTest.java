/*
 * Hosts the all-in-one question fragment, obtained from its route with a question parsed from
 * JSON, in a plain FragmentActivity. It checks how choosing an option changes the next button.
 * Choosing an option that has a sub-question shows it and keeps next disabled. Choosing one
 * without a sub-question hides it and enables next. The two tests differ only in whether the
 * second option's child list is empty or absent, and both must enable next.
 */
package com.brarivik.hospitalonline.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.bean.EvaluationItem;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The all-in-one question page, opened by its route: an option shows its sub-questions, which must be answered. */
@RunWith(HospitalTestRunner.class)
public class EvaluationAllFragmentTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void anOptionShowsItsSubQuestionsAndNextWaitsForThem() {
        // Gson reads this lenient JSON with unquoted keys and single quotes. It describes a type 2
        // question with two type 4 options, the first holding one type 13 sub-question.
        EvaluationItem item = new Gson().fromJson("{type: 2, content: '您是否吸烟', child: [{type: 4, content: '是', child: "
                + "[{type: 13, content: '每天吸烟量'}]}, {type: 4, content: '否', child: []}]}", EvaluationItem.class);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = (Fragment) ARouter.getInstance().build("/fragment/evaluation/all")
                .withParcelable("evaluationItem", item).withInt("position", 0).withInt("content", 1).navigation();
        // commitNow attaches the fragment at once, so its views exist once the looper is idled and
        // the button is read.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowLooper.idleMainLooper();
        View next = a.findViewById(R.id.btn_down);
        // Nothing is chosen yet, so next starts disabled.
        assertFalse(next.isEnabled());
        Ui.tapText(a.getWindow().getDecorView(), "是");
        assertTrue(Screens.texts(a).contains("每天吸烟量"));
        // The sub-question now shown is still unanswered, so next stays disabled.
        assertFalse(next.isEnabled());
        Ui.tapText(a.getWindow().getDecorView(), "否");
        // Switching to the other option must remove the first option's sub-question.
        assertFalse(Screens.texts(a).contains("每天吸烟量"));
        assertTrue(next.isEnabled());
    }

    @Test
    public void anOptionWithoutSubItemsEnablesNext() {
        // Here the second option has no child key at all, so the fragment must treat a missing
        // list like an empty one.
        EvaluationItem item = new Gson().fromJson("{type: 2, content: '您是否吸烟', child: [{type: 4, content: '是', child: "
                + "[{type: 13, content: '每天吸烟量'}]}, {type: 4, content: '否'}]}", EvaluationItem.class);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment f = (Fragment) ARouter.getInstance().build("/fragment/evaluation/all")
                .withParcelable("evaluationItem", item).withInt("position", 0).withInt("content", 1).navigation();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ShadowLooper.idleMainLooper();
        Ui.tapText(a.getWindow().getDecorView(), "否");
        assertTrue(a.findViewById(R.id.btn_down).isEnabled());
    }
}
