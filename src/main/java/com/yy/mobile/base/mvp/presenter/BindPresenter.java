/*
 * Presenter base that keeps the attached view in a public field and ties event binding to attach
 * and detach.
 */
package com.yy.mobile.base.mvp.presenter;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.base.mvp.view.BaseView;

/**
 * 被绑定的presenter
 */
public class BindPresenter<T extends BaseView> extends EmptyEventCompat
        implements BasePresenter<T>{

    public T view;

    @Override
    public void detach() {
        onEventUnBind();
        this.view = null;
    }

    @Override
    public void attach(T view) {
        this.view = view;
        // The view is set before binding, mirroring detach, which unbinds before clearing the
        // view.
        onEventBind();
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
