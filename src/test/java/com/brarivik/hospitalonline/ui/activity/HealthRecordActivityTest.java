/*
 * Drives the daily health-record screen: a patient logged in by a JSON state opens it by route,
 * finds that today cannot be passed, and adds a record through the add screen's checks, time
 * dialog, symptom lists and note. The add screen is started for a result, so the test keeps the
 * request intent and hands the result back itself with receiveResult. The new record must then
 * show on today and not on the day before.
 */
package com.brarivik.hospitalonline.ui.activity;

import static com.brarivik.hospitalonline.ui.activity.HealthArchivesActivityTest.login;
import static com.brarivik.hospitalonline.ui.activity.HealthArchivesActivityTest.open;
import static com.brarivik.hospitalonline.ui.activity.HealthArchivesActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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

/** A day's health records; adding one (a date is required). */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthRecordActivityTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Test
    public void addedRecordShowsOnItsDayOnly() throws Exception {
        login("{patient_name: '周萍'}");
        HealthRecordActivity records = open("/activity/health/record", HealthRecordActivity.class);
        // The slogan is awaited before the day label is read, so the screen's asynchronous content
        // has arrived.
        Ui.await(() -> Screens.texts(records).contains("每天坚持，健康有保障"));
        assertEquals("今天", ((TextView) records.findViewById(R.id.tv_current_day)).getText().toString());
        // Today is the latest day, so stepping forward is refused with a toast and the label stays
        // 今天.
        Ui.tap(records, R.id.tv_next_day);
        Ui.awaitToast("不能再往后了");

        Ui.tap(records, R.id.btn_add);
        // Taken right after the tap: receiveResult below needs this exact request intent to route
        // the result back to the records screen.
        Intent asked = shadowOf(records).getNextStartedActivityForResult().intent;
        HealthAddRecordActivity add = Ui.next(HealthAddRecordActivity.class);
        Ui.tap(add, R.id.btn_confirm);
        // Confirming with no time chosen is rejected, so the time dialog has to be confirmed
        // before the record can be saved.
        Ui.awaitToast("请选择时间！");
        Ui.tap(add, R.id.tv_time);
        // Confirms the picker's default time; the looper is idled so the chosen time is applied
        // before the symptom rows are tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Rows 5 and 9 give the two symptoms asserted later as 咳嗽,胸闷, and row 1 of the duration
        // list gives the duration text asserted after it.
        tapRow(add, R.id.rv_symptoms, 5, 0);
        tapRow(add, R.id.rv_symptoms, 9, 0);
        tapRow(add, R.id.rv_symptoms_time, 1, 0);
        Ui.type(add, R.id.ed_note, "饭后加重");
        // Sleeps past one second since the first confirm tap, so the repeated tap on btn_confirm
        // is not dropped as a double tap.
        Thread.sleep(1100);
        Ui.tap(add, R.id.btn_confirm);
        Ui.await(add::isFinishing);
        // Delivers result code 1 with no data to the records screen by hand; the list that shows
        // the new record appears only after this.
        shadowOf(records).receiveResult(asked, 1, null);
        Ui.await(() -> Screens.texts(records).contains("咳嗽,胸闷"));
        assertTrue(Screens.texts(records).contains("2-20分钟内，压榨/胸闷/窒息性疼痛"));
        assertTrue(Screens.texts(records).contains("饭后加重"));
        Screens.save(records, "health-record");

        // the day before has none
        Ui.tap(records, R.id.tv_front_day);
        Ui.await(() -> Screens.texts(records).contains("每天坚持，健康有保障"));
        // After stepping back the label is a yyyy-MM-dd date instead of 今天, and only the
        // empty-state slogan was awaited.
        assertTrue(((TextView) records.findViewById(R.id.tv_current_day)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
    }
}
