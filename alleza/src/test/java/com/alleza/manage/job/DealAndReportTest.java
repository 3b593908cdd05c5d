/*
 * Checks the deal list and the report screens, both reached through home tiles after login. The
 * deal test changes positions through the API service outside the screen, then sends the search
 * action so the list reloads and shows the change. The report test sets both dates in the picker
 * dialog, opens the report and expects the mail button to leave exactly one message in the
 * server's outbox.
 */
package com.alleza.manage.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import com.alleza.manage.JobTestBase;
import com.alleza.manage.R;
import com.alleza.manage.lib.api.ApiFactory;
import com.alleza.manage.modle.base.BaseModle;
import com.alleza.manage.ui.activity.deal.DealActivity;
import com.alleza.manage.ui.activity.forms.CreateFormActivity;
import com.alleza.manage.ui.activity.forms.FormsSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Jobs 10 and 11: the deals and the reports. */
public class DealAndReportTest extends JobTestBase {

    private static final String PUDONG = "浦东新区世纪大道100号二楼";

    @Test
    public void dealsAreListedAndTheSearchReloadsThem() {
        DealActivity deals = tile(login(), R.id.layout_row1_1, DealActivity.class);
        // Rows are matched on all their cells; deal 4 must come back after the search with only
        // its address changed.
        awaitRow(deals, "4", "3.00", "张伟", "已完成", PUDONG);
        awaitRow(deals, "2", "10.00", "李明", "已完成", "朝阳区建国路88号一楼大堂");

        // the position is renamed meanwhile (as from another session); the search shows it
        BaseModle renamed = ApiFactory.createApiService()
                .updateLocation("2", null, null, null, "浦东新区世纪大道200号", "1", "1").toBlocking().first();
        // The blocking call finishes the change before the search runs, and a message of "0" is
        // taken as success.
        assertEquals("0", renamed.getMsg());
        type(deals, R.id.edit_activity_deal_search, "张伟");
        ((EditText) deals.findViewById(R.id.edit_activity_deal_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitRow(deals, "4", "3.00", "张伟", "已完成", "浦东新区世纪大道200号");

        // both positions pass to the manager meanwhile; the next search finds no deals
        for (String id : new String[] {"1", "2"}) {
            // Same call as the rename, with "2" in the slot that held "1"; the next search must
            // then drop the deals from the admin's list.
            ApiFactory.createApiService().updateLocation(id, null, null, null, "点位" + id, "2", "1").toBlocking().first();
        }
        ((EditText) deals.findViewById(R.id.edit_activity_deal_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("no deals", () -> !texts(deals).contains("李明"));
    }

    @Test
    public void twoDatesArePickedTheReportListedAndMailed() {
        CreateFormActivity create = tile(login(), R.id.layout_row2_1, CreateFormActivity.class);
        click(create, R.id.text_activity_form_choose_begin_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        DatePicker picker = dialog.findViewById(R.id.dialog_date_picker);
        // DatePicker months count from zero, so month 4 shows as "5" in the texts checked below.
        picker.updateDate(2024, 4, 1);
        click(create, R.id.text_activity_form_choose_end_time);
        // The picker fetched from the first dialog is updated again after the end-time click, and
        // the end field takes its date.
        picker.updateDate(2024, 4, 3);
        assertEquals("2024-5-1", text(create, R.id.text_activity_form_choose_begin_time));
        assertEquals("2024-5-3", text(create, R.id.text_activity_form_choose_end_time));

        click(create, R.id.text_activity_form_create_sure);
        FormsSettingActivity report = follow(create, FormsSettingActivity.class);
        // Three rows of name, total and date, newest date first.
        awaitRow(report, "张伟", "3.00", "2024-05-03", "王芳", "3.00", "2024-05-02", "李明", "13.00", "2024-05-01");
        clickToolbarRight(report);
        awaitToast("邮件发送成功");
        List<Map<String, String>> outbox = server.outbox();
        assertEquals(1, outbox.size());
        assertEquals("admin@example.com", outbox.get(0).get("to"));
        // The mail body holds each row as tab-separated fields ending in a newline.
        assertTrue(outbox.get(0).get("body").contains("李明\t13.00\t2024-05-01\n"));
    }
}
