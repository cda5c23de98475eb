/*
 * When the animation ends, makes the view invisible with alpha 0, so the view still keeps its
 * layout space. Start and repeat are ignored.
 */
package com.yy.mobile.entlive.component.bottomview

import android.view.View
import android.view.animation.Animation

class UnionBottomToolbarComponentStartHideAnimationListener(private val view: View) :
    Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.INVISIBLE
        view.alpha = 0f
    }
}
