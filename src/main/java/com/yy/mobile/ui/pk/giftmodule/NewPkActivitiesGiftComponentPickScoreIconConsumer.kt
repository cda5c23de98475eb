/*
 * Sets the ImageView to GONE on every Long emission, whatever the value, so it also gives up its
 * layout space.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.view.View
import android.widget.ImageView

import io.reactivex.functions.Consumer

class NewPkActivitiesGiftComponentPickScoreIconConsumer<T : Any?> constructor(
    private val view: ImageView
) : Consumer<Long> {
    @Throws(Exception::class)
    override fun accept(t: Long) {
        view.visibility = View.GONE
    }
}
