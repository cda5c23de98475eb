package com.yy.mobile.ui.pk.giftmodule

import android.view.View

import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.ui.pk.utils.AnimUtil

import io.reactivex.functions.Consumer

class NewPkActivitiesGiftComponentFlipLogoConsumer<T : Any?> constructor(
    private val view: View,
    private val logoView: RecycleImageView,
    private val component: NewPkActivitiesGiftComponent
) : Consumer<Long> {
    @Throws(Exception::class)
    override fun accept(t: Long) {
        // Each emission calls AnimUtil.flip90YViewShow on view and logoView, whatever the tick value.
        AnimUtil.flip90YViewShow(view, logoView, 1000L)
    }
}
