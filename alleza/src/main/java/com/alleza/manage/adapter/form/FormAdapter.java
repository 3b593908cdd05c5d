/*
 * Supplies Form rows to a RecyclerView: item_form is inflated into a FormHolder, and
 * onBindViewHolder passes the Form at each position to that holder's bindView.
 */
package com.alleza.manage.adapter.form;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.Form;

import java.util.ArrayList;
import java.util.List;

public class FormAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<Form> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public FormAdapter(Context context, List<Form> list) {
        this.context = context;
        // Holds the caller's own list instead of the empty default, so its size is the row count
        // and changes need an adapter notification to show.
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_form, parent, false);// 找到布局
        return new FormHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a FormHolder, so the cast holds.
        final FormHolder viewHolder = (FormHolder) holder;
        Form form = list.get(position);
        viewHolder.bindView(form);
    }

    //条目总数
    @Override
    public int getItemCount() {
        return list.size();
    }

}
