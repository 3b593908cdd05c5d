/*
 * Robolectric tests that drive MainActivity's bottom navigation through its four tabs against the
 * test backend, checking tab titles, the unread badge, the home news list and banner, the referral
 * panel, paged VIP news and the profile tab. The static helpers tab, list, layout, row and
 * pullToRefresh are also called from ProfileJobsTest and RulesTest. The tests share the static
 * AppConfig.BASE_URL and AppConfig.PAGE_SIZE: some tests point BASE_URL at an unreachable address
 * to force a failed load and then back at backend.baseUrl(), and restorePageSize puts PAGE_SIZE
 * back after each test.
 */
package com.fenravo.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.push.UmengPushAgent;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.article.ArticleDetailActivity;
import com.fenravo.app.ui.activity.account.MyInfoActivity;
import com.fenravo.app.ui.activity.account.RegisteActivity;
import com.fenravo.app.ui.activity.auth.AuthActivity;
import com.fenravo.app.ui.activity.wallet.WelletActivity;
import com.fenravo.app.view.BottomNavigationViewEx;
import com.google.gson.JsonElement;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-9: the main screen and its four tabs. */
public class MainJobsTest extends AppTestBase {

    /**
     * Runs after every test, so the page size of 4 set by the VIP news test does not carry into
     * later tests.
     */
    @After
    public void restorePageSize() {
        // 20 is the value every other test expects from a fresh run.
        AppConfig.PAGE_SIZE = 20;
    }

    /**
     * Selecting the item fires the navigation listener that swaps the fragment; the idle that
     * follows lets that swap finish before the caller looks up the new tab's views.
     */
    static void tab(MainActivity main, int item) {
        ((BottomNavigationViewEx) main.findViewById(R.id.home_bottom_navigation)).setSelectedItemId(item);
        idle();
    }

