/*
 * Robolectric tests of the profile screens: personal info with avatar changes, the real-name
 * check, camera and album permissions, the wallet, logging out, the exit dialog and the article
 * page. Pictures come from an installed gallery picture or a camera shot, and each upload reaches
 * the backend under /Uploads/ with a number prefix that grows by one per upload; uploaded reads
 * that path back from the picture an ImageView shows. withdraw fills and confirms the wallet's
 * withdraw dialog and is also used by RulesTest.
 */
package com.fenravo.app;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.constant.PreferencesTag;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.photo.MyAlbumSelectActivity;
import com.fenravo.app.photo.utils.MyTakePhoto;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.WelcomeActivity;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.ui.activity.account.MyInfoActivity;
import com.fenravo.app.ui.activity.article.ArticleDetailActivity;
import com.fenravo.app.ui.activity.auth.AuthActivity;
import com.fenravo.app.ui.activity.wallet.WelletActivity;
import com.fenravo.app.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-15: my info, real-name check, wallet, log out, the exit dialog, the article page. */
public class ProfileJobsTest extends AppTestBase {

    /**
     * For a Glide model such as fileUrl + "/Uploads/2_x.png" this returns "/Uploads/2_x.png"; a
     * model that is not a String, or a URL outside Uploads, gives null, which the waits treat as
     * not uploaded yet.
     */
    private String uploaded(ImageView view) {
        Object model = glideModel(view);
        String prefix = backend.fileUrl() + "/Uploads/";
        return model instanceof String && ((String) model).startsWith(prefix)
                ? ((String) model).substring(backend.fileUrl().length()) : null;
    }

    @Test
    public void myInfoNewNameAndAvatarsFromAlbumAndCamera() throws Exception {
        signedIn("13800000010", "1");
        grantStorageAndCamera();
        // The album holds one picture named album.png, so an album pick always yields that file.
        Gallery.install(picture(new File(AppConfig.SDKA, "DCIM/album.png")));
        MyInfoActivity info = open(MyInfoActivity.class);
        assertEquals("13800000010", text(info, R.id.text_activity_user_info_phone));
        ImageView head = info.findViewById(R.id.image_activity_user_info_head);
        // The name is typed before any picture so that the final save sends it together with the
        // last avatar.
        type(info, R.id.edit_activity_user_info_name, "李四");

        head.performClick();
        pickFromAlbum(info);
        waitFor("the album picture's upload", () -> uploaded(head) != null);
        assertTrue(uploaded(head).endsWith("album.png"));

        head.performClick();
        String shot = shoot(info);
        waitFor("the camera picture's upload", () -> uploaded(head) != null && uploaded(head).endsWith(shot));
        // A 2_ prefix means the camera shot was the second upload in all, so choosing it did not
        // upload the album picture again.
        assertTrue("only the new picture is uploaded", uploaded(head).startsWith("/Uploads/2_"));
        head.performClick();
        pickFromAlbum(info);
        // The third upload replaces the camera shot, and its path is the one the save must store.
        waitFor("the album again", () -> uploaded(head) != null && uploaded(head).startsWith("/Uploads/3_"));
        String logo = uploaded(head);

        click(info, R.id.text_activity_user_info_sure);
        waitFor("the save", info::isFinishing);
        assertEquals("个人信息更新成功", toast());
        // The backend record, the stored user and the file host must all agree on the last
        // uploaded avatar.
        JsonObject user = api("Home/User/details", "sign", UserInfoHelper.getUserInfo().getSign()).getAsJsonObject("data");
        assertEquals("李四", user.get("name").getAsString());
        assertEquals(logo, user.get("logo").getAsString());
        assertEquals(logo, UserInfoHelper.getUserInfo().getLogo());
        // The saved path is fetched from the file host and must answer with status 200.
        assertTrue(get(backend.fileUrl() + logo).startsWith("200 "));
    }

