/*
 * Tests the visit-person screens opened from the Me tab through ModifyPwdActivityTest.me, checking
 * every change in the regulars array stored on the test server. The adults tab is at pager index 0
 * and the children tab at index 1, both reached through tab(). The tests add a child, refuse a
 * child 16 or older, edit an ID number, and switch the default before deleting a person. They also
 * hand a chosen person back as a result, complete a not-first-visit person while booking, and add
 * an adult verified through RealNameActivityTest.upload.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.dialog.FixNotFirstPatientDialog;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** Visit persons listed by tab, added, made default, deleted, chosen and completed for a booking. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RegularListActivityTest {
    /**
     * Two adults: id 11 is the main and default person and has a visit-card number; id 12 is
     * neither and has no card.
     */
    private static final String TWO = "{regulars: [{regular_id: 11, regular_name: '张晓明', regular_type: '1', is_main: '1', is_default: 1,"
            + " regular_certid: '110101199003071234', regular_cardno: '0012'}, {regular_id: 12, regular_name: '王芳', regular_type: '1',"
            + " is_main: '0', is_default: 0, regular_certid: '110101198505051220'}]}";

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    private static RegularListActivity open(String state) throws Exception {
        Ui.tap(ModifyPwdActivityTest.me(state), R.id.rl_regular_list);
        return Ui.next(RegularListActivity.class);
    }

    /**
     * Moves the pager and returns the matching fragment's view. This relies on the fragment
     * manager listing the tab fragments in pager order.
     */
    private static View tab(RegularListActivity a, int index) {
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(index);
        return a.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Reads the stored array again on each call, so waits built on it see changes made on the
     * server.
     */
    private static JsonArray regulars() {
        return ModifyPwdActivityTest.stored("regulars").getAsJsonArray();
    }

    /**
     * Holds the list screen opened by addChild or a test, so it can be checked after the info
     * screen has finished.
     */
    private RegularListActivity list;

    /**
     * Opens an empty patient and adds from the children tab with the given ID number, a phone and
     * female sex, then saves. The caller checks the outcome.
     */
    private RegularInfoActivity addChild(String certId) throws Exception {
        list = open("{}");
        tab(list, 1).findViewById(R.id.btn_add).performClick();
        RegularInfoActivity info = Ui.next(RegularInfoActivity.class);
        Ui.type(info, R.id.et_name, "张小宝");
        Ui.type(info, R.id.et_idcard, certId);
        Ui.type(info, R.id.et_phone, "13900001111");
        Ui.tap(info, R.id.rl_female);
        Ui.tap(info, R.id.btn_save);
        return info;
    }

    @Test
    public void aChildIsAddedAndListedUnderItsTab() throws Exception {
        // The ID digits 20150615 give birth_day 2015-06-15 and regular_type "2".
        RegularInfoActivity info = addChild("110101201506150028");
        Ui.awaitToast("保存成功");
        Ui.await(info::isFinishing);
        assertEquals("张小宝", regulars().get(0).getAsJsonObject().get("regular_name").getAsString());
        assertEquals("2", regulars().get(0).getAsJsonObject().get("regular_type").getAsString());
        assertEquals("2015-06-15", regulars().get(0).getAsJsonObject().get("birth_day").getAsString());
        // the list reloads on the saved person
        Ui.await(() -> Screens.texts(list).contains("110101201506150028"));
    }

    @Test
    public void aChildOf16OrMoreIsRefused() throws Exception {
        // A 2000-01-01 birth is past 16, so the save is refused, the screen stays open and nothing
        // is stored.
        RegularInfoActivity info = addChild("110101200001010011");
        Ui.awaitToast("您的年龄超过16周岁,添加失败");
        assertFalse(info.isFinishing());
        assertEquals(0, regulars().size());
    }

    @Test
    public void anEditedIdNumberIsSaved() throws Exception {
        list = open("{regulars: [{regular_id: 31, regular_name: '张小宝', regular_type: '2', is_main: '0', is_default: 0,"
                + " regular_certid: '110101201506150028', regular_phone: '13900001111', sex: '女'}]}");
        View children = tab(list, 1);
        Ui.await(() -> Screens.texts(list).contains("张小宝"));
        ((RecyclerView) children.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.rl_edit).performClick();
        RegularInfoActivity info = Ui.next(RegularInfoActivity.class);
        Ui.type(info, R.id.et_idcard, "110101201803120021");
        Ui.tap(info, R.id.btn_save);
        Ui.awaitToast("保存成功");
        assertEquals("110101201803120021", regulars().get(0).getAsJsonObject().get("regular_certid").getAsString());
    }

    @Test
    public void anotherPersonBecomesDefaultAndIsDeleted() throws Exception {
        RegularListActivity a = open(TWO);
        View adults = tab(a, 0);
        Ui.await(() -> Screens.texts(a).containsAll(Arrays.asList("张晓明", "王芳")));
        Screens.save(a, "regular-list");
        // With id 11 as default, this text is expected on the second person's row, making id 12
        // the default.
        Ui.tapText(adults, "设为默认");
        Ui.await(() -> regulars().get(1).getAsJsonObject().get("is_default").getAsInt() == 1);
        assertEquals(0, regulars().get(0).getAsJsonObject().get("is_default").getAsInt());
        // the list reloads: the patient's own entry offers to be default again and can't be deleted
        Ui.await(() -> Screens.texts(a).contains("设为默认"));
        RecyclerView rv = adults.findViewById(R.id.rv);
        // The hidden delete is checked by visibility alone; only row 1's delete is tapped.
        assertFalse(rv.getChildAt(0).findViewById(R.id.rl_delete).isShown());
        rv.getChildAt(1).findViewById(R.id.rl_delete).performClick();
        // The delete confirmation is a DialogFragment in the adults fragment's child manager,
        // taken as its first child once one exists.
        Fragment f = a.getSupportFragmentManager().getFragments().get(0);
        DialogFragment d = Ui.await(() -> f.getChildFragmentManager().getFragments().isEmpty()
                ? null : (DialogFragment) f.getChildFragmentManager().getFragments().get(0));
        d.getDialog().findViewById(R.id.tv_confirm).performClick();
        // Only the main patient remains after the delete.
        Ui.await(() -> regulars().size() == 1);
        assertEquals("张晓明", regulars().get(0).getAsJsonObject().get("regular_name").getAsString());
    }

    @Test
    public void theChosenPersonIsHandedBack() throws Exception {
        Activity m = ModifyPwdActivityTest.me(TWO);
        // Starts the choose screen for a result with request code 1 and id 11 as the current
        // choice, which shows "当前".
        ARouter.getInstance().build("/activity/regular/choose").withInt("regular_id", 11).navigation(m, 1);
        RegularChooseActivity c = Ui.next(RegularChooseActivity.class);
        Ui.await(() -> Screens.texts(c).contains("当前") ? true : null);
        Screens.save(c, "regular-choose");
        Ui.tapText(c.getWindow().getDecorView(), "王芳");
        Ui.await(c::isFinishing);
        // Picking the other person returns its id, 12, in regular_extra as the screen finishes.
        assertEquals(12, shadowOf(c).getResultIntent().getIntExtra("regular_extra", 0));
    }

    @Test
    public void aNotFirstVisitPersonIsCompletedWhenBooking() throws Exception {
        // The only person is verified, main and default, but is_first "1" has the booking screen
        // show FixNotFirstPatientDialog.
        Activity m = ModifyPwdActivityTest.me("{regulars: [{regular_id: 21, regular_name: '张晓明', regular_type: '1', is_main: '1',"
                + " is_default: 1, is_real: '1', is_first: '1', fee_type_code: 'WHA01', regular_certid: '110101199003071234'}]}");
        ARouter.getInstance().build("/activity/appointment/confirm").withInt("arrange_info_id", 5001).navigation(m);
        ConfirmAppointmentActivity c = Ui.next(ConfirmAppointmentActivity.class);
        // Searches the screen's fragments until the dialog is present and has built its view.
        FixNotFirstPatientDialog d = Ui.await(() -> (FixNotFirstPatientDialog) c.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FixNotFirstPatientDialog && f.getView() != null).findFirst().orElse(null));
        View v = d.getView();
        // the verified ID number is kept; a visit-card number is needed
        assertFalse(v.findViewById(R.id.et_idcard).isEnabled());
        Screens.save(c, "fix-not-first-patient");
        v.findViewById(R.id.tv_confirm).performClick();
        // Confirm with the card number still empty is refused.
        Ui.awaitToast("请输入有效就诊卡号");
        ((TextView) v.findViewById(R.id.et_hospital_card_no)).setText("0012345");
        Thread.sleep(1100); // one tap a second
        v.findViewById(R.id.tv_confirm).performClick();
        Ui.awaitToast("就诊人信息补全成功");
        assertEquals("0012345", regulars().get(0).getAsJsonObject().get("regular_cardno").getAsString());
        assertEquals("0", regulars().get(0).getAsJsonObject().get("is_first").getAsString());
        // After the completion, the dialog no longer has a view.
        assertEquals(null, d.getView());
    }

    @Test
    public void anAdultIsVerifiedByItsCardPhotosAndSaved() throws Exception {
        // identity is what the card photos are read as, so the new adult becomes this person.
        list = open("{identity: {name: '王芳', idNum: '110101198505051220', sex: '女', nation: '汉族'}}");
        tab(list, 0).findViewById(R.id.btn_add).performClick();
        RegularInfoActivity info = Ui.next(RegularInfoActivity.class);
        // Verification starts from the info screen and comes back as a new RegularInfoActivity
        // filled with the identity.
        Ui.tap(info, R.id.rl_real_name);
        RealNameActivity a = Ui.next(RealNameActivity.class);
        RealNameActivityTest.upload(a, R.id.ig_idcard_front, "front");
        RealNameActivityTest.upload(a, R.id.ig_idcard_back, "back");
        Ui.await(() -> a.findViewById(R.id.btn_confirm).isShown());
        Ui.tap(a, R.id.btn_confirm);
        ModifyInfoActivity m = Ui.next(ModifyInfoActivity.class);
        Ui.tap(m, R.id.btn_confirm);
        Ui.await(() -> Screens.dialog(m)).findViewById(R.id.tv_confirm).performClick();
        RegularInfoActivity verified = Ui.next(RegularInfoActivity.class);
        Ui.type(verified, R.id.et_phone, "13900002222");
        Ui.tap(verified, R.id.btn_save);
        Ui.awaitToast("保存成功");
        assertEquals("王芳", regulars().get(0).getAsJsonObject().get("regular_name").getAsString());
        // The new regular records the card verification (is_real "1") and has regular_type "1".
        assertEquals("1", regulars().get(0).getAsJsonObject().get("is_real").getAsString());
        assertEquals("1", regulars().get(0).getAsJsonObject().get("regular_type").getAsString());
    }
}
