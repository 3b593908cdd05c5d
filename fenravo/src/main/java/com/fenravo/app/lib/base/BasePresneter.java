/*
 * Holds one view reference between attachView and detachView. After a request returns, check
 * isViewBind, or null from getView, before using the view.
 */
package com.fenravo.app.lib.base;

/**
 * Description：MVP 中 P 层基类，持有View，View解绑后getView返回null
 */

public class BasePresneter<V> implements Presneter<V> {
    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewBind() {
        return view != null;
    }
}
