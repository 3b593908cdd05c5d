/*
 * Binds a presenter to its view type V; AdminUserPresenter attaches its view inside its
 * constructor.
 */
package com.alleza.manage.lib.base;

public interface Presneter <V>{

    void attachView(V v);
    void detachView();
}
