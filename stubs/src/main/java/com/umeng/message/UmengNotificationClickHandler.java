// Stand-in for the Umeng push SDK (com.umeng.message): the notification click handler that
// CustomNotificationHandler extends. No push service runs here, so nothing calls it.
package com.umeng.message;

public class UmengNotificationClickHandler {
}
