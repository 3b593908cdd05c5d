/*
 * Covers the marketing plan list and the plan form. openPlan waits for the seeded plan's row and
 * opens its form; one test turns the plan off, changes its amount and saves, the other checks the
 * amount refusals. Each result is checked in the server fixture's plan row and in the list row.
 */
package com.alleza.manage.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.alleza.manage.JobTestBase;
import com.alleza.manage.R;
import com.alleza.manage.ui.activity.marketing.MarketManageActivity;
import com.alleza.manage.ui.activity.marketing.MarketingActivity;

import org.junit.Test;

import java.util.Map;

/** Job 9: the marketing plan, and its amount check. */
public class MarketingTest extends JobTestBase {

    private MarketManageActivity openPlan(MarketingActivity plans) {
        // Cells are title, amount, description and state; 开启 means on.
        awaitRow(plans, "新用户红包", "5", "首次使用即送红包", "开启");
        clickRow(plans, "新用户红包");
        return follow(plans, MarketManageActivity.class);
    }

    @Test
    public void thePlanIsShownChangedAndSaved() {
        MarketingActivity plans = tile(login(), R.id.layout_row1_0, MarketingActivity.class);
        MarketManageActivity plan = openPlan(plans);
        assertEquals("新用户红包", title(plan));
        assertEquals("5", text(plan, R.id.edit_activity_market_manage_money));
        Switch on = plan.findViewById(R.id.btn_switch);
        assertTrue(on.isChecked());
        // Clicking the switch turns it off, which the saved row keeps as status "0".
        click(plan, R.id.btn_switch);
        type(plan, R.id.edit_activity_market_manage_money, "8");
        click(plan, R.id.text_activity_market_manage_sure);
        awaitFinish(plan);
        Map<String, Object> saved = server.rows("plan").get(0);
        // Stored values are strings, so the amount is compared as "8".
        assertEquals("8", saved.get("money"));
        assertEquals("0", saved.get("status"));
        assertEquals("新用户红包", saved.get("title"));

        back(plans);
        awaitRow(plans, "新用户红包", "8", "首次使用即送红包", "关闭");
    }

    @Test
    public void aPlanNeedsAnAmountOfNoLessThanZero() {
        MarketManageActivity plan = openPlan(tile(login(), R.id.layout_row1_0, MarketingActivity.class));
        type(plan, R.id.edit_activity_market_manage_money, "");
        click(plan, R.id.text_activity_market_manage_sure);
        // An empty amount is refused at once; the -1 refusal below comes after an asynchronous
        // step.
        assertEquals("红包金额不能为空", toast());
        type(plan, R.id.edit_activity_market_manage_money, "-1");
        click(plan, R.id.text_activity_market_manage_sure);
        awaitToast("红包金额不正确");
        assertFalse(plan.isFinishing());
        // Neither refused save changed the stored amount of 5.
        assertEquals("5", server.rows("plan").get(0).get("money"));
    }
}
