/*
 * When the animation ends, calls the optional callback with Unit and then makes the view visible
 * at full alpha. The callback therefore runs before the view is shown.
 */
package com.yy.mobile.entlive.component.bottomview

import android.view.View
import android.view.animation.Animation

class UnionBottomToolbarComponentStartShowAnimationListener(private val callback: Function1<Unit, Unit>?, private val view: View) :
    Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        callback?.invoke(Unit)
        view.visibility = View.VISIBLE
        view.alpha = 1f
    }
}
