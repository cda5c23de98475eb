/*
 * Builds a new BaseViewingPresenterV2 for each bound LiveTemplateView and holds both until
 * unbindPresenter nulls them. The bindData and unBindData hooks have empty bodies.
 */
package com.duowan.mobile.basemedia.watchlive.liveview.demo;

import com.duowan.mobile.basemedia.watchlive.activity.BaseViewingPresenterV2;
import com.yy.android.sniper.api.mvp.PresenterBinder;

public class LiveTemplateView$$PresenterBinder<P extends BaseViewingPresenterV2, V extends LiveTemplateView> implements PresenterBinder<P, V> {

    public V view;
    public BaseViewingPresenterV2 presenter;

    @Override
    public void unbindPresenter() {
        unBindData();
        view = null;
        presenter = null;
    }

    @Override
    public P bindPresenter(V t) {
        view = t;
        presenter = new BaseViewingPresenterV2();
        bindData();
        // The cast to P is unchecked: the returned object is always a plain
        // BaseViewingPresenterV2, whatever P is.
        return (P) presenter;
    }

    private void bindData() {
    }

    private void unBindData() {
    }
}
