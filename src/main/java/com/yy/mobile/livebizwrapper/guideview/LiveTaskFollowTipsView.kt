/*
 * Displays one follow-task tip using the same task-tips layout as LiveTaskChatTipsView, so the two
 * views differ only in the text they are given. The private constructor leaves create as the only
 * way to build one. Window attach and detach call bind and unbind methods that do nothing here.
 */
package com.yy.mobile.livebizwrapper.guideview

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.android.sniper.api.event.EventCompat
import com.yy.union.builtin.R

class LiveTaskFollowTipsView : RelativeLayout, EventCompat {

    private fun initView(context: Context, followTips: String?) {
        RelativeLayout.inflate(context,
                R.layout.live_task_tips_layout, this)
        val tipsTextView = findViewById<TextView>(R.id.taskTips)
        // The text is set only for a non-empty string; null or empty keeps the layout's own text.
        if (followTips?.isNotEmpty() == true) {
            tipsTextView.text = followTips
        }

    }

    private constructor(context: Context, followTips: String?) : super(context) {
        initView(context, followTips)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onEventBind()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onEventUnBind()
    }

    override fun onEventBind() {

    }

    override fun onEventUnBind() {

    }

    companion object {
        const val TAG = "LiveTaskTipsView"
        fun create(context: Context, tips: String): LiveTaskFollowTipsView {
            return LiveTaskFollowTipsView(context, tips)
        }
    }
}
