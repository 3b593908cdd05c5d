package com.fenravo.app.lib.base;

/**
 * Description：MVP 中 P 层
 */

public interface Presneter<V> {
    public void attachView(V view);

    public void detachView();

}
