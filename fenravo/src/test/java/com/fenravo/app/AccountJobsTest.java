/*
 * Drives the account screens end to end against local HTTP servers: launch, registration with an
 * SMS code and a leader phone, login, password reset from the fourth tab, and forgotten password
 * from the login screen. Each test seeds users through the backend API and works the screens
 * through the AppTestBase helpers. It then checks both device state (stored UserInfo, preferences,
 * push token) and server state (sub users, signs for new passwords).
 */
package com.fenravo.app;

import android.view.View;
import android.widget.TextView;

import com.fenravo.app.constant.PreferencesTag;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.push.UmengPushAgent;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.WelcomeActivity;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.ui.activity.account.RegisteActivity;
import com.fenravo.app.utils.SharedPreferencesUtils;
import com.fenravo.app.view.BottomNavigationViewEx;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: launch, register, log in, reset and forget password. */
public class AccountJobsTest extends AppTestBase {

    /**
     * The access server turns the launch away, so WelcomeActivity finishes on its own; a null next
     * intent shows it opened no other screen.
     */
    @Test
    public void launchIsRefusedByTheAccessServerAndWelcomeCloses() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        waitFor("welcome to finish", welcome::isFinishing);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /**
     * Registers a leader through the API and a new user through the register screen with that
     * leader's phone, then checks the SMS countdown from its start to its reset.
     */
    @Test
    public void registerWithSmsCodeAndLeaderThenLoginScreenOpens() throws Exception {
        // The leader is created directly on the backend so that its phone can be entered as the
        // new user's leader.
        register("13900000001", "leader1", "");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.text_activity_login_register);
        RegisteActivity reg = follow(login, RegisteActivity.class);
        assertEquals("注册账号", title(reg));
        // In register mode the leader-phone field is visible, while the reset and forget modes
        // hide it, as changePassword checks.
        assertEquals(View.VISIBLE, reg.findViewById(R.id.edit_activity_register_input_leader_phone).getVisibility());

        type(reg, R.id.edit_activity_register_input_phone, "13800000002");
        click(reg, R.id.text_activity_register_send_code);
        TextView send = reg.findViewById(R.id.text_activity_register_send_code);
        // The send button is disabled as soon as it is clicked, before the SMS answer arrives.
        assertFalse(send.isEnabled());
        // The wait needs both the progress bar hidden and a message on the SMS server, so the code
        // is not read too early.
        waitFor("the SMS code", () -> loaded(reg) && sms.lastMessage("13800000002") != null);
        // While the countdown runs, the button's label ends in seconds.
        assertTrue(send.getText().toString().endsWith("秒"));

        type(reg, R.id.edit_activity_register_input_code, sms.lastMessage("13800000002"));
        type(reg, R.id.edit_activity_register_input_leader_phone, "13900000001");
        type(reg, R.id.edit_activity_register_input_pass, "secret1");
        type(reg, R.id.edit_activity_register_input_repass, "secret1");
        click(reg, R.id.text_activity_register_sure);
        waitFor("registration", reg::isFinishing);
        started(reg, LoginActivity.class);
        // After registration the app keeps the new phone in preferences.
        assertEquals("13800000002", SharedPreferencesUtils.getString(PreferencesTag.PHONE));

        // Asks the backend, signed in as the leader, for its sub users. Exactly one entry with the
        // new phone shows that the leader link reached the server.
        JsonArray subs = api("Home/User/get_sub_user", "sign", sign("13900000001", "leader1"))
                .getAsJsonObject("data").getAsJsonArray("sub_user");
        assertEquals(1, subs.size());
        assertEquals("13800000002", subs.get(0).getAsJsonObject().get("phone").getAsString());
        // Getting a sign for the new phone shows the account logs in on the server with secret1.
        assertNotNull(sign("13800000002", "secret1"));

