/*
 * Hosts a full-size NestedRecyclerView driven by a ChannelSlideLayoutManager and passes slide
 * control through to them. Both constructors build this pair at once, so the later methods find
 * both in place. setAdapter also makes the adapter the page listener; setMinAdapter leaves that to
 * setPageListener. ISlideCtrl calls go straight to the layout manager or to the recycler's
 * slideEnable flag.
 */
package com.yy.minlib.livetemplate.newslide

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.util.log.MLog

// channel slide parent view
class ChannelSlideContainer : FrameLayout, ISlideCtrl {


  private var recyclerView: NestedRecyclerView? = null
  private var layoutManager: ChannelSlideLayoutManager? = null
  private var tag: String = "ChannelSlideContainer"

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  private fun initViews() {
    recyclerView = NestedRecyclerView(context)
    layoutManager = ChannelSlideLayoutManager(context)
    recyclerView?.layoutManager = layoutManager
    addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  /**
   * The layout manager hands the interceptor to its snap helper only in onAttachedToWindow. It
   * must therefore be added before the recycler attaches to a window to affect flings.
   */
  fun addSlideInterceptor(intercept: ChannelPagerSnapHelper.SlideInterceptor) {
    MLog.info(tag, "addInterceptListener")
    layoutManager?.addSlideInterceptor(intercept)
  }

  override fun autoSlide(anim: Boolean) {
    layoutManager?.autoSlide(anim)
  }

  override fun autoSlideAnim(isNext: Boolean) {
    layoutManager?.slideChannel(isNext)
  }

  fun scrollToPosition(index: Int) {
    layoutManager?.scrollToPosition(index)
  }

  override fun enableVerticalSlide(enable: Boolean) {
    MLog.info(tag, "oldStates=${recyclerView?.slideEnable} oldState=${enable}")
    recyclerView?.slideEnable = enable
  }

  fun getSelectedViewGroup(): ViewGroup? {
    return layoutManager?.selectedView
  }

  override fun onAttachedToWindow() {
    MLog.info(tag, "onAttachedToWindow")
    super.onAttachedToWindow()
  }

  fun setAdapter(adapter: AbsMultiTypeLiveRoomAdapter) {
    MLog.info(tag, "setAdapter")
    recyclerView?.adapter = adapter
    // Because the listener is set here, the first child attach reports onLiveAttach and
    // onLiveSelect to this adapter.
    layoutManager?.pageListener = adapter
    // start from the middle of the list
    recyclerView?.scrollToPosition(Int.MAX_VALUE / 2)
  }

  /**
   * Uses the same middle start position as setAdapter but does not touch pageListener.
   */
  fun setMinAdapter(adapter: AbsMultiTypeLiveRoomAdapter) {
    MLog.info(tag, "setAdapter $recyclerView")
    recyclerView?.adapter = adapter
    recyclerView?.scrollToPosition(Int.MAX_VALUE / 2)
  }

  fun setPageListener(listener: OnPageSlideListener) {
    layoutManager?.pageListener = listener
    // Replays onLiveSelect so that a listener set after the first attach still learns the current
    // page. Before any child attaches, it receives the placeholder view and -1.
    layoutManager?.notifyCurrentPage()

  }

  private fun init() {
    MLog.info(tag, "init")
    initViews()
  }
}
