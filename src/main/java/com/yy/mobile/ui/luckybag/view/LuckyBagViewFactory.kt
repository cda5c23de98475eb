/*
 * Builds the lucky bag grab view and grab-result view. Each gets wrap-content RelativeLayout
 * params that centre it in its parent, and these params are handed, with the parent, to the
 * concrete view's createWithLayoutParams. Callers get the base types back, so the concrete classes
 * are chosen only here.
 */
package com.yy.mobile.ui.luckybag.view

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.yy.mobile.ui.luckybag.view.base.LuckyBagGrabResultViewBase
import com.yy.mobile.ui.luckybag.view.base.LuckyBagGrabViewBase

class LuckyBagViewFactory {

    companion object {
        fun createGrabResultView(cxt : Context, parent: ViewGroup): LuckyBagGrabResultViewBase {
            val rrLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            // These params only apply when the parent is a RelativeLayout.
            rrLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            // The concrete view applies the params and parent it is given.
            return LuckyBagGrabResultView.createWithLayoutParams(cxt, parent, rrLayoutParams)
        }

        fun createGrabView(cxt: Context, parent: ViewGroup): LuckyBagGrabViewBase {
            val rrLayoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            // Uses the same centred wrap-content setup as the result view.
            rrLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            return LuckyBagGrabView.createWithLayoutParams(cxt, parent, rrLayoutParams)
        }
    }
}
