/*
 * A FrameLayout that writes a log line after each child is added through the three-argument
 * addView or removed through removeView, and leaves layout to the superclass.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.util.log.MLog

/**
 * Describe : 添加或移除子 View 时输出日志的 FrameLayout
 */
class AudienceVideoViewFrameLayout @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyle: Int=0
) : FrameLayout(context, attrs, defStyle){

    /**
     * The shorter addView overloads of ViewGroup all end up here, so they are logged too.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        MLog.info("AudienceVideoViewFrameLayout", "who addView me")
    }

    override fun removeView(view: View?) {
        super.removeView(view)
        MLog.info("AudienceVideoViewFrameLayout", "who removeView me")
    }
}
