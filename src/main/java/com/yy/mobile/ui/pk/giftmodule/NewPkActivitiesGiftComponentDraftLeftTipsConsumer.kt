/*
 * Plays an entrance on the TextView each time a Long arrives, whatever its value: the text fades
 * in and slides up.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.animation.ObjectAnimator
import android.widget.TextView

import io.reactivex.functions.Consumer

class NewPkActivitiesGiftComponentDraftLeftTipsConsumer<T : Any?> constructor(
    private val view: TextView
) : Consumer<Long> {
    @Throws(Exception::class)
    override fun accept(t: Long) {
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        val slideUp = ObjectAnimator.ofFloat(view, "translationY", 25f, 0f)
        slideUp.setDuration(500L)
        // A 1 ms fade makes the text appear almost at once while the 25-pixel slide up runs for
        // 500 ms.
        fadeIn.setDuration(1L)
        slideUp.start()
        fadeIn.start()
    }
}
