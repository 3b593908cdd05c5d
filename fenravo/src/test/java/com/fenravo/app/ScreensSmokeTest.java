package com.fenravo.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.photo.MyAlbumSelectActivity;
import com.fenravo.app.photo.MyPhotoSelectActivity;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.WebViewActivity;
import com.fenravo.app.ui.activity.WelcomeActivity;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.ui.activity.account.MyInfoActivity;
import com.fenravo.app.ui.activity.account.RegisteActivity;
import com.fenravo.app.ui.activity.article.ArticleDetailActivity;
import com.fenravo.app.ui.activity.auth.AuthActivity;
import com.fenravo.app.ui.activity.wallet.WelletActivity;
import com.fenravo.app.view.BottomNavigationViewEx;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every screen goes through setup() and shows its layout. The servers point at a closed port, so
 * each request fails, and the screens must stay up.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensSmokeTest {

    @Before
    public void pointAtNothing() {
        AppConfig.BASE_URL = "http://127.0.0.1:1/index.php/";
        AppConfig.FILE_URL = "http://127.0.0.1:1";
        AppConfig.BASE_URL_SMS = "http://127.0.0.1:1";
        AppConfig.BASE_URL_ACCESS = "http://127.0.0.1:1/index.php/";
    }

    private static <T extends Activity> T show(Class<T> type, Intent intent, int viewId) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(type.getSimpleName(), activity.findViewById(viewId));
        return activity;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void guestScreens() {
        WelcomeActivity welcome = show(WelcomeActivity.class, intent(WelcomeActivity.class), R.id.layout_base_root);
        assertEquals(1, ((ViewGroup) welcome.findViewById(R.id.layout_base_root)).getChildCount());
        show(MainActivity.class, intent(MainActivity.class), R.id.viewpager);
        show(LoginActivity.class, intent(LoginActivity.class), R.id.text_activity_login_sure);
        show(RegisteActivity.class, intent(RegisteActivity.class), R.id.text_activity_register_send_code);
        show(WebViewActivity.class, intent(WebViewActivity.class)
                .putExtra("title", "关于我们").putExtra("url", AppConfig.BASE_URL), R.id.webview);
        show(MyAlbumSelectActivity.class, intent(MyAlbumSelectActivity.class).putExtra("limit", 1),
                R.id.grid_view_album_select);
        show(MyPhotoSelectActivity.class, intent(MyPhotoSelectActivity.class)
                .putExtra("album", "Camera").putExtra("limit", 1), R.id.grid_view_photo_select);
    }

    @Test
    public void signedInScreens() {
        UserInfo user = new UserInfo(null, "sign-1", null, "张三", "", "13800000000", "2", "0",
                "", "", "");
        UserInfoHelper.insertOrReplace(user);

        MainActivity main = show(MainActivity.class, intent(MainActivity.class), R.id.viewpager);
        BottomNavigationViewEx navigation = main.findViewById(R.id.home_bottom_navigation);
        int[][] tabs = {
                {R.id.navigation_home_second, R.id.image_fragment_head_code},
                {R.id.navigation_home_third, R.id.layout_recycler_view_swipe},
                {R.id.navigation_home_fourth, R.id.text_fragment_my_info_resetpass},
                {R.id.navigation_home_first, R.id.viewpager}};
        for (int[] tab : tabs) {
            navigation.setSelectedItemId(tab[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(main.findViewById(tab[1]));
        }
        // With a stored user no tab sends the user to login.
        assertFalse(main.isFinishing());

        show(MyInfoActivity.class, intent(MyInfoActivity.class), R.id.image_activity_user_info_head);
        show(AuthActivity.class, intent(AuthActivity.class), R.id.image_activity_auth_front);
        show(WelletActivity.class, intent(WelletActivity.class), R.id.text_wallet_balance);

        News news = new Gson().fromJson("{\"id\":\"1\",\"title\":\"t\",\"content\":\"<p>c</p>\"}", News.class);
        ArticleDetailActivity.jumpTo(main, news);
        show(ArticleDetailActivity.class, intent(ArticleDetailActivity.class), R.id.text__article_news_content);
    }
}
