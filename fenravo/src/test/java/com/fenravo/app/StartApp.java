package com.fenravo.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.WelcomeActivity;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.ui.activity.account.RegisteActivity;

import org.junit.Test;

/**
 * The start command (not a test: Surefire's default patterns skip this name). Runs the app under
 * Robolectric against the stand-ins the way a new user meets it and prints each screen:
 * mvn -B -pl stubs,fenravo test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("fenravo: backend " + backend.baseUrl() + ", SMS " + sms.baseUrl()
                + ", access " + access.baseUrl());
        WelcomeActivity welcome = open(WelcomeActivity.class);
        show(welcome);
        // Login is not reached from the welcome screen; it is opened directly once WelcomeActivity
        // finishes.
        waitFor("the access check", welcome::isFinishing);
        System.out.println("  -> the access server refused; WelcomeActivity finished");

        LoginActivity login = open(LoginActivity.class);
        show(login);
        click(login, R.id.text_activity_login_register);
        RegisteActivity reg = follow(login, RegisteActivity.class);
        type(reg, R.id.edit_activity_register_input_phone, "13800138000");
        click(reg, R.id.text_activity_register_send_code);
        waitFor("the SMS code", () -> loaded(reg) && sms.lastMessage("13800138000") != null);
        type(reg, R.id.edit_activity_register_input_code, sms.lastMessage("13800138000"));
        // The same password goes into both fields and is reused at login.
        type(reg, R.id.edit_activity_register_input_pass, "secret1");
        type(reg, R.id.edit_activity_register_input_repass, "secret1");
        show(reg);
        click(reg, R.id.text_activity_register_sure);
        // Registration counts as done when the register screen finishes; the login screen followed
        // from it replaces the earlier login reference.
        waitFor("the registration", reg::isFinishing);

        login = follow(reg, LoginActivity.class);
        type(login, R.id.edit_activity_login_phone, "13800138000");
        type(login, R.id.edit_activity_login_pass, "secret1");
        show(login);
        click(login, R.id.text_activity_login_sure);
        waitFor("the login", login::isFinishing);

        MainActivity main = follow(login, MainActivity.class);
        // The && short-circuits, so findViewById runs only after loaded(main) is true.
        waitFor("the home news", () -> loaded(main)
                && ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        show(main);
    }

    /** Prints the screen's name and the texts of its visible views. */
    private static void show(Activity a) {
        View root = a.getWindow().getDecorView();
        // EXACTLY specs at 480x1600 px give every screen one layout pass at the same size before
        // its views are walked.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        walk(root, "  ");
    }

    /**
     * The indent is passed down unchanged, so all printed lines share it.
     */
    private static void walk(View v, String indent) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Folding newlines keeps each view on one output line, e.g. " Log\nin " prints as "Log
            // in".
            String text = t.getText().toString().trim().replace('\n', ' ');
            // An empty EditText shows its hint in brackets instead, e.g. "edit: [Phone]". An empty
            // plain TextView prints nothing.
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) text = "[" + t.getHint() + "]";
            if (!text.isEmpty()) System.out.println(indent + (v instanceof EditText ? "edit: " : "") + text);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
