/*
 * Creates the ReplayStickerComponent's presenter on bind and drops both references on unbind.
 */
package com.yy.mobile.ui.mobilelive.replay.business.sticker

import com.yy.android.sniper.api.mvp.PresenterBinder

open class `ReplayStickerComponent$$PresenterBinder`<P : ReplayStickerPresenter, V : ReplayStickerComponent> :
    PresenterBinder<P, V> {

    private var component: ReplayStickerComponent? = null;

    private var presenter: ReplayStickerPresenter? = null;

    /**
     * Each bind builds a new ReplayStickerPresenter, replacing any earlier one.
     */
    override fun bindPresenter(target: V): P {
        component = target;
        presenter = ReplayStickerPresenter();
        initPresenter();
        return presenter as P;
    }

    /**
     * Release runs before the references are nulled.
     */
    override fun unbindPresenter() {
        releasePresenter();
        component = null;
        presenter = null;
    }

    private fun initPresenter() {

    }

    private fun releasePresenter() {

    }
}
