/*
 * Feeds a RecyclerView with promoted sub-users, optionally preceded by a single header view. When
 * a header is set it takes adapter position 0, so getItemCount adds one and getRealPosition
 * subtracts one to map a layout position back into the users list. The header and ordinary rows
 * are both wrapped in GeneralizeHolder, but only ordinary rows are bound to data.
 */
package com.fenravo.app.adapter.generalize;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenravo.app.R;
import com.fenravo.app.adapter.BaseViewHolder;
import com.fenravo.app.modle.response.SubUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广
 */

public class GeneralizeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that same list
     * object.
     */
    private List<SubUserInfo.SUserInfo> users = new ArrayList<>();
    private Context context;
    public static final int TYPE_HEADER = 0;  //头部
    public static final int TYPE_NORMAL = 1;  //内容
    private View mHeaderView;

    public GeneralizeAdapter(Context context, List<SubUserInfo.SUserInfo> users) {
        this.context = context;
        this.users = users;
    }

    //设置头部
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Tells the RecyclerView that one row appeared at the top, which shifts every existing row
        // down by one.
        notifyItemInserted(0);
    }

    //获取头部
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // The header view itself becomes the holder's item view instead of an inflated layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new GeneralizeHolder(context, mHeaderView);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_generalize_person, parent, false);
            holder = new GeneralizeHolder(context, layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        GeneralizeHolder generaLizeHolder = (GeneralizeHolder) holder;
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else {
            // With a header and three users, layout position 2 maps to users index 1.
            int pos = getRealPosition(holder);
            SubUserInfo.SUserInfo userInfo = users.get(pos);
            //根据position绑定数据
            if (holder instanceof GeneralizeHolder) {
                generaLizeHolder.bindView(userInfo);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? users.size() : users.size() + 1;
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }
}
