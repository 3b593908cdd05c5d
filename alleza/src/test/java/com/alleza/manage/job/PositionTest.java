/*
 * Covers the position screens: the list, the add and edit form, the charge chooser and the checks
 * on a position. chooseCharge opens the chooser from a form, checks one charge, confirms and
 * returns, then expects the form to show that charge. Stored rows are read back from the server
 * fixture after each save or delete to check what the form sent.
 */
package com.alleza.manage.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import com.alleza.manage.JobTestBase;
import com.alleza.manage.R;
import com.alleza.manage.lib.api.ApiFactory;
import com.alleza.manage.ui.activity.HomeActivity;
import com.alleza.manage.ui.activity.LoginActivity;
import com.alleza.manage.ui.activity.location.ChooseChargeTypeActivity;
import com.alleza.manage.ui.activity.location.LocationActivity;
import com.alleza.manage.ui.activity.location.LocationManageActivity;

import org.junit.Test;

import java.util.Map;

/** Job 7: positions, and the checks of a position. */
public class PositionTest extends JobTestBase {

    private static final String CHAOYANG = "朝阳区建国路88号一楼大堂";
    /**
     * An address not among the two seeded positions.
     */
    private static final String HAIDIAN = "海淀区中关村大街1号";

    /** Chooses one charge in ChooseChargeTypeActivity and comes back. */
    private void chooseCharge(LocationManageActivity form, String charge) {
        click(form, R.id.text_activity_location_choose_money);
        ChooseChargeTypeActivity choose = follow(form, ChooseChargeTypeActivity.class);
        awaitShows(choose, charge);
        clickRow(choose, charge);
        clickToolbarRight(choose);
        assertTrue(choose.isFinishing());
        back(form);
        assertEquals(charge, text(form, R.id.text_activity_location_choose_money));
    }

    @Test
    public void listAddWithChargesChangeAndDelete() {
        LocationActivity list = tile(login(), R.id.layout_row3_0, LocationActivity.class);
        awaitShows(list, CHAOYANG, "浦东新区世纪大道100号二楼");

        clickToolbarRight(list);
        LocationManageActivity add = follow(list, LocationManageActivity.class);
        assertEquals("新建点位", title(add));
        type(add, R.id.edit_activity_location_details, HAIDIAN);
        chooseCharge(add, "半天");
        click(add, R.id.text_activity_location_add_sure);
        awaitFinish(add);
        Map<String, Object> position = stored("position", "details", HAIDIAN);
        // The owner is the admin's id "1"; 半天 has charge id 2, and its name is stored next to the
        // id.
        assertEquals("1", position.get("adminuserid"));
        assertEquals("2", position.get("chargeid"));
        assertEquals("半天", position.get("chargeid_str"));

        back(list);
        awaitShows(list, HAIDIAN);
        clickRow(list, HAIDIAN);
        LocationManageActivity edit = follow(list, LocationManageActivity.class);
        assertEquals("修改点位", title(edit));
        assertEquals(HAIDIAN, text(edit, R.id.edit_activity_location_details));
        assertEquals("半天", text(edit, R.id.text_activity_location_choose_money));
        type(edit, R.id.edit_activity_location_details, HAIDIAN + "B座");
        chooseCharge(edit, "一小时");
        click(edit, R.id.text_activity_location_update_sure);
        awaitFinish(edit);
        position = stored("position", "details", HAIDIAN + "B座");
        // 一小时 is charge 1.
        assertEquals("1", position.get("chargeid"));

        back(list);
        awaitShows(list, HAIDIAN + "B座");
        clickRow(list, HAIDIAN + "B座");
        LocationManageActivity delete = follow(list, LocationManageActivity.class);
        // On a form opened from an existing position, the toolbar's right button deletes it.
        clickToolbarRight(delete);
        awaitFinish(delete);
        assertNull(stored("position", "details", HAIDIAN + "B座"));
    }

    @Test
    public void deletingAUsersLastPositionEmptiesTheList() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The manager starts with an empty list, so the single position added here is also the
        // last one deleted.
        type(login, R.id.edit_activity_login_name, "manager"); // the manager has no positions yet
        type(login, R.id.edit_activity_login_pass, "manager123");
        click(login, R.id.text_activity_login_sure);
        LocationActivity list = tile(awaitNext(login, HomeActivity.class), R.id.layout_row3_0, LocationActivity.class);
        clickToolbarRight(list);
        LocationManageActivity add = follow(list, LocationManageActivity.class);
        type(add, R.id.edit_activity_location_details, HAIDIAN);
        chooseCharge(add, "半天");
        click(add, R.id.text_activity_location_add_sure);
        awaitFinish(add);
        back(list);
        awaitShows(list, HAIDIAN);
        clickRow(list, HAIDIAN);
        LocationManageActivity delete = follow(list, LocationManageActivity.class);
        clickToolbarRight(delete);
        awaitFinish(delete);
        back(list);
        // Deleting the last position must leave the list empty, not keep the old row on screen.
        waitUntil("the empty list", () -> !texts(list).contains(HAIDIAN));
    }

    @Test
    public void aCheckedChargeStaysCheckedWhenTheChooserReloads() {
        LocationActivity list = tile(login(), R.id.layout_row3_0, LocationActivity.class);
        clickToolbarRight(list);
        LocationManageActivity add = follow(list, LocationManageActivity.class);
        click(add, R.id.text_activity_location_choose_money);
        ChooseChargeTypeActivity choose = follow(add, ChooseChargeTypeActivity.class);
        awaitShows(choose, "半天");
        clickRow(choose, "半天");
        // the first charge is deleted meanwhile (as from another session); the chooser comes back
        assertEquals("0", ApiFactory.createApiService().deleteCharge("1").toBlocking().first().getMsg());
        // Going back to the chooser resumes it, which reloads its charges.
        back(choose);
        waitUntil("the reload", () -> !texts(choose).contains("一小时"));
        // findViewById returns the first box in the list; the check made on 半天 is expected to
        // survive the reload.
        assertTrue(((CompoundButton) choose.findViewById(R.id.box)).isChecked());
    }

    @Test
    public void aPositionNeedsAnAddressAndAChargeAndKeepsItsDevices() {
        LocationActivity list = tile(login(), R.id.layout_row3_0, LocationActivity.class);
        clickToolbarRight(list);
        LocationManageActivity add = follow(list, LocationManageActivity.class);
        click(add, R.id.text_activity_location_add_sure);
        assertEquals("请填写地址", toast());
        type(add, R.id.edit_activity_location_details, HAIDIAN);
        click(add, R.id.text_activity_location_add_sure);
        assertEquals("收费方式不能为空", toast());
        click(add, R.id.text_activity_location_choose_money);
        ChooseChargeTypeActivity choose = follow(add, ChooseChargeTypeActivity.class);
        awaitShows(choose, "一小时");
        clickToolbarRight(choose);
        // Confirming the chooser with nothing checked is refused and keeps it open.
        assertEquals("请选择收费模式", toast());
        assertFalse(choose.isFinishing());
        // Only the two seeded positions exist; none of the refused attempts added one.
        assertEquals(2, server.rows("position").size());

        // The list is still alive under the forms, so its rows can be awaited and clicked here.
        awaitShows(list, CHAOYANG);
        clickRow(list, CHAOYANG);
        LocationManageActivity edit = follow(list, LocationManageActivity.class);
        clickToolbarRight(edit);
        // CHAOYANG still has devices, so its delete is refused after the server answers and the
        // row stays.
        awaitToast("该点位下还有设备");
        assertFalse(edit.isFinishing());
        assertNotNull(stored("position", "details", CHAOYANG));
    }
}
