/*
 * Hosts live-room guide tips in a vertical layout, driven by bus events that
 * GuideLiveTaskContainerEventBinder delivers. onCreate sets the orientation and subscribes, and
 * onDestroy unsubscribes, so events reach the container only between those calls. A task-tips
 * event of the chat type swaps in a new LiveTaskChatTipsView and sends a statistic event; other
 * task types are ignored. Closing the chat input removes the chat tip, and leaving the channel
 * clears every child.
 */
package com.yy.mobile.livebizwrapper.guideview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.duowan.mobile.livebasebiz.event.LiveTaskTipsEventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * 直播页引导
 */
class GuideLiveTaskContainer : LinearLayout, EventCompat {

    /**
     * The latest chat tip added by showLiveTaskGuide, kept so the next tip or a closed chat input
     * can remove it.
     */
    private var chatTipsView: LiveTaskChatTipsView? = null
    private var eventBinder: EventBinder<GuideLiveTaskContainer>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    fun showLiveTaskGuide(busEventArgs: LiveTaskTipsEventArgs) {
        MLog.info(TAG, "onShowLiveTaskGuideEventArgs busEventArgs: $busEventArgs")
        val taskValue = busEventArgs.taskValue
        when (busEventArgs.taskType) {
            // 聊天任务
            2 -> {
                // Removing the previous tip first keeps at most one chat tip in the container.
                removeView(chatTipsView)
                chatTipsView = LiveTaskChatTipsView.create(context, taskValue)
                addView(chatTipsView)
                CoreFactory.getCore(IHiidoStatisticCore::class.java)
                        .sendEventStatistic("51028", "0026")
            }
            else -> {
            }
        }
    }

    fun onCreate() {
        orientation =
            VERTICAL
        onEventBind()
    }

    fun onDestroy() {
        onEventUnBind()
    }

    override fun onEventBind() {
        // The binder is created once and reused, so rebinding does not build a second one.
        if (eventBinder == null) {
            eventBinder =
                GuideLiveTaskContainerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }


    fun onChatInputPopStatusChanged(busEventArgs: ChatInputPopStatusChangeEvent) {
        if (!busEventArgs.visible) {
            removeView(chatTipsView)
        }
    }

    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        removeAllViews()
    }

    companion object {
        const val TAG = "GuideLiveTaskContainer"
    }
}
