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

/**
 * Home news tab: an auto-rotating ad banner with indicator dots above a news list, with
 * pull-to-refresh.
 */
public class FirstFragment extends BaseFragment<HomeNewsPresenter> implements HomeNewsContract.View, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {

    private ViewPager viewPager;
    private HeadAdapter headAdapter;
    private LinearLayout layout;
    private RecyclerView recyclerView;

    private List<Advertising> advertisings = new ArrayList<>();
    private List<News> list = new ArrayList<>();
    private NewsAdapter newsadapter;

    /**
     * Runs the banner tasks on its own background thread, so page changes are sent through
     * mHandler to reach the UI thread.
     */
    private Timer timer = new Timer();
    private static final int UPTATE_VIEWPAGER = 0;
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

        // The divider is added once here, so calling this method again would stack dividers.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 12, ResUtils.getColor(R.color.colorLineWide)));
        recyclerView.setLayoutManager(layoutManager);
        newsadapter = new NewsAdapter(mContext, list, this);
        recyclerView.setAdapter(newsadapter);
        viewPager.addOnPageChangeListener(this);

        swipeLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showErrorMessage("已经没有更多内容了");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                swipeLayout.setRefreshing(false);
            }
        });

        // Ads arrive separately through getHomeHeadAD; this call starts the news load.
        mPresenter.getHomePageNews(mContext);
    }

    @Override
    protected HomeNewsPresenter onInitLogicImpl() {
        return new HomeNewsPresenter(this);
    }


    /**
     * Rebuilds the banner and its dots from advertisings, one dot per ad. The first dot starts red
     * to match page 0.
     */
    private void addHeadAD() {
        headAdapter = new HeadAdapter(mContext, advertisings);
        viewPager.setAdapter(headAdapter);

        layout.removeAllViews();
        for (int i = 0; i < advertisings.size(); i++) {
            ImageView circleImageView = new ImageView(mContext);
            // These sizes are in pixels, not dp, so dots look smaller on denser screens.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.setMargins(5, 0, 5, 0);
            circleImageView.setLayoutParams(params);
            if (i == 0) {
                circleImageView.setImageResource(R.drawable.shape_circle_point_red);
            } else {
                circleImageView.setImageResource(R.drawable.shape_circle_point_white);
            }
            layout.addView(circleImageView);

            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = UPTATE_VIEWPAGER;
                    // Wraps after the last ad. For example, with 3 ads and currentPos 2, it resets
                    // to -1 and sends arg1 0.
                    if (currentPos == advertisings.size() - 1) {
                        currentPos = -1;
                    }
                    message.arg1 = currentPos + 1;
                    mHandler.sendMessage(message);
                }
            };
            // The first tick comes after 5000 ms, then one every 5000 ms.
            timer.schedule(timerTask, 5000, 5000);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPTATE_VIEWPAGER:
                    // Going back to page 0 jumps without animation, so the banner does not scroll
                    // backwards across every page.
                    if (msg.arg1 != 0) {
                        viewPager.setCurrentItem(msg.arg1);
                    } else {
                        viewPager.setCurrentItem(msg.arg1, false);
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
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = (ImageView) layout.getChildAt(i);
            if (i == position) {
                dot.setImageResource(R.drawable.shape_circle_point_red);
            } else {
                dot.setImageResource(R.drawable.shape_circle_point_white);
            }
        }
        // Keeping currentPos in step with manual swipes lets the auto-advance continue from the
        // page the user chose.
        currentPos = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showErrorMessage(String message) {
        swipeLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void getHomePageNewsSuccess(List<News> newsList) {
        // An empty result keeps the previous news on screen instead of clearing it.
        if (newsList.size() > 0) {
            list.clear();
            list.addAll(newsList);
            newsadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHomeHeadAD(List<Advertising> newsList) {
        // An empty ad list leaves the existing banner and dots unchanged.
        if (newsList.size() > 0) {
            advertisings.clear();
            advertisings.addAll(newsList);
            addHeadAD();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, so a refresh shows no progress while the request runs.
        swipeLayout.setRefreshing(false);
        mPresenter.getHomePageNews(mContext);
    }
}
