/*
 * Supplies Deal rows to a RecyclerView: each row is inflated from item_deal into a DealHolder,
 * then the Deal at its position is passed to that holder's bindView.
 */
package com.alleza.manage.adapter.deal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.Deal;

import java.util.ArrayList;
import java.util.List;

public class DealAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<Deal> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public DealAdapter(Context context, List<Deal> list) {
        this.context = context;
        // Stores the caller's list itself, not a copy, so edits made outside appear once the
        // adapter is notified; a null list would make getItemCount throw.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_deal, parent, false);// 找到布局
        return new DealHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder ignores viewType and only ever builds a
        // DealHolder.
        final DealHolder viewHolder = (DealHolder) holder;
        Deal deal = list.get(position);
        viewHolder.bindView(deal);
    }

    //条目总数
    @Override
    public int getItemCount() {
        return list.size();
    }

}
