/*
 * Callback AbsAnimate.update invokes when a call's time lies past the animation's end.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift.anim

interface AnimateListener {

    fun onAnimationEnd()

}
