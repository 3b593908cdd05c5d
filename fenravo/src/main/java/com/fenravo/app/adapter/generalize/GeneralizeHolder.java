/*
 * Holds one promoted sub-user row and fills its name and phone text views from a SUserInfo,
 * showing placeholder text when a field is empty.
 */
package com.fenravo.app.adapter.generalize;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenravo.app.R;
import com.fenravo.app.adapter.BaseViewHolder;
import com.fenravo.app.modle.response.SubUserInfo;

/**
 * 推广
 */

public class GeneralizeHolder extends BaseViewHolder {
    private View view;
    private Context context;
    private ImageView imageHead;
    private TextView textName, textPhone;

    public GeneralizeHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void bindView(SubUserInfo.SUserInfo userInfo) {
        // The views are looked up on every bind rather than cached in the constructor.
        textName = (TextView) view.findViewById(R.id.text_item_generalize_name);
        textPhone = (TextView) view.findViewById(R.id.text_item_generalize_phone);
        // A null userInfo leaves the text views showing whatever an earlier bind put there,
        // because recycled rows keep their old text.
        if (userInfo != null) {
            String name = userInfo.getName();
            String phone = userInfo.getPhone();
            if (TextUtils.isEmpty(name)) {
                textName.setText("暂无姓名");
            } else {
                textName.setText(userInfo.getName());
            }
            if (TextUtils.isEmpty(phone)) {
                textPhone.setText("暂无电话");
            } else {
                textPhone.setText(userInfo.getPhone());
            }
        }
    }


}
