/*
 * Tracks the selected page of a vertically paged RecyclerView and turns child attach/detach and
 * scroll-state events into OnPageSlideListener calls. Each attach to a window installs a fresh
 * ChannelPagerSnapHelper. The first child attached becomes the selected page; later, a SETTLING to
 * IDLE transition that lands on a different snapped view moves the selection. While settling
 * toward a neighbour it announces the index early, and after each selection a delayed main-thread
 * check re-centres a page left more than 100 px off. Both checks read preScrollState before it is
 * overwritten.
 */
package com.yy.minlib.livetemplate.newslide

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.util.log.MLog
import kotlin.math.abs

class ChannelSlideLayoutManager(context: Context) : LinearLayoutManager(context),
  RecyclerView.OnChildAttachStateChangeListener {

  private val tag: String
    get() = "ChannelSlideLayoutManager"


  init {
    MLog.info(tag, "constructor")
  }

  private var snapHelper: ChannelPagerSnapHelper? = null
  var pageListener: OnPageSlideListener? = null //页面事件监听
  private var initialized = false //确定第一次加载
  var slideInterceptor: ChannelPagerSnapHelper.SlideInterceptor? = null //滑动事件拦截器
  private var selectedPosition: Int = -1 //记录真实显示的位置
  private var isNext = true //滑动完成 是去下一个页面还是上一个
  var handler = Handler(Looper.getMainLooper())
  var preScrollState = -1 //滑动之前的状态

  /**
   * This is a detached placeholder until the first child attaches.
   */
  var selectedView: ViewGroup = FrameLayout(context)
    private set
  /** 防止切换过度 */
  private val threshold: Int = 100


  fun notifyCurrentPage() {
    pageListener?.onLiveSelect(selectedView, selectedPosition)
  }

  override fun onAttachedToWindow(view: RecyclerView) {
    MLog.info(tag, "onAttachedToWindow")
    // Removing the listener first keeps a re-attach from registering it twice.
    view.removeOnChildAttachStateChangeListener(this)
    view.addOnChildAttachStateChangeListener(this)
    snapHelper = ChannelPagerSnapHelper(view)
    // A new helper is made on every attach, and SnapHelper.attachToRecyclerView throws if a fling
    // listener, such as the previous helper's, is still set.
    if (view.onFlingListener != null) {
      view.setOnFlingListener(null)
    }
    snapHelper?.attachToRecyclerView(view)
    // The interceptor is copied only here, so addSlideInterceptor after attach does not reach the
    // current helper.
    snapHelper?.slideInterceptor = slideInterceptor
    super.onAttachedToWindow(view)
  }


  override fun onChildViewAttachedToWindow(view: View) {
    MLog.info(tag, "onChildViewAttachedToWindow child=${view.hashCode()}")
    if (initialized) {
      pageListener?.onLiveAttach(view as ViewGroup, getPosition(view))
    } else {
      initialized = true
      selectedPosition = getPosition(view)
      selectedView = view as ViewGroup
      MLog.info(tag, "first selected pos=$selectedPosition")
      // Gives interceptor vetoes a page to fall back to from the very first fling.
      snapHelper?.prePosition = selectedPosition
      pageListener?.onLiveAttach(view, selectedPosition)
      pageListener?.onLiveSelect(view, selectedPosition)
    }
  }

  override fun onChildViewDetachedFromWindow(view: View) {
    MLog.info(tag, "onChildViewDetachedFromWindow child=${view.hashCode()}")
    val position = getPosition(view)
    pageListener?.onLiveRelease(view as ViewGroup, position)
    handler.removeCallbacksAndMessages(null)
  }

  override fun onScrollStateChanged(state: Int) {
    super.onScrollStateChanged(state)
    MLog.info(tag, "onScrollStateChanged state=$state, preState=$preScrollState")
    handler.removeCallbacksAndMessages(null)
    checkPreJoinChannel(state)
    dispatchSnapped(state)
    preScrollState = state
  }

  private fun dispatchSnapped(state: Int) {
    // A drag released without settling leaves the selection as it was.
    if (state == RecyclerView.SCROLL_STATE_IDLE && preScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
      snapHelper?.findSnapView(this)?.let { selectedView ->
        val currentPos = getPosition(selectedView)
        MLog.info(tag, "selectedPos=${selectedPosition}  currentPos=${currentPos} targetPos=${snapHelper?.targetPosition}")
        if (this.selectedPosition != currentPos) {
          pageListener?.onLiveDeselect(this.selectedView, this.selectedPosition)
          // For example, moving from 100 to 101 sets isNext to true, which autoSlide later reuses
          // as its direction.
          isNext = currentPos > this.selectedPosition
          this.selectedPosition = currentPos
          this.selectedView = selectedView as ViewGroup
          pageListener?.onLiveSelect(selectedView, this.selectedPosition)
          //safe check
          safeCheckItemPosition(selectedView)
        }
      }
    }
  }

  private fun checkPreJoinChannel(state: Int) {
    if (state == RecyclerView.SCROLL_STATE_SETTLING) {
      val targetPos = snapHelper?.targetPosition ?: -1
      // With selected 50, a target of 51 announces 51, while a snap back to 50 announces nothing.
      if (abs(selectedPosition - targetPos) == 1) {
        MLog.info(tag, "pre join channel")
        pageListener?.onPageIndexChanged(targetPos)
      }
    }
  }

  fun addSlideInterceptor(intercept: ChannelPagerSnapHelper.SlideInterceptor) {
    MLog.info(tag, "addInterceptListener")
    slideInterceptor = intercept
  }

  fun autoSlide(anim: Boolean) {
    MLog.info(tag, "slideToNext anim=$anim")
    // With anim, it scrolls one page in the last settled direction, which is true before any move.
    // Without anim, only the snapped view is told, with that same direction.
    if (anim) {
      snapHelper?.slideToNext(isNext == true)
    } else {
      // 不带动画时只通知当前页面
      snapHelper?.findSnapView(this)?.let {
        if (it is ViewGroup) {
          pageListener?.onLiveVisibilityChanged(it, isNext)
        }
      }
    }
  }

  fun slideChannel(next: Boolean) {
    MLog.info(tag, "slideChannelAnim isNext=$next")
    snapHelper?.slideToNext(next == true)

  }

  private fun safeCheckItemPosition(view: View) {
    handler.removeCallbacksAndMessages(null)
    handler.postDelayed(object : Runnable {
      override fun run() {
        MLog.info(tag, "safeCheckItemPosAndFix item.y=${view.y} item.x=${view.x}")
        // view.y is in pixels; a page stopped 150 px off is scrolled back 300 ms after it was
        // selected.
        if (abs(view.y) > threshold) {
          snapHelper?.slideToTarget(view)
        }
      }
    }, 300)
  }

}
