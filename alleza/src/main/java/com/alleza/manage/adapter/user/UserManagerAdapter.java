/*
 * Feeds a RecyclerView with AdminUser rows. It inflates item_device_user_manager into a
 * UserManagerHolder and binds the AdminUser at each position. The list is kept by reference and
 * sets the item count.
 */
package com.alleza.manage.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.AdminUser;

import java.util.ArrayList;
import java.util.List;

public class UserManagerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The constructor replaces this field, and a null list makes getItemCount throw.
     */
    private List<AdminUser> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public UserManagerAdapter(Context context, List<AdminUser> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_device_user_manager, parent, false);
        return new UserManagerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The cast is valid because onCreateViewHolder returns only UserManagerHolder instances.
        UserManagerHolder viewHolder = (UserManagerHolder) holder;
        AdminUser manager = list.get(position);
        viewHolder.bindView(manager);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
