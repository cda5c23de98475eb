/*
 * Collects property animations for views, grouped by Priority, and plays them as one chain.
 * configAlphaAnim and configTransYAnim register animators and remember their views. startAnimator,
 * playDelay or playDelayListener then build an AnimatorSet in which the animators of each priority
 * level run together and the levels run one after another in enum order. Views are held weakly, so
 * setupToStartValue and setupToEndValue skip any that have been collected. transYViews and
 * transYEndValues are parallel lists that must stay index-aligned. onDestroy cancels the running
 * chain and drops everything registered.
 */
package com.duowan.mobile.basemedia.levelanim

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference

class ComponentAnimator {

  /**
   * Keyed by Priority ordinal. A HashSet keeps no order within a level, and this does not matter
   * because its members play together.
   */
  private var animatorsByPriority = HashMap<Int, HashSet<ObjectAnimator>>()
  private val alphaViews = arrayListOf<WeakReference<View>>()
  private var transYViews = arrayListOf<TransInfo>()
  /**
   * Parallel to transYViews: the entry at index i is the end value for transYViews[i].
   */
  private val transYEndValues = arrayListOf<Float>()
  var currentAnimator: Animator? = null

  private fun transToAnimatorSet(): Animator {
    MLog.info(TAG, "transToAnimatorSet")
    val currentAnimator = AnimatorSet()
    val sequenceList = arrayListOf<Animator>()
    // Iterating Priority.values() in declaration order fixes the sequence, and priorities with no
    // registered animators are skipped rather than added as an empty step.
    for (priority in Priority.values()) {
      val pri = priority.ordinal
      animatorsByPriority[pri]?.let { sets ->
        val li = arrayListOf<Animator>()
        AnimatorSet().let {
          sets.forEach { s -> li.add(s) }
          it.playTogether(li)
          sequenceList.add(it)
          MLog.info(TAG, "transToAnimatorSet priority=$pri li=${li.size}")
        }
      }
    }
    currentAnimator.playSequentially(sequenceList)
    return currentAnimator
  }

  fun onDestroy() {
    MLog.info(TAG, "==onDestroy")
    cancelAnimator()
    animatorsByPriority.clear()
    alphaViews.clear()
    transYViews.clear()
    transYEndValues.clear()
  }

  fun startAnimator() {
    MLog.info(TAG, "==startAnimator")
    // Every call builds a fresh set from all registered animators, and the previous
    // currentAnimator is replaced without being cancelled.
    currentAnimator = transToAnimatorSet()
    currentAnimator?.start()
  }

  fun setupToEndValue() {
    MLog.info(TAG, "==setupToEndValue alphaViews.Size=${alphaViews.size} transYViews.Size=${transYViews.size}")
    alphaViews.forEach { ref ->
      ref.get()?.let { view ->
        view.alpha = 1f
      }
    }

    // The index lookup works only because configTransYAnim appends to both lists together.
    transYViews.forEachIndexed { index, transInfo ->
      transInfo.view.get()?.let { view ->
        view.translationY = transYEndValues[index]
      }
    }
  }

  fun setupToStartValue() {
    MLog.info(TAG, "==setupToStartValue")
    alphaViews.forEach { ref ->
      ref.get()?.let { view ->
        view.alpha = 0f
      }
    }

    transYViews.forEach { transInfo ->
      transInfo.view.get()?.let { view ->
        view.translationY = transInfo.startValue
      }
    }
  }

  fun playDelay(delay: Long = 1000) {
    MLog.info(TAG, "==playDelay delay=$delay")
    currentAnimator = transToAnimatorSet()
    // The delay applies to the whole chain, so with the default of 1000 ms the first priority
    // level starts after one second.
    currentAnimator?.startDelay = delay
    currentAnimator?.start()
  }

  fun playDelayListener(delay: Long = 1000, listener: Animator.AnimatorListener) {
    MLog.info(TAG, "==playDelayListener delay=$delay")
    currentAnimator = transToAnimatorSet()
    currentAnimator?.startDelay = delay
    currentAnimator?.addListener(listener)
    currentAnimator?.start()

  }

  fun cancelAnimator() {
    MLog.info(TAG, "==cancelAnimator")
    currentAnimator?.cancel()
    currentAnimator = null
  }

  /**
   * targetView from transparent to opaque
   */
  fun configAlphaAnim(target: View, priority: Priority, setupStartValue: Boolean = true) {
    MLog.info(TAG, "configAlphaAnim target=${target.hashCode()} priority=$priority setupStartValue=$setupStartValue")
    if (setupStartValue) {
      target.alpha = 0f
    }
    DefaultAnimatorConfig.createAlphaAnimator(target).let { objectAnimator ->
      var animatorSets = animatorsByPriority[priority.ordinal]
      if (animatorSets == null) {
        animatorSets = HashSet()
      }
      // Registering the same view again adds another animator and another list entry, because
      // nothing removes duplicates.
      animatorSets.add(objectAnimator)
      animatorsByPriority[priority.ordinal] = animatorSets
      alphaViews.add(WeakReference(target))
    }
  }

  fun configTransYAnim(target: View, priority: Priority, startValue: Float, endValue: Float, setupStartValue: Boolean = true) {
    MLog.info(TAG, "configTransYAnim target=${target.hashCode()} priority=$priority setupStartValue=$setupStartValue")
    if (setupStartValue) {
      target.translationY = startValue
    }
    DefaultAnimatorConfig.createTransYAnimator(target, startValue, endValue).let { objectAnimator ->
      var animatorSets = animatorsByPriority[priority.ordinal]
      if (animatorSets == null) {
        animatorSets = HashSet()
      }
      animatorSets.add(objectAnimator)
      animatorsByPriority[priority.ordinal] = animatorSets
      transYViews.add(TransInfo(WeakReference(target), startValue))
      transYEndValues.add(endValue)
    }
  }

}
