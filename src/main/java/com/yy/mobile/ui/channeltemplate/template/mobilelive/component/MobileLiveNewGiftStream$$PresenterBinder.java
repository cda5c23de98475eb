/*
 * Creates a MobileLiveNewGiftStreamPresenter for a MobileLiveNewGiftStream view and holds both
 * until unbinding. bindPresenter stores the view, creates a new presenter on every call and runs
 * initBindings. unbindPresenter runs clearBindings and clears both references. Both binding
 * methods have empty bodies.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import com.yy.android.sniper.api.mvp.PresenterBinder;

public class MobileLiveNewGiftStream$$PresenterBinder<P extends MobileLiveNewGiftStreamPresenter, V extends MobileLiveNewGiftStream> implements PresenterBinder<P, V> {

    public MobileLiveNewGiftStreamPresenter presenter;
    public MobileLiveNewGiftStream view;

    @Override
    public MobileLiveNewGiftStreamPresenter bindPresenter(MobileLiveNewGiftStream v) {
        this.view = v;
        this.presenter = new MobileLiveNewGiftStreamPresenter();
        initBindings();
        return presenter;
    }

    @Override
    public void unbindPresenter() {
        clearBindings();
        this.view = null;
        this.presenter = null;
    }

    private void initBindings() {

    }

    private void clearBindings() {

    }
}