    /**
     * Several tabs put their list under this same id, so which list comes back depends on the tab
     * selected last.
     */
    static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    /**
     * Measures and lays out at an exact 480-pixel width and the given height, so the list binds
     * only the rows that fit; the height therefore decides which positions have view holders and
     * how far a scroll can go.
     */
    static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    /**
     * Each call lays the list out again at 2000 pixels, which undoes any shorter layout, so a test
     * that needs a short list calls layout after its last row call; a position that does not fit
     * in 2000 pixels has no holder and the lookup fails.
     */
    static View row(RecyclerView list, int position) {
        layout(list, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Calls onRefresh directly on the fragment in the content container instead of performing a
     * swipe, so the current tab's fragment must implement OnRefreshListener or the cast throws.
     */
    static void pullToRefresh(MainActivity main) {
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager()
                .findFragmentById(R.id.layout_fragment_content)).onRefresh();
    }

    @Test
    public void tabsSwitchWithTitlesAndUnreadBadgeFollowsPush() throws Exception {
        // Signs in with type "1"; the backend's unread VIP count for this user is expected to be
        // 5.
        signedIn("13800000005", "1");
        MainActivity main = open(MainActivity.class);
        // The badge is a private field, read by reflection; its "text" field is what the wait and
        // the later push check compare.
        Object badge = ReflectionHelpers.getField(main, "badge");
        waitFor("the unread VIP count", () -> "5".equals(ReflectionHelpers.getField(badge, "text")));
        assertEquals("首页", title(main));
        // Each pair is a navigation item and a view that only that tab's fragment contains; the
        // titles array runs in the same order, so entry i of both belongs to the same tab.
        int[][] tabs = {{R.id.navigation_home_second, R.id.layout_second_privilege},
                {R.id.navigation_home_third, R.id.layout_recycler_view_swipe},
                {R.id.navigation_home_fourth, R.id.text_fragment_my_info_wallet},
                {R.id.navigation_home_first, R.id.viewpager}};
        String[] titles = {"推广", "会员资讯", "我的", "首页"};
        // The loop ends back on the first tab, so the push below arrives with the activity in its
        // starting state.
        for (int i = 0; i < tabs.length; i++) {
            tab(main, tabs[i][0]);
            assertEquals(titles[i], title(main));
            assertNotNull(main.findViewById(tabs[i][1]));
        }

        // The launcher badge broadcast asserted at the end of this test is expected under this
        // manufacturer setting.
        ShadowBuild.setManufacturer("samsung");
        // The push SDK's handler is held in a private static field; calling getNotification with a
        // hand-built UMessage stands in for a push delivery, whose extra.badge value "7" should
        // replace the 5.
        UmengMessageHandler handler = ReflectionHelpers.getStaticField(UmengPushAgent.class, "messageHandler");
        handler.getNotification(RuntimeEnvironment.getApplication(), new UMessage(
                new JSONObject("{\"extra\":{\"badge\":\"7\"},\"body\":{\"title\":\"会员资讯\",\"text\":\"新文章\"}}")));
        idle();
        assertEquals("7", ReflectionHelpers.getField(badge, "text"));
        // Only the last broadcast is checked, so no other broadcast may be sent after the badge
        // update.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent launcher = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", launcher.getAction());
        assertEquals(7, launcher.getIntExtra("badge_count", 0));
    }

    @Test
    public void homeNewsAndBannerRefreshAndRowOpensArticle() throws Exception {
        // Port 1 on the loopback address refuses connections, so the first load fails with a toast
        // and leaves the news list empty.
        AppConfig.BASE_URL = "http://127.0.0.1:1/index.php/"; // the backend is out of reach at first
        MainActivity main = open(MainActivity.class);
        waitFor("the failed load", () -> toast() != null);
        assertEquals(0, list(main).getAdapter().getItemCount());

        // The fragment's timer is swapped for a subclass before any refresh, so every banner
        // schedule goes through it: each scheduled task is collected in turns and a cancel sets
        // stopped[0].
        List<TimerTask> turns = new ArrayList<>(); // the banner's timer, watched: its tasks and its end
        boolean[] stopped = {false};
        ReflectionHelpers.setField(main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_content),
                "timer", new Timer() {
                    @Override
                    public void schedule(TimerTask task, long delay, long period) {
                        turns.add(task);
                        super.schedule(task, delay, period);
                    }

                    @Override
                    public void cancel() {
                        stopped[0] = true;
                        super.cancel();
                    }
                });
        // With the backend reachable again, the refresh must fill the list that the failed load
        // left empty.
        AppConfig.BASE_URL = backend.baseUrl();
        pullToRefresh(main);
        waitFor("the news", () -> list(main).getAdapter().getItemCount() == 3);
        assertEquals("平台上线公告", text(row(list(main), 0), R.id.text_item_news_title));
        // Home news rows keep the read-status mark hidden, unlike VIP news rows.
        assertEquals(View.GONE, row(list(main), 0).findViewById(R.id.image_item_news_read_status).getVisibility());

        ViewPager banner = main.findViewById(R.id.viewpager);
        ViewGroup dots = main.findViewById(R.id.layout_viewpager_pot);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Turning the banner to page 1 should make dot 1 red and dot 0 white; the dots are checked
        // by the resource each drawable was created from.
        banner.setCurrentItem(1);
        idle();
        assertEquals(R.drawable.shape_circle_point_red,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.shape_circle_point_white,
                shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        pullToRefresh(main); // the ads come again: one task still turns the banner
        waitFor("the ads again", () -> turns.size() >= 2);
        // TimerTask.cancel returns true only for a task that still had runs to prevent, so exactly
        // one true means the refresh cancelled the earlier banner task before scheduling the new
        // one; this check also stops the surviving task.
        assertEquals(1, turns.stream().filter(TimerTask::cancel).count());

        row(list(main), 0).performClick();
        // The detail page is loaded from the article URL with id 1, and its content must contain
        // the first row's title.
        assertTrue(webPage(main, "文章详情", backend.baseUrl() + "Home/Article/details/id/1").contains("平台上线公告"));

        RecyclerView news = list(main);
        // At 100 pixels only the first rows fit, leaving room to scroll both part of the way and
        // to the end.
        layout(news, 100); // the first rows only
        // Clearing earlier toasts means the next toast() checks see only what these scrolls
        // produce.
        ShadowToast.reset();
        news.fling(0, 2000);
        news.stopScroll(); // stopped before the end: nothing to say
        assertNull(toast());
        // The scrollBy reaches the end of the list, so the fling that follows should raise the
        // end-of-list toast.
        news.scrollBy(0, 5000);
        news.fling(0, 2000);
        news.stopScroll();
        assertEquals("已经没有更多内容了", toast());

        // Leaving the home tab must cancel the banner timer, which the overridden cancel records.
        tab(main, R.id.navigation_home_second); // leaving the tab stops its banner timer
        assertTrue(stopped[0]);
    }

    @Test
    public void articleDetailShowsItsArticleWhenRestoredInANewProcess() throws Exception {
        // The article is built locally from JSON rather than fetched, so only its title and
        // content are known.
        News article = GSON.fromJson("{\"title\":\"平台上线公告\",\"content\":\"欢迎使用本平台。\"}", News.class);
        MainActivity main = open(MainActivity.class);
        ArticleDetailActivity.jumpTo(main, article);
        // started returns the intent that jumpTo fired, and the detail screen is built from that
        // intent.
        ActivityController<ArticleDetailActivity> detail =
                Robolectric.buildActivity(ArticleDetailActivity.class, started(main, ArticleDetailActivity.class)).setup();
        // Every static News field of the detail activity is cleared, so after recreate the title
        // can only come from what the intent or saved state carries.
        for (Field f : ArticleDetailActivity.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == News.class) {
                f.setAccessible(true);
                f.set(null, null); // a new process keeps no object of the old one
            }
        }
        detail.recreate();
        assertEquals("平台上线公告", text(detail.get(), R.id.text__article_news_title));
    }

