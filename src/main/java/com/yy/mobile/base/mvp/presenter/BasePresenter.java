/*
 * Contract for a presenter that is bound to a view with attach and released with detach.
 */
package com.yy.mobile.base.mvp.presenter;

import com.yy.mobile.base.mvp.view.BaseView;

/**
 * Presenter 层基类
 */
public interface BasePresenter<T extends BaseView> {

    void detach();

    void attach(T view);
}
