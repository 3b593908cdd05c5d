/*
 * Common holder base that the generalize and news holders extend; it only passes the item view on
 * to RecyclerView.ViewHolder.
 */
package com.fenravo.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *
 * RecycleView 适配器的 ViewHolder
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }


}
