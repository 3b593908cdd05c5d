/*
 * Shows a short Snackbar with the given message, anchored to the given view.
 */
package com.fenravo.app.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    public static void showbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
