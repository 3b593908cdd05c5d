package com.alleza.manage.lib.base;

/**
 * Holds the view a presenter reports to. Presenters attach it in their constructor and
 * BaseActivity detaches it in onDestroy.
 */
public abstract class BasePresneter<V> implements Presneter<V> {

    private V view;

    @Override
    public void attachView(V v) {
        this.view = v;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public boolean isViewBind() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
