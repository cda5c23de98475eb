/*
 * Displays one chat-task tip by inflating the shared task-tips layout into itself and filling its
 * text view. Instances come only from create, since the constructor is private. The attach and
 * detach hooks call event bind and unbind methods that are empty here.
 */
package com.yy.mobile.livebizwrapper.guideview

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.yy.android.sniper.api.event.EventCompat
import com.yy.union.builtin.R

class LiveTaskChatTipsView : RelativeLayout, EventCompat {

    private fun initView(context: Context, taskTips: String?) {
        // 初始化Guide视图
        RelativeLayout.inflate(context,
                R.layout.live_task_tips_layout, this)
        val tipsTextView = findViewById<TextView>(R.id.taskTips)
        // A null or empty tip leaves the text that the layout itself supplies.
        if (taskTips != null && taskTips.isNotEmpty()) {
            tipsTextView.text = taskTips
        }
    }

    private constructor(context: Context, taskTips: String?) : super(context) {
        initView(context, taskTips)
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
        const val TAG = "LiveTaskChatTipsView"
        fun create(context: Context, tips: String): LiveTaskChatTipsView {
            return LiveTaskChatTipsView(context, tips)
        }
    }
}
