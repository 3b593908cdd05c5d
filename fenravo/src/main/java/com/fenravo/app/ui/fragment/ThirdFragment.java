/*
 * Shows a paged, pull-to-refresh list of VIP news for the stored user, fetched through
 * VipNewsPresenter, which answers in getVipNewsSuccess, showErrorMessage or reLogin. The page
 * counter and the list are the shared state: reaching the bottom asks for the next page, while a
 * swipe, a scroll back to the top or a push notice asks for page 1 again. onInitView must find the
 * views before onLoadData2Remote, which sets up the user, sign, adapter and listeners that the
 * later handlers read. With no stored user it opens login and finishes the hosting MainActivity
 * instead.
 */
package com.fenravo.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenravo.app.R;
import com.fenravo.app.adapter.news.NewsAdapter;
import com.fenravo.app.base.BaseFragment;
import com.fenravo.app.constant.AppConfig;
import com.fenravo.app.modle.helper.UserInfoHelper;
import com.fenravo.app.modle.response.News;
import com.fenravo.app.modle.response.UserInfo;
import com.fenravo.app.presenter.VipNewsPresenter;
import com.fenravo.app.presenter.contract.VipNewsContract;
import com.fenravo.app.push.UmengPushAgent;
import com.fenravo.app.ui.activity.MainActivity;
import com.fenravo.app.ui.activity.account.LoginActivity;
import com.fenravo.app.utils.ResUtils;
import com.fenravo.app.utils.SharedPreferencesUtils;
import com.fenravo.app.view.OnVerticalScrollListener;
import com.fenravo.app.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 vip新闻
 */
public class ThirdFragment extends BaseFragment<VipNewsPresenter> implements VipNewsContract.View,
        SwipeRefreshLayout.OnRefreshListener , UmengPushAgent.OnFragmentNoticeClickLister{

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;
    private NewsAdapter newsadapter;
    /**
     * Passed to NewsAdapter in onLoadData2Remote; it is only changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<News> list = new ArrayList<>();
    /**
     * Page number of the next or current request; a failed request steps it back. Page 1 replaces
     * the list in getVipNewsSuccess; any higher page is appended to it.
     */
    private int page = 1;
    /**
     * Set only in the logged-in branch of onLoadData2Remote; the refresh, scroll and notice
     * handlers read its type for each request.
     */
    private UserInfo userInfo ;
    /**
     * Taken from userInfo once and sent unchanged with every request.
     */
    private String sign ;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home_third;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        swipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.layout_recycler_view_swipe);
    }

    @Override
    protected void onLoadData2Remote() {
        userInfo = UserInfoHelper.getUserInfo();
        if (userInfo == null) {
            LoginActivity.jumpTo(mContext);
            // mContext is cast to MainActivity, so this fragment is meant to sit inside it.
            MainActivity activity =(MainActivity)mContext;
            activity.finish();
        } else {
            sign =  userInfo.getSign();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 12, ResUtils.getColor(R.color.colorLineWide)));
            recyclerView.setLayoutManager(layoutManager);
            newsadapter = new NewsAdapter(mContext, list,this);
            recyclerView.setAdapter(newsadapter);
            swipeLayout.setOnRefreshListener(this);
            // Example: with page 2 shown, scrolling to the bottom asks for page 3; if that fails,
            // showErrorMessage sets page back to 2, so the next scroll asks for 3 again.
            recyclerView.addOnScrollListener(new OnVerticalScrollListener() {
                @Override
                public void onScrolledDown() {
                    ++page;
                    mPresenter.getVipNews(mContext,userInfo.getType(),sign,page,AppConfig.PAGE_SIZE);
                }
                @Override
                public void onScrolledToTop() {
                    page =1 ;
                    mPresenter.getVipNews(mContext,userInfo.getType(),sign,page,AppConfig.PAGE_SIZE);
                }
            });
            mPresenter.getVipNews(mContext,userInfo.getType(),sign,page,AppConfig.PAGE_SIZE);
            // Puts this fragment in the static push listener slot, so that a notice reloads page 1
            // through onNoticeReceived.
            UmengPushAgent.setClickLister(this);
        }

    }

    @Override
    protected VipNewsPresenter onInitLogicImpl() {
        return new VipNewsPresenter(this);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once rather than when the answer comes; the new items appear
        // only through getVipNewsSuccess.
        swipeLayout.setRefreshing(false);
        page = 1;
        mPresenter.getVipNews(mContext,userInfo.getType(),sign,page,AppConfig.PAGE_SIZE);
    }

    @Override
    public void showErrorMessage(String message) {
        swipeLayout.setRefreshing(false);
        // The failed page is asked for again on the next scroll to the bottom.
        if (page > 1) {
            page--;
        }
        showToast(message);
    }

    @Override
    public void getVipNewsSuccess(List<News> newsList, int pageNow) {
        // A late answer for a page past the current one was asked before a reload from page 1,
        // so it is dropped. Page 1 clears the old items first.
        if (pageNow > page) {
            return;
        }
        if (pageNow == 1) {
            list.clear();
        }
        list.addAll(newsList);
        newsadapter.notifyDataSetChanged();
    }

    @Override
    public void reLogin() {
        // Clears every stored preference and user record before going to login, then closes
        // MainActivity as the no-user branch of onLoadData2Remote does.
        SharedPreferencesUtils.cleanAllSharedPreference(mContext);
        UserInfoHelper.deleteAll();
        LoginActivity.jumpTo(mContext);
        MainActivity activity = (MainActivity) mContext;
        activity.finish();
    }

    @Override
    public void onNoticeReceived(String data) {
        // A push notice reloads from page 1, replacing the current list. The static listener slot
        // still holds this tab after it is left; its presenter is gone then.
        if (mPresenter == null) return;
        page =1;
        mPresenter.getVipNews(mContext,userInfo.getType(),sign,page,AppConfig.PAGE_SIZE);
    }

}