    @Test
    public void realNameCheckUploadsBothSidesAndReopeningShowsThem() throws Exception {
        signedIn("13800000011", "1");
        grantStorageAndCamera();
        // Here the album picture is named back.png and is used for the card's back side.
        Gallery.install(picture(new File(AppConfig.SDKA, "DCIM/back.png")));
        AuthActivity auth = open(AuthActivity.class);
        ImageView front = auth.findViewById(R.id.image_activity_auth_front);
        ImageView back = auth.findViewById(R.id.image_activity_auth_back);
        type(auth, R.id.edit_activity_auth_name, "王五");
        type(auth, R.id.edit_activity_auth_card, "11010119900101123X");

        front.performClick();
        String shot = shoot(auth);
        waitFor("the front's upload", () -> uploaded(front) != null && uploaded(front).endsWith(shot));
        back.performClick();
        pickFromAlbum(auth);
        waitFor("the back's upload", () -> uploaded(back) != null && uploaded(back).endsWith("back.png"));
        // A 2_ prefix on the back shows the front shot was not uploaded again when the back was
        // chosen.
        assertTrue("only the back is uploaded", uploaded(back).startsWith("/Uploads/2_"));
        front.performClick();
        pickFromAlbum(auth);
        waitFor("the replaced front's upload", () -> uploaded(front) != null && uploaded(front).startsWith("/Uploads/3_"));
        // The backend stores both sides as one field, front path then back path joined by a comma.
        String reallogo = uploaded(front) + "," + uploaded(back);
        click(auth, R.id.text_activity_auth_sure);
        waitFor("the submit", auth::isFinishing);

        UserInfo stored = UserInfoHelper.getUserInfo();
        JsonObject user = api("Home/User/details", "sign", stored.getSign()).getAsJsonObject("data");
        assertEquals("王五", user.get("realname").getAsString());
        assertEquals("11010119900101123X", user.get("realid").getAsString());
        assertEquals(reallogo, user.get("reallogo").getAsString());
        assertEquals(reallogo, stored.getReallogo());

        // A fresh screen must fill the name and both pictures from the stored record, splitting
        // that field at the comma.
        AuthActivity again = open(AuthActivity.class);
        assertEquals("王五", text(again, R.id.edit_activity_auth_name));
        assertEquals(backend.fileUrl() + reallogo.split(",")[0], glideModel(again.findViewById(R.id.image_activity_auth_front)));
        assertEquals(backend.fileUrl() + reallogo.split(",")[1], glideModel(again.findViewById(R.id.image_activity_auth_back)));
    }

    @Test
    public void myInfoWithNoStoredUserShowsTheNewAvatarAndAsksToLogInOnSave() throws Exception {
        // No user is signed in here, so the upload still works but the save has no user to update.
        grantStorageAndCamera();
        Gallery.install(picture(new File(AppConfig.SDKA, "DCIM/album.png")));
        MyInfoActivity info = open(MyInfoActivity.class);
        ImageView head = info.findViewById(R.id.image_activity_user_info_head);
        head.performClick();
        pickFromAlbum(info);
        waitFor("the album picture's upload", () -> uploaded(head) != null);
        click(info, R.id.text_activity_user_info_sure);
        assertEquals("请重新登录", toast());
        // After the re-login toast the screen stays open so nothing entered is lost.
        assertFalse(info.isFinishing());
    }

