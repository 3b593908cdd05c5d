/*
 * Fills one form row with the user, amount and time of a Form; bindView looks up the child views
 * and sets their text each time a row is bound.
 */
package com.alleza.manage.adapter.form;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.Form;

public class FormHolder extends BaseViewHolder {
    private Context context;
    private View view;

    private LinearLayout parent;
    private TextView textUser;
    private TextView textTime;
    private TextView textMoney;

    public FormHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void bindView(Form bean) {

        // Lookups run on every bind, so the view fields stay null before the first bindView and
        // are refreshed for recycled rows.
        parent = view.findViewById(R.id.layout_item_form_parent);
        textUser = view.findViewById(R.id.text_item_form_user);
        textMoney = view.findViewById(R.id.text_item_form_money);
        textTime = view.findViewById(R.id.text_item_form_time);

        textUser.setText(bean.getUser());
        textMoney.setText(bean.getMoney());
        textTime.setText(bean.getTime());

        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
}
