/*
 * Walks the path a new user takes through the app against the AdminServer the base class starts:
 * the welcome screen, the login screen it leads to, and the home screen after logging in as admin.
 * For each screen it prints the toolbar title and the texts of the visible views in view-tree
 * order, with editable fields shown by their hint in brackets. follow, awaitNext and click assert
 * along the way that each screen starts the expected next one.
 */
package com.alleza.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alleza.manage.ui.activity.HomeActivity;
import com.alleza.manage.ui.activity.LoginActivity;
import com.alleza.manage.ui.activity.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The start command (not run by mvn test): the app against the admin stand-in, the way a new user
 * meets it. It prints each screen's title and the texts its views show.
 * mvn -B -pl stubs,alleza test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends JobTestBase {

    @Test
    public void start() {
        System.out.println("alleza against the admin stand-in at " + server.baseUrl());
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        print(welcome);
        // Runs whatever the welcome screen has scheduled within the next second. That must have
        // started the login screen, because follow fails otherwise.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginActivity login = follow(welcome, LoginActivity.class);
        print(login);
        System.out.println("> types admin / admin123 and taps 登录");
        type(login, R.id.edit_activity_login_name, "admin");
        type(login, R.id.edit_activity_login_pass, "admin123");
        // The login needs the server's answer, so awaitNext idles the looper until the home screen
        // has been started.
        click(login, R.id.text_activity_login_sure);
        print(awaitNext(login, HomeActivity.class));
    }

    private static void print(Activity screen) {
        TextView title = screen.findViewById(R.id.text_toolbar_title_center);
        // The title is the centre text when it is shown. Otherwise the output notes the centre
        // image, or that no toolbar is shown.
        System.out.println("\n=== " + screen.getClass().getSimpleName() + ": "
                + (title.isShown() ? title.getText()
                : screen.findViewById(R.id.image_toolbar_title_center).isShown() ? "(title image)" : "(no toolbar)"));
        walk(screen.findViewById(R.id.layout_base_root), "  ");
    }

    private static void walk(View v, String indent) {
        // A hidden view hides its whole subtree, so the walk stops there.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because it is itself a TextView, and its hint shows
        // which field an empty value belongs to. Empty plain TextViews are skipped.
        if (v instanceof EditText) {
            EditText e = (EditText) v;
            System.out.println(indent + "[" + e.getHint() + "] " + e.getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            // Child groups are walked with the same indent, so the printout stays flat.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }
}
