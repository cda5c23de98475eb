/*
 * Builds the default ObjectAnimators used by ComponentAnimator: an alpha fade from 0 to 1 lasting
 * 500 ms, and a translationY move between the given values lasting 800 ms unless another duration
 * is passed.
 */
package com.duowan.mobile.basemedia.levelanim

import android.animation.ObjectAnimator
import android.view.View

object DefaultAnimatorConfig {

  /**
   * alpha 渐入 0 -> 1f
   */
  fun createAlphaAnimator(target: View, duration: Long = 500): ObjectAnimator = ObjectAnimator().apply {
    this.duration = duration
    this.setFloatValues(0f, 1f)
    this.propertyName = "alpha"
    this.target = target
  }

  /**
   * transY 渐入 startValue -> endValue
   */
  fun createTransYAnimator(target: View, startValue: Float, endValue: Float, duration: Long = 800): ObjectAnimator = ObjectAnimator().apply {
    this.target = target
    this.duration = duration
    this.propertyName = "translationY"
    this.setFloatValues(startValue, endValue)
  }

}
