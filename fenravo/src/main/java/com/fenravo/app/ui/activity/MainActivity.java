package com.fenravo.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.fenravo.app.R;
import com.fenravo.app.base.BaseActivity;
import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.presenter.VipNewsPresenter;
import com.fenravo.app.presenter.contract.VipNewsContract;
import com.fenravo.app.push.UmengPushAgent;
import com.fenravo.app.service.MyJobService;
import com.fenravo.app.ui.fragment.FirstFragment;
import com.fenravo.app.ui.fragment.FourthFragment;
import com.fenravo.app.ui.fragment.SecondFragment;
import com.fenravo.app.ui.fragment.ThirdFragment;
import com.fenravo.app.utils.ActivityManager;
import com.fenravo.app.utils.BottomNavigationViewHelper;
import com.fenravo.app.utils.FragmentUtils;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.utils.SharedPreferencesUtils;
import com.fenravo.app.view.BottomNavigationViewEx;
import com.fenravo.app.view.MyBaseDialog;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, VipNewsContract.View, UmengPushAgent.OnNoticeClickLister {
    private Context context;
    private BottomNavigationViewEx navigation;
    private VipNewsPresenter vipNewsPresenter;
    private UserInfo userInfo;
    private int unReadCount;
    private Badge badge;
    /**
     * This Handler is created with the activity, so it is bound to that thread. Push callbacks
     * reach the badge only through it. Case 1000 reads the value field when the message is
     * handled, so the latest assignment wins.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1000:
                    badge.setBadgeText(value);
                    break;

                case 2000:
                    badge.hide(false);
                    break;
            }
        }
    };
    private String value;


    public static void jumpTo(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context  = this;
        setContentView(R.layout.activity_main);

        navigation = (BottomNavigationViewEx) findViewById(R.id.home_bottom_navigation);
        BottomNavigationViewHelper.disableShiftMode(navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        FragmentUtils.replaceFragment(getSupportFragmentManager(),R.id.layout_fragment_content,new FirstFragment());

        // This registers the activity as the static push listener, so notices update the badge
        // through onNoticeReceived.
        UmengPushAgent.setClickLister(this);
        // The badge sits on bottom navigation item index 2, the third item.
        badge = addBadgeAt(2);
        vipNewsPresenter = new VipNewsPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfo = UserInfoHelper.getUserInfo();
        // Only a stored user starts MyJobService and fetches the unread count.
        if(userInfo != null){
            Intent intent = new Intent(this, MyJobService.class);
            startService(intent);
            // The count is reset before each fetch. Otherwise every onResume would add to the
            // previous total.
            unReadCount = 0;
            // Only the first 200 news items are checked, so unread items beyond them are not
            // counted.
            vipNewsPresenter.getVipNews(context,userInfo.getType(), userInfo.getSign(),1, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static push slot lets go of this screen, unless a newer one has taken it.
        UmengPushAgent.removeClickLister(this);
    }

    @Override
    public void setTitle() {
        setToolbarLeftHide();
        setTitleCenter(ResUtils.getString(R.string.title_home_first));
        setToolbarRightHide();
    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        return null;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An unmatched item id returns false, which leaves the navigation selection unchanged.
        boolean flag = false;
        switch (item.getItemId()){
            case R.id.navigation_home_first:
                FragmentUtils.replaceFragment(getSupportFragmentManager(),R.id.layout_fragment_content,new FirstFragment());
                setTitleCenter(ResUtils.getString(R.string.title_home_first));
                setToolbarRightHide();
                flag = true;
                break;
            case R.id.navigation_home_second:
                FragmentUtils.replaceFragment(getSupportFragmentManager(),R.id.layout_fragment_content,new SecondFragment());
                setTitleCenter(ResUtils.getString(R.string.title_home_second));
                setToolbarRightHide();
                flag = true;
                break;
            case R.id.navigation_home_third:
                FragmentUtils.replaceFragment(getSupportFragmentManager(),R.id.layout_fragment_content,new ThirdFragment());
                setTitleCenter(ResUtils.getString(R.string.title_home_third));
                setToolbarRightHide();
                flag = true;
                break;
            case R.id.navigation_home_fourth:
                FragmentUtils.replaceFragment(getSupportFragmentManager(),R.id.layout_fragment_content,new FourthFragment());
                setTitleCenter(ResUtils.getString(R.string.title_home_fourth));
                setTitleRightTextOnClick("退出登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logout clears preferences and the stored user before returning to
                        // WelcomeActivity and closing this screen.
                        SharedPreferencesUtils.cleanAllSharedPreference(context);
                        UserInfoHelper.deleteAll();
                        WelcomeActivity.jumpTo(context);
                        finish();
                    }
                });
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is always consumed here. Returning true stops the default finish, and only
        // confirming the dialog exits the apps.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            MyBaseDialog baseDialog = new MyBaseDialog(context, R.style.CustomDialog, 2);
            baseDialog.showDialog();
            baseDialog.setTextContent("退出程序后收不到最新消息了");
            baseDialog.setSureClickLister(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getInstance().exitApps();
                }
            });
            flag = true;
        }
        return flag;
    }

    /**
     * 向底部导航栏的指定位置添加一个Badge
     *
     * @param position
     *            Badge添加的位置
     * @return 一个badgeView实例
     */
    private Badge addBadgeAt(int position) {
        // The offsets 15 and 1 are in dp because the third argument is true.
        return new QBadgeView(this)
                .setGravityOffset(15, 1, true)
                .bindTarget(navigation.getBottomNavigationItemView(position))
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge,
                                                   View targetView) {
                    }
                });
    }

    @Override
    public void onNoticeReceived(String value) {
        this.value = value;
        handler.sendEmptyMessage(1000);
    }

    @Override
    public void showErrorMessage(String msg) {

    }

    @Override
    public void getVipNewsSuccess(List<News> newsList, int pageNow) {
        for (News news: newsList){
            // A read value of "0" counts as unread. TextUtils.equals tolerates a null read value.
            if(TextUtils.equals(news.getRead(),"0")){
                unReadCount++;
            }
        }
        // A count of zero hides the badge instead of showing "0".
        if(unReadCount!=0){
            value = unReadCount +"";
            handler.sendEmptyMessage(1000);
        }else {
            handler.sendEmptyMessage(2000);
        }
    }

    @Override
    public void reLogin() {

    }
}
