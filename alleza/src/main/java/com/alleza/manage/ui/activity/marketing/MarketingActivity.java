/*
 * Lists marketing plans in a vertical RecyclerView backed by the list field, which
 * MarketManagerAdapter reads directly. It asks MarketingPresenter for data each time the screen
 * resumes. The presenter answers through getMarketingListSuccess with a single plan, which
 * replaces the list contents.
 */
package com.alleza.manage.ui.activity.marketing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.market.MarketManagerAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.modle.response.Market;
import com.alleza.manage.presenter.contract.MarketingContract;
import com.alleza.manage.presenter.contract.MarketingPresenter;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MarketingActivity extends BaseActivity<MarketingPresenter> implements MarketingContract.View {
    private RecyclerView recyclerView;
    /**
     * The adapter shares this list by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Market> list = new ArrayList<>();
    private MarketManagerAdapter adapter;
    private Context context;

    public static void jumpTo(Context mContext) {
        Intent intent = new Intent(mContext, MarketingActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleCenter("营销方案");
        setTitleLeftImageOnClick();
        setToolbarRightHide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_marketing);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.  VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MarketManagerAdapter(context, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the plan whenever the user comes back
        // to this screen from another one.
        mPresenter.getMarketingList(context);
    }

    @Override
    protected MarketingPresenter onInitLogicImpl() {
        return new MarketingPresenter(this);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void getMarketingListSuccess(Market market) {
        // The response holds at most one plan, so the list ends up with exactly one entry. A null
        // response leaves the previous entry visible and only shows a toast.
        if (market!=null) {
            list.clear();
            list.add(market);
            adapter.notifyDataSetChanged();
        }else {
            showErrorMessage("暂无营销方案");
        }
    }

    /**
     * This screen never requests an update, so this callback has nothing to do.
     */
    @Override
    public void updateMarketingSuncess() {

    }

}
