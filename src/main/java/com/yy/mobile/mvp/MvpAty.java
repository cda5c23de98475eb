/*
 * Keeps an MvpInnerDelegate, built on first use, and a presenter that onCreate obtains through it
 * and then has initialised from the saved state. Each later lifecycle call reaches the presenter
 * after BaseAty's own handling, and onDestroy ends with the delegate's release.
 */
package com.yy.mobile.mvp;

import android.os.Bundle;

/**
 * BaseAty that is its own MvpView, with the presenter kept in step with the delegated activity
 * lifecycle like MvpActivity.
 */
public class MvpAty<P extends MvpPresenter<V>, V extends MvpView> extends BaseAty implements MvpInnerDelegateCallback<P, V>, MvpView {

    public MvpInnerDelegate<P, V> mMvpInnerDelegate;
    public P presenter;

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public P createPresenter() {
        if (presenter == null) {
            presenter = getMvpDelegate().obtainPresenter();
        }
        return presenter;
    }

    @Override
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public MvpInnerDelegate<P, V> getMvpDelegate() {
        if (mMvpInnerDelegate == null) {
            // There is no factory hook here, unlike MvpActivity; the delegate is always built in
            // this method, once.
            mMvpInnerDelegate = new MvpInnerDelegate<>(this);
        }
        return mMvpInnerDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter();
        getMvpDelegate().initPresenter(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onCreate having set a presenter; onDestroy is the only lifecycle method that
        // checks it for null.
        getPresenter().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        getMvpDelegate().release();
    }
}
