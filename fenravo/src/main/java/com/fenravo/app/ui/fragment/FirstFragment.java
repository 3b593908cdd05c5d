/*
 * Shows the home tab, with a vertical news list under pull-to-refresh and an ad banner that turns
 * itself every five seconds. News is requested from the presenter in onLoadData2Remote and again
 * on each refresh. Results arrive through getHomePageNewsSuccess and getHomeHeadAD, which refill
 * the lists that were handed to the adapters. getHomeHeadAD rebuilds the banner, its dot row and
 * the timer task. The timer posts ticks to mHandler, which turns the page, and onPageSelected
 * recolours the dots and records currentPos so the next tick moves on from the page shown.
 */
package com.fenravo.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenravo.app.R;
import com.fenravo.app.adapter.news.NewsAdapter;
import com.fenravo.app.adapter.pager.HeadAdapter;
import com.fenravo.app.base.BaseFragment;
import com.fenravo.app.modle.response.Advertising;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.presenter.HomeNewsPresenter;
import com.fenravo.app.presenter.contract.HomeNewsContract;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FirstFragment extends BaseFragment<HomeNewsPresenter> implements HomeNewsContract.View, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    private ViewPager viewPager;
    private HeadAdapter headAdapter;
    private LinearLayout layout;
    private RecyclerView recyclerView;

    /**
     * Both lists are refilled in place with clear and addAll, and the adapters are then notified.
     * The adapters were given these same list objects.
     */
    private List<Advertising> advertisings = new ArrayList<>();
    private List<News> list = new ArrayList<>();
    private NewsAdapter newsadapter;

    /**
     * Runs the banner task on its own background thread. The task only sends a tick through
     * mHandler, which picks and turns the page on the UI thread.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Message code for a banner tick. It is sent by the timer task and matched in mHandler.
     */
    private static final int UPTATE_VIEWPAGER = 0;
    /**
     * Index of the page last selected. It is set in onPageSelected, read by mHandler to pick the
     * next page, and starts at 0.
     */
    private int currentPos;
    private SwipeRefreshLayout swipeLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_first;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        viewPager = rootView.findViewById(R.id.viewpager);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        swipeLayout = rootView.findViewById(R.id.layout_recycler_view_swipe);
        layout = rootView.findViewById(R.id.layout_viewpager_pot);
    }

    @Override
    protected void onLoadData2Remote() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 12, ResUtils.getColor(R.color.colorLineWide)));
        recyclerView.setLayoutManager(layoutManager);
        newsadapter = new NewsAdapter(mContext, list, this);
        recyclerView.setAdapter(newsadapter);
        viewPager.addOnPageChangeListener(this);

        swipeLayout.setOnRefreshListener(this);

        // When scrolling stops and the list can no longer scroll down (canScrollVertically(1) is
        // false), a toast says there is no more content. That call goes through showErrorMessage,
        // which also clears the refresh spinner.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    showErrorMessage("已经没有更多内容了");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement hides the refresh spinner.
                swipeLayout.setRefreshing(false);
            }
        });

        // The request is sent only after the adapter and listeners are set up, so a fast reply
        // finds them ready.
        mPresenter.getHomePageNews(mContext);
    }

    @Override
    protected HomeNewsPresenter onInitLogicImpl() {
        return new HomeNewsPresenter(this);
    }


    /**
     * Rebuilds the banner from advertisings with a new adapter and one 10 by 10 pixel dot per ad,
     * using 5 pixel side margins. The first dot starts red because page 0 is shown first.
     */
    private void addHeadAD() {
        headAdapter = new HeadAdapter(mContext, advertisings);
        viewPager.setAdapter(headAdapter);

        layout.removeAllViews();
        for (int i = 0; i < advertisings.size(); i++) {
            ImageView circleImageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(5, 0, 5, 0);
            circleImageView.setLayoutParams(params);
            if (i == 0) {
                circleImageView.setImageResource(R.drawable.shape_circle_point_red);
            } else {
                circleImageView.setImageResource(R.drawable.shape_circle_point_white);
            }
            layout.addView(circleImageView);
        }
        // One task turns the banner; ads delivered again replace the earlier task.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(UPTATE_VIEWPAGER);
            }
        };
        // The first tick comes after 5000 ms, then one every 5000 ms.
        timer.schedule(timerTask, 5000, 5000);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there rather than on the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPTATE_VIEWPAGER:
                    // Wraps after the last ad. For example, with 3 ads and currentPos 2, the next
                    // page is 0.
                    int next = currentPos == advertisings.size() - 1 ? 0 : currentPos + 1;
                    // Forward steps scroll smoothly. The wrap back to page 0 jumps without
                    // animation, so the banner does not sweep back through every page.
                    if (next != 0) {
                        viewPager.setCurrentItem(next);
                    } else {
                        viewPager.setCurrentItem(next, false);
                    }
                    break;
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for both timer turns and user swipes. Only the dot at position turns red.
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = (ImageView) layout.getChildAt(i);
            if (i == position) {
                dot.setImageResource(R.drawable.shape_circle_point_red);
            } else {
                dot.setImageResource(R.drawable.shape_circle_point_white);
            }
        }
        // Because the position is stored here, a page the user swiped to becomes the starting
        // point for the next tick.
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showErrorMessage(String message) {
        // The spinner is cleared first, so a failed load also ends the refresh state.
        swipeLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void getHomePageNewsSuccess(List<News> newsList) {
        // An empty result leaves the previous news on screen.
        if (newsList.size() > 0) {
            list.clear();
            list.addAll(newsList);
            newsadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHomeHeadAD(List<Advertising> datas) {
        // An empty ad list keeps the current banner and its timer running.
        if (datas.size() > 0) {
            advertisings.clear();
            advertisings.addAll(datas);
            addHeadAD();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, and the new data replaces the list in
        // getHomePageNewsSuccess.
        swipeLayout.setRefreshing(false);
        mPresenter.getHomePageNews(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner's timer thread and its pending page turns end with the tab.
        timer.cancel();
        mHandler.removeMessages(UPTATE_VIEWPAGER);
    }
}
