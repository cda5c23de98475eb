/*
 * Lets callers supply their own show and hide animators. Both default to null, so an implementer
 * overrides only the ones it needs.
 */
package com.yy.mobile.ui.widget.activityfloat.interfaces

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

/**
 * <p> 动画回调
 * </p>
 */
interface OnFloatAnimator {

    /**
     * 自定义 Animator
     */
    fun createShowAnimator(view: View, parentView: ViewGroup?): Animator? = null
    fun createHideAnimator(view: View, parentView: ViewGroup?): Animator? = null
}
