/*
 * Binds a PluginCenterComponent view to a newly created PluginCenterPresenter and clears both
 * references on unbind, with empty created and released hooks.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.component;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.plugin.livebasebiz.plugincenter.ui.presenter.PluginCenterPresenter;

public class PluginCenterComponent$$PresenterBinder<P extends PluginCenterPresenter, V extends PluginCenterComponent> implements PresenterBinder<P, V> {
    public PluginCenterComponent component;
    public PluginCenterPresenter presenter;

    @Override
    public void unbindPresenter() {
        // The release hook runs before the fields are cleared, so it could still reach the view
        // and the presenter.
        onPresenterReleased();
        this.component = null;
        this.presenter = null;
    }

    @Override
    public P bindPresenter(V v) {
        this.component = v;
        this.presenter = new PluginCenterPresenter();
        onPresenterCreated();
        return (P) this.presenter;
    }

    private void onPresenterCreated() {
    }

    private void onPresenterReleased() {
    }
}
