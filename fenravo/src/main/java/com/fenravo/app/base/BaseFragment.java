/*
 * Gives fragments a template lifecycle. onCreateView inflates the layout, lets the subclass bind
 * its views, then creates the presenter only if none exists yet. onViewCreated then starts the
 * remote load. mContext is the attached context, and loading indicators are forwarded to it when
 * it is a BaseActivity. The presenter is detached and dropped in onDestroy.
 */
package com.fenravo.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenravo.app.lib.base.BasePresneter;
import com.fenravo.app.lib.base.BaseView;
import com.fenravo.app.utils.ToastUtils;

/**
 * Fragment基类：加载布局、初始化控件、创建Presenter，视图创建后加载数据
 * mContext为宿主Activity，加载进度显示在宿主的Toolbar上
 */
public abstract class BaseFragment<P extends BasePresneter> extends Fragment implements BaseView {
    protected View rootView;
    protected Context mContext;
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // Views are bound before the presenter is created, and rootView is already set, so
        // onInitView can look up views in it.
        onInitView(savedInstanceState);
        // When only the view is rebuilt, the fragment instance keeps its presenter, so it is
        // reused rather than created twice.
        if (mPresenter == null) {
            mPresenter = onInitLogicImpl();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so data loads again each time the view is rebuilt.
        onLoadData2Remote();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a presenter still bound to a view is detached and cleared; an unbound one stays
        // referenced.
        if (mPresenter != null && mPresenter.isViewBind()) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    protected abstract int getLayoutResource();

    protected abstract void onInitView(Bundle savedInstanceState);

    protected abstract void onLoadData2Remote();

    protected abstract P onInitLogicImpl();

    public void showToast(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showLoading() {
        // When the host is not a BaseActivity, the loading calls do nothing.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideLoading();
        }
    }
}
