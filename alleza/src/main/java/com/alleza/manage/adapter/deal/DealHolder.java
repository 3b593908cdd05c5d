/*
 * Fills one deal row with the order number, amount, user name, status and address of a Deal. The
 * holder keeps the row view from its constructor, and bindView both looks up the child views and
 * writes their text, so it must run before any view field is used.
 */
package com.alleza.manage.adapter.deal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.Deal;

public class DealHolder extends BaseViewHolder {
    private Context context;
    private View view;

    private LinearLayout parent;
    private TextView textId;
    private TextView textMoney;
    private TextView textUser;
    private TextView textStatus;
    private TextView textAddress;

    public DealHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void bindView(Deal bean) {

        // Views are found again on every bind rather than once, so these fields stay null until
        // the first bindView call.
        parent = view.findViewById(R.id.layout_item_deal_parent);
        textId = view.findViewById(R.id.text_item_deal_order_num);
        textMoney = view.findViewById(R.id.text_item_deal_order_money);
        textUser = view.findViewById(R.id.text_item_deal_user_name);
        textStatus = view.findViewById(R.id.text_item_deal_order_status);
        textAddress = view.findViewById(R.id.text_item_deal_order_address);

        textId.setText(bean.getId());
        textMoney.setText(bean.getMoney());
        textUser.setText(bean.getUsername());
        textStatus.setText(bean.getStatus());
        textAddress.setText(bean.getAddress());

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
}
