/*
 * Shows a generic list as check boxes and records which items are checked. Each bind tells
 * ChooseTypeHolder whether its item is in selectList and registers this adapter as its listener.
 * The holder reports each user toggle with the row position, and onCheckedChanged adds or removes
 * that item. Callers read the result through getSelectList.
 */
package com.alleza.manage.adapter.choose;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypeAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements ChooseTypeHolder.OnChangeListener {
    private Context context;
    private List<T> list = new ArrayList<>();
    /**
     * Items checked by the user. Both contains and remove match by the item's equals.
     */
    private List<T> selectList = new ArrayList<>();
    private LayoutInflater inflater;


    public ChooseTypeAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_type, parent, false);
        return new ChooseTypeHolder<T>(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ChooseTypeHolder viewHolder = (ChooseTypeHolder) holder;
        // The checked state comes from selectList, not from the row view, so recycled rows show
        // the right state.
        viewHolder.bindView(list, position, selectList.contains(list.get(position)));
        // The holder reads its listener only when a box is toggled, so setting it after bindView
        // is enough.
        viewHolder.setListener(this);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<T> getSelectList() {
        // Returns the live list, not a copy, so later toggles keep changing what the caller holds.
        return selectList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
        T bean = list.get(position);
        if (isChecked) {
            selectList.add(bean);
        } else {
            // Removes the first element that is equal to bean, using the bean's equals (the same id).
            selectList.remove(bean);
        }

    }
}
