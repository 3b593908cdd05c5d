package com.alleza.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alleza.manage.constant.AppConfig;
import com.alleza.manage.constant.PreferencesTag;
import com.alleza.manage.modle.helper.UserInfoHelper;
import com.alleza.manage.modle.response.DeviceAddress;
import com.alleza.manage.modle.response.Market;
import com.alleza.manage.modle.response.UserInfo;
import com.alleza.manage.ui.activity.HomeActivity;
import com.alleza.manage.ui.activity.LoginActivity;
import com.alleza.manage.ui.activity.MyInfoActivity;
import com.alleza.manage.ui.activity.WelcomeActivity;
import com.alleza.manage.ui.activity.charge.ChargeManageActivity;
import com.alleza.manage.ui.activity.charge.ChargeSettingActivity;
import com.alleza.manage.ui.activity.charge.ChooseLocationTypeActivity;
import com.alleza.manage.ui.activity.deal.DealActivity;
import com.alleza.manage.ui.activity.device.DeviceListActivity;
import com.alleza.manage.ui.activity.device.DeviceManagerActivity;
import com.alleza.manage.ui.activity.device.StoreAddressActivity;
import com.alleza.manage.ui.activity.forms.CreateFormActivity;
import com.alleza.manage.ui.activity.forms.FormsSettingActivity;
import com.alleza.manage.ui.activity.location.ChooseChargeTypeActivity;
import com.alleza.manage.ui.activity.location.LocationActivity;
import com.alleza.manage.ui.activity.location.LocationManageActivity;
import com.alleza.manage.ui.activity.marketing.MarketManageActivity;
import com.alleza.manage.ui.activity.marketing.MarketingActivity;
import com.alleza.manage.ui.activity.user.AdminUseActivity;
import com.alleza.manage.ui.activity.user.UserManagerActivity;
import com.alleza.manage.utils.SharedPreferencesUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Opens every screen the way a user reaches it, with the server address pointing at a closed
 * local port, and checks that each shows its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensSmokeTest {

    @Test
    public void everyScreenOpensAndShowsItsLayout() {
        AppConfig.BASE_URL = "http://127.0.0.1:1/index.php/";

        // A new user: the splash sends to the login screen.
        WelcomeActivity welcome = open(new Intent(Intent.ACTION_MAIN), WelcomeActivity.class, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        open(next(welcome), LoginActivity.class, R.id.edit_activity_login_name);

        // Logged in (as LoginPresenter leaves it): the home screen and its tiles.
        SharedPreferencesUtils.putString(PreferencesTag.USERNAME, "admin");
        SharedPreferencesUtils.putString(PreferencesTag.PASSWORD, "secret");
        UserInfoHelper.insertOrReplace(new UserInfo("7", "admin", "secret", "13800000000", "a@b.c", "1", "/7"));
        HomeActivity home = open(new Intent(), HomeActivity.class, R.id.layout_row0_0);
        home.findViewById(R.id.image_toolbar_title_right).performClick();
        open(next(home), MyInfoActivity.class, R.id.edit_activity_myinfo_name);

        AdminUseActivity adminUse = open(tile(home, R.id.layout_row0_1), AdminUseActivity.class, R.id.recyclerView);
        UserManagerActivity.jumpTo(adminUse, null, "添加用户");
        open(next(adminUse), UserManagerActivity.class, R.id.edit_activity_add_user_name);

        ChargeSettingActivity chargeSetting = open(tile(home, R.id.layout_row2_0), ChargeSettingActivity.class, R.id.recyclerView);
        ChargeManageActivity.jumpTo(chargeSetting, "新建收费", null);
        ChargeManageActivity chargeManage = open(next(chargeSetting), ChargeManageActivity.class, R.id.edit_activity_charge_title);
        ((EditText) chargeManage.findViewById(R.id.edit_activity_charge_time)).setText("3");
        ((EditText) chargeManage.findViewById(R.id.edit_activity_charge_money)).setText("5");
        chargeManage.findViewById(R.id.text_activity_charge_choose_position).performClick();
        open(next(chargeManage), ChooseLocationTypeActivity.class, R.id.recyclerView);

        LocationActivity location = open(tile(home, R.id.layout_row3_0), LocationActivity.class, R.id.recyclerView);
        LocationManageActivity.jumpTo(location, "新建点位", null);
        LocationManageActivity locationManage = open(next(location), LocationManageActivity.class, R.id.edit_activity_location_details);
        locationManage.findViewById(R.id.text_activity_location_choose_money).performClick();
        open(next(locationManage), ChooseChargeTypeActivity.class, R.id.recyclerView);

        StoreAddressActivity store = open(tile(home, R.id.layout_row0_0), StoreAddressActivity.class, R.id.edit_activity_device_address_search);
        DeviceListActivity.jumpTo(store, new Gson().fromJson("{\"id\":\"3\",\"details\":\"一号店\"}", DeviceAddress.class));
        DeviceListActivity deviceList = open(next(store), DeviceListActivity.class, R.id.recyclerView);
        DeviceManagerActivity.jumpTo(deviceList, "添加设备", null);
        open(next(deviceList), DeviceManagerActivity.class, R.id.edit_activity_device_add_num);

        MarketingActivity marketing = open(tile(home, R.id.layout_row1_0), MarketingActivity.class, R.id.recyclerView);
        MarketManageActivity.jumpTo(marketing, new Gson().fromJson("{\"title\":\"红包\",\"money\":\"5\",\"status\":\"1\"}", Market.class));
        open(next(marketing), MarketManageActivity.class, R.id.btn_switch);

        open(tile(home, R.id.layout_row1_1), DealActivity.class, R.id.edit_activity_deal_search);

        CreateFormActivity createForm = open(tile(home, R.id.layout_row2_1), CreateFormActivity.class, R.id.text_activity_form_create_sure);
        createForm.findViewById(R.id.text_activity_form_create_sure).performClick();
        open(next(createForm), FormsSettingActivity.class, R.id.recyclerView);
    }

    private static Intent tile(HomeActivity home, int tileId) {
        home.findViewById(tileId).performClick();
        return next(home);
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen, int viewId) {
        assertNotNull(screen.getSimpleName() + " not started", intent);
        if (intent.getComponent() != null) {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = activity.findViewById(R.id.layout_base_root);
        assertEquals(screen.getSimpleName(), 1, root.getChildCount());
        if (viewId != 0) {
            assertNotNull(screen.getSimpleName(), activity.findViewById(viewId));
        }
        return activity;
    }
}
