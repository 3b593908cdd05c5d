/*
 * Lets presenters show and hide a loading indicator on the view.
 */
package com.fenravo.app.lib.base;

/**
 * Description：View接口基类
 */


public interface BaseView {
    public void showLoading();

    public void hideLoading();
}
