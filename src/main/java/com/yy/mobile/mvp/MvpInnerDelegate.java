/*
 * Creates, attaches and releases the presenter for a host that implements
 * MvpInnerDelegateCallback. obtainPresenter asks MvpApi for a binder for the host's view and lets
 * it build the presenter. initPresenter attaches the view and starts the presenter. release
 * detaches the presenter and drops the binder.
 */
package com.yy.mobile.mvp;

import android.os.Bundle;

import com.yy.android.sniper.api.mvp.MvpApi;
import com.yy.android.sniper.api.mvp.PresenterBinder;

public class MvpInnerDelegate<P extends MvpPresenter<V>, V extends MvpView> {

    public MvpInnerDelegateCallback<P, V> callback;
    public PresenterBinder<P, V> presenterBinder;


    public MvpInnerDelegate(MvpInnerDelegateCallback<P, V> callback) {
        this.callback = callback;
    }


    /**
     * Binds the presenter on first use; falls back to a plain MvpPresenter.
     */
    public P obtainPresenter() {
        MvpPresenter presenter = null;


        // The lookup and binding happen only while presenterBinder is null. On a later call they
        // are skipped, and a new plain MvpPresenter is returned.
        if (presenterBinder == null) {
            presenterBinder = MvpApi.getPresenterBinder(callback.getMvpView());
            if (presenterBinder != null) {
                presenter = (MvpPresenter) presenterBinder.bindPresenter(callback.getMvpView());
            }
        }

        if (presenter == null) {
            // This is the fallback when there is no binder or the binder yields null. Because of
            // the unchecked cast, P must accept a plain MvpPresenter.
            return (P) new MvpPresenter<V>();
        } else {
            return (P) presenter;
        }
    }

    public void release() {
        P presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.onDetach();
        }
        if (presenterBinder != null) {
            presenterBinder.unbindPresenter();
        }
        // Clearing the binder lets a later obtainPresenter look it up again.
        presenterBinder = null;
    }

    public void initPresenter(Bundle savedInstanceState) {

        // MvpDialogFragment implements MvpView, so for that host this branch always runs.
        if (callback instanceof MvpView) {
            callback.getPresenter().setView(callback.getMvpView());
            callback.getPresenter().onCreate(savedInstanceState);
        }
    }

}
