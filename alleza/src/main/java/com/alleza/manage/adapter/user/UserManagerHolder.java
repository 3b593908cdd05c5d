/*
 * Fills one user row with a circular default head image, the username, and the phone number or a
 * placeholder. Tapping the row opens UserManagerActivity with that AdminUser and the title string
 * 查看用户. The view lookups run on every bind.
 */
package com.alleza.manage.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.AdminUser;
import com.alleza.manage.ui.activity.user.UserManagerActivity;
import com.alleza.manage.utils.GlideUtil;

public class UserManagerHolder extends BaseViewHolder {

    private Context context;
    private View view;
    private LinearLayout parent;
    private ImageView imageHead;
    private TextView textName, textPhone;

    public UserManagerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    public void bindView(final AdminUser bean) {
        parent = (LinearLayout) view.findViewById(R.id.layout_item_device_user_manager_parent);
        imageHead = (ImageView) view.findViewById(R.id.iamge_item_device_user_manager_head);
        textName = (TextView) view.findViewById(R.id.text_item_device_user_manager_name);
        textPhone = (TextView) view.findViewById(R.id.text_item_device_user_manager_phone);

        // The head image is always the bundled default icon; nothing from the bean is used for it.
        GlideUtil.getInstance().displayCircleImageFromRes(context, R.mipmap.icon_default_head, imageHead);
        // Appending "" turns a null username into the text "null" instead of passing null to
        // setText.
        textName.setText(bean.getUsername() + "");
        // TextUtils.isEmpty treats null and "" alike, so both cases show the placeholder.
        if (TextUtils.isEmpty(bean.getPhone())) {
            //暂无电话
            textPhone.setText("暂无电话");
        } else {
            //工作人员电话
            textPhone.setText(bean.getPhone());
        }
        // The listener is replaced on each bind, so the captured AdminUser always matches the
        // row's current item.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserManagerActivity.jumpTo(context, bean, "查看用户");
            }
        });
    }

}
