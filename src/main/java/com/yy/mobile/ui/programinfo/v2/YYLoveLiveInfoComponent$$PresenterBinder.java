/*
 * Creates a new YYLoveLiveInfoPresenter for each component bound and keeps both until unbinding,
 * when it runs the empty release step and drops both references.
 */
package com.yy.mobile.ui.programinfo.v2;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class YYLoveLiveInfoComponent$$PresenterBinder<P extends YYLoveLiveInfoPresenter, V extends YYLoveLiveInfoComponent>
        implements PresenterBinder<P, V> {
    public V component;
    public P presenter;

    @Override
    public P bindPresenter(V component) {
        this.component = component;
        // A fresh presenter per bind; no presenter instance is shared between components.
        this.presenter = (P) new YYLoveLiveInfoPresenter();
        injectDependencies();
        return this.presenter;
    }

    @Override
    public void unbindPresenter() {
        releaseDependencies();
        this.component = null;
        this.presenter = null;
    }

    private void injectDependencies() {
    }

    private void releaseDependencies() {
    }
}
