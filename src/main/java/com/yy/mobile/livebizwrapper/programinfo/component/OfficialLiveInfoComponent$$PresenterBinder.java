/*
 * Creates the component's presenter on bind and holds both references until unbind. Each
 * bindPresenter call builds a fresh OfficialLiveInfoPresenter and replaces any earlier one.
 * unbindPresenter runs teardown first and then nulls both fields.
 */
package com.yy.mobile.livebizwrapper.programinfo.component;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.livebizwrapper.programinfo.presenter.OfficialLiveInfoPresenter;

public class OfficialLiveInfoComponent$$PresenterBinder<P extends OfficialLiveInfoPresenter, V extends OfficialLiveInfoComponent>
        implements PresenterBinder<P, V> {

    public OfficialLiveInfoComponent component;
    public OfficialLiveInfoPresenter presenter;

    @Override
    public P bindPresenter(V object) {
        component = object;
        presenter = new OfficialLiveInfoPresenter();
        setUpPresenter();
        return (P) presenter;
    }

    @Override
    public void unbindPresenter() {
        tearDownPresenter();
        component = null;
        presenter = null;
    }

    private void setUpPresenter() {

    }

    private void tearDownPresenter() {

    }
}
