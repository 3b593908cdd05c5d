/*
 * Shows a searchable list of transactions. The activity owns `list`, passes that same object to
 * the adapter, and `getDealListSucess` refills it in place when the presenter returns results. The
 * list is reloaded from the presenter each time the screen resumes, and again when the search key
 * is pressed.
 */
package com.alleza.manage.ui.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alleza.manage.R;
import com.alleza.manage.adapter.deal.DealAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.modle.response.Deal;
import com.alleza.manage.presenter.DealPresenter;
import com.alleza.manage.presenter.contract.DealContract;
import com.alleza.manage.utils.KeyBoardUtils;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易
 */
public class DealActivity extends BaseActivity<DealPresenter> implements DealContract.View {

    private Context context;
    private RecyclerView recyclerView;
    private DealAdapter adapter;
    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never reassigned;
     * a new list object would leave the adapter showing stale rows.
     */
    private List<Deal> list = new ArrayList<>();
    private EditText editSearch;

    /**
     * Starts the screen with no extras; everything it shows comes from the presenter.
     */
    public static void jumpTo(Context context){
        Intent intent = new Intent(context,DealActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        setTitleCenter("交易管理");
        setTitleLeftImageOnClick();
        setToolbarRightHide();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_deal);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        editSearch = (EditText)findViewById(R.id.edit_activity_deal_search);
        // Vertical, non-reversed layout, so the first row of the result sits at the top.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);//创建布局管理
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RefreshItemDecoration(this,LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(llm);
        adapter = new DealAdapter(context,list);
        recyclerView.setAdapter(adapter);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action triggers a reload; Enter or other actions are
                // ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeybord(editSearch,context);
                    mPresenter.getDealList(context);
                }
                // Returning false leaves the action unconsumed, so the platform's default handling
                // of it still runs after the reload is requested.
                return false;
            }
        });
    }

    @Override
    protected DealPresenter onInitLogicImpl() {
        return new DealPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first start and again whenever the screen returns to the
        // foreground, so the list is refreshed after visiting other screens.
        mPresenter.getDealList(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen goes to the background, so it does not stay open
        // over the next screen.
        KeyBoardUtils.closeKeybord(editSearch,context);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void getDealListSucess(List<Deal> list) {
        // An empty result clears the previous rows and shows a toast.
        if (list.size() > 0){
            // Replaces the old rows: with 3 rows shown and 5 received, the list ends with exactly
            // those 5 before the adapter redraws.
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }else {
            this.list.clear();
            adapter.notifyDataSetChanged();
            showErrorMessage("暂无交易记录");
        }
    }
}
