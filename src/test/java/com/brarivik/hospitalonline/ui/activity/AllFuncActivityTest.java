/*
 * Robolectric tests of the all-functions screen reached from the home tab. Each test logs in a
 * fresh patient through loggedIn, waits for a home list to fill, taps its "more" entry, and starts
 * the AllFuncActivity the app asked for. The first test drags an entry to the front of the grid
 * with synthetic touches and confirms. It hands the result to the main screen, checks the new
 * order on the home list, and checks it again on a restarted screen. The second test finds an
 * entry by its text and checks which screen it asks for.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.brarivik.bp_module.ui.BPActivityManage;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.HospitalServer;


/** The home's "more devices" opens all functions; an entry dragged to the front stays there, and each entry opens its module. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllFuncActivityTest {
    /**
     * One static reference for the class; tests keep their data apart through fresh phone numbers.
     */
    private static final HospitalServer server = HospitalTestRunner.server();

    @Before
    public void setUp() {
        // These three preferences are written before any screen starts in each test, so the app
        // finds them already set from its first launch.
        SPUtils.put(RuntimeEnvironment.getApplication(), "splash_privacy", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "show_mac", true);
        SPUtils.put(RuntimeEnvironment.getApplication(), "last_version_code", 202303200);
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /**
     * Builds a single-pointer event at the centre of at, in v's coordinates, from the difference
     * of their on-screen positions plus half of at's size. For example, v at (0,200) and a 300x300
     * at at (360,500) give (510, 450). It idles afterwards so posted handlers run.
     */
    private static void touch(View v, int action, View at) {
        int[] g = new int[2];
        int[] c = new int[2];
        v.getLocationOnScreen(g);
        at.getLocationOnScreen(c);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, c[0] - g[0] + at.getWidth() / 2f, c[1] - g[1] + at.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** A new real-name patient logged in: its main screen. */
    private static MainActivity loggedIn() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        // The patient's record goes to the server before login, so the first loads after login
        // already include it.
        server.store(phone, "{patient_name: '张晓明', isreal: '1'}");
        LoginActivityTest.login(phone, "Abcd1234");
        return Ui.next(MainActivity.class);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void dragBloodPressureToTheFrontConfirmThenOpenIt() throws Exception {
        MainActivity main = loggedIn();
        RecyclerView tests = main.findViewById(R.id.rv_health_test);
        // The home list fills asynchronously after login, so the test polls until it has four
        // child views.
        Ui.await(() -> tests.getChildCount() == 4);
        Ui.tapText(tests, "更多设备");
        Intent asked = Ui.asked(AllFuncActivity.class);
        AllFuncActivity all = Ui.start(AllFuncActivity.class, asked);
        GridView grid = all.findViewById(R.id.all_func_dragGridView);
        assertEquals(8, grid.getCount());
        // long-press 血压管理 (third), drag it over the first entry, let go
        touch(grid, MotionEvent.ACTION_DOWN, grid.getChildAt(2));
        // Advances the main looper by the tap timeout plus the long-press timeout plus 100 ms of
        // margin. This lets delayed callbacks posted by the down event, such as a long-press
        // check, run before the move.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(0));
        touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(0));
        // Checks the adapter's data, whose items are maps keyed by item_text, rather than only the
        // drawn views.
        assertEquals("血压管理", ((java.util.Map<?, ?>) grid.getAdapter().getItem(0)).get("item_text"));
        Screens.save(all, "all-func");
        Ui.tap(all, R.id.tv_right);
        // The confirmation is tapped in the latest dialog shown after the save button.
        Ui.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // MainActivity hands the confirmed order to the home tab, which shows it first
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(all).getResultIntent());
        // The home tab reorders asynchronously, so the test polls until its first data item is the
        // dragged entry.
        Ui.await(() -> "血压管理".equals(((BaseQuickAdapter<?, ?>) tests.getAdapter()).getData().get(0)));

        // Restarts the screen with the same intent: the saved order must now put the dragged entry
        // at position 0, and clicking it must ask for the blood-pressure module.
        AllFuncActivity again = Ui.start(AllFuncActivity.class, asked);
        GridView grid2 = again.findViewById(R.id.all_func_dragGridView);
        grid2.performItemClick(grid2.getChildAt(0), 0, 0);
        Ui.asked(BPActivityManage.class);
    }

    @Test
    public void thePsychologicalTestOpensTheQuestionnaires() throws Exception {
        MainActivity main = loggedIn();
        RecyclerView manages = main.findViewById(R.id.rv_health_manage);
        // Same asynchronous fill as the test list, on the manage list.
        Ui.await(() -> manages.getChildCount() == 4);
        Ui.tapText(manages, "更多");
        AllFuncActivity all = Ui.start(AllFuncActivity.class, Ui.asked(AllFuncActivity.class));
        GridView grid = all.findViewById(R.id.all_func_dragGridView);
        // The position is found by the item's text rather than fixed, so the test holds whatever
        // order the grid loads in.
        int at = 0;
        while (!"心理测评".equals(((java.util.Map<?, ?>) grid.getAdapter().getItem(at)).get("item_text"))) at++;
        // performItemClick reaches the grid's item listener without a touch; the position is
        // passed as the id too.
        grid.performItemClick(grid.getChildAt(at), at, at);
        Ui.asked(QuestionnaireManageActivity.class);
    }
}
