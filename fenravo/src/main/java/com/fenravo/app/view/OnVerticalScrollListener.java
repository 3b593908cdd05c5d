/*
 * Turns RecyclerView scroll events into two edge callbacks that subclasses implement.
 */
package com.fenravo.app.view;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动到底部时回调onScrolledDown，滚动到顶部时回调onScrolledToTop
 */
public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy together with no room to scroll further down means the bottom was reached;
        // a dy of zero triggers neither callback.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrolledDown();
        } else if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        }
    }

    public abstract void onScrolledDown();

    public abstract void onScrolledToTop();
}
