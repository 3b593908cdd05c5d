/*
 * Extends the Umeng notification click handler without overriding anything. It also holds the
 * nested model for a push message's extra data.
 */
package com.fenravo.app.push;

import com.umeng.message.UmengNotificationClickHandler;

/**
 * 通知点击处理；Notice为推送原始消息的Gson模型，extra.badge为角标数
 */
public class CustomNotificationHandler extends UmengNotificationClickHandler {

    public static class Notice {
        private ExtraBean extra;

        public ExtraBean getExtra() {
            return extra;
        }

        public static class ExtraBean {
            private String badge;

            /**
             * The badge count arrives as a string, and it is null when the message has no such
             * field.
             */
            public String getBadge() {
                return badge;
            }
        }
    }
}
