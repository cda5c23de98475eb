/*
 * Connects an EntertainmentLiveInfoComponent to an EntertainmentLiveInfoPresenter. bindPresenter
 * stores the view, creates the presenter and returns it, and unbindPresenter clears both. The view
 * and presenter fields are non-null only between a bind and the next unbind.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.plugin.livebasebiz.programinfo.presenter.EntertainmentLiveInfoPresenter;

public class EntertainmentLiveInfoComponent$$PresenterBinder<P extends EntertainmentLiveInfoPresenter, V extends EntertainmentLiveInfoComponent> implements PresenterBinder<P, V> {
    public V view;
    public P presenter;

    public EntertainmentLiveInfoComponent$$PresenterBinder() {
    }

    @Override
    public P bindPresenter(V contract) {
        this.view = contract;
        // Each bind creates a new presenter, so a second bind replaces the first one. The cast to
        // P is unchecked.
        this.presenter = (P) new EntertainmentLiveInfoPresenter();
        this.initBindings();
        return this.presenter;
    }

    @Override
    public void unbindPresenter() {
        this.releaseBindings();
        this.view = null;
        this.presenter = null;
    }

    private void initBindings() {
    }

    private void releaseBindings() {
    }
}
