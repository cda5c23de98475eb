package com.yy.mobile.mvp;

/**
 * The view side of a presenter: an activity, fragment or dialog that an MvpPresenter drives.
 */
public interface MvpView {
}
