/*
 * Plain RecyclerView holder base, used as the holder type by the charge and choose adapters.
 */
package com.alleza.manage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
