package com.bd.middleware.publicchat.impl

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bd.middleware.publicchat.api.MessageStateListener
import com.bd.middleware.publicchat.api.data.IBaseMessage
import com.bd.middleware.publicchat.host.HostBehavior
import com.bd.middleware.publicchat.impl.utils.ContextHolder
import com.yy.union.builtin.R
import tv.athena.klog.api.KLog

/**
 * Builds the "new messages" tip for a chat view. A click runs scrollAction, then clears the count
 * and detaches the tip.
 */
internal class NewMsgTipsView(
        val context: Context,
        private var chatView: BdPublicChatView?,
        private val scrollAction: () -> Unit
) {

    private val stateListener: MessageStateListener =
            object : MessageStateListener {
                override fun onMessageStateChanged(messageList: List<IBaseMessage>) {
                    // Counts only while the tip has a parent. After resetTips detaches it,
                    // arrivals are ignored until the host adds it again.
                    tipsView?.parent?.let {
                        tipsView?.isVisible = true
                        unreadCount += messageList.size
                        tipsView?.text =
                                if (unreadCount > 99) "99+条新消息" else "${unreadCount}条新消息"
                    }
                }
            }

    private var tipsView: TextView? = null
    private var unreadCount: Int = 0

    private var tipsShown = false

    private var TextView.isVisible
        get() = visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }

    private inner class NewMessageTipsView(context: Context) : TextView(context) {
        override fun setVisibility(visibility: Int) {
            super.setVisibility(visibility)

            // Reports once per visible stint. tipsShown clears only on GONE, so INVISIBLE or
            // repeated VISIBLE calls don't report again.
            if (visibility == View.VISIBLE && !tipsShown) {
                HostBehavior.eventStatistic(
                        "20102",
                        "0001",
                        mapOf("sid" to HostBehavior.getSid().toString())
                )
                tipsShown = true
            } else if (visibility == View.GONE) {
                tipsShown = false
            }
        }
    }

    /**
     * Returns the cached view if one exists, so the state listener is added only once.
     */
    fun createTipsView(): View {
        tipsView?.let {
            return it
        }

        tipsView = NewMessageTipsView(context).apply {
            background = context.getDrawable(R.drawable.bg_chat_new_msg_tips)
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#FF131737"))
            text = "${unreadCount}条新消息"
            //设置字号，单位sp
            textSize = 13f

            //设置padding，单位dp
            setPaddingInDp(6f, 3f, 6f, 3f)

            setOnClickListener {
                scrollAction()
                resetTips()
                HostBehavior.eventStatistic("20102", "0002", mapOf("sid" to HostBehavior.getSid().toString()))
            }

            chatView?.stateListeners?.add(stateListener)

            // Stays hidden until the first messages arrive.
            if (unreadCount == 0) isVisible = false
        }

        return tipsView!!
    }

    fun destroy() {
        KLog.i("publicChatMW", "tips view destroy")

        tipsView?.isVisible = false
        tipsView = null

        // Unregisters so the chat view stops referencing this object.
        chatView?.stateListeners?.remove(stateListener)
        chatView = null
    }

    fun resetTips() {
        unreadCount = 0

        tipsView?.let {
            (it.parent as? ViewGroup)?.removeView(it)

            it.text = "${unreadCount}条新消息"
            it.isVisible = false
        }
    }

    /***
     * 设置Padding，单位dp(Density-independent Pixel)
     */
    private fun TextView.setPaddingInDp(left: Float, top: Float, right: Float, bottom: Float) {
        // Falls back to system resources when ContextHolder has none.
        val resource = ContextHolder.resources ?: Resources.getSystem()
        val s = resource.displayMetrics
        // With density 3, 6dp becomes 18px; fractional pixels are truncated.
        setPadding((left * s.density).toInt(),
                (top * s.density).toInt(),
                (right * s.density).toInt(),
                (bottom * s.density).toInt())
    }
}
