/*
 * Fills one market row from a Market: the title, money and content texts, a status label picked
 * from the status code, and a click on the row parent that opens MarketManageActivity with that
 * Market. The views are looked up on each bindView call rather than in the constructor, so the
 * holder keeps only its context and item view between binds.
 */
package com.alleza.manage.adapter.market;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.Market;
import com.alleza.manage.ui.activity.marketing.MarketManageActivity;

public class MarketManagerHolder extends BaseViewHolder {

    private Context context;
    private View view;
    private LinearLayout parent;
    private TextView textTitle, textMoney, textContent, textStatus;

    public MarketManagerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void bindView(final Market bean) {
        // These ids must exist in item_market_manage, otherwise the lookups return null and the
        // setText calls below throw.
        parent = (LinearLayout) view.findViewById(R.id.layout_item_market_manage_parent);
        textTitle = (TextView) view.findViewById(R.id.text_item_market_manage_title);
        textMoney = (TextView) view.findViewById(R.id.text_item_market_manage_money);
        textContent = (TextView) view.findViewById(R.id.text_item_market_manage_content);
        textStatus = (TextView) view.findViewById(R.id.text_item_market_manage_status);

        textTitle.setText(bean.getTitle());
        textMoney.setText(bean.getMoney());
        textContent.setText(bean.getContent());
        String status = bean.getStatus();
        // Only "1" and "0" have a status label. Any other value, including null, shows none.
        if (TextUtils.equals(status, "1")) {
            textStatus.setText("开启");
        } else if (TextUtils.equals(status, "0")) {
            textStatus.setText("关闭");
        } else {
            textStatus.setText("");
        }
        // A new listener is set on every bind and replaces the one from the row's earlier item, so
        // a click always carries the Market now shown. The bean is final so that the anonymous
        // listener can capture it.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketManageActivity.jumpTo(context, bean);
            }
        });
    }

}
