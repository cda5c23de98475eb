/*
 * Binds an optional OnFloatAnimator to one view and its parent and forwards show and hide requests
 * to it. Both methods return null when no animator is set.
 */
package com.yy.mobile.ui.widget.activityfloat.anim

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.ui.widget.activityfloat.interfaces.OnFloatAnimator

/**
 * <p> 管理器
 * </p>
 */
class AnimatorManager(private val animator: OnFloatAnimator?, private val view: View, private val parentView: ViewGroup?) {

    fun createShowAnimator(): Animator? {
        return animator?.createShowAnimator(view, parentView)
    }

    fun createHideAnimator(): Animator? {
        return animator?.createHideAnimator(view, parentView)
    }

}
