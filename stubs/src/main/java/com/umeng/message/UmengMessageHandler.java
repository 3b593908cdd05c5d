// Stand-in for the Umeng push SDK (com.umeng.message): the message handler UmengPushAgent extends.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * Builds a plain notification from the message body's title and text.
     */
    public Notification getNotification(Context context, UMessage msg) {
        JSONObject body = msg.getRaw() == null ? null : msg.getRaw().optJSONObject("body");
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true);
        if (body != null) {
            builder.setContentTitle(body.optString("title")).setContentText(body.optString("text"));
        }
        return builder.build();
    }
}
