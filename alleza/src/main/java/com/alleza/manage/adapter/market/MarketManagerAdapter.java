/*
 * Feeds a RecyclerView with Market rows. onCreateViewHolder inflates item_market_manage and wraps
 * it in a MarketManagerHolder, and onBindViewHolder passes the Market at that position to the
 * holder's bindView. The adapter keeps the list reference it was given, so the caller's later
 * changes appear once the caller notifies the adapter.
 */
package com.alleza.manage.adapter.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alleza.manage.R;
import com.alleza.manage.adapter.BaseViewHolder;
import com.alleza.manage.modle.response.Market;

import java.util.ArrayList;
import java.util.List;

public class MarketManagerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The empty starting list is always replaced in the constructor, and a null argument makes
     * getItemCount throw.
     */
    private List<Market> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public MarketManagerAdapter(Context context, List<Market> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_market_manage, parent, false);
        return new MarketManagerHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // This cast matches onCreateViewHolder, which builds only MarketManagerHolder instances.
        MarketManagerHolder viewHolder = (MarketManagerHolder) holder;
        Market market = list.get(position);
        viewHolder.bindView(market);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
