package com.yy.mobile.mvp;

/**
 * Implemented by the hosting view. The delegate reaches the view and presenter through it.
 */
public interface MvpInnerDelegateCallback<P extends MvpPresenter<V>, V extends MvpView> {

    P createPresenter();

    V getMvpView();

    P getPresenter();

    void setPresenter(P presenter);

    /**
     * return MvpInnerDelegate instance, which creates the presenter
     */
    MvpInnerDelegate<P, V> getMvpDelegate();
}
