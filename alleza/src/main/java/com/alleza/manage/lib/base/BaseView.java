/*
 * Loading-state hooks: presenters show loading when a request begins and hide it when it succeeds
 * or fails.
 */
package com.alleza.manage.lib.base;

public interface BaseView {

    void showLoading();

    void hideLoading();
}
