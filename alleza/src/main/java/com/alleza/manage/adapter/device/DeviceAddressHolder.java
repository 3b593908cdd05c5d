/*
 * Fills one address row of a RecyclerView list with a location's details and its device and order
 * counts, and makes the row open the device list for that address. The adapter creates each holder
 * with its context and row view. bindView then looks up the child views and writes text from the
 * DeviceAddress, so a recycled holder is overwritten with the next item's values.
 */
package com.alleza.manage.adapter.device;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.DeviceAddress;
import com.alleza.manage.ui.activity.device.DeviceListActivity;

public class DeviceAddressHolder extends BaseViewHolder {
    /**
     * Kept so that a tap can start the device list screen from this row.
     */
    private Context context;
    private View view;

    /**
     * These stay null until the first bindView call assigns them.
     */
    private LinearLayout baseParent;
    private TextView adress;
    private TextView count;
    private TextView broken;
    private TextView busy;
    private TextView order;
    private TextView income;

    public DeviceAddressHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    /**
     * Binds one address row. Empty text fields fall back to placeholders, and a tap opens the
     * device list for this address.
     */
    public void bindView(final DeviceAddress bean) {
        // The lookups run on every bind instead of once in the constructor, so each bind makes
        // seven findViewById calls on the same row.
        baseParent = view.findViewById(R.id.layout_item_device_recycle_parent);
        adress = view.findViewById(R.id.text_item_device_recycle_cityaddress);
        count = view.findViewById(R.id.text_item_device_recycle_count);
        busy = view.findViewById(R.id.text_item_device_recycle_busy);
        broken = view.findViewById(R.id.text_item_device_recycle_broken);
        order = view.findViewById(R.id.text_item_device_recycle_order);
        income = view.findViewById(R.id.text_item_device_recycle_income);

        // A null item returns before any text or click handler is set.
        if (bean == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so both show the no-information placeholder.
        if (TextUtils.isEmpty(bean.getDetails())) {
            adress.setText("暂无信息");
        } else {
            adress.setText(bean.getDetails());
        }
        DeviceAddress.Count countBean = bean.getCount();
        // Without a count block the counts, order and income show 0.
        if (countBean == null) {
            countBean = new DeviceAddress.Count();
        }
        if (TextUtils.isEmpty(countBean.getDevice_all())) {
            count.setText("0");
        } else {
            count.setText(countBean.getDevice_all());
        }
        if (TextUtils.isEmpty(countBean.getDevice_inuse())) {
            busy.setText("0");
        } else {
            busy.setText(countBean.getDevice_inuse());
        }
        if (TextUtils.isEmpty(countBean.getDevice_abnormal())) {
            broken.setText("0");
        } else {
            broken.setText(countBean.getDevice_abnormal());
        }
        // Order and income follow the same empty-to-"0" rule in a shorter ternary form.
        order.setText(TextUtils.isEmpty(countBean.getOrder_all()) ? "0" : countBean.getOrder_all());
        income.setText(TextUtils.isEmpty(countBean.getOrder_money()) ? "0" : countBean.getOrder_money());
        // Each bind replaces the listener. The new one captures this bean, so a tap opens the item
        // last bound to the row.
        baseParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceListActivity.jumpTo(context, bean);
            }
        });
    }
}
