/*
 * Shows the promotion tab, whose content depends on the stored user's type. Types "0", "1" and
 * unknown codes see a panel whose button opens the membership purchase page. Types "2" and "3" see
 * a list of subordinate users under a header with a QR code of the user's phone, a member count,
 * total consumption and income. For those types, each resume rebuilds the list and header and asks
 * SecondPresenter for subordinates. getSubUserInfo fills both the shown list and a backup copy,
 * which the header arrow uses to collapse and expand the list.
 */
package com.fenravo.app.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.adapter.generalize.GeneralizeAdapter;
import com.fenravo.app.base.BaseFragment;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.SubUserInfo;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.presenter.SecondPresenter;
import com.fenravo.app.presenter.contract.SecondContract;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.WebViewActivity;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.utils.SharedPreferencesUtils;
import com.fenravo.app.utils.StringUtils;
import com.fenravo.app.utils.ZXingUtils;
import com.fenravo.app.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SecondFragment extends BaseFragment<SecondPresenter> implements View.OnClickListener, SecondContract.View {

    private RecyclerView recyclerView;
    private LinearLayout layoutPrivilege;
    private TextView textBuyPrivilege;

    private GeneralizeAdapter adapter;
    /**
     * Rows given to the adapter. They are cleared while the list is collapsed and restored from
     * userInfos.
     */
    private List<SubUserInfo.SUserInfo> list = new ArrayList<>();
    private ImageView imageHeadeeCode;
    private TextView textLeaderId;
    private TextView textMemberSum;
    private TextView textConsumption;
    private TextView textIncome;

    private ImageView imageSubordinate;

    /**
     * Cached in onResume. onClick and setHeader read it, so both rely on onResume having found a
     * user.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_second;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        layoutPrivilege = rootView.findViewById(R.id.layout_second_privilege);
        textBuyPrivilege = rootView.findViewById(R.id.text_fragment_second_buy_privilege);
    }

    /**
     * Loading happens in onResume instead, so it repeats each time the tab resumes.
     */
    @Override
    protected void onLoadData2Remote() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored user, the app goes to login and the hosting MainActivity is finished. The
        // cast requires MainActivity as host.
        userInfo = UserInfoHelper.getUserInfo();
        if (userInfo == null) {
            LoginActivity.jumpTo(mContext);
            MainActivity activity = (MainActivity) mContext;
            activity.finish();
        } else if (userInfo != null) {
            String type = userInfo.getType();
            switch (type) {
                case "0":
                case "1":
                    layoutPrivilege.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // The purchase button is only wired for types that see the panel; types "2"
                    // and "3" hide it.
                    textBuyPrivilege.setOnClickListener(this);
                    break;
                case "2":
                case "3":
                    layoutPrivilege.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // This branch runs on every resume for types 2 and 3, so the adapter, header
                    // and request are rebuilt each time; the divider is added only once.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 12, ResUtils.getColor(R.color.colorLineWide)));
                    }
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new GeneralizeAdapter(mContext, list);
                    recyclerView.setAdapter(adapter);
                    setHeader(recyclerView);

                    // The sign comes from the same stored user as userInfo, read again at call
                    // time.
                    mPresenter.getSubUserInfo(mContext, UserInfoHelper.getUserInfo().getSign());
                    break;
                default:
                    layoutPrivilege.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    textBuyPrivilege.setOnClickListener(this);
                    break;
            }
        }
    }

    @Override
    protected SecondPresenter onInitLogicImpl() {
        return new SecondPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_fragment_second_buy_privilege:
                // The purchase URL is AppConfig.BASE_URL plus the page path, with the user's sign
                // as a query parameter.
                String url = AppConfig.BASE_URL + "/Home/Address/index?sign=" + userInfo.getSign();
                WebViewActivity.jumpTo(mContext, "购买会员", url);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh header each call with attachToRoot false, and gives it to the adapter to
     * place. The QR image is 450 by 450 and encodes the phone number. Members and consumption show
     * 0 until getSubUserInfo fills them.
     */
    private void setHeader(RecyclerView view) {
        View header = LayoutInflater.from(mContext).inflate(R.layout.item_generalize_header, view, false);
        adapter.setHeaderView(header);
        imageHeadeeCode = header.findViewById(R.id.image_fragment_head_code);
        textLeaderId = header.findViewById(R.id.text_fragment_header_leader_id);
        textMemberSum = header.findViewById(R.id.text_fragment_header_member_sum);
        textConsumption = header.findViewById(R.id.text_fragment_header_consumption);
        textIncome = header.findViewById(R.id.text_fragment_header_income);
        imageSubordinate = header.findViewById(R.id.image_fragment_header_subordinate);

        String phone = userInfo.getPhone();

        // The same phone string is used for both the QR code and the leader ID text.
        Bitmap bitmap = ZXingUtils.createQRImage(phone, 450, 450);
        imageHeadeeCode.setImageBitmap(bitmap);
        textLeaderId.setText(phone);

        textMemberSum.setText("0人");
        textConsumption.setText("0元");

        imageSubordinate.setImageResource(R.mipmap.arrow_down);
        flag = false;
        imageSubordinate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When collapsed (flag true), rows are restored from userInfos and the arrow
                // points down. When expanded, all rows are cleared and the arrow points right.
                if (flag) {
                    imageSubordinate.setImageResource(R.mipmap.arrow_down);
                    flag = false;
                    list.clear();
                    list.addAll(userInfos);
                    adapter.notifyDataSetChanged();
                } else {
                    imageSubordinate.setImageResource(R.mipmap.arrow_right);
                    flag = true;
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * This starts as expanded, which matches the down arrow. setHeader sets both again, as the
     * rebuilt list is shown in full.
     */
    boolean flag = false;
    /**
     * Full copy of the last subordinate result, kept so a collapsed list can be restored.
     */
    private List<SubUserInfo.SUserInfo> userInfos = new ArrayList<>();

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getSubUserInfo(List<SubUserInfo.SUserInfo> subList, String myprofit) {
        // Both lists take the new result, so the shown list and the backup stay equal until the
        // arrow collapses the view.
        userInfos.clear();
        userInfos.addAll(subList);
        list.clear();
        list.addAll(subList);
        // Any exception while filling the totals is printed and skipped, so the notify below still
        // updates the rows.
        try {
            // The count is the number of subordinates returned. For example, three entries show 3
            // followed by the unit.
            textMemberSum.setText(list.size() + "人");
            int con = 0;
            // Consumption is summed as integers before conversion. For example, consumes "150" and
            // "250" give con 400, which is then passed to StringUtils.fenToYuan.
            // An empty or unreadable consume counts as zero, so the totals and income still show.
            for (SubUserInfo.SUserInfo subUserInfo : list) {
                String consume = subUserInfo.getConsume();
                try {
                    con+=Integer.parseInt(consume);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            textConsumption.setText(StringUtils.fenToYuan(con) + "元");
            // myprofit is passed as a string to fenToYuan, while the consumption total above is
            // passed as an int.
            textIncome.setText(StringUtils.fenToYuan(myprofit) + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try block, so the rows refresh even if the header totals fail.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void reLogin() {
        // Clears all shared preferences and the stored user records, opens login, then finishes
        // the hosting MainActivity, which must be a MainActivity for the cast.
        SharedPreferencesUtils.cleanAllSharedPreference(mContext);
        UserInfoHelper.deleteAll();
        LoginActivity.jumpTo(mContext);
        MainActivity activity = (MainActivity) mContext;
        activity.finish();
    }
}
