/*
 * Sets the LinearLayout to GONE on every Long emission, ignoring the value, so the layout and its
 * children drop out of the layout.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.view.View
import android.widget.LinearLayout

import io.reactivex.functions.Consumer

class NewPkActivitiesGiftComponentPickScoreLayoutConsumer<T : Any?> constructor(
    private val layout: LinearLayout
) : Consumer<Long> {
    @Throws(Exception::class)
    override fun accept(t: Long) {
        layout.visibility = View.GONE
    }
}