        // Advancing the main looper 61 seconds runs past the countdown, which must re-enable the
        // button with its first label.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());
    }

    /**
     * Logs in a type 2 user through the screen and checks everything the login leaves behind on
     * the device and on the server.
     */
    @Test
    public void loginStoresUserAndRegistersPushTokenThenMainOpens() throws Exception {
        register("13800000003", "secret1", "");
        // The type is set on the server so the test can see it carried into the stored UserInfo.
        backend.setType("13800000003", "2");
        LoginActivity login = open(LoginActivity.class);
        assertEquals("用户登录", title(login));
        type(login, R.id.edit_activity_login_phone, "13800000003");
        type(login, R.id.edit_activity_login_pass, "secret1");
        click(login, R.id.text_activity_login_sure);
        waitFor("login", login::isFinishing);
        started(login, MainActivity.class);

        UserInfo user = UserInfoHelper.getUserInfo();
        assertEquals("13800000003", user.getPhone());
        assertEquals("2", user.getType());
        // The sign kept in preferences and the sign in the stored UserInfo must match.
        assertEquals(SharedPreferencesUtils.getString(PreferencesTag.SIGN), user.getSign());
        // A push token exists right after login; the wait then checks that the app sent that token
        // to the backend for this phone.
        assertNotNull(UmengPushAgent.getToken());
        waitFor("the push token", () -> UmengPushAgent.getToken().equals(backend.deviceToken("13800000003")));
    }

    /**
     * Changes one user's password twice: first from the signed-in fourth tab, then through forget
     * password on the login screen the reset leads to. It finally logs in with the last password.
     */
    @Test
    public void resetPasswordFromFourthTabThenForgetPasswordFromLogin() throws Exception {
        signedIn("13800000004", "1");
        MainActivity main = open(MainActivity.class);
        ((BottomNavigationViewEx) main.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(R.id.navigation_home_fourth);
        idle();
        click(main, R.id.text_fragment_my_info_resetpass);
        RegisteActivity reset = follow(main, RegisteActivity.class);
        assertEquals("重置密码", title(reset));
        // changePassword returns the login screen that the reset opened, and the forget flow
        // starts from it.
        LoginActivity login = changePassword(reset, "13800000004", "secret2");
        assertNotNull(sign("13800000004", "secret2"));

        click(login, R.id.text_activity_login_forget);
        RegisteActivity forget = follow(login, RegisteActivity.class);
        assertEquals("忘记密码", title(forget));
        LoginActivity again = changePassword(forget, "13800000004", "secret3");

        type(again, R.id.edit_activity_login_phone, "13800000004");
        type(again, R.id.edit_activity_login_pass, "secret3");
        click(again, R.id.text_activity_login_sure);
        waitFor("login with the new password", again::isFinishing);
        started(again, MainActivity.class);
        // A successful login stores the typed password in preferences.
        assertEquals("secret3", SharedPreferencesUtils.getString(PreferencesTag.PASSWORD));
    }

    /**
     * Forget password for a phone other than the signed-in user's is refused on the device. A
     * toast is shown, the screen stays open, and the stored user's server password stays secret1.
     */
    @Test
    public void forgetPasswordForAnotherPhoneLeavesTheStoredUsersPassword() throws Exception {
        signedIn("13800000005", "1");
        register("13800000006", "secret1", "");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.text_activity_login_forget);
        RegisteActivity forget = follow(login, RegisteActivity.class);
        type(forget, R.id.edit_activity_register_input_phone, "13800000006");
        click(forget, R.id.text_activity_register_send_code);
        waitFor("the SMS code", () -> loaded(forget) && sms.lastMessage("13800000006") != null);
        type(forget, R.id.edit_activity_register_input_code, sms.lastMessage("13800000006"));
        type(forget, R.id.edit_activity_register_input_pass, "secret9");
        type(forget, R.id.edit_activity_register_input_repass, "secret9");
        click(forget, R.id.text_activity_register_sure);
        assertEquals("请先登录该手机号的账号", toast());
        assertFalse(forget.isFinishing());
        // The first user still signs in with secret1, so its server password was not changed.
        assertNotNull(sign("13800000005", "secret1"));
    }

    /**
     * Steps shared by the reset and forget modes. The leader field must be hidden, an SMS code is
     * fetched for phone, and the new password is typed twice and confirmed. The local UserInfo
     * must then hold that password, and the LoginActivity the screen started is opened and
     * returned.
     */
    private LoginActivity changePassword(RegisteActivity reg, String phone, String password) throws Exception {
        assertEquals(View.GONE, reg.findViewById(R.id.edit_activity_register_input_leader_phone).getVisibility());
        type(reg, R.id.edit_activity_register_input_phone, phone);
        click(reg, R.id.text_activity_register_send_code);
        waitFor("the SMS code", () -> loaded(reg) && sms.lastMessage(phone) != null);
        type(reg, R.id.edit_activity_register_input_code, sms.lastMessage(phone));
        type(reg, R.id.edit_activity_register_input_pass, password);
        type(reg, R.id.edit_activity_register_input_repass, password);
        click(reg, R.id.text_activity_register_sure);
        waitFor("the password change", reg::isFinishing);
        assertEquals(password, UserInfoHelper.getUserInfo().getPassword());
        return follow(reg, LoginActivity.class);
    }
}
