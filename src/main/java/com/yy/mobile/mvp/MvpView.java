package com.yy.mobile.mvp;

/**
 * The view side of an MvpPresenter.
 */
public interface MvpView {
}
