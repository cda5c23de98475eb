package com.yy.android.sniper.api.mvp;

/**
 * Creates the presenter of a view and attaches it; generated as View$$PresenterBinder.
 */
public interface PresenterBinder<P, V> {
    P bindPresenter(V view);

    void unbindPresenter();
}
