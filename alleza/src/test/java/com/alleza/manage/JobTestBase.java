package com.alleza.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.ui.activity.HomeActivity;
import com.alleza.manage.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.alleza.AdminServer;

/**
 * Runs the app against the admin stand-in, started in this JVM on a free loopback port, and
 * drives its screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough to show the lists whole
public abstract class JobTestBase {

    protected AdminServer server;
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Before
    public void startServer() throws IOException {
        server = AdminServer.start(0);
        AppConfig.BASE_URL = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper, where the answers of the stand-in are delivered, until cond holds. */
    protected static void waitUntil(String what, BooleanSupplier cond) {
        awaitState(cond, () -> what);
    }

    /** As above; what tells the awaited state and the one reached, when it does not come. */
    private static void awaitState(BooleanSupplier cond, Supplier<String> what) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what.get());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** Opens the screen that from has just started, which must be screen. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Waits until from starts another screen, then opens it. */
    protected <T extends Activity> T awaitNext(Activity from, Class<T> screen) {
        waitUntil(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, screen);
    }

    /** The user comes back to screen after the one above it has closed. */
    protected void back(Activity screen) {
        controllers.get(screen).pause().resume();
    }

    protected static void awaitFinish(Activity screen) {
        waitUntil(screen.getLocalClassName() + " to close", screen::isFinishing);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("nothing happens on a click", v.performClick() || v instanceof CompoundButton);
    }

    /** Clicks the toolbar's right icon or text. */
    protected static void clickToolbarRight(Activity a) {
        View icon = a.findViewById(R.id.image_toolbar_title_right);
        click(a, icon.getVisibility() == View.VISIBLE ? R.id.image_toolbar_title_right : R.id.text_toolbar_title_right);
    }

    protected HomeActivity login() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.edit_activity_login_name, "admin");
        type(login, R.id.edit_activity_login_pass, "admin123");
        click(login, R.id.text_activity_login_sure);
        return awaitNext(login, HomeActivity.class);
    }

    /** Taps a home tile and opens the screen it starts. */
    protected <T extends Activity> T tile(HomeActivity home, int id, Class<T> screen) {
        click(home, id);
        return follow(home, screen);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void awaitToast(String text) {
        awaitState(() -> text.equals(toast()), () -> "toast " + text + ", last: " + toast());
    }

    protected static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.text_toolbar_title_center)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews of a screen, list rows included, in view-tree order. */
    protected static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out, null);
        return out;
    }

    private static View collect(View v, List<String> out, String find) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString();
            if (out != null && !s.isEmpty()) {
                out.add(s);
            }
            return s.equals(find) ? v : null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = collect(g.getChildAt(i), out, find);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void awaitShows(Activity a, String... shown) {
        for (String s : shown) {
            awaitState(() -> texts(a).contains(s), () -> a.getLocalClassName() + " to show " + s + ", shows " + texts(a));
        }
    }

    /** Waits until a screen shows these texts one after the other, as the cells of a list row. */
    protected static void awaitRow(Activity a, String... cells) {
        awaitState(() -> Collections.indexOfSubList(texts(a), Arrays.asList(cells)) >= 0,
                () -> a.getLocalClassName() + " to show the row " + Arrays.toString(cells) + ", shows " + texts(a));
    }

    /** Taps the list row (or check box) that shows text. */
    protected static void clickRow(Activity a, String text) {
        View v = collect(a.getWindow().getDecorView(), null, text);
        assertNotNull(text + " not shown in " + texts(a), v);
        while (!v.hasOnClickListeners() && !(v instanceof CompoundButton)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The row of a table of the stand-in whose field has this value, or null. */
    protected Map<String, Object> stored(String table, String field, String value) {
        for (Map<String, Object> r : server.rows(table)) {
            if (value.equals(r.get(field))) {
                return r;
            }
        }
        return null;
    }
}
