/*
 * Shows the home screen as a grid of tiles that share one height and weight, each opening another
 * management screen. onCreate computes that size from WH[0] and the content padding, then
 * setLayoutParams applies it and a click listener to each tile. Each tile with navigation checks
 * connectivity at click time and either starts its target activity or shows the NetException
 * toast. The activity runs without a presenter.
 */
package com.alleza.manage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableRow;

import com.alleza.manage.R;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.lib.base.BasePresneter;
import com.alleza.manage.ui.activity.charge.ChargeSettingActivity;
import com.alleza.manage.ui.activity.deal.DealActivity;
import com.alleza.manage.ui.activity.device.StoreAddressActivity;
import com.alleza.manage.ui.activity.forms.CreateFormActivity;
import com.alleza.manage.ui.activity.location.LocationActivity;
import com.alleza.manage.ui.activity.marketing.MarketingActivity;
import com.alleza.manage.ui.activity.user.AdminUseActivity;
import com.alleza.manage.utils.NetUtils;
import com.alleza.manage.utils.ResUtils;

public class HomeActivity extends BaseActivity {

    private ScrollView scrollView;
    /**
     * Holds the activity itself so the anonymous click listeners can pass it to jumpTo and
     * NetUtils.
     */
    private Context context;

    /**
     * Starts HomeActivity from any Context; no extras are passed.
     */
    public static void jumpTo(Context context){
        Intent intent = new Intent(context,HomeActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void setTitle() {
        // Hides the left toolbar button, uses an image as the title, and adds a right menu icon
        // that opens MyInfoActivity.
        setToolbarLeftHide();
        setImageCenter(R.mipmap.home_title);
        setTitleRightImageOnClick(R.mipmap.icon_home_title_menu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyInfoActivity.jumpTo(context);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Assigned before the tiles get their listeners, and every listener below reads this
        // field.
        context = this;
        int[] WH = ResUtils.getScreenWH();
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        // The space left after three paddings is split in two. Example: a WH[0] of 1080 and a
        // padding of 30.5 give (1080 - 30*3)/2 = 495, because the padding is truncated to int
        // before multiplying and the division is integer division.
        params.height = (WH[0] - (int) ResUtils.getDimension(R.dimen.content_padding)*3)/2;
        // weight gets the same number as height, from the same expression.
        params.weight = (WH[0] - (int) ResUtils.getDimension(R.dimen.content_padding)*3)/2;

        scrollView = (ScrollView)findViewById(R.id.layout_home_activity_scroll_view);

        // All tiles share this one params object, so a later change to it would affect every tile.
        setLayoutParams(R.id.layout_row0_0, params, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked at click time, not when the screen opens, so a tile
                // works again once the network returns.
                if(NetUtils.isInternetConnection(context)){
                    //门店地址
                    StoreAddressActivity.jumpTo(context);
                }else {
                    showToast(ResUtils.getString(R.string.NetException));
                }
            }
        });
        setLayoutParams(R.id.layout_row0_1, params, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetUtils.isInternetConnection(context)){
                    //管理员账户
                    AdminUseActivity.jumpTo(context);
                }else {
                    showToast(ResUtils.getString(R.string.NetException));
                }
            }
        });
        setLayoutParams(R.id.layout_row1_0, params, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetUtils.isInternetConnection(context)){
                    //活动营销
                    MarketingActivity.jumpTo(context);
                }else {
                    showToast(ResUtils.getString(R.string.NetException));
                }
            }
        });
        setLayoutParams(R.id.layout_row1_1, params, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetUtils.isInternetConnection(context)){
                    //交易明细
                    DealActivity.jumpTo(context);
                }else {
                    showToast(ResUtils.getString(R.string.NetException));
                }
            }
        });
        setLayoutParams(R.id.layout_row2_0, params, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetUtils.isInternetConnection(context)){
                    //计费设置
                    ChargeSettingActivity.jumpTo(context);
                }else {
                    showToast(ResUtils.getString(R.string.NetException));
                }
            }
        });
        setLayoutParams(R.id.layout_row2_1, params, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetUtils.isInternetConnection(context)){
                    //创建表单
                    CreateFormActivity.jumpTo(context);
                }else {
                    showToast(ResUtils.getString(R.string.NetException));
                }
            }
        });
        setLayoutParams(R.id.layout_row3_0, params, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetUtils.isInternetConnection(context)){
                    //房源位置
                    LocationActivity.jumpTo(context);
                }else {
                    showToast(ResUtils.getString(R.string.NetException));
                }
            }
        });
        setLayoutParams(R.id.layout_row3_1, params, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    protected BasePresneter onInitLogicImpl() {
        // No presenter: this screen only navigates.
        return null;
    }

    /**
     * Looks up a tile and applies the shared params and the listener. The id must refer to a
     * FrameLayout or the cast throws ClassCastException, and an id missing from the layout leads
     * to a NullPointerException.
     */
    private void setLayoutParams(int id,TableRow.LayoutParams params,View.OnClickListener listener){
        FrameLayout layout = (FrameLayout) findViewById(id);
        layout.setLayoutParams(params);
        layout.setOnClickListener(listener);
    }

}
