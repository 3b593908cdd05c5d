/*
 * Drives the charge screens against the AdminServer and checks what they show against the rows it
 * stores. The form takes minutes and yuan, and the server stores seconds and fen. The first test
 * adds a charge tied to a position picked in a separate chooser screen, then edits it, deletes it,
 * and deletes the two other charges until the list is empty. The second test checks the form's
 * refusals and the chooser's demand for a pick. It expects the form to stay open and the charge
 * table unchanged.
 */
package com.alleza.manage.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alleza.manage.JobTestBase;
import com.alleza.manage.R;
import com.alleza.manage.ui.activity.HomeActivity;
import com.alleza.manage.ui.activity.charge.ChargeManageActivity;
import com.alleza.manage.ui.activity.charge.ChargeSettingActivity;
import com.alleza.manage.ui.activity.charge.ChooseLocationTypeActivity;

import org.junit.Test;

import java.util.Map;

/** Job 6: charges, and the checks of a charge. */
public class ChargeTest extends JobTestBase {

    /**
     * This is the position address as the chooser lists it. Picking it must store positionid "2".
     */
    private static final String PUDONG = "浦东新区世纪大道100号二楼";

    @Test
    public void listAddWithPositionsChangeAndDelete() {
        HomeActivity home = login();
        ChargeSettingActivity list = tile(home, R.id.layout_row2_0, ChargeSettingActivity.class);
        // 300 fen for 3600 s and 1000 fen for 14400 s, shown in yuan and minutes
        awaitShows(list, "一小时", "3", "60", "半天", "10", "240");

        // The list's toolbar right action opens an empty form for a new charge.
        clickToolbarRight(list);
        ChargeManageActivity add = follow(list, ChargeManageActivity.class);
        assertEquals("新建收费", title(add));
        type(add, R.id.edit_activity_charge_title, "两小时");
        type(add, R.id.edit_activity_charge_time, "120");
        type(add, R.id.edit_activity_charge_money, "5");
        // The position is picked on the chooser screen and shown in this field once the form
        // resumes.
        click(add, R.id.text_activity_charge_choose_position);
        ChooseLocationTypeActivity choose = follow(add, ChooseLocationTypeActivity.class);
        awaitShows(choose, PUDONG);
        clickRow(choose, PUDONG);
        clickToolbarRight(choose);
        // With a row picked, confirming closes the chooser at once, with no server call to wait
        // for.
        assertTrue(choose.isFinishing());
        back(add);
        assertEquals(PUDONG, text(add, R.id.text_activity_charge_choose_position));
        click(add, R.id.text_activity_charge_add_sure);
        awaitFinish(add);
        Map<String, Object> charge = stored("charge", "content", "两小时");
        // The form converts before sending: 120 min × 60 = 7200 s and 5 yuan × 100 = 500 fen.
        assertEquals("7200", charge.get("time"));
        assertEquals("500", charge.get("money"));
        // The charge is stored for admin user "1" and for the position picked in the chooser.
        assertEquals("1", charge.get("adminuserid"));
        assertEquals("2", charge.get("positionid"));

        back(list);
        awaitShows(list, "两小时", "120");
        clickRow(list, "两小时");
        ChargeManageActivity edit = follow(list, ChargeManageActivity.class);
        assertEquals("修改收费", title(edit));
        assertEquals("5", text(edit, R.id.edit_activity_charge_money));
        // Fractions survive the conversion: 120.5 min × 60 = 7230 s and 6.25 yuan × 100 = 625 fen.
        type(edit, R.id.edit_activity_charge_time, "120.5");
        type(edit, R.id.edit_activity_charge_money, "6.25");
        click(edit, R.id.text_activity_charge_update_sure);
        awaitFinish(edit);
        charge = stored("charge", "content", "两小时");
        assertEquals("7230", charge.get("time"));
        assertEquals("625", charge.get("money"));
        // Editing keeps the position chosen when the charge was added.
        assertEquals("2", charge.get("positionid"));

        back(list);
        // The row reads title, money, then time, converted back from 625 fen and 7230 s.
        awaitRow(list, "两小时", "6.25", "120.5");
        clickRow(list, "两小时");
        ChargeManageActivity delete = follow(list, ChargeManageActivity.class);
        assertEquals("120.5", text(delete, R.id.edit_activity_charge_time));
        assertEquals("6.25", text(delete, R.id.edit_activity_charge_money));
        clickToolbarRight(delete);
        awaitFinish(delete);
        assertNull(stored("charge", "content", "两小时"));
        back(list);
        waitUntil("the list without it", () -> !texts(list).contains("两小时"));
        // Only the deleted charge is gone; the other charges are still listed.
        assertTrue(texts(list).contains("一小时"));

        // the last two go as well, and the list comes back empty
        for (String name : new String[] {"一小时", "半天"}) {
            // Each pass finds the row in the list as reloaded by the previous back.
            clickRow(list, name);
            ChargeManageActivity last = follow(list, ChargeManageActivity.class);
            clickToolbarRight(last);
            awaitFinish(last);
            back(list);
        }
        // 半天 is the last one deleted, so its absence means the list came back empty.
        waitUntil("the empty list", () -> !texts(list).contains("半天"));
    }

    @Test
    public void aChargeNeedsATitleATimeAndMoneyAndTheChooserAPosition() {
        ChargeSettingActivity list = tile(login(), R.id.layout_row2_0, ChargeSettingActivity.class);
        clickToolbarRight(list);
        ChargeManageActivity add = follow(list, ChargeManageActivity.class);
        // The chooser may be opened before a time or money is typed. follow takes this started
        // screen off the queue, so the later follow sees the second chooser.
        click(add, R.id.text_activity_charge_choose_position); // before a time or money is typed
        follow(add, ChooseLocationTypeActivity.class);
        type(add, R.id.edit_activity_charge_time, "30");
        type(add, R.id.edit_activity_charge_money, "2");
        click(add, R.id.text_activity_charge_add_sure);
        // The result is checked at once with toast(), because this refusal comes from the form
        // without a request.
        assertEquals("标题不能为空", toast());
        type(add, R.id.edit_activity_charge_title, "半小时");
        // A time of 0 is refused even when a title is present.
        type(add, R.id.edit_activity_charge_time, "0");
        click(add, R.id.text_activity_charge_add_sure);
        assertEquals("时间不正确", toast());

        type(add, R.id.edit_activity_charge_time, "30");
        click(add, R.id.text_activity_charge_choose_position);
        ChooseLocationTypeActivity choose = follow(add, ChooseLocationTypeActivity.class);
        awaitShows(choose, PUDONG);
        // Confirming with no row picked shows a toast and leaves the chooser open.
        clickToolbarRight(choose);
        assertEquals("请选择点位信息", toast());
        assertFalse(choose.isFinishing());

        // No position was picked on this form, yet the refusal expected is about the negative
        // money. awaitToast also allows that refusal to arrive after a server answer.
        type(add, R.id.edit_activity_charge_money, "-2");
        click(add, R.id.text_activity_charge_add_sure);
        awaitToast("金额不正确");
        assertFalse(add.isFinishing());
        // The charge table still holds its two rows, so nothing was stored.
        assertEquals(2, server.rows("charge").size());
    }
}
