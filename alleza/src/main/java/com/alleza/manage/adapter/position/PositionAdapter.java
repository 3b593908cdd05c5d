/*
 * Feeds a RecyclerView with Location rows. It inflates item_position into a PositionHolder and
 * binds the Location at each position. The list passed in is kept by reference and sets the item
 * count.
 */
package com.alleza.manage.adapter.position;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.Location;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The constructor overwrites this field, and a null list argument makes getItemCount throw.
     */
    private List<Location> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public PositionAdapter(Context context, List<Location> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_position, parent, false);
        return new PositionHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only PositionHolder instances.
        PositionHolder viewHolder = (PositionHolder) holder;
        Location pos = list.get(position);
        viewHolder.bindView(pos);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
