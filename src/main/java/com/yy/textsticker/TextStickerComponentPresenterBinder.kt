/*
 * Creates a new LiveTextStickerPresenter for a TextStickerComponent in bindPresenter and drops
 * both references in unbindPresenter. The init and release hooks are empty.
 */
package com.yy.textsticker

import com.yy.android.sniper.api.mvp.PresenterBinder

class `TextStickerComponent$$PresenterBinder`<P : LiveTextStickerPresenter, V : TextStickerComponent> : PresenterBinder<P, V> {

    private var view: TextStickerComponent? = null
    private var presenter: LiveTextStickerPresenter? = null


    override fun bindPresenter(target: V): P {
        view = target
        presenter = LiveTextStickerPresenter()
        initPresenter()
        // P is erased, so this cast is not checked at runtime.
        @Suppress("UNCHECKED_CAST")
        return presenter as P
    }

    override fun unbindPresenter() {
        releasePresenter()
        view = null
        presenter = null
    }

    private fun initPresenter() {
    }

    private fun releasePresenter() {
    }
}
