/*
 * Drives the device screens from the positions list with their counts: address search, the device
 * list of one position, adding, changing and deleting a device, and the form's refusals.
 * choosePositions opens the position chooser from a device form, checks the given rows, confirms,
 * and returns to the form so its fields can be read. The stored rows are read back from the server
 * fixture after each save to check what the form sent.
 */
package com.alleza.manage.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alleza.manage.JobTestBase;
import com.alleza.manage.R;
import com.alleza.manage.ui.activity.charge.ChooseLocationTypeActivity;
import com.alleza.manage.ui.activity.device.DeviceListActivity;
import com.alleza.manage.ui.activity.device.DeviceManagerActivity;
import com.alleza.manage.ui.activity.device.StoreAddressActivity;

import org.junit.Test;

import java.util.Map;

/** Job 8: devices, and the checks of a device. */
public class DeviceTest extends JobTestBase {

    private static final String CHAOYANG = "朝阳区建国路88号一楼大堂";
    private static final String PUDONG = "浦东新区世纪大道100号二楼";
    /**
     * A device number not among the seeded devices; 860000000000001 and 860000000000003 are
     * already taken.
     */
    private static final String SIGN = "860000000000009";

    /** Chooses positions in ChooseLocationTypeActivity and comes back. */
    private void choosePositions(DeviceManagerActivity form, String... positions) {
        click(form, R.id.text_activity_device_choose_position);
        ChooseLocationTypeActivity choose = follow(form, ChooseLocationTypeActivity.class);
        awaitShows(choose, positions);
        for (String p : positions) {
            clickRow(choose, p);
        }
        // The chooser's toolbar button confirms the choice and must finish it; back(form) then
        // resumes the form with the chosen position filled in.
        clickToolbarRight(choose);
        assertTrue(choose.isFinishing());
        back(form);
    }

    @Test
    public void positionsWithCountsSearchDevicesAddChangeAndDelete() {
        StoreAddressActivity stores = tile(login(), R.id.layout_row0_0, StoreAddressActivity.class);
        // devices: all, in use, faulty; deals: count, money
        awaitRow(stores, CHAOYANG, "2", "1", "0", "3", "16.00");
        awaitRow(stores, PUDONG, "1", "0", "1", "1", "3.00");
        type(stores, R.id.edit_activity_device_address_search, "西城");
        ((EditText) stores.findViewById(R.id.edit_activity_device_address_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both rows must vanish, so a search that matches nothing is expected to give an empty
        // list rather than the full one.
        waitUntil("a search that finds none", () -> !texts(stores).contains(CHAOYANG) && !texts(stores).contains(PUDONG));
        type(stores, R.id.edit_activity_device_address_search, "浦东");
        ((EditText) stores.findViewById(R.id.edit_activity_device_address_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitShows(stores, PUDONG);
        assertFalse(texts(stores).contains(CHAOYANG));
        clickRow(stores, PUDONG);

        DeviceListActivity devices = follow(stores, DeviceListActivity.class);
        assertEquals(PUDONG, title(devices));
        awaitRow(devices, "AZ-200", "860000000000003", "故障中");
        clickToolbarRight(devices);
        DeviceManagerActivity add = follow(devices, DeviceManagerActivity.class);
        assertEquals("添加设备", title(add));
        type(add, R.id.edit_activity_device_add_num, SIGN);
        type(add, R.id.edit_activity_device_add_type, "AZ-300");
        choosePositions(add, PUDONG);
        assertEquals(PUDONG, text(add, R.id.text_activity_device_choose_position));
        click(add, R.id.text_activity_device_add_sure);
        awaitFinish(add);
        Map<String, Object> device = stored("device", "sign", SIGN);
        // PUDONG is position 2, the id the form sends for that chosen row.
        assertEquals("2", device.get("positionid"));
        assertEquals("AZ-300", device.get("model"));

        back(devices);
        // A newly added device is listed as standby (待机中).
        awaitRow(devices, "AZ-300", SIGN, "待机中");
        clickRow(devices, SIGN);
        DeviceManagerActivity edit = follow(devices, DeviceManagerActivity.class);
        assertEquals("修改设备", title(edit));
        assertEquals("AZ-300", text(edit, R.id.edit_activity_device_add_type));
        type(edit, R.id.edit_activity_device_add_type, "AZ-310");
        choosePositions(edit, PUDONG);
        click(edit, R.id.text_activity_device_update_sure);
        awaitFinish(edit);
        assertEquals("AZ-310", stored("device", "sign", SIGN).get("model"));

        back(devices);
        awaitRow(devices, "AZ-310", SIGN);
        clickRow(devices, SIGN);
        DeviceManagerActivity delete = follow(devices, DeviceManagerActivity.class);
        // On a form opened from an existing device, the toolbar's right button deletes that
        // device.
        clickToolbarRight(delete);
        awaitFinish(delete);
        assertNull(stored("device", "sign", SIGN));

        // the position's last device goes as well, and its list comes back empty
        back(devices);
        clickRow(devices, "860000000000003");
        DeviceManagerActivity last = follow(devices, DeviceManagerActivity.class);
        clickToolbarRight(last);
        awaitFinish(last);
        back(devices);
        // Deleting the position's last device must leave its list empty, not keep the old row on
        // screen.
        waitUntil("the empty list", () -> !texts(devices).contains("860000000000003"));
    }

    @Test
    public void aDeviceNeedsATypeAFreeNumberAndOnePosition() {
        StoreAddressActivity stores = tile(login(), R.id.layout_row0_0, StoreAddressActivity.class);
        clickToolbarRight(stores);
        DeviceManagerActivity add = follow(stores, DeviceManagerActivity.class);
        click(add, R.id.text_activity_device_add_sure);
        // These three refusals are read at once with toast(), in the order model, number,
        // position.
        assertEquals("型号不能为空", toast());
        type(add, R.id.edit_activity_device_add_type, "AZ-300");
        click(add, R.id.text_activity_device_add_sure);
        assertEquals("设备编号不能为空", toast());
        type(add, R.id.edit_activity_device_add_num, SIGN);
        click(add, R.id.text_activity_device_add_sure);
        assertEquals("投放的地址不能为空", toast());

        choosePositions(add, CHAOYANG, PUDONG);
        click(add, R.id.text_activity_device_add_sure);
        // This refusal and the next are awaited, so they come after an asynchronous step; a device
        // may take only one position.
        awaitToast("一台设备只能投放在一个点位");
        type(add, R.id.edit_activity_device_add_num, "860000000000001");
        choosePositions(add, PUDONG);
        click(add, R.id.text_activity_device_add_sure);
        awaitToast("设备编号已存在");
        assertFalse(add.isFinishing());
        // Still 3 rows, 2 at CHAOYANG and 1 at PUDONG, so neither refused add was stored.
        assertEquals(3, server.rows("device").size());
    }
}
