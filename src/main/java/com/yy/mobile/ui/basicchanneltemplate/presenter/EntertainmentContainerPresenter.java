/*
 * Binds the entertainment component container type to the generic container presenter by handing
 * the outer container presenter to the superclass; its onViewCreated only forwards to the
 * superclass and adds no behaviour.
 */
package com.yy.mobile.ui.basicchanneltemplate.presenter;

import android.os.Bundle;
import android.view.View;

import com.duowan.mobile.basemedia.watchlive.template.ContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.container.EntertainmentComponentContainer;

public class EntertainmentContainerPresenter extends DLContainerMvpPresenter<EntertainmentComponentContainer> {

    public EntertainmentContainerPresenter(ContainerMvpPresenter mContainerMvpPresenter) {
        super(mContainerMvpPresenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
