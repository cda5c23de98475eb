/*
 * A relative layout that takes every touch and passes the gesture to the public chat view of the
 * current activity. Down and move events are forwarded as they are, while up is forwarded as a
 * cancel. Down records the position and time and posts ClickShareTouchEvent. On up, isClick
 * compares against the recorded values to decide whether to dismiss the input, and a
 * ClickShareBubbleEvent is posted if the release point lies inside the share bubble's rectangle.
 */
package com.yy.mobile.livebizwrapper.chatinput.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import com.duowan.mobile.livebasebiz.basicfunction.IShareBubbleCore
import com.duowan.mobile.livebasebiz.events.ClickShareBubbleEvent
import com.duowan.mobile.livebasebiz.events.ClickShareTouchEvent
import com.yy.minlib.channel.publicchat.PublicChatConstructor
import com.yy.mobile.RxBus
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.util.activity.YYActivityManager
import com.garvato.core.CoreFactory

import mobile.yy.com.toucheventbus.TouchEventHandlerUtil

/**
 * 点击事件监听
 */
class EventDetectorRelativeLayout: YYRelativeLayout{

    private  var downX = 0f
    private  var downY = 0f
    private  var downTime:Long = 0
    private var inputView:IPublicScreenInputView? =null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setInputView(inputView: IPublicScreenInputView) {
        this.inputView = inputView
    }

    /**
     * A tap means the finger moved less than the touch slop from the down point and was released
     * before the long-press timeout; a drag beyond the slop or a press held that long does not
     * dismiss the input.
     */
    private fun isClick(event: MotionEvent): Boolean {
        val xDis =
            TouchEventHandlerUtil.distance(event.x, event.y, downX, downY)
        val timeDis = System.currentTimeMillis() - downTime
        val pressedSlop = ViewConfiguration.get(context).scaledTouchSlop
        val timeDiff = ViewConfiguration.getLongPressTimeout()
        return xDis < pressedSlop && timeDis < timeDiff
    }

    /**
     * Always returns true, even when super declines the event, so this layout keeps receiving the
     * rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        if (event == null) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                downTime = System.currentTimeMillis()
                val view = PublicChatConstructor.getCurrentView(YYActivityManager.INSTANCE.currentActivity)
                view?.dispatchTouchEvent(event)

                val mReportEvent = ClickShareTouchEvent()
                RxBus.getDefault().post(mReportEvent)
            }
            MotionEvent.ACTION_MOVE -> {
                val view = PublicChatConstructor.getCurrentView(YYActivityManager.INSTANCE.currentActivity)
                view?.dispatchTouchEvent(event)
            }
            MotionEvent.ACTION_UP ->{
                // The chat view sees a cancel instead of an up, so it ends the gesture without
                // acting on a release; isClick below reads only coordinates, so the changed action
                // does not affect it.
                event.action = MotionEvent.ACTION_CANCEL
                val view = PublicChatConstructor.getCurrentView(YYActivityManager.INSTANCE.currentActivity)
                view?.dispatchTouchEvent(event)
                if (isClick(event)) {
                    inputView?.dismissInput()
                }
                val shareBubbleCore = CoreFactory.getCore(IShareBubbleCore::class.java)
                val rect = shareBubbleCore.bubbleRect
                // Uses raw screen coordinates, so bubbleRect is compared in screen space, not in
                // this layout's space.
                if (rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    val mReportEvent = ClickShareBubbleEvent(true)
                    RxBus.getDefault().post(mReportEvent)
                }
            }
        }

        return true
    }

}
