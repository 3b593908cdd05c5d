/*
 * Shows the report list in a vertical RecyclerView and adds a toolbar button that asks the
 * presenter to e-mail the reports. The adapter is built around the activity's own list field,
 * which getFormListSucess clears and refills in place before notifying the adapter. Each onResume
 * asks the presenter for the list again. Replies come back through the FormContract.View
 * callbacks: errors and empty results become toasts, and a successful send shows a confirmation.
 */
package com.alleza.manage.ui.activity.forms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alleza.manage.R;
import com.alleza.manage.adapter.form.FormAdapter;
import com.alleza.manage.base.BaseActivity;
import com.alleza.manage.modle.response.Form;
import com.alleza.manage.presenter.FormPresenter;
import com.alleza.manage.presenter.contract.FormContract;
import com.alleza.manage.view.RefreshItemDecoration;

import java.util.ArrayList;
import java.util.List;

/***
 * @describe forms 配置
 */
public class FormsSettingActivity extends BaseActivity<FormPresenter> implements FormContract.View {
    private Context context;
    private RecyclerView recyclerView;
    private FormAdapter adapter;
    /**
     * The adapter is given this instance in onCreate, and later updates clear and refill it rather
     * than assigning a new list.
     */
    private List<Form> list = new ArrayList<>();


    public static void jumpTo(Context context) {
        Intent intent = new Intent(context, FormsSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setTitle() {
        //默认返回上一个界面方法
        setTitleCenter("报表管理");
        setTitleLeftImageOnClick();
        setTitleRightImageOnClick(R.mipmap.icon_send_email, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送邮件
                mPresenter.sendFormEmail(context);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_forms_setting);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //add ItemDecoration
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FormAdapter(context, list);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Loading here rather than in onCreate refetches the list every time the screen comes back to
     * the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求 报表设置 数据
        mPresenter.getFormList(context);

    }

    @Override
    protected FormPresenter onInitLogicImpl() {
        return new FormPresenter(this);
    }


    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void getFormListSucess(List<Form> forms) {
        // An empty reply keeps whatever was shown before. For example, three reports on screen
        // followed by a reload that returns none still leaves those three, plus a toast.
        if (forms.size() > 0) {
            //根据返回结果展示 item
            list.clear();
            list.addAll(forms);
            adapter.notifyDataSetChanged();
        } else {
            showErrorMessage("暂无报表记录");
        }

    }

    @Override
    public void sendFormEmailSucess() {
        showToast("邮件发送成功");
    }
}
