package com.fenravo.app.push;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenravo.app.badge.BadgeNumberManager;
import com.fenravo.app.utils.MediaManager;
import com.fenravo.app.utils.TimeUtils;
import com.fenravo.app.utils.WriteJson2SDUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UmengPushAgent {
    /**
     * These fields are static, so they outlive any single screen. Each listener slot holds one
     * listener, and a later setClickLister call replaces the earlier one.
     */
    private static Context context;
    /**
     * This stays null until register's onSuccess runs, so getToken may return null.
     */
    private static String token;
    private static OnNoticeClickLister clickLister;
    private static OnFragmentNoticeClickLister fragmentClickLister;

    static UmengMessageHandler messageHandler = new UmengMessageHandler(){
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
        }
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            // Any failure while parsing or setting the badge is caught, so super.getNotification
            // still runs and the notification is still shown.
            try {
                MediaManager.startAlarm(context);
                JSONObject object = msg.getRaw();
                Gson gson = new Gson();
                CustomNotificationHandler.Notice notice = gson.fromJson(object.toString(), CustomNotificationHandler.Notice.class);
                // If there is no extra block, value stays empty, and both the listeners and the
                // badge update are skipped.
                String value = "";
                CustomNotificationHandler.Notice.ExtraBean extraBean = notice.getExtra();
                if(extraBean != null){
                    value = notice.getExtra().getBadge();
                    WriteJson2SDUtil.writeJson(value, TimeUtils.getDateToYYMMDDHHMMSS());
                    if(!TextUtils.isEmpty(value)){
                        if(clickLister!=null){
                            clickLister.onNoticeReceived(value);
                        }
                        if (fragmentClickLister!=null){
                            fragmentClickLister.onNoticeReceived(value);
                        }
                    }
                }
                if(!TextUtils.isEmpty(value)){
                    // A non-numeric badge makes parseInt throw. The catch below absorbs it and the
                    // notification is still built.
                    BadgeNumberManager.from(context).setBadgeNumber(Integer.parseInt(value));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.getNotification(context, msg);
        }
    };

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化向友盟注册推送服务
     * @param context
     */
    public static void initPush(Context context){
        UmengPushAgent.context = context;
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDebugMode(false);
        // Start and end times are all 0:00.
        mPushAgent.setNoDisturbMode(0,0,0,0);
        mPushAgent.setNotificationPlaySound(0);
        mPushAgent.setNotificationPlayLights(0);
        mPushAgent.setNotificationPlayVibrate(0);
        mPushAgent.setDisplayNotificationNumber(10);
        mPushAgent.setMuteDurationSeconds(1);

        //注册推送服务 每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                token = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });

        mPushAgent.setMessageHandler(messageHandler);

        //通知点击处理
        mPushAgent.setNotificationClickHandler(new CustomNotificationHandler());
    }

    public static String getToken() {
        return token;
    }

    public static void setClickLister(OnNoticeClickLister clickLister) {
        UmengPushAgent.clickLister = clickLister;
    }

    /**
     * Empties the screen's slot, unless a later setClickLister call has already replaced it.
     */
    public static void removeClickLister(OnNoticeClickLister clickLister) {
        if (UmengPushAgent.clickLister == clickLister) {
            UmengPushAgent.clickLister = null;
        }
    }

    public interface OnNoticeClickLister{
        void onNoticeReceived(String value);
    }

    public interface OnFragmentNoticeClickLister{
        void onNoticeReceived(String value);
    }

    /**
     * This is an overload of setClickLister. The static type of the argument decides which slot
     * gets filled, and MainActivity fills clickLister.
     */
    public static void setClickLister(OnFragmentNoticeClickLister clickLister) {
        UmengPushAgent.fragmentClickLister = clickLister;
    }
}
