/*
 * bindPresenter stores the component and creates a new VideoQualitySwitchTipsPresenter for it.
 * unbindPresenter clears both references. initBindings and releaseBindings are empty.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class VideoQualitySwitchTipsComponent$$PresenterBinder<P extends VideoQualitySwitchTipsPresenter, V extends  VideoQualitySwitchTipsComponent> implements PresenterBinder<P, V> {

    public P presenter;
    public V component;

    @Override
    public P bindPresenter(V target) {

        component = target;
        presenter =  (P) new VideoQualitySwitchTipsPresenter();
        initBindings();

        return presenter;
    }

    @Override
    public void unbindPresenter() {
        releaseBindings();

        component = null;
        presenter = null;
    }

    private void initBindings() {
    }

    private void releaseBindings() {
    }

}