    @Test
    public void cameraAsksForAMissingPermissionAndOpensOnceAllAreGranted() throws Exception {
        signedIn("13800000015", "1");
        // Only the storage permissions are granted, so picking the camera must ask for the camera
        // permission instead of opening it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInfoActivity info = open(MyInfoActivity.class);
        click(info, R.id.image_activity_user_info_head);
        // The second option of the choice dialog is the camera.
        choose(R.id.text_dialog_choose_second);
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(info).getNextStartedActivityForResult().intent.getAction()));
        String[] asked = shadowOf(info).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        grantStorageAndCamera();
        // The result is fed by hand with request code 2000 and all three permissions granted, and
        // the grant is set on the application first so the screen's own check agrees.
        info.onRequestPermissionsResult(2000, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void cameraFromAFragmentWritesThroughTheAppsFileProvider() throws Exception {
        signedIn("13800000016", "1");
        grantStorageAndCamera();
        MainActivity main = open(MainActivity.class);
        MainJobsTest.tab(main, R.id.navigation_home_fourth);
        // The camera is started from a fragment rather than an activity, and the output file must
        // still be exposed through the app's FileProvider authority.
        MyTakePhoto.takePhotoByCamera(main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_content),
                AppConfig.IAMGE + "fragment.jpg", 2000);
        Uri out = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.fenravo.app.FileProvider", out.getAuthority());
    }

    @Test
    public void albumLoadsOnceEveryAskedPermissionIsGranted() throws Exception {
        Gallery.install(picture(new File(AppConfig.SDKA, "DCIM/album.png")));
        MyAlbumSelectActivity albums = open(MyAlbumSelectActivity.class);
        // No permission is granted beforehand, so the album screen is expected to ask as soon as
        // it opens.
        waitFor("the permission request", () -> shadowOf(albums).getLastRequestedPermission() != null);
        String[] asked = shadowOf(albums).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With one asked permission still denied the albums are not loaded; only the second
        // result, with every asked permission granted, leads to the single album.
        albums.onRequestPermissionsResult(2000, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        albums.onRequestPermissionsResult(2000, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        GridView grid = albums.findViewById(R.id.grid_view_album_select);
        waitFor("the albums", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
    }

    @Test
    public void walletShowsBalanceOpensMembershipAndWithdraws() throws Exception {
        UserInfo user = signedIn("13800000012", "1");
        // The balance is set on the backend and shown as ￥ followed by the amount.
        backend.setMoney("13800000012", "100");
        ActivityController<WelletActivity> controller = Robolectric.buildActivity(WelletActivity.class).setup();
        WelletActivity wallet = controller.get();
        waitFor("the balance", () -> "￥100".equals(text(wallet, R.id.text_wallet_balance)));

        click(wallet, R.id.text_wallet_membership);
        assertTrue(webPage(wallet, "购买会员", backend.baseUrl() + "/Home/Address/index?sign=" + user.getSign())
                .contains("13800000012"));

        click(wallet, R.id.text_wallet_withdraw);
        // 30 of 100 is accepted and recorded as the only withdrawal for this user.
        withdraw("30");
        expectToast("提现申请已发送成功");
        assertEquals(Collections.singletonList("30"), backend.withdrawals("13800000012"));
        // Pausing and resuming makes the screen ask for the balance again, now 100 - 30 = 70.
        controller.pause().resume();
        waitFor("the new balance", () -> "￥70".equals(text(wallet, R.id.text_wallet_balance)));
    }

    /**
     * Uses the most recently shown dialog, so it must be called right after the withdraw click
     * opened it; the dialog must close whether the backend accepts the amount or not.
     */
    static void withdraw(String money) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_withdraw_money)).setText(money);
        dialog.findViewById(R.id.text_dialog_withdraw_sure).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logOutClearsUserAndSettingsAndOpensWelcome() throws Exception {
        signedIn("13800000013", "1");
        MainActivity main = open(MainActivity.class);
        MainJobsTest.tab(main, R.id.navigation_home_fourth);
        // On the profile tab the right-hand toolbar text is the log-out action.
        assertEquals("退出登录", text(main, R.id.text_toolbar_title_right));
        click(main, R.id.text_toolbar_title_right);
        // Logging out removes both the stored user and the saved sign before the welcome screen
        // opens.
        assertNull(UserInfoHelper.getUserInfo());
        assertTrue(TextUtils.isEmpty(SharedPreferencesUtils.getString(PreferencesTag.SIGN)));
        started(main, WelcomeActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyAsksBeforeExitAndConfirmingFinishesEveryScreen() throws Exception {
        signedIn("13800000014", "1");
        MainActivity main = open(MainActivity.class);
        LoginActivity login = open(LoginActivity.class);
        // Login is opened after main, so both screens are alive; each one must answer the back key
        // with the exit dialog instead of finishing.
        for (android.app.Activity screen : new android.app.Activity[]{login, main}) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("退出程序后收不到最新消息了", text(dialog.getWindow().getDecorView(), R.id.text_dialog_base_content));
            assertFalse(screen.isFinishing());
        }
        // Confirming the latest dialog, the one over main, must finish every open screen, login
        // included.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_base_sure).performClick();
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void articleDetailShowsPictureTitleDateAndContent() throws Exception {
        // The second item of the home article list is used, loaded from the API with an empty
        // username.
        News news = GSON.fromJson(api("Home/Index/index", "username", "").getAsJsonObject("data")
                .getAsJsonArray("article_arr").get(1), News.class);
        LoginActivity from = open(LoginActivity.class);
        ArticleDetailActivity.jumpTo(from, news);
        ArticleDetailActivity detail = follow(from, ArticleDetailActivity.class);
        assertEquals("信息详情", title(detail));
        assertEquals("推广规则说明", text(detail, R.id.text__article_news_title));
        assertEquals("2019-03-05", text(detail, R.id.text__article_news_time));
        // The content is trimmed, so only whitespace around the body may differ.
        assertEquals("填写领导手机号注册的用户计入推广人数，其消费计入推广业绩。", text(detail, R.id.text__article_news_content).trim());
        assertEquals(backend.fileUrl() + "/Public/news.png", glideModel(detail.findViewById(R.id.image_article_news_head)));
    }
}
