/*
 * Turns a list of News into item_news rows, each bound through NewsHolder together with the
 * fragment given at construction. The count and each bind read the list at that moment.
 */
package com.fenravo.app.adapter.news;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenravo.app.R;
import com.fenravo.app.modle.response.News;

import java.util.List;

/**
 * 资讯列表，每行由NewsHolder按所在的Fragment绑定
 */

public class NewsAdapter extends RecyclerView.Adapter<NewsHolder> {
    private Context context;
    private List<News> list;
    private Fragment fragment;

    /**
     * Keeps the caller's list itself; changes show after a notify call.
     */
    public NewsAdapter(Context context, List<News> list, Fragment fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, since RecyclerView attaches the row
        // itself; the holder still gets the adapter's own context.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new NewsHolder(context, view);
    }

    @Override
    public void onBindViewHolder(NewsHolder holder, int position) {
        // The holder gets the item at this position and the fragment to bind it with.
        holder.bindView(list.get(position), fragment);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
