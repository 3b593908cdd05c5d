/*
 * Covers the app's start and its login. launch() opens the welcome screen and lets its delayed
 * step run, which leads to the login screen without a stored login and to home with one, even with
 * no network. The login tests check what a good login stores in the preferences and in
 * UserInfoHelper, and that a refused login stores neither and starts no screen.
 */
package com.alleza.manage.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alleza.manage.JobTestBase;
import com.alleza.manage.R;
import com.alleza.manage.constant.PreferencesTag;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.response.UserInfo;
import com.alleza.manage.ui.activity.HomeActivity;
import com.alleza.manage.ui.activity.LoginActivity;
import com.alleza.manage.ui.activity.MyInfoActivity;
import com.alleza.manage.ui.activity.WelcomeActivity;
import com.alleza.manage.ui.activity.location.LocationActivity;
import com.alleza.manage.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Jobs 1 and 2: the launch and the login, and the login's refusals. */
public class LaunchAndLoginTest extends JobTestBase {

    /**
     * Starts the welcome screen as a launcher would and advances the main looper by one second, so
     * its delayed next step has run before the caller looks for the following screen.
     */
    private WelcomeActivity launch() {
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return welcome;
    }

    @Test
    public void launchOpensTheLoginScreenOrWithAStoredLoginLogsInAgain() {
        WelcomeActivity welcome = launch();
        assertEquals("用户登录", title(follow(welcome, LoginActivity.class)));
        assertTrue(welcome.isFinishing());

        // the login as LoginPresenter stores it; the user's row comes from the server again
        SharedPreferencesUtils.putString(PreferencesTag.USERNAME, "admin");
        SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, "admin123");
        // Nothing about the user is held yet, so the id checked below must have been loaded during
        // this launch.
        assertNull(UserInfoHelper.getUserInfo());
        WelcomeActivity again = launch();
        awaitNext(again, HomeActivity.class);
        assertTrue(again.isFinishing());
        assertEquals("1", UserInfoHelper.getUserId());
    }

    @Test
    public void offlineAStoredLoginOpensHomeAndOnlineItsScreensOpen() {
        SharedPreferencesUtils.putString(PreferencesTag.USERNAME, "admin");
        SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, "admin123");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be put back after the offline launch.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        HomeActivity home = follow(launch(), HomeActivity.class);
        // the network comes back; the user's row is still missing, only its name is stored
        shadowOf(net).setActiveNetworkInfo(online);
        tile(home, R.id.layout_row3_0, LocationActivity.class);
        // With only the name stored and no user row, the positions tile refuses with this toast.
        assertEquals("添加人员不能为空", toast());
        // with no row to edit, saving my info stays on the screen
        clickToolbarRight(home);
        MyInfoActivity info = follow(home, MyInfoActivity.class);
        clickToolbarRight(info); // 编辑
        click(info, R.id.text_activity_myinfo_exit);
        assertFalse(info.isFinishing());
    }

    @Test
    public void loginStoresTheUserAndOpensHome() {
        HomeActivity home = login();
        assertEquals("admin", SharedPreferencesUtils.getString(PreferencesTag.USERNAME));
        assertEquals("admin123", SharedPreferencesUtils.getString(PreferencesTag.PASSWORD));
        UserInfo me = UserInfoHelper.getUserInfo();
        assertEquals("1", me.getId());
        assertEquals("admin@example.com", me.getEmail());
        // Home shows the admin account label once logged in.
        assertTrue(texts(home).contains("管理员账户"));
    }

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.text_activity_login_sure);
        // Name and password are checked in that order and read at once; the wrong password needs
        // the server's answer, hence awaitToast.
        assertEquals("手机号不能为空", toast());
        type(login, R.id.edit_activity_login_name, "admin");
        click(login, R.id.text_activity_login_sure);
        assertEquals("密码不能为空", toast());
        type(login, R.id.edit_activity_login_pass, "admin124");
        click(login, R.id.text_activity_login_sure);
        awaitToast("用户名或密码错误");
        // A refused login starts no screen and stores neither the name nor the user row.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", SharedPreferencesUtils.getString(PreferencesTag.USERNAME));
        assertNull(UserInfoHelper.getUserInfo());
    }
}
