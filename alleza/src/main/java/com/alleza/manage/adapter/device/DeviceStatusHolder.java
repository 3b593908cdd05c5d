/*
 * Shows one device row: bindView writes the model and sign, turns the status code into a label and
 * text color, and makes the row open DeviceManagerActivity with the bound device.
 */
package com.alleza.manage.adapter.device;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.MyDevice;
import com.alleza.manage.ui.activity.device.DeviceManagerActivity;
import com.alleza.manage.utils.ResUtils;

public class DeviceStatusHolder extends BaseViewHolder {
    private Context context;
    private View view;

    private LinearLayout parent;
    private TextView type;
    private TextView imei;
    private TextView status;

    public DeviceStatusHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
    }

    /**
     * dateBean is final so the click listener below can capture it.
     */
    public void bindView(final MyDevice dateBean) {
        parent = view.findViewById(R.id.layout_item_device_recycle_child_base);
        type = view.findViewById(R.id.text_item_device_recycle_child_type);
        imei = view.findViewById(R.id.text_item_device_recycle_child_imei);
        status = view.findViewById(R.id.text_item_device_recycle_child_status);

        type.setText(dateBean.getModel());
        imei.setText(dateBean.getSign());
        String statusCode = dateBean.getStatus();
        String statusName;
        int statusColor;
        // Switching on a String throws NullPointerException if getStatus returns null. Example:
        // "2" gives 故障中 in yellow; any code other than "0", "1" or "2" falls to default and is
        // shown like "1", as 待机中 in textColor_999.
        switch (statusCode) {
            case "0": {
                statusName = "使用中";
                statusColor = R.color.colorGreen;
                break;
            }
            case "1": {
                statusName = "待机中";
                statusColor = R.color.textColor_999;
                break;
            }
            case "2": {
                statusName = "故障中";
                statusColor = R.color.colorYellow;
                break;
            }
            default: {
                statusName = "待机中";
                statusColor = R.color.textColor_999;
                break;
            }
        }
        status.setText(statusName);
        // statusColor holds a resource id, so it goes through ResUtils.getColor before
        // setTextColor, which expects a color value.
        status.setTextColor(ResUtils.getColor(statusColor));

        // A new listener replaces the old one on each bind, so a recycled row opens the device it
        // currently shows.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceManagerActivity.jumpTo(context, "修改设备",dateBean);
            }
        });
    }
}
