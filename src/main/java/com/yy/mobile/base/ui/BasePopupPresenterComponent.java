/*
 * Popup component that connects an MVP presenter to its view lifecycle and collects Rx disposables
 * to release on destroy. A subclass assigns presenter before the view is created. onViewCreated
 * attaches this component as the view only after the base class has run initViews and initData.
 * onDestroy runs the base teardown, detaches the presenter and then disposes every collected
 * subscription.
 */
package com.yy.mobile.base.ui;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.base.mvp.presenter.BasePresenter;
import com.yy.mobile.base.mvp.view.BaseView;
import com.yy.mobile.util.log.MLog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 具备MVP逻辑的Component
 */
public abstract class BasePopupPresenterComponent<T extends BasePresenter> extends WrapperPopupComponent implements BaseView {

    public static final String TAG = "BasePopupPresenterComponent";
    /**
     * Raw presenter type. If it is not assigned before onViewCreated it is never attached, and the
     * skip is only logged.
     */
    public T presenter;
    public List<Disposable> disposables = new ArrayList<>();

    private void addDisposableList(List<Disposable> disposables) {
        if(disposables != null && disposables.size() > 0) {
            for(Disposable disposable : disposables) {
                this.disposables.add(disposable);
            }
        }
    }

    /**
     * Entries stay in the list and already-disposed ones are skipped, so a repeated call does
     * nothing new.
     */
    public void disposeAll() {
        for(Disposable disposable : disposables) {
            if(!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void addDisposables(Disposable...disposables) {
        if(disposables != null && disposables.length > 0) {
            for(Disposable disposable : disposables) {
                this.disposables.add(disposable);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.detach();
        } else {
            MLog.info(TAG, "[onDestroy] mPresenter is null");
        }
        this.disposeAll();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(presenter != null) {
            presenter.attach(this);
        } else {
            MLog.info(TAG, "[onViewCreated] mPresenter is null");
        }
    }


}
