/*
 * Creates a LiveComponentPresenter when a LiveComponent is bound and drops both references when
 * unbound; the init and release hooks are empty.
 */
package com.yy.live.livetemplate;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class LiveComponent$$PresenterBinder<P extends LiveComponentPresenter, V extends LiveComponent> implements PresenterBinder<P, V> {
    public V component;
    public P presenter;

    @Override
    public P bindPresenter(V component) {
        this.component = component;
        // The instance is always a LiveComponentPresenter cast to P, whatever P is declared as.
        this.presenter = (P) new LiveComponentPresenter();
        initPresenter();
        return presenter;
    }

    @Override
    public void unbindPresenter() {
        releasePresenter();
        component = null;
        presenter = null;
    }

    private void initPresenter() {
    }

    private void releasePresenter() {
    }
}
