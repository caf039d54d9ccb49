/*
 * Tests for health education: the home page's categories, recommendations and search; item lists
 * leading to the player, the image viewer or the document reader; and live lessons with their chat
 * room and replays. setUp logs in a fresh real-name patient before each test, because the screens
 * call the server with its token. open() follows an ARouter path, and tapRow waits for a list to
 * hold n rows showing the text before tapping the row.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.playerkit.LivePlayActivity;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.HospitalServer;

/** Health-education home, categories, items and search, the player, documents, today's lives, a live with its chat room, replays. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthEducationTest {
    private final HospitalServer server = HospitalTestRunner.server();

    /**
     * Runs before every test, so each test starts logged in as a new patient.
     */
    @Before
    public void setUp() throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        server.store(phone, "{patient_name: '张晓明', isreal: '1'}");
        LoginActivity a = LoginActivityTest.login(phone, "Abcd1234");
        Ui.await(() -> !MyApp.token.isEmpty() && a.isFinishing());
    }

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** Opens the route as the app does and starts the screen it asks for. */
    static <T extends Activity> T open(String path, Class<T> type) throws Exception {
        ARouter.getInstance().build(path).navigation();
        return Ui.next(type);
    }

    /** Waits until the list shows n rows, then taps the row showing the text. */
    static void tapRow(Activity a, int list, int n, String text) throws Exception {
        RecyclerView rv = a.findViewById(list);
        // Both conditions are needed: the count proves the data arrived, and the text proves the
        // row was bound before tapText searches for it.
        Ui.await(() -> rv.getAdapter().getItemCount() == n && Screens.texts(a).contains(text));
        Ui.tapText(rv, text);
    }

    @Test
    public void categoryDeptAndItemsLeadToThePlayer() throws Exception {
        NewHealthActivity home = open("/activity/new_health", NewHealthActivity.class);
        RecyclerView recommend = home.findViewById(R.id.rv_recommend);
        // Three recommendations. 高血压患者的日常饮食 is one of them.
        Ui.await(() -> recommend.getAdapter().getItemCount() == 3);
        Screens.save(home, "health-home");
        assertTrue(Screens.texts(home).contains("高血压患者的日常饮食"));
        tapRow(home, R.id.rv_classify, 3, "慢病科普");
        HealthDeptListActivity depts = Ui.next(HealthDeptListActivity.class);
        tapRow(depts, R.id.rv_disease_name, 2, "内分泌科");
        HealthEducationActivity items = Ui.next(HealthEducationActivity.class);
        assertEquals("内分泌科", ((TextView) items.findViewById(R.id.tv_title)).getText().toString());
        tapRow(items, R.id.rv_video, 2, "糖尿病用药讲座");
        // A media item starts SimplePlayer with its file address. The server must also receive the
        // click report user/video_type/click.
        Intent play = Ui.asked(SimplePlayer.class);
        assertTrue(play.getStringExtra("url").endsWith("media/diabetes-drugs.wav"));
        Ui.await(() -> server.requests.contains("user/video_type/click"));
        // A picture item is not played. It goes to the platform viewer through an ACTION_VIEW
        // intent carrying the picture's address.
        Ui.tapText(items.findViewById(R.id.rv_video), "血糖监测示意图"); // a picture: the platform viewer
        Intent view = Ui.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("media/glucose-chart.png"));
    }

    @Test
    public void searchNeedsWordsAndListsWhatMatches() throws Exception {
        NewHealthActivity home = open("/activity/new_health", NewHealthActivity.class);
        EditText search = home.findViewById(R.id.et_search);
        // Searching with the box empty shows 请输入搜索视频. With 血压 it opens a list of the two matching
        // items.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.awaitToast("请输入搜索视频");
        Ui.type(home, R.id.et_search, "血压");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HealthEducationActivity found = Ui.next(HealthEducationActivity.class);
        RecyclerView rv = found.findViewById(R.id.rv_video);
        Ui.await(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(found).containsAll(java.util.Arrays.asList("高血压患者的日常饮食", "血压计的正确使用")));
        Screens.save(found, "health-search");
    }

    @Test
    public void aDocumentIsDownloadedAndShownInTheReader() throws Exception {
        // Opens the item list directly, with the extras the category screens would pass:
        // video_type 1, type_id 11 and the department name.
        ARouter.getInstance().build("/activity/health/education").withInt("video_type", 1).withInt("type_id", 11)
                .withString("dept_name", "心血管内科").navigation();
        HealthEducationActivity items = Ui.next(HealthEducationActivity.class);
        tapRow(items, R.id.rv_video, 2, "血压计的正确使用");
        TbsPdfReaderActivity reader = Ui.next(TbsPdfReaderActivity.class);
        // The reader shows the downloaded file's name and takes its title from the item.
        Ui.await(() -> Screens.texts(reader).contains("bp-meter.pdf"));
        assertEquals("血压计的正确使用", ((TextView) reader.findViewById(R.id.tv_title)).getText().toString());
        Screens.save(reader, "tbs-pdf");
    }

    @Test
    public void thePlayerRotatesAndChangesSpeed() throws Exception {
        // The url points at the test server's port, so the player loads the file served there.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("url", "http://127.0.0.1:" + server.port() + "/api/media/diabetes-drugs.wav").putExtra("title", "糖尿病用药讲座");
        SimplePlayer p = Ui.start(SimplePlayer.class, i);
        // For this .wav file the player shows the ig_music view.
        assertEquals(View.VISIBLE, p.findViewById(R.id.ig_music).getVisibility());
        Ui.tap(p, R.id.rotate);
        View video = ((android.view.ViewGroup) p.findViewById(R.id.videoView)).getChildAt(0);
        // The rotate button turns the video view's first child by 90 degrees.
        assertEquals(90f, video.getRotation(), 0f);
        // Action 0 is ACTION_DOWN at (10, 10). The touch brings up the control bar popup.
        p.findViewById(R.id.videoView).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0));
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        // Tapping the current speed 1.0X opens a second popup. Choosing 2.0X there must update the
        // label in the first bar.
        Ui.tapText(bar.getContentView(), "1.0X");
        Ui.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "2.0X");
        Ui.await(() -> "2.0X".equals(find(bar.getContentView())));
        Screens.save(p, "player");
    }

    private static String find(View bar) {
        android.view.ViewGroup g = (android.view.ViewGroup) bar;
        // The speed label is the last child of the bar's root view group.
        return ((TextView) g.getChildAt(g.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void aLiveThatHasNotStartedSaysSo() throws Exception {
        // An empty url with a live_id makes the player ask the server about live 602, which has
        // not started.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class).putExtra("live_id", 602).putExtra("url", "");
        SimplePlayer p = Ui.start(SimplePlayer.class, i);
        Ui.await(() -> p.findViewById(R.id.ll_live_status).getVisibility() == View.VISIBLE);
        assertEquals("医生暂未开播～", ((TextView) p.findViewById(R.id.tv_live_status)).getText().toString());
    }

    @Test
    public void todaysLivesAndReplays() throws Exception {
        NewHealthActivity home = open("/activity/new_health", NewHealthActivity.class);
        Ui.tap(home, R.id.iv_live);
        HealthLiveListActivity lives = Ui.next(HealthLiveListActivity.class);
        RecyclerView history = lives.findViewById(R.id.rv_history);
        // One replay. The live list shows the two of today's lives, and 康复期的运动 must be absent.
        Ui.await(() -> history.getAdapter().getItemCount() == 1);
        assertTrue(Screens.texts(lives).containsAll(java.util.Arrays.asList("高血压的长期管理", "糖尿病足的护理")));
        assertTrue(!Screens.texts(lives).contains("康复期的运动"));
        Screens.save(lives, "health-live");
        // The tapped live has not started, so it has no stream, and the list screen stays in place
        // for the rl_more tap.
        Ui.tapText(lives.findViewById(R.id.rv_live), "糖尿病足的护理"); // not started: no stream
        Ui.tap(lives, R.id.rl_more);
        HistoryLiveListActivity replays = Ui.next(HistoryLiveListActivity.class);
        tapRow(replays, R.id.recyclerView, 1, "直播回放：冠心病的预防");
        Ui.asked(SimplePlayer.class);
    }

    @Test
    public void aLiveIsWatchedWithItsChatRoom() throws Exception {
        // The path is spelled as the app registers it.
        HealthLiveListActivity lives = open("/activity/health/live/lise", HealthLiveListActivity.class);
        tapRow(lives, R.id.rv_live, 3, "高血压的长期管理");
        LivePlayActivity live = Ui.next(LivePlayActivity.class);
        Ui.tap(live, R.id.tv_send);
        // An empty message is refused with 请输入聊天内容! before anything is sent.
        Ui.awaitToast("请输入聊天内容!");
        Ui.type(live, R.id.et_text, "医生好，请问血压多少算正常？");
        Thread.sleep(1000); // sends are throttled to one a second
        Ui.tap(live, R.id.tv_send);
        RecyclerView messages = live.findViewById(R.id.messageListView);
        // The sent message appears once, under the patient's name followed by ": ", and the input
        // box is then cleared.
        Ui.await(() -> messages.getAdapter().getItemCount() == 1 && Screens.texts(live).contains("医生好，请问血压多少算正常？"));
        assertTrue(Screens.texts(live).contains("张晓明: "));
        assertEquals("", ((TextView) live.findViewById(R.id.et_text)).getText().toString());
        Screens.save(live, "live-play");
        // left and entered again: the room's messages are there
        Ui.tap(live, R.id.iv_close);
        Ui.await(live::isFinishing);
        Ui.tapText(lives.findViewById(R.id.rv_live), "高血压的长期管理");
        LivePlayActivity again = Ui.next(LivePlayActivity.class);
        Ui.await(() -> Screens.texts(again).contains("医生好，请问血压多少算正常？"));
    }
}
