package com.yy.mobile.ui.basefunction.followguide.stoplive

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root view of a stop-live card (view_recommend_live): a tap on the card reaches its
 * ClickListener.
 */
class StopLiveItemView : FrameLayout {

    interface ClickListener {
        fun onClick()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setClickListener(listener: ClickListener?) {
        setOnClickListener { listener?.onClick() }
    }
}
