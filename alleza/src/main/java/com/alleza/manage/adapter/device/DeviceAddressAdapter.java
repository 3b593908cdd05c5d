/*
 * Supplies DeviceAddress rows to a RecyclerView, inflating item_device_recycle_address into a
 * DeviceAddressHolder and passing the DeviceAddress at each position to that holder's bindView.
 */
package com.alleza.manage.adapter.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.DeviceAddress;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddressAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<DeviceAddress> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public DeviceAddressAdapter(Context context, List<DeviceAddress> list) {
        this.context = context;
        // Keeps a reference to the caller's list, replacing the empty default, so the row count
        // follows that list and a null list fails at getItemCount.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.item_device_recycle_address, parent, false);// 找到布局
        return new DeviceAddressHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final DeviceAddressHolder viewHolder = (DeviceAddressHolder) holder;
        DeviceAddress bean = list.get(position);
        viewHolder.bindView(bean);
    }

    //条目总数
    @Override
    public int getItemCount() {
        return list.size();
    }

}
