/*
 * Snaps a RecyclerView one page at a time, using a single reusable smooth scroller and an optional
 * interceptor that can veto a fling's direction. findTargetSnapPosition either returns the last
 * accepted page or asks PagerSnapHelper and records the answer in prePosition.
 * ChannelSlideLayoutManager seeds that field and reads targetPosition and findSnapView as the
 * scroll state changes. slideToNext and slideToTarget start programmatic smooth scrolls, which end
 * in onTargetFound with a decelerating snap.
 */
package com.yy.minlib.livetemplate.newslide

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.util.log.MLog
import kotlin.math.abs
import kotlin.math.max

val TAG = "ChannelPagerSnapHelper"

class ChannelPagerSnapHelper(var recyclerView: RecyclerView) : PagerSnapHelper() {
  var slideInterceptor: SlideInterceptor? = null
  val targetPosition : Int
  get() {
    return smoothScroller?.targetPosition ?: -1
  }
   private var smoothScroller: ChannelSmoothScroller? = null
  val isScrollerRunning: Boolean
    get() {
      if (smoothScroller != null) {
        return smoothScroller!!.isRunning
      }
      return false
    }
  var prePosition: Int = -1

  override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
    // The scroller is built once and reused, so targetPosition and isScrollerRunning read the same
    // instance that PagerSnapHelper starts.
    if (smoothScroller == null) {
      smoothScroller = ChannelSmoothScroller(recyclerView.context)
    }
    return smoothScroller
  }


  override fun findTargetSnapPosition(
    layoutManager: RecyclerView.LayoutManager?,
    velocityX: Int,
    velocityY: Int
  ): Int {
    MLog.info(TAG, "velocityY=$velocityY")
    // A positive velocityY counts as next. For example, with prePosition 40 and a veto, the fling
    // snaps back to 40, and a veto is ignored while prePosition is -1.
    val intercept = slideInterceptor?.intercept(velocityY > 0) ?: false
    val pos = if (intercept && prePosition > -1) {
      MLog.info(TAG, "intercept=true prePos=${prePosition}")
      prePosition
    } else {
      super.findTargetSnapPosition(layoutManager, velocityX, velocityY).also {
        MLog.info(TAG, "intercept=false pos=$it")
        prePosition = it
      }
    }
    return pos
  }

  fun slideToNext(next: Boolean) {
    MLog.info(TAG, "slideToNext next=${next}")
    val layoutManager = recyclerView.layoutManager ?: return
    findSnapView(layoutManager)?.let {
      val offset = if (next) 1 else -1
      // If the snapped view is at position 10, next=true scrolls to 11 and false scrolls to 9;
      // with no snapped view nothing happens.
      val pos = layoutManager.getPosition(it) + offset
      MLog.info(TAG, "slideToNext nextPos=${pos}")
      recyclerView.smoothScrollToPosition(pos)
    }
  }

  fun slideToTarget(view: View?) {
    val layoutManager = recyclerView.layoutManager ?: return
    view?.let {
      val targetPos = layoutManager.getPosition(it)
      MLog.info(TAG, "slideToTarget safe targetPos=${targetPos}")
      recyclerView.smoothScrollToPosition(targetPos)
    }
  }


  inner class ChannelSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
      // This is milliseconds per pixel: at densityDpi 400 it is 0.25 ms/px, and with no
      // DisplayMetrics it is 100.
      return 100f / (displayMetrics?.densityDpi?.toFloat() ?: 1f)
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
      // Caps the time at 100 ms, so 1000 px at 0.25 ms/px returns 100 instead of 250. Deceleration
      // time is derived from this method, so the cap also bounds the snap in onTargetFound.
      return 100.coerceAtMost(super.calculateTimeForScrolling(dx))
    }

    override fun onTargetFound(
      targetView: View,
      state: RecyclerView.State,
      action: Action
    ) {
      // snap the target view into place with a decelerating scroll
      val layoutManager = recyclerView.layoutManager ?: return
      val snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView)
      val dx: Int = snapDistances?.get(0) ?: 0
      val dy: Int = snapDistances?.get(1) ?: 0
      val time: Int = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
      // A zero distance leaves the action untouched.
      if (time > 0) {
        action.update(dx, dy, time, mDecelerateInterpolator)
      }
    }
  }

  interface SlideInterceptor {
    fun intercept(next: Boolean): Boolean
  }
}
