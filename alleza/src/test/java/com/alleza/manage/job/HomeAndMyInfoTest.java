/*
 * Walks the home screen and the my-info screen. One test opens each of the seven tiles in turn
 * from a single home screen and checks the title of the screen each one starts. The other edits
 * the admin's phone and email, expects the save to send the user back to the welcome screen with
 * the stored name cleared, logs in again to see the change, and then logs out through the same
 * button.
 */
package com.alleza.manage.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alleza.manage.JobTestBase;
import com.alleza.manage.R;
import com.alleza.manage.constant.PreferencesTag;
import com.alleza.manage.ui.activity.HomeActivity;
import com.alleza.manage.ui.activity.LoginActivity;
import com.alleza.manage.ui.activity.MyInfoActivity;
import com.alleza.manage.ui.activity.WelcomeActivity;
import com.alleza.manage.ui.activity.charge.ChargeSettingActivity;
import com.alleza.manage.ui.activity.deal.DealActivity;
import com.alleza.manage.ui.activity.device.StoreAddressActivity;
import com.alleza.manage.ui.activity.forms.CreateFormActivity;
import com.alleza.manage.ui.activity.location.LocationActivity;
import com.alleza.manage.ui.activity.marketing.MarketingActivity;
import com.alleza.manage.ui.activity.user.AdminUseActivity;
import com.alleza.manage.utils.SharedPreferencesUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;

/** Jobs 3 and 4: the home screen and my info. */
public class HomeAndMyInfoTest extends JobTestBase {

    @Test
    public void eachTileAndTheToolbarIconOpenTheirScreen() {
        HomeActivity home = login();
        // Each entry holds a tile's view id, the screen class it must start and that screen's
        // title.
        Object[][] tiles = {
                {R.id.layout_row0_0, StoreAddressActivity.class, "设备管理"},
                {R.id.layout_row0_1, AdminUseActivity.class, "用户管理"},
                {R.id.layout_row1_0, MarketingActivity.class, "营销方案"},
                {R.id.layout_row1_1, DealActivity.class, "交易管理"},
                {R.id.layout_row2_0, ChargeSettingActivity.class, "收费设置"},
                {R.id.layout_row2_1, CreateFormActivity.class, "报表管理"},
                {R.id.layout_row3_0, LocationActivity.class, "点位管理"},
        };
        for (Object[] t : tiles) {
            // Reading the class back out of the Object table needs an unchecked cast.
            @SuppressWarnings("unchecked")
            Activity screen = tile(home, (Integer) t[0], (Class<? extends Activity>) t[1]);
            assertEquals(t[2], title(screen));
        }
        clickToolbarRight(home);
        assertEquals("个人信息", title(follow(home, MyInfoActivity.class)));
    }

    @Test
    public void myInfoShowsTheAdminEditsAndSavesThenLogsOut() {
        HomeActivity home = login();
        clickToolbarRight(home);
        MyInfoActivity info = follow(home, MyInfoActivity.class);
        assertEquals("admin", text(info, R.id.edit_activity_myinfo_name));
        assertEquals("13800000001", text(info, R.id.edit_activity_myinfo_phone));
        assertEquals("admin@example.com", text(info, R.id.edit_activity_myinfo_email));
        assertEquals("退出登录", text(info, R.id.text_activity_myinfo_exit));
        // The fields stay read-only until the toolbar button switches the screen to editing.
        assertFalse(info.findViewById(R.id.edit_activity_myinfo_phone).isFocusable());

        clickToolbarRight(info); // 编辑
        assertTrue(info.findViewById(R.id.edit_activity_myinfo_phone).isFocusable());
        // In edit mode the logout button turns into the save button (完成修改).
        assertEquals("完成修改", text(info, R.id.text_activity_myinfo_exit));
        type(info, R.id.edit_activity_myinfo_phone, "13900000009");
        type(info, R.id.edit_activity_myinfo_email, "boss@example.com");
        click(info, R.id.text_activity_myinfo_exit);
        awaitToast("修改成功，请重新登录");
        Map<String, Object> me = stored("user", "username", "admin");
        assertEquals("13900000009", me.get("phone"));
        assertEquals("boss@example.com", me.get("email"));
        // Only phone and email change; the stored password stays admin123, so logging in again
        // below works with the same password.
        assertEquals("admin123", me.get("password"));
        follow(info, WelcomeActivity.class);
        assertTrue(info.isFinishing());
        assertTrue(home.isFinishing());
        // The save ends with the welcome screen, both screens finishing and the stored user name
        // cleared.
        assertEquals("", SharedPreferencesUtils.getString(PreferencesTag.USERNAME));

        home = login();
        clickToolbarRight(home);
        info = follow(home, MyInfoActivity.class);
        assertEquals("13900000009", text(info, R.id.edit_activity_myinfo_phone));
        // Outside edit mode the same button logs out.
        click(info, R.id.text_activity_myinfo_exit); // 退出登录
        WelcomeActivity welcome = follow(info, WelcomeActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("", SharedPreferencesUtils.getString(PreferencesTag.PASSWORD));
        // A one-second advance of the main looper lets the welcome screen move on; with the
        // password cleared it opens login, not home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow(welcome, LoginActivity.class);
    }
}
