/*
 * A FrameLayout whose only added behaviour is logging when it attaches to a window; both
 * constructors just delegate.
 */
package com.yy.minlib.livetemplate.newslide

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yy.mobile.util.log.MLog

class LiveContainer : FrameLayout {

  override fun onAttachedToWindow() {
    MLog.info("LiveContainer", "onAttachedToWindow")
    super.onAttachedToWindow()
  }

  constructor(context: Context) : super(context) {
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
  }
}
