/*
 * Creates a new MobileLiveBasicInfoComponentPresenter for a component and keeps both references
 * until unbindPresenter clears them. The field-binding hooks are empty, so binding injects nothing
 * into the presenter.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class MobileLiveBasicInfoComponent$$PresenterBinder<P extends MobileLiveBasicInfoComponentPresenter, V extends MobileLiveBasicInfoComponent> implements
        PresenterBinder<P, V> {

    public MobileLiveBasicInfoComponentPresenter presenter;
    public MobileLiveBasicInfoComponent component;

    @Override
    public MobileLiveBasicInfoComponentPresenter bindPresenter(MobileLiveBasicInfoComponent component) {
        this.component = component;
        // Each call replaces any earlier presenter with a new instance, and that earlier presenter
        // is not unbound here.
        presenter = new MobileLiveBasicInfoComponentPresenter();
        bindPresenterFields();
        return presenter;
    }

    @Override
    public void unbindPresenter() {
        unbindPresenterFields();
        component = null;
        presenter = null;
    }

    private void bindPresenterFields() {
    }

    private void unbindPresenterFields() {
    }
}
