/*
 * Replaces whatever fragment fills a container with the given one, in one asynchronously committed
 * transaction.
 */
package com.fenravo.app.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtils {

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }
}
