/*
 * Tests the delivery address list reached from the Me tab's address row, reading the server's
 * stored patient record after each action to check what was kept. fill opens the add form from an
 * empty list and types every field except the area, so each test decides how the area is set. One
 * test adds an address with the zone picker and checks its stored zone and default flag, one shows
 * that saving without an area is refused, and one moves the default to another address and deletes
 * one.
 */
package com.brarivik.hospitalonline.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarivik.hospitalonline.R;
import com.brarivik.hospitalonline.testing.HospitalTestRunner;
import com.brarivik.hospitalonline.testing.Screens;
import com.brarivik.hospitalonline.testing.Ui;
import com.brarivik.hospitalonline.ui.component.EasyPickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Delivery addresses listed, added with the zone picker, made default and deleted. */
@RunWith(HospitalTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HisAddressListActivityTest {
    /**
     * A single Beijing zone used by both seeded addresses; zone_id repeats the area's id.
     */
    private static final String ZONE = "zones: {province: {id: 110000, name: '北京市'}, city: {id: 110100, name: '北京市'},"
            + " area: {id: 110105, name: '朝阳区'}}, zone_id: 110105";

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    private static HisAddressListActivity open(String state) throws Exception {
        // me takes the JSON state to store for the patient and returns the screen whose address
        // row is tapped.
        Ui.tap(ModifyPwdActivityTest.me(state), R.id.rl_address);
        return Ui.next(HisAddressListActivity.class);
    }

    private static JsonArray addresses() {
        // Reads the addresses array the server stored for the patient.
        return ModifyPwdActivityTest.stored("addresses").getAsJsonArray();
    }

    private static HisAddressInfoActivity fill(HisAddressListActivity list) throws Exception {
        // The empty-list hint is awaited first, so fill only works for a patient with no stored
        // addresses.
        Ui.await(() -> Screens.texts(list).contains("无地址，请添加新地址!"));
        Ui.tap(list, R.id.btn_add);
        HisAddressInfoActivity a = Ui.next(HisAddressInfoActivity.class);
        Ui.type(a, R.id.et_address_name, "张晓明");
        Ui.type(a, R.id.et_address_phone, "13900002222");
        Ui.type(a, R.id.et_address_zip, "310013");
        Ui.type(a, R.id.et_address_detail, "文三路100号");
        return a;
    }

    @Test
    public void anAddressIsAddedInTheChosenArea() throws Exception {
        HisAddressListActivity list = open("{}");
        HisAddressInfoActivity a = fill(list);
        Ui.tap(a, R.id.tv_address_area);
        Dialog d = Ui.await(() -> Screens.dialog(a));
        ((EasyPickerView) d.findViewById(R.id.cpv_province)).moveTo(3);
        ((EasyPickerView) d.findViewById(R.id.cpv_area)).moveTo(2);
        // The wheels were moved to province index 3 and area index 2; confirming then gives the
        // area text asserted below.
        Screens.save(a, "address-zones");
        d.findViewById(R.id.tv_confirm).performClick();
        Ui.await(() -> Screens.texts(a).contains("浙江省杭州市西湖区"));
        Ui.tap(a, R.id.btn_save);
        Ui.awaitToast("保存成功");
        Ui.await(a::isFinishing);
        // As the only address, the first one saved becomes the default (is_default 1) and keeps
        // the chosen area's id, 330106.
        JsonObject stored = addresses().get(0).getAsJsonObject();
        assertEquals(330106, stored.get("zone_id").getAsInt());
        assertEquals(1, stored.get("is_default").getAsInt());
        // The list screen reloads once the form finishes and joins the area text with the street.
        Ui.await(() -> Screens.texts(list).contains("浙江省杭州市西湖区文三路100号"));
    }

    @Test
    public void anAddressWithoutAnAreaIsNotSaved() throws Exception {
        HisAddressInfoActivity a = fill(open("{}"));
        Ui.tap(a, R.id.btn_save);
        Ui.awaitToast("请选择地区");
        // Nothing reaches the server: the stored list stays empty.
        assertEquals(0, addresses().size());
    }

    @Test
    public void anotherAddressBecomesDefaultAndOneIsDeleted() throws Exception {
        HisAddressListActivity list = open("{addresses: [{id: 21, consignee: '张晓明', phone: '13900002222', street: '建国路1号',"
                + " zip_tag: '100022', is_default: 1, " + ZONE + "}, {id: 22, consignee: '王芳', phone: '13900003333',"
                + " street: '建国路2号', zip_tag: '100022', is_default: 0, " + ZONE + "}]}");
        Ui.await(() -> Screens.texts(list).contains("王芳"));
        Screens.save(list, "address-list");
        RecyclerView rv = list.findViewById(R.id.rv_his_address);
        // Child 1 is the second row, the address that is not the default; tapping its default
        // control makes the server move the flag from the first address to this one.
        rv.getChildAt(1).findViewById(R.id.ll_default).performClick();
        Ui.await(() -> addresses().get(1).getAsJsonObject().get("is_default").getAsInt() == 1);
        assertEquals(0, addresses().get(0).getAsJsonObject().get("is_default").getAsInt());
        // Row 0 is the first address, which is no longer the default; deleting it needs the
        // dialog's confirm.
        View delete = rv.getChildAt(0).findViewById(R.id.ll_delete);
        delete.performClick();
        Ui.await(() -> Screens.dialog(list)).findViewById(R.id.tv_confirm).performClick();
        Ui.await(() -> addresses().size() == 1);
        // Only the second address remains, now first in the stored list.
        assertEquals("王芳", addresses().get(0).getAsJsonObject().get("consignee").getAsString());
    }
}
