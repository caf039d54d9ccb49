package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.base_module.SDKUtils;
import com.brarivik.hospitalonline.MyApp;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.HospitalServer;

/** Jobs E1–E5: the health archive's entries, basic info, risk factors, check pictures, hospital stays. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthArchivesActivityTest {
    private final HospitalServer server = HospitalTestRunner.server();

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    /** Logs a fresh patient (with the stored fields) in on the login screen; its phone. */
    static String login(String fields) throws Exception {
        String phone = Ui.newPhone();
        Ui.register(phone, "Abcd1234");
        HospitalTestRunner.server().store(phone, fields);
        LoginActivity a = Ui.start(LoginActivity.class, new Intent());
        Ui.type(a, R.id.et_phone, phone);
        Ui.type(a, R.id.et_pwd, "Abcd1234");
        Ui.tap(a, R.id.iv_agreement);
        Ui.tap(a, R.id.btn_login);
        Ui.await(() -> !MyApp.token.isEmpty() && SDKUtils.user_id != null && a.isFinishing());
        return phone;
    }

    /** Opens the screen of the route as the app does, and starts it. */
    static <T extends Activity> T open(String path, Class<T> type) throws Exception {
        ARouter.getInstance().build(path).navigation();
        return Ui.next(type);
    }

    /** Taps the child view of the list's row. */
    static void tapRow(Activity a, int list, int row, int child) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        View v = rv.findViewHolderForAdapterPosition(row).itemView;
        (child == 0 ? v : v.findViewById(child)).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void archiveOpensBaseInfoWhichSavesAndComputesBmi() throws Exception {
        login("{patient_name: '李建国', sex: '男'}");
        HealthArchivesActivity archives = open("/activity/health/archives", HealthArchivesActivity.class);
        assertEquals(4, ((RecyclerView) archives.findViewById(R.id.rv)).getAdapter().getItemCount());
        Screens.save(archives, "health-archives");
        tapRow(archives, R.id.rv, 0, R.id.iv);
        HealthBaseInfoActivity info = Ui.next(HealthBaseInfoActivity.class);
        TextView name = info.findViewById(R.id.tv_name);
        Ui.await(() -> "李建国".contentEquals(name.getText()));
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        Ui.type(info, R.id.et_high, "170");
        Ui.type(info, R.id.et_weight, "65");
        Ui.tap(info, R.id.btn_confirm);
        Ui.awaitToast("保存成功");
        assertEquals("22.5", ((TextView) info.findViewById(R.id.tv_bmi)).getText().toString());
        Screens.save(info, "health-base-info");

        // a value that is not a number is refused
        Ui.type(info, R.id.et_age, "abc");
        ShadowLooper.idleMainLooper();
        Thread.sleep(1100);
        Ui.tap(info, R.id.btn_confirm);
        Ui.awaitToast("请输入正确的数字");
        assertTrue(Screens.texts(info).contains("22.5"));
    }
}
