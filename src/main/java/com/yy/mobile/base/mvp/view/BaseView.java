package com.yy.mobile.base.mvp.view;

/**
 * The view side of a BasePresenter.
 */
public interface BaseView {
}
