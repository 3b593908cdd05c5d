/*
 * Lists charge settings in a RecyclerView. Each row is inflated from the charge item layout into a
 * ChargeHolder, and ChargeHolder.bindView fills it from the setting at that position.
 */
package com.alleza.manage.adapter.charge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.ChargeSetting;

import java.util.ArrayList;
import java.util.List;

public class ChargeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;
    private List<ChargeSetting> list = new ArrayList<>();
    private LayoutInflater inflater;

    public ChargeAdapter(Context context, List<ChargeSetting> list) {
        this.context = context;
        // Keeps the caller's list object itself, so the empty list made at the field is replaced.
        // Later changes to that list show here once the adapter is notified.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_charge_setting, parent, false);
        return new ChargeHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChargeHolder instances.
        ChargeHolder viewHolder = (ChargeHolder) holder;
        ChargeSetting chargeSetting = list.get(position);
        viewHolder.bindView(chargeSetting);

    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here.
        return list.size();
    }


}
