/*
 * Robolectric tests of the checks the app applies before acting: login and registration input, the
 * real-name form, VIP access by user type, withdrawals over the balance, guests on member tabs,
 * dialog setup before showing, and writing a JSON file to storage and reading it back. Each
 * refusal is checked by its toast text, and where possible by the backend record or saved sign
 * staying unchanged.
 */
package com.fenravo.app;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.constant.PreferencesTag;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.ui.activity.account.RegisteActivity;
import com.fenravo.app.ui.activity.auth.AuthActivity;
import com.fenravo.app.ui.activity.wallet.WelletActivity;
import com.fenravo.app.utils.SharedPreferencesUtils;
import com.fenravo.app.utils.WriteJson2SDUtil;
import com.fenravo.app.view.MyBaseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks and refusals the jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void loginRefusesBadPhoneBadOrEmptyPasswordAndWrongPassword() throws Exception {
        // The phone is registered with an empty leader phone, so the wrong-password and
        // unknown-phone checks below reach the backend.
        register("13800000020", "secret1", "");
        LoginActivity login = open(LoginActivity.class);
        // Each case is phone, password and expected toast; a 10-digit phone fails the length
        // check, while 11 digits starting with 2 or with 12 fail the format check.
        String[][] cases = {{"", "secret1", "手机号不能为空"}, {"1380000002", "secret1", "手机号位数不正确"},
                {"23800000020", "secret1", "手机号格式不正确"}, {"12800000020", "secret1", "手机号格式不正确"},
                {"13800000020", "", "密码不能为空"}, {"13800000020", "12345", "密码位数不正确"}};
        for (String[] c : cases) {
            type(login, R.id.edit_activity_login_phone, c[0]);
            type(login, R.id.edit_activity_login_pass, c[1]);
            click(login, R.id.text_activity_login_sure);
            // The assertion message carries the phone and password, so a failure names the case
            // that broke.
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        type(login, R.id.edit_activity_login_phone, "13800000020");
        type(login, R.id.edit_activity_login_pass, "secret2");
        click(login, R.id.text_activity_login_sure);
        expectToast("密码错误");
        type(login, R.id.edit_activity_login_phone, "13800000021");
        click(login, R.id.text_activity_login_sure);
        expectToast("该手机号未注册");
        // After every refusal no sign was saved and the login screen is still open.
        assertTrue(TextUtils.isEmpty(SharedPreferencesUtils.getString(PreferencesTag.SIGN)));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerRefusesBadPhonesCodesPasswordsAndTakenPhone() throws Exception {
        register("13800000022", "secret1", "");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.text_activity_login_register);
        RegisteActivity reg = follow(login, RegisteActivity.class);
        // A 7-digit phone is refused before any code is sent, and the send button stays enabled.
        type(reg, R.id.edit_activity_register_input_phone, "1380000");
        click(reg, R.id.text_activity_register_send_code);
        assertEquals("手机号位数不正确", toast());
        assertTrue(reg.findViewById(R.id.text_activity_register_send_code).isEnabled());

        type(reg, R.id.edit_activity_register_input_phone, "13800000022");
        click(reg, R.id.text_activity_register_send_code);
        // The wait needs both the screen loaded and a code sent to this phone.
        waitFor("the SMS code", () -> loaded(reg) && sms.lastMessage("13800000022") != null);
        String code = sms.lastMessage("13800000022");
        // Adding one modulo 10000 always gives a different code: 4821 becomes 4822 and 9999
        // becomes 0.
        String wrong = String.valueOf((Integer.parseInt(code) + 1) % 10000);
        // {code, leader phone, password, repeat, toast}
        String[][] cases = {{code, "1390000", "secret1", "secret1", "手机号位数不正确"},
                {"", "", "secret1", "secret1", "验证码不能为空"}, {wrong, "", "secret1", "secret1", "验证码错误"},
                {code, "", "", "", "密码不能为空"}, {code, "", "secret1", "secret2", "两次输入的密码不一致"},
                {code, "", "12345", "12345", "密码不能小于6位"}};
        // Each case sets all four fields, so nothing from the previous case is left behind; the
        // short leader phone is refused even with the right code.
        for (String[] c : cases) {
            type(reg, R.id.edit_activity_register_input_code, c[0]);
            type(reg, R.id.edit_activity_register_input_leader_phone, c[1]);
            type(reg, R.id.edit_activity_register_input_pass, c[2]);
            type(reg, R.id.edit_activity_register_input_repass, c[3]);
            click(reg, R.id.text_activity_register_sure);
            assertEquals(c[4], toast());
        }
        // Everything is valid except that the phone is already registered, which only the backend
        // can report.
        type(reg, R.id.edit_activity_register_input_code, code);
        type(reg, R.id.edit_activity_register_input_pass, "secret2");
        type(reg, R.id.edit_activity_register_input_repass, "secret2");
        click(reg, R.id.text_activity_register_sure);
        expectToast("该手机号已注册");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void realNameCheckWantsBothPhotosAndAnEighteenCharacterId() throws Exception {
        signedIn("13800000023", "1");
        grantStorageAndCamera();
        AuthActivity auth = open(AuthActivity.class);
        type(auth, R.id.edit_activity_auth_name, "王五");
        // The ID has 17 characters, one short of the 18 the check wants.
        type(auth, R.id.edit_activity_auth_card, "11010119900101123");
        // The photos are checked first: front, then back, and the ID length only once both are
        // uploaded.
        click(auth, R.id.text_activity_auth_sure);
        assertEquals("请上传身份证的正面照", toast());
        auth.findViewById(R.id.image_activity_auth_front).performClick();
        shoot(auth);
        waitFor("the front's upload", () -> loaded(auth)
                && String.valueOf(glideModel(auth.findViewById(R.id.image_activity_auth_front))).contains("/Uploads/"));
        click(auth, R.id.text_activity_auth_sure);
        assertEquals("请上传身份证的反面照", toast());
        auth.findViewById(R.id.image_activity_auth_back).performClick();
        shoot(auth);
        waitFor("the back's upload", () -> loaded(auth)
                && String.valueOf(glideModel(auth.findViewById(R.id.image_activity_auth_back))).contains("/Uploads/"));
        click(auth, R.id.text_activity_auth_sure);
        assertEquals("身份证号码不正确", toast());
        assertFalse(auth.isFinishing());
        // The backend still holds an empty ID number, so none of the refused submits reached it.
        assertEquals("", api("Home/User/details", "sign", sign("13800000023", "secret1"))
                .getAsJsonObject("data").get("realid").getAsString());
    }

    @Test
    public void ordinaryUsersAreRefusedVipNewsAndWithdrawalsOverTheBalanceAreRefused() throws Exception {
        // Type "0" is an ordinary user, who is refused the VIP news tab with a toast and an empty
        // list.
        signedIn("13800000024", "0");
        MainActivity main = open(MainActivity.class);
        MainJobsTest.tab(main, R.id.navigation_home_third);
        assertEquals("您的等级不足以查看当前页面信息", toast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        backend.setMoney("13800000024", "10");
        WelletActivity wallet = open(WelletActivity.class);
        waitFor("the balance", () -> "￥10".equals(text(wallet, R.id.text_wallet_balance)));
        click(wallet, R.id.text_wallet_withdraw);
        // 50 against a balance of 10 is refused and no withdrawal is recorded.
        ProfileJobsTest.withdraw("50");
        expectToast("余额不足");
        assertEquals(Collections.emptyList(), backend.withdrawals("13800000024"));
    }

    @Test
    public void guestsAreSentToLoginFromTheMemberTabs() throws Exception {
        int[] tabs = {R.id.navigation_home_second, R.id.navigation_home_third, R.id.navigation_home_fourth};
        // A fresh main screen is opened for each tab, because a guest on any of them is sent to
        // login and the screen finishes.
        for (int tab : tabs) {
            MainActivity main = open(MainActivity.class);
            MainJobsTest.tab(main, tab);
            started(main, LoginActivity.class);
            assertTrue(main.isFinishing());
        }
        assertNull(com.fenravo.app.modle.helper.UserInfoHelper.getUserInfo());
    }

    @Test
    public void dialogTakesItsTextAndButtonBeforeItsFirstShow() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // The text and the sure-button listener are each set before the dialog is first shown and
        // must still take effect.
        MyBaseDialog message = new MyBaseDialog(login, R.style.CustomDialog, 1);
        message.setTextContent("退出程序后收不到最新消息了");
        message.showDialog();
        assertEquals("退出程序后收不到最新消息了", text(message.getWindow().getDecorView(), R.id.text_dialog_base_content));
        MyBaseDialog confirm = new MyBaseDialog(login, R.style.CustomDialog, 1);
        boolean[] sure = {false};
        confirm.setSureClickLister(v -> sure[0] = true);
        confirm.showDialog();
        confirm.findViewById(R.id.text_dialog_base_sure).performClick();
        assertTrue(sure[0]);
    }

    @Test
    public void savedNoticeReadsBackWithItsChineseText() {
        // External storage is marked mounted so the write has somewhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WriteJson2SDUtil.writeJson("{\"title\":\"会员资讯\"}", "notice");
        // The file is read back from the crash folder under the given name plus .txt, and the
        // Chinese text must come back unchanged.
        assertEquals("{\"title\":\"会员资讯\"}", WriteJson2SDUtil.readSDFile(AppConfig.crash + File.separator + "notice.txt"));
    }
}
