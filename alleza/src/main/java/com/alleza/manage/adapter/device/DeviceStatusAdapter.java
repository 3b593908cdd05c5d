/*
 * Supplies MyDevice rows to a RecyclerView: item_device_recycle_status is inflated into a
 * DeviceStatusHolder, which shows each device's model, sign and status when bound.
 */
package com.alleza.manage.adapter.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.MyDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<MyDevice> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public DeviceStatusAdapter(Context context, List<MyDevice> list) {
        this.context = context;
        // The list is shared with the caller rather than copied, so it should change only together
        // with an adapter notification, or the row count and the list can disagree.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_device_recycle_status, parent, false);// 找到布局
        return new DeviceStatusHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The cast holds because every viewType gets a DeviceStatusHolder from onCreateViewHolder.
        final DeviceStatusHolder viewHolder = (DeviceStatusHolder) holder;
        MyDevice deviceStatus = list.get(position);
        viewHolder.bindView(deviceStatus);
    }

    //条目总数
    @Override
    public int getItemCount() {
        return list.size();
    }

}
