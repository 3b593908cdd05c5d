/*
 * Drives the admin-user screens against the AdminServer and checks what they show and the rows the
 * server stores. The first test lists the users under the logged-in admin. It adds one through the
 * form, opens it to change its phone, and deletes it. It then deletes the last user and waits for
 * the empty list. Each time it returns to the list through back, which makes the list reload. The
 * second test feeds the add form a series of invalid entries and expects one toast per entry, with
 * nothing stored and the form still open.
 */
package com.alleza.manage.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alleza.manage.JobTestBase;
import com.alleza.manage.R;
import com.alleza.manage.ui.activity.user.AdminUseActivity;
import com.alleza.manage.ui.activity.user.UserManagerActivity;

import org.junit.Test;

import java.util.Map;

/** Job 5: the admin users, and the checks of a user, its phone, password and email. */
public class AdminUserTest extends JobTestBase {

    /**
     * All five fields are filled every time, so each refused row replaces every value the row
     * before it left behind.
     */
    private static void fill(UserManagerActivity form, String name, String phone, String pass, String repass, String email) {
        type(form, R.id.edit_activity_add_user_name, name);
        type(form, R.id.edit_activity_add_user_phone, phone);
        type(form, R.id.edit_activity_add_user_pass, pass);
        type(form, R.id.edit_activity_add_user_repass, repass);
        type(form, R.id.edit_activity_add_user_email, email);
    }

    @Test
    public void listTheAdminsUsersAddViewChangeAndDelete() {
        AdminUseActivity list = tile(login(), R.id.layout_row0_1, AdminUseActivity.class);
        awaitRow(list, "manager", "13800000002");
        // The logged-in admin itself must not be among the listed users.
        assertFalse(texts(list).contains("admin")); // only the users under the admin

        clickToolbarRight(list);
        UserManagerActivity add = follow(list, UserManagerActivity.class);
        assertEquals("添加用户", title(add));
        fill(add, "clerk", "13700000003", "clerk123", "clerk123", "clerk@example.com");
        click(add, R.id.text_activity_add_user_sure);
        awaitFinish(add);
        // The new row is expected under pid "1", with the password and email stored exactly as
        // typed.
        Map<String, Object> clerk = stored("user", "username", "clerk");
        assertEquals("1", clerk.get("pid"));
        assertEquals("clerk123", clerk.get("password"));
        assertEquals("clerk@example.com", clerk.get("email"));

        // back pauses and resumes the list, which must then reload from the server. awaitRow waits
        // for that answer before the new row is looked for.
        back(list);
        awaitRow(list, "clerk", "13700000003");
        clickRow(list, "clerk");
        UserManagerActivity view = follow(list, UserManagerActivity.class);
        assertEquals("查看用户", title(view));
        // Opening an existing user fills the repeat-password field with the stored password as
        // well.
        assertEquals("clerk123", text(view, R.id.edit_activity_add_user_repass));
        assertEquals("clerk@example.com", text(view, R.id.edit_activity_add_user_email));
        type(view, R.id.edit_activity_add_user_phone, "13700000004");
        // Saving an existing user goes through the update button, not the add button.
        click(view, R.id.text_activity_update_user_sure);
        awaitFinish(view);
        assertEquals("13700000004", stored("user", "username", "clerk").get("phone"));

        back(list);
        awaitRow(list, "clerk", "13700000004");
        clickRow(list, "clerk");
        UserManagerActivity delete = follow(list, UserManagerActivity.class);
        // On an opened user, the toolbar's right action deletes it.
        clickToolbarRight(delete);
        awaitFinish(delete);
        assertNull(stored("user", "username", "clerk"));

        // the last user goes as well, and the list comes back empty
        back(list);
        // manager is already shown from the reload after the earlier back, so it can be clicked
        // without waiting again.
        clickRow(list, "manager");
        UserManagerActivity last = follow(list, UserManagerActivity.class);
        clickToolbarRight(last);
        awaitFinish(last);
        back(list);
        // This is a wait, not a plain assertion, because the reload after back is answered
        // asynchronously.
        waitUntil("the empty list", () -> !texts(list).contains("manager"));
    }

    @Test
    public void aUserNeedsANamePhonePasswordTwiceAndAValidEmail() {
        AdminUseActivity list = tile(login(), R.id.layout_row0_1, AdminUseActivity.class);
        clickToolbarRight(list);
        UserManagerActivity add = follow(list, UserManagerActivity.class);
        // Each row holds name, phone, password, repeat, email and the expected toast, and breaks
        // one rule. For example, 10 digits fails on length, a leading 2 fails on format, and
        // "clerk" is one character short of 6. An empty email is accepted. The last row is refused
        // by the server because manager already exists.
        String[][] refused = {
                {"", "13700000003", "clerk123", "clerk123", "", "用户名不能为空"},
                {"clerk", "", "clerk123", "clerk123", "", "手机号码不能为空"},
                {"clerk", "13700000003", "", "", "", "密码不能为空"},
                {"clerk", "13700000003", "clerk123", "clerk321", "", "两次输入的密码不一致"},
                {"clerk", "13700000003", "clerk", "clerk", "", "密码不能小于6位"},
                {"clerk", "1370000000", "clerk123", "clerk123", "", "手机号码位数不正确"},
                {"clerk", "23700000003", "clerk123", "clerk123", "", "手机号码格式不正确"},
                {"clerk", "13700000003", "clerk123", "clerk123", "clerk.example.com", "邮箱格式不正确"},
                {"manager", "13700000003", "clerk123", "clerk123", "", "用户名已存在"}, // by the server
        };
        for (String[] r : refused) {
            fill(add, r[0], r[1], r[2], r[3], r[4]);
            click(add, R.id.text_activity_add_user_sure);
            // awaitToast is used because the last row is refused only after the server answers.
            awaitToast(r[5]);
        }
        assertFalse(add.isFinishing());
        // The user table still holds two rows, so none of the refused entries was stored.
        assertEquals(2, server.rows("user").size());
    }
}
