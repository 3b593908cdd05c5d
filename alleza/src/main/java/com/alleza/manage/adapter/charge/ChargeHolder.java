/*
 * Fills one charge-setting row and opens the edit screen when the row is tapped. bindView looks up
 * the row's views and writes the title, the time converted from minutes to hours, and the money
 * converted from cents to yuan. Empty fields get fixed placeholders, "0" for the two numbers. It
 * then sets a click listener on the row that hands this exact bean to ChargeManageActivity.jumpTo.
 */
package com.alleza.manage.adapter.charge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.ChargeSetting;
import com.alleza.manage.ui.activity.charge.ChargeManageActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ChargeHolder extends BaseViewHolder {
    private Context context;
    private View view;
    private TextView textTitle, textMoney, textTime;
    private LinearLayout parent;

    public ChargeHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.view = view;
    }

    public void bindView(final ChargeSetting bean) {
        // The views are looked up again on every bind rather than cached in the constructor.
        parent = (LinearLayout) view.findViewById(R.id.layout_item_charge_parent);
        textTitle = (TextView) view.findViewById(R.id.text_item_charge_title);
        textMoney = (TextView) view.findViewById(R.id.text_item_charge_money);
        textTime = (TextView) view.findViewById(R.id.text_item_charge_time);

        String title = bean.getContent();
        String time = bean.getTime();
        String money = bean.getMoney();

        if (TextUtils.isEmpty(title)) {
            // An empty or null content shows a fixed placeholder title.
            textTitle.setText("暂无标题");
        } else {
            textTitle.setText(title);
        }

        if (TextUtils.isEmpty(time)) {
            // An empty time shows "0" rather than a formatted number.
            textTime.setText("0");
        } else {
            // Minutes to two places. For example, "150" shows 2.5. A value that is not a number
            // throws NumberFormatException.
            BigDecimal mTime = new BigDecimal(time).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP);
            // toPlainString avoids exponent form after zeros are stripped. For example, "1200"
            // gives 20.00, which strips to 2E+1 and prints as "20".
            textTime.setText(mTime.stripTrailingZeros().toPlainString());
        }

        if (TextUtils.isEmpty(money)) {
            textMoney.setText("0");
        } else {
            // Cents to yuan. For example, "250" shows 2.5. A value that is not a number throws
            // NumberFormatException.
            BigDecimal mMoney = new BigDecimal(money).movePointLeft(2);
            // As with time: "1000" gives 10.00, which strips to 1E+1 and prints as "10", and "205"
            // prints as "2.05".
            textMoney.setText(mMoney.stripTrailingZeros().toPlainString());
        }

        //设置点击事件
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final bean is captured, so the edit screen gets the setting bound at this
                // time, with a fixed edit title.
                ChargeManageActivity.jumpTo(context, "修改收费", bean);
            }
        });
    }
}
