/*
 * Sets the number shown on the app's launcher icon by sending the request that matches
 * Build.MANUFACTURER. The Samsung/LG, Sony and vivo branches send a broadcast, and the Huawei
 * branch calls a content provider. Each request names the component of the package's launch
 * intent. For any other manufacturer nothing is sent. Exceptions raised while sending are caught
 * and printed, never passed to the caller.
 */
package com.fenravo.app.badge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * 桌面图标角标，按Build.MANUFACTURER选择厂商的方式；不支持的厂商不做处理
 */
public class BadgeNumberManager {
    private Context context;

    private BadgeNumberManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context, not the caller's, so the manager does not hold an Activity;
     * each call makes a new instance.
     */
    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context.getApplicationContext());
    }

    /**
     * number goes unchanged into every request; only the Sony branch also derives a show flag from
     * it.
     */
    public void setBadgeNumber(int number) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // With no launch intent, or one without a component, there is no icon to badge, so the
        // method returns quietly.
        if (component == null) {
            return;
        }
        String packageName = component.getPackageName();
        String className = component.getClassName();
        try {
            // A switch on a String compares with equals, so MANUFACTURER must match the
            // MobileBrand constant exactly, case included.
            switch (Build.MANUFACTURER) {
                case MobileBrand.SAMSUNG:
                case MobileBrand.LG:
                    Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                    intent.putExtra("badge_count", number);
                    intent.putExtra("badge_count_package_name", packageName);
                    intent.putExtra("badge_count_class_name", className);
                    context.sendBroadcast(intent);
                    break;
                case MobileBrand.SONY:
                    Intent sony = new Intent("com.sonyericsson.home.action.UPDATE_BADGE");
                    sony.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", className);
                    // For example, number 3 sends SHOW_MESSAGE true with MESSAGE "3"; number 0
                    // sends false with "0".
                    sony.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", number > 0);
                    sony.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(number));
                    sony.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", packageName);
                    context.sendBroadcast(sony);
                    break;
                case MobileBrand.VIVO:
                    Intent vivo = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
                    vivo.putExtra("packageName", packageName);
                    vivo.putExtra("className", className);
                    vivo.putExtra("notificationNum", number);
                    context.sendBroadcast(vivo);
                    break;
                case MobileBrand.HUAWEI:
                    Bundle bundle = new Bundle();
                    bundle.putString("package", packageName);
                    bundle.putString("class", className);
                    bundle.putInt("badgenumber", number);
                    // This branch passes package, class and count through the provider's call
                    // method under "change_badge" instead of a broadcast.
                    context.getContentResolver().call(
                            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                            "change_badge", null, bundle);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception from sending is only printed, so a badge failure never reaches the
            // caller.
            e.printStackTrace();
        }
    }
}