    @Test
    public void referralPanelForMembersHeaderAndSubordinatesForAgents() throws Exception {
        // A type "1" member sees the privilege panel on the second tab and not the subordinate
        // list.
        UserInfo user = signedIn("13800000007", "1");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        tab(main, R.id.navigation_home_second);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_second_privilege).getVisibility());
        assertEquals(View.GONE, list(main).getVisibility());
        click(main, R.id.text_fragment_second_buy_privilege);
        assertTrue(webPage(main, "购买会员", backend.baseUrl() + "/Home/Address/index?sign=" + user.getSign())
                .contains("13800000007"));

        // Both new users name 13800000007 as their leader, so they become its two subordinates.
        register("13800000071", "secret1", "13800000007");
        register("13800000072", "secret1", "13800000007");
        // Amounts are stored in hundredths: 150 + 250 = 400 is expected to show as 4.00, and
        // 123456789 as 1234567.89.
        backend.setConsume("13800000071", "150");
        backend.setConsume("13800000072", "250");
        backend.setProfit("13800000007", "123456789");
        // The type changes both on the backend and in the stored user, and the tab is left and
        // reopened so the fragment reads the new type and shows the agent list.
        backend.setType("13800000007", "3");
        user.setType("3");
        UserInfoHelper.insertOrReplace(user);
        tab(main, R.id.navigation_home_first);
        tab(main, R.id.navigation_home_second);
        RecyclerView list = list(main);
        assertEquals(View.VISIBLE, list.getVisibility());
        waitFor("the subordinates", () -> "2人".equals(text(row(list, 0), R.id.text_fragment_header_member_sum)));
        View header = row(list, 0);
        assertEquals("13800000007", text(header, R.id.text_fragment_header_leader_id));
        assertEquals("4.00元", text(header, R.id.text_fragment_header_consumption));
        assertEquals("1234567.89元", text(header, R.id.text_fragment_header_income));
        assertNotNull(((ImageView) header.findViewById(R.id.image_fragment_head_code)).getDrawable());
        // Three items are the header plus one row per subordinate, with the first subordinate at
        // position 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("13800000071", text(row(list, 1), R.id.text_item_generalize_phone));

        // The subordinate icon toggles the rows: collapsed leaves only the header (1 item),
        // expanded shows all 3.
        header.findViewById(R.id.image_fragment_header_subordinate).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        header.findViewById(R.id.image_fragment_header_subordinate).performClick();
        assertEquals(3, list.getAdapter().getItemCount());

        // The rows are collapsed before leaving, so the count of 3 after coming back shows the
        // reload expands them again.
        header.findViewById(R.id.image_fragment_header_subordinate).performClick();
        screen.pause().stop().restart().start().resume().postResume(); // the user leaves and comes back
        waitFor("the subordinates again", () -> list.getAdapter().getItemCount() == 3);
        // Coming back must not add a second item decoration to the list.
        assertEquals(1, list.getItemDecorationCount());
        // The header is looked up again, because after the reload the toggle must work on the
        // header shown now.
        row(list, 0).findViewById(R.id.image_fragment_header_subordinate).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void vipNewsPagesRefreshesAndRowOpensAndMarksRead() throws Exception {
        // With pages of 4 the first page fills 4 rows and the next page brings the remaining item,
        // for 5 in all.
        AppConfig.PAGE_SIZE = 4;
        UserInfo user = signedIn("13800000008", "1");
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.navigation_home_third);
        RecyclerView list = list(main);
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 4);
        // At 300 pixels the page does not fit, so scrolling to the end is what asks for the next
        // page.
        layout(list, 300); // a screen that shows part of the page
        // The next page is requested from an address that refuses connections, so its load fails
        // with a toast.
        AppConfig.BASE_URL = "http://127.0.0.1:1/index.php/"; // page 2 fails at first
        list.scrollBy(0, 5000);
        waitFor("the failed page", () -> toast() != null);
        AppConfig.BASE_URL = backend.baseUrl();
        // Scrolling back a little and down again gives the list a fresh arrival at the end, which
        // asks for page 2 again, now from the reachable backend.
        list.scrollBy(0, -10);
        list.scrollBy(0, 5000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 5);
        pullToRefresh(main);
        // The refresh replaces the loaded rows with page 1 instead of appending, so the count
        // drops from 5 back to 4.
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 4);

        View first = row(list, 0);
        assertEquals("会员资讯：三月行情", text(first, R.id.text_item_news_title));
        View unread = first.findViewById(R.id.image_item_news_read_status);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The click hides the unread mark at once and opens the VIP article with id 4 for this
        // user's sign.
        first.performClick();
        assertEquals(View.GONE, unread.getVisibility());
        webPage(main, "文章详情", backend.baseUrl() + "Home/Viparticle/details/id/4/sign/" + user.getSign());
        // Reading the first article back from the API with a page size of 1 shows that the click
        // also recorded the read on the backend.
        JsonElement read = api("Home/Viparticle/index", "sign", user.getSign(), "page", "1", "page_size", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("read");
        assertEquals("1", read.getAsString());
    }

    @Test
    public void fourthTabShowsUserAndItsRowsOpenTheirScreens() throws Exception {
        // Type "2" is expected to show as the county agent status in the profile header.
        UserInfo user = signedIn("13800000009", "2");
        user.setName("张三");
        user.setLogo("/Public/news.png");
        UserInfoHelper.insertOrReplace(user);
        MainActivity main = open(MainActivity.class);
        tab(main, R.id.navigation_home_fourth);
        assertEquals("张三", text(main, R.id.text_fragment_my_info_name));
        assertEquals("13800000009", text(main, R.id.text_fragment_my_info_phone));
        assertEquals("区县代理", text(main, R.id.text_fragment_my_info_status));
        // The stored logo is a relative path, and the avatar is loaded from it prefixed with the
        // file host.
        assertEquals(backend.fileUrl() + "/Public/news.png",
                glideModel(main.findViewById(R.id.image_fragment_my_info_head)));

        // Each pair is a profile row and the activity it opens; every opened screen must carry the
        // row's own text as its title.
        Object[][] rows = {{R.id.text_fragment_my_info_info, MyInfoActivity.class},
                {R.id.text_fragment_my_info_auth, AuthActivity.class},
                {R.id.text_fragment_my_info_resetpass, RegisteActivity.class},
                {R.id.text_fragment_my_info_wallet, WelletActivity.class}};
        for (Object[] r : rows) {
            click(main, (Integer) r[0]);
            @SuppressWarnings("unchecked")
            android.app.Activity screen = follow(main, (Class<android.app.Activity>) r[1]);
            assertEquals(text(main, (Integer) r[0]), title(screen));
        }
        // The help and about rows open web pages titled with the row text, each with the user's
        // sign in the URL.
        click(main, R.id.text_fragment_my_info_question);
        webPage(main, text(main, R.id.text_fragment_my_info_question),
                backend.baseUrl() + "Home/Problem/index/sign/" + user.getSign());
        click(main, R.id.text_fragment_my_info_about);
        webPage(main, text(main, R.id.text_fragment_my_info_about),
                backend.baseUrl() + "Home/Aboutus/index/sign/" + user.getSign());
    }
}
