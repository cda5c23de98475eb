/*
 * A FrameLayout that logs its creation with its hash code, its attachment to a window, and
 * one-argument addView and removeView calls, leaving layout behaviour unchanged.
 */
package com.yy.minlib.livetemplate.newslide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yy.mobile.util.log.MLog

class LiveItemContainer: FrameLayout {

  constructor(context: Context) : super(context) {
    MLog.info("LiveItemContainer", "create hashCode=${hashCode()}")
  }

  /**
   * Only this one-argument overload is logged, and only after super returns.
   */
  override fun addView(child: View?) {
    super.addView(child)
    MLog.debug("LiveItemContainer", "addView $child")
  }

  override fun onAttachedToWindow() {
    MLog.info("LiveItemContainer", "onAttachedToWindow")
    super.onAttachedToWindow()
  }

  override fun removeView(view: View?) {
    super.removeView(view)
    MLog.debug("LiveItemContainer", "removeView $view")
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    MLog.info("LiveItemContainer", "create hashCode=${hashCode()}")
  }
}
