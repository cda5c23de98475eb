/*
 * Counterpart of the popup presenter component for ordinary components. It attaches presenter as
 * this view once the base view setup has finished, and detaches it on destroy after the base
 * teardown.
 */
package com.yy.mobile.base.ui;

import android.os.Bundle;
import android.view.View;

import com.yy.mobile.base.mvp.presenter.BasePresenter;
import com.yy.mobile.base.mvp.view.BaseView;
import com.yy.mobile.util.log.MLog;

/**
 * 具备MVP逻辑的Component
 */
public abstract class BasePresenterComponent<T extends BasePresenter> extends WrapperComponent implements BaseView {

    public static final String TAG = "BasePopupPresenterComponent";
    public T presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.detach();
        } else {
            MLog.info(TAG, "[onDestroy] mPresenter is null");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(presenter != null) {
            // The presenter is attached only after initViews and initData, so any presenter calls
            // made from those hooks happen before attach.
            presenter.attach(this);
        } else {
            MLog.info(TAG, "[onViewCreated] mPresenter is null");
        }
    }
}
