/*
 * Plays the device's default notification sound once, through a Ringtone looked up from the
 * system's default notification URI.
 */
package com.fenravo.app.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

public class MediaManager {

    /**
     * 播放系统通知提示音
     */
    public static void startAlarm(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone may answer null, and then nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
