/*
 * Contract for an entry effect view that exposes its RelativeLayout root, shows or hides with an
 * animator listener attached, takes user show data, and is disposed when done.
 */
package com.yy.mobile.ui.marquee

import android.animation.Animator
import android.widget.RelativeLayout
import com.garvato.core.entereffect.UserShowDataMob

interface IEnterEffectView {


    val view: RelativeLayout


    fun dispose()


    fun hide()

    fun show()

    fun setAnimatorListener(listener: Animator.AnimatorListener)

    fun setUserShowData(usersWebp: UserShowDataMob)
}
